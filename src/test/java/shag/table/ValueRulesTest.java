/*
 * Tests the value rules behind table filtering and sorting. DateParser reads month/day/year text.
 * The string filters match without regard to case and treat null as empty. DateFilter matches a
 * date against its written forms. ColumnComparator orders two cells by the column's declared
 * class. The date helper builds expected Date values, and the compare helper reduces a comparator
 * result to its sign.
 */
package shag.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import shag.util.DateParser;

public class ValueRulesTest {
	/**
	 * Calendar months are zero-based, so month - 1 maps a 1-12 month onto the constructor's form;
	 * the time of day stays at midnight in the default zone.
	 */
	private static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	@Test
	public void dateParserReadsMonthDayYear() {
		assertEquals(date(2021, 3, 4), DateParser.parse("3/4/2021"));
		assertEquals(date(2021, 3, 4), DateParser.parse("03-04 2021"));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Two-digit years fall in the hundred years that end with this one.
		assertEquals(date(year, 1, 2), DateParser.parse("1/2/" + String.format("%02d", year % 100)));
		// If the year is 2025, the suffix "26" lies outside 1926..2025 as written in full, so it
		// must resolve to 2025 - 99 = 1926.
		assertEquals(date(year - 99, 1, 2), DateParser.parse("1/2/" + String.format("%02d", (year + 1) % 100)));
		assertNull(DateParser.parse("13/1/2021"));
		// February 30 does not exist, so a null result shows the parser rejects the day rather
		// than rolling it into March.
		assertNull(DateParser.parse("2/30/2021"));
		assertNull(DateParser.parse("1/2/202"));
		assertNull(DateParser.parse("1/2"));
		assertNull(DateParser.parse(""));
		assertNull(DateParser.parse(null));
	}

	@Test
	public void stringFiltersIgnoreCaseAndTakeNullAsEmpty() {
		assertTrue(new StartsWithStringFilter("ap").includeValue("Apple"));
		assertFalse(new StartsWithStringFilter("pl").includeValue("Apple"));
		assertTrue(new ContainsStringFilter("PL").includeValue("Apple"));
		assertFalse(new ContainsStringFilter("x").includeValue(null));
		assertTrue(new EqualsStringFilter("apple").includeValue("APPLE"));
		assertFalse(new EqualsStringFilter("app").includeValue("apple"));
		assertTrue(new EqualsStringFilter(null).includeValue(null));
		// A non-string cell is matched through its text, so 12 contains "1".
		assertTrue(new ContainsStringFilter("1").includeValue(12));
	}

	@Test
	public void dateFilterMatchesAnyWrittenFormOfTheDate() {
		Date day = date(2020, 7, 4);
		// July 4, 2020 fell on a Saturday, so the lower-case day name matches, as does the month
		// abbreviation below.
		assertTrue(new DateFilter("saturday").includeValue(day));
		assertTrue(new DateFilter("Jul").includeValue(day));
		assertTrue(new DateFilter("7/4/2020").includeValue(day));
		// The value may itself be text that is read as a date, and a two-digit year in the filter
		// still matches a four-digit year in the value.
		assertTrue(new DateFilter("7/4/20").includeValue("07-04-2020"));
		assertFalse(new DateFilter("Jun").includeValue(day));
		assertFalse(new DateFilter("").includeValue("not a date"));
		assertFalse(new DateFilter("").includeValue(null));
	}

	private static int compare(Class<?> type, Object a, Object b) {
		// The override makes the comparator see the requested type whatever the cells' own classes
		// are; row 0 holds a and row 1 holds b.
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { a }, { b } }, new Object[] { "c" }) {
			public Class<?> getColumnClass(int column) {
				return type;
			}
		};
		// signum turns any magnitude into -1, 0 or 1, so the assertions hold however large the
		// comparator's result is.
		return Integer.signum(new ColumnComparator(model, 0).compare(0, 1));
	}

	@Test
	public void columnComparatorOrdersEachTypeAscending() {
		assertEquals(-1, compare(String.class, null, "a"));
		assertEquals(0, compare(String.class, null, null));
		// A plain compareTo would put "Banana" first because upper case sorts first, so -1 here
		// shows case is ignored.
		assertEquals(-1, compare(String.class, "apple", "Banana"));
		assertEquals(-1, compare(Integer.class, 9, 10));
		// The text "12" in an Integer column is compared as the number 12, so it comes after 3.
		assertEquals(1, compare(Integer.class, "12", 3));
		assertEquals(-1, compare(Integer.class, "x", 3));
		assertEquals(-1, compare(Double.class, 1.0, 2.5));
		assertEquals(1, compare(Double.class, "2.5", 1.0));
		assertEquals(-1, compare(Date.class, date(2020, 1, 1), date(2021, 1, 1)));
		assertEquals(-1, compare(Object.class, Boolean.FALSE, Boolean.TRUE));
		// Values that are not Comparable are ordered by their text.
		assertEquals(-1, compare(Object.class, new java.awt.Point(1, 0), new java.awt.Point(2, 0)));
	}
}

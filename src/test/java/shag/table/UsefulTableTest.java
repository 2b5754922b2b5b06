/*
 * Checks a sortable, filterable table over a bean model. Header clicks sort a column ascending and
 * then descending, and an arrow icon marks that column. A right click on a header opens a filter
 * panel that narrows the rows, marks filtered column names with "* " and clears them again. Edits
 * in sorted view rows reach the right bean. The filtering model is also checked alone when given a
 * new, smaller source.
 */
package shag.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static shag.SwingTest.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import shag.Item;

public class UsefulTableTest {
	/**
	 * GregorianCalendar months count from 0, so pear is dated in January, the apple in June and
	 * plum in July.
	 */
	private Item _pear = new Item("pear", 3, 2.5, new GregorianCalendar(2020, 0, 15).getTime());
	private Item _apple = new Item("Apple", 10, 0.5, new GregorianCalendar(2021, 5, 1).getTime());
	private Item _plum = new Item("plum", 7, 1.25, new GregorianCalendar(2020, 6, 4).getTime());
	private BeanTableModel _model;
	private UsefulTable _table;
	private JFrame _frame;

	@Before
	public void setUp() {
		edt(() -> {
			_model = new BeanTableModel(Item.COLUMNS);
			_model.setData(new Object[] { _pear, _apple, _plum });
			_table = new UsefulTable(_model);
			_frame = new JFrame();
			_frame.add(new JScrollPane(_table));
			_frame.setSize(400, 200);
			_frame.setVisible(true);
		});
	}

	@After
	public void tearDown() {
		edt(() -> _frame.dispose());
	}

	/**
	 * Reads view column 0, so the values follow sorting and filtering.
	 */
	private Object[] names() {
		return get(() -> {
			Object[] names = new Object[_table.getRowCount()];
			for (int row = 0; row < names.length; row++)
				names[row] = _table.getValueAt(row, 0);
			return names;
		});
	}

	/** Presses and releases a mouse button on the header cell of the column. */
	private void clickHeader(int column, int button, boolean popupTrigger) {
		JTableHeader header = _table.getTableHeader();
		// Press and release share one time and point; only the press carries the button mask and
		// the popup trigger flag.
		edt(() -> {
			Rectangle r = header.getHeaderRect(column);
			int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
			long now = System.currentTimeMillis();
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, now, mask, r.x + 5, r.y + 5, 1, popupTrigger, button));
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, now, 0, r.x + 5, r.y + 5, 1, false, button));
		});
	}

	/**
	 * Asks the header's default renderer for the label it would draw for the column, to read that
	 * label's text and sort icon.
	 */
	private JLabel headerCell(int column) {
		return get(() -> (JLabel) _table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
				_table, _table.getColumnName(column), false, false, -1, column));
	}

	@Test
	public void headerClicksSortAscendingThenDescending() {
		clickHeader(0, MouseEvent.BUTTON1, false);
		assertArrayEquals(new Object[] { "Apple", "pear", "plum" }, names());
		// Only the sorted column carries an icon.
		assertNotNull(headerCell(0).getIcon());
		assertNull(headerCell(1).getIcon());
		clickHeader(0, MouseEvent.BUTTON1, false);
		assertArrayEquals(new Object[] { "plum", "pear", "Apple" }, names());
		// A Double column sorts from low to high too.
		clickHeader(2, MouseEvent.BUTTON1, false);
		// Prices 0.5, 1.25 and 2.5 give Apple, plum, pear.
		assertArrayEquals(new Object[] { "Apple", "plum", "pear" }, names());
		// The bean model's own row 0 is now the apple.
		assertEquals(_apple, _model.getObjectAt(0));
	}

	@Test
	public void sortingCanBeTurnedOff() {
		edt(() -> _table.setSortable(false));
		JTableHeader header = _table.getTableHeader();
		edt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
				5, 5, 1, false, MouseEvent.BUTTON1)));
		// No arrow shows while the button is held, as no sort follows.
		assertNull(headerCell(0).getIcon());
		// A full click also leaves the original order.
		clickHeader(0, MouseEvent.BUTTON1, false);
		assertArrayEquals(new Object[] { "pear", "Apple", "plum" }, names());
	}

	@Test
	public void filterPanelFiltersMarksAndClears() {
		clickHeader(0, MouseEvent.BUTTON3, true);
		// The filter panel opens in a showing JWindow, found by scanning all windows.
		ColumnFilterPanel panel = get(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JWindow && w.isShowing())
					return all(w, ColumnFilterPanel.class).get(0);
			return null;
		});
		java.util.List<JTextField> fields = get(() -> all(panel, JTextField.class));
		edt(() -> fields.get(0).setText("p"));
		// "p" keeps pear and plum; Apple does not start with "p".
		assertArrayEquals(new Object[] { "pear", "plum" }, names());
		assertEquals("* Name", headerCell(0).getText());
		assertEquals("Count", headerCell(1).getText());

		// Dates are matched through DateFilter, on any of their written forms.
		edt(() -> fields.get(3).setText("Jul"));
		// Both filters apply together, and of pear and plum only plum's July date matches "Jul".
		assertArrayEquals(new Object[] { "plum" }, names());

		click(panel, "Clear All");
		// Clear All brings back all rows in their original order and drops the "* " marker.
		assertArrayEquals(new Object[] { "pear", "Apple", "plum" }, names());
		assertEquals("Name", headerCell(0).getText());

		// A press outside the popup closes it.
		edt(() -> _table.dispatchEvent(new MouseEvent(_table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		assertEquals(false, get(() -> ((Component) panel).isShowing()));
	}

	@Test
	public void filteredModelTakesANewSourceWithFewerRows() {
		// Two of the three rows pass the filter; the new one-row source must then give its own
		// filtered rows, here the single "pine", which starts with "p".
		UsefulTableModel model = new UsefulTableModel(new DefaultTableModel(new Object[][] { { "pear" }, { "plum" }, { "apple" } }, new Object[] { "Name" }));
		model.setColumnFilter(0, new StartsWithStringFilter("p"));
		model.applyColumnFilters();
		model.setSourceTableModel(new DefaultTableModel(new Object[][] { { "pine" } }, new Object[] { "Name" }));
		assertEquals(1, model.getRowCount());
		assertEquals("pine", model.getValueAt(0, 0));
	}

	@Test
	public void editableColumnsWriteBackToTheBean() {
		clickHeader(0, MouseEvent.BUTTON1, false);
		// After the ascending sort, view row 0 is Apple; the name column is editable and the count
		// column is not.
		assertEquals(true, get(() -> _table.isCellEditable(0, 0)));
		assertEquals(false, get(() -> _table.isCellEditable(0, 1)));
		// Setting the value in view row 0 writes through the sort to the apple bean itself.
		edt(() -> _table.setValueAt("Apricot", 0, 0));
		assertEquals("Apricot", _apple.getName());
	}
}

/*
 * Orders table row indices by the values one column holds, so a list of rows can be sorted by that
 * column. Each comparison reads both cells from the model, places nulls first, then chooses how to
 * compare by the column class the model reports.
 */
package shag.table;

import java.util.Comparator;
import java.util.Date;

import javax.swing.table.TableModel;

public class ColumnComparator implements Comparator<Integer>
{
	public ColumnComparator(TableModel tableModel, int column)
	{
		_tableModel = tableModel;
		_column     = column;
	}
	public int compare(Integer index1, Integer index2)
	{
		Object value1 = _tableModel.getValueAt(index1, _column);
		Object value2 = _tableModel.getValueAt(index2, _column);
		// A null cell sorts before any non-null cell, and two nulls are equal.
		if (value1 == null && value2 == null)
			return 0;
		else if (value1 == null)
			return -1;
		else if (value2 == null)
			return 1;
		else
		{
			Class<?> columnClass = _tableModel.getColumnClass(_column);
			// The branch follows the model's declared column class, not each value's runtime type;
			// strings compare case-insensitively after uppercasing.
			if (columnClass == String.class)
				return ((String)value1).toUpperCase().compareTo(((String)value2).toUpperCase());
			else if (columnClass == Integer.class)
				return compareInts(value1, value2);
			else if (columnClass == Double.class)
				return compareDoubles(value1, value2);
			else if (columnClass == Date.class)
				return Long.signum(((Date)value1).getTime() - ((Date)value2).getTime());
			else
			{
				// Any other class uses the value's own compareTo if it is Comparable, else
				// compares toString text.
				if (value1 instanceof Comparable)
					return ((Comparable)value1).compareTo(value2);
				else
					return value1.toString().compareTo(value2.toString());
			}
		}
	}

	private int compareInts(Object o1, Object o2)
	{
		int int1;
		// A value that is not an Integer is parsed from its text, so "12" compares as 12.
		if (o1 instanceof Integer)
			int1 = (Integer)o1;
		else
			int1 = parseInt(o1);
		int int2;
		if (o2 instanceof Integer)
			int2 = (Integer)o2;
		else
			int2 = parseInt(o2);
		return Integer.compare(int1, int2);
	}

	private int parseInt(Object o)
	{
		try
		{
			return Integer.parseInt(o.toString());
		}
		catch (Exception exc)
		{
			// Text that does not parse counts as 0, so "abc" ties with 0.
			return 0;
		}
	}

	private int compareDoubles(Object o1, Object o2)
	{
		double double1;
		if (o1 instanceof Double)
			double1 = (Double)o1;
		else
			double1 = parseDouble(o1);
		double double2;
		if (o2 instanceof Double)
			double2 = (Double)o2;
		else
			double2 = parseDouble(o2);
		return (double1 < double2) ? -1 : (double1 == double2 ? 0 : 1);
	}

	private double parseDouble(Object o)
	{
		try
		{
			return Double.parseDouble(o.toString());
		}
		catch (Exception exc)
		{
			return 0d;
		}
	}

	private TableModel _tableModel;
	private int        _column;
}

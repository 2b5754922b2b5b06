package shag.table;

import javax.swing.table.AbstractTableModel;

/** BasicBeanTableModel is a TableModel implementation whose structure
  * involves sets of Objects (i.e. beans) with a set of BeanColumns
  * that define accessors to the underlying set of beans.
  */
public class BasicBeanTableModel extends AbstractTableModel
{
	public BasicBeanTableModel(BeanColumn[] columns)
	{
		_columns = columns;
		// Starts as an empty array, so the row count is 0 until setData is called.
		_data    = new Object[0];
	}

	/** Returns the current beans.  This is not a defensive copy.
	  * @return Object[] bean data.
	  */
	public Object[] getData()
	{
		return _data;
	}

	/** Set the data for this table model and notify listeners.
	  * @param data Data.
	  */
	public void setData(Object[] data)
	{
		// The array is stored, not copied. Later changes by the caller are only seen after another
		// change event.
		_data = data;
		fireTableDataChanged();
	}

	public Object getObjectAt(int rowIndex)
	{
		// An out-of-range row returns null instead of throwing.
		return (rowIndex >= 0 && rowIndex < _data.length)
			   ? _data[rowIndex]
			   : null;
	}

	public void setObjectAt(Object o, int rowIndex)
	{
		// An out-of-range write is ignored. No event is fired, so views are not notified of this
		// write.
		if (rowIndex >= 0 && rowIndex < _data.length)
			_data[rowIndex] = o;
	}

	/** Gets the value from the correct column and bean.
	  * @param bean Object to be queried.
	  * @param column Column index to be queried.
	  * @return Object Value.
	  */
	private Object getColumnValue(Object bean, int column)
	{
		// With null columns every value is null, the count is 0 and header names are empty.
		if (_columns != null)
			return _columns[column].getValue(bean);
		return null;
	}
	
	/** Returns the total number of columns in this table.
	  * @return int Column count.
	  */
	public int getColumnCount()
	{
		if (_columns != null)  return _columns.length;
		else                  return 0;
	}
	
	/** Returns the column name located at the specified index.
	  * @param column Column index.
	  * @return String Column name.
	  */
	public String getColumnName(int column)
	{
		if (_columns != null) return _columns[column].getHeaderName();
		else                 return "";
	}
	
	/** Returns the number of rows in this table.
	  * @return int Row count.
	  */
	public int getRowCount()
	{
		if (_data != null)  return _data.length;
		else                return 0;
	}
	
	/** Returns the value at the specified cell.
	  * @param rowIndex Row index.
	  * @param columnIndex Column index.
	  * @return Object Item at the specified cell.
	  */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return getColumnValue(_data[rowIndex], columnIndex);
	}
	
	public Class<?> getColumnClass(int column)
	{
		return _columns[column].getColumnClass();
	}

	public boolean isCellEditable(int row, int column)
	{
		return _columns[column].isEditable();
	}

	public void setValueAt(Object value, int row, int column)
	{
		_columns[column].setValue(_data[row], value);
		// Listeners are told the whole table changed, not just this cell.
		fireTableDataChanged();
	}

	private BeanColumn[] _columns;
	private Object[]     _data;
}

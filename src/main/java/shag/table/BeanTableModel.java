package shag.table;

import java.util.Objects;

/** BeanTableModel is a TableModel implementation whose structure
  * involves sets of Objects (i.e. beans) with a set of BeanColumns
  * that define accessors to the underlying set of beans.
  */
public class BeanTableModel extends UsefulTableModel
{
	public BeanTableModel(BeanColumn[] columns)
	{
		_bbtm = new BasicBeanTableModel(columns);
		// The basic model holds the data. View row indexes are mapped through getRootSourceRow
		// before they reach the data array.
		setSourceTableModel(_bbtm);
	}

	/** Returns the current beans.  This is not a defensive copy.
	  * @return Object[] bean data.
	  */
	public Object[] getData()
	{
		return _bbtm.getData();
	}

	/** Set the data for this table model.
	  * @param data Data.
	  */
	public void setData(Object[] data)
	{
		_bbtm.setData(data);
	}

	public Object getObjectAt(int rowIndex)
	{
		return _bbtm.getObjectAt(getRootSourceRow(rowIndex));
	}

	public void setObjectAt(Object o, int rowIndex)
	{
		_bbtm.setObjectAt(o, getRootSourceRow(rowIndex));
	}

	/**
	 * Returns the table row that holds the object, the inverse of getObjectAt. It matches with
	 * equals, and gives -1 when no row holds it.
	 */
	public int indexOf(Object obj)
	{
		for (int row = 0; row < getRowCount(); row++)
			if (Objects.equals(obj, getObjectAt(row)))
				return row;
		return -1;
	}

	private BasicBeanTableModel _bbtm;
}

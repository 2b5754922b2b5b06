package shag.table;

import java.util.Arrays;
import java.util.List;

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
	 * Returns a position in the data array, not a view row. It matches with equals, and gives -1
	 * when absent or when there is no data.
	 */
	public int indexOf(Object obj)
	{
		if (getData() == null)
			return -1;
		List list = Arrays.asList(getData());
		return list.indexOf(obj);
	}

	private BasicBeanTableModel _bbtm;
}

/*
 * Orders the rows of a source model by one column through the superclass index list. The setters
 * only record the column and direction; sortByColumn must be called to rebuild the order.
 */
package shag.table;

import java.util.Collections;
import java.util.List;

import javax.swing.table.TableModel;

/** 
 *  Table model wrapper that can sort itself on a column.
 */
public class ColumnSortableTableModel extends IndexDependentTableModel
	implements ColumnSortable
{
	/**
	 * Model column to sort on, or NO_SORTING.
	 */
	private int _column;
	private boolean _ascending;
	
	/**
	 *  Constructor
	 */
	public ColumnSortableTableModel()
	{
		super();
		init();
	}
	
	/**
	 *  Constructor
	 *  @param source       the source model
	 */
	public ColumnSortableTableModel( TableModel source )
	{
		super( source );
		init();
	}
	
	public int getSortingColumn()
		{ return _column; }
	
	public boolean isAscending()
		{ return _ascending; }
	
	public void setSortingColumn( int column )
		{ _column = column; }
	
	public void setAscending( boolean ascending )
		{ _ascending = ascending; }
	
	/**
	 *  Sorts the model by the currently set column.
	 */
	public void sortByColumn()
		{ updateIndexList(); }
	
	/**
	 * Returns null when unsorted, which means source order. Descending is the ascending sort
	 * reversed: if the comparator puts smaller values first, values 3,1,2 give indices [1,2,0]
	 * ascending and [0,2,1] descending.
	 */
	protected List processTable()
	{
		List result = null;
		if ( getSortingColumn() > NO_SORTING )
		{
			List<Integer> tempIndexList = createDefaultIndexList();
			Collections.sort( tempIndexList,
				new ColumnComparator( getSourceTableModel(), getSortingColumn() ) );
			if ( ! _ascending )
				Collections.reverse( tempIndexList );
			result = tempIndexList;
		}
		return result;
	}
	
	private void init()
	{
		_column = NO_SORTING;
		_ascending = true;
	}
	
}

package shag.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 *  Table model wrapper that can filter itself on columns.
 */
public class ColumnFilterableTableModel extends IndexDependentTableModel
	implements ColumnFilterable
{
	/**
	 * Keyed by source column index, with at most one filter per column. A second put replaces the
	 * earlier filter.
	 */
	private Map<Integer, ValueFilter> _filters;
	
	/**
	 *  Constructor
	 */
	public ColumnFilterableTableModel()
	{
		super();
		init();
	}
	
	/**
	 *  Constructor
	 *  @param source       the source model
	 */
	public ColumnFilterableTableModel( TableModel source )
	{
		super( source );
		init();
	}
	
	/**
	 * Returns the live map, not a copy, and callers read it directly.
	 */
	public Map<Integer, ValueFilter> getColumnFilters()
		{ return _filters; }
	
	/**
	 * Takes effect only when applyColumnFilters runs.
	 */
	public void setColumnFilter( int column, ValueFilter filter )
	{
		if ( filter == null )
			_filters.remove( new Integer( column ) );
		else
			_filters.put( new Integer( column ), filter );
	}
	
	/**
	 *  Applies all column filters and updates the table
	 *  accordingly.
	 */
	public void applyColumnFilters()
		{ updateIndexList(); }
	
	/**
	 *  Clears all column filters.
	 */
	public void clearAllColumnFilters()
	{
		_filters.clear();
		applyColumnFilters();
	}
	
	/**
	 *  Overrides method in superclass to process table
	 *  by applying column filters.
	 */
	protected List<Integer> processTable()
	{
		// A row is kept only if every filter includes its value. Checking stops at the first
		// filter that rejects. With no filters every row is kept, and an explicit full list is
		// returned rather than null.
		List<Integer> result = new ArrayList<Integer>();
		for ( int row = 0; row < getSourceTableModel().getRowCount(); row++ )
		{
			boolean include = true;
			Iterator<Integer> it = _filters.keySet().iterator();
			while ( it.hasNext() && include )
			{
				Integer col = it.next();
				ValueFilter vf = _filters.get( col );
				include = vf.includeValue( getSourceTableModel().getValueAt( row, col ) );
			}
			
			if ( include )
				result.add( new Integer( row ) );
		}
		return result;
	}
	
	private void init()
	{
		_filters = new HashMap<Integer, ValueFilter>();
	}
	
}

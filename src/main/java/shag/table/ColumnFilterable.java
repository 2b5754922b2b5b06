package shag.table;

import java.util.Map;

/**
 *  Interface for things that do column filtering.
 */
public interface ColumnFilterable
{
	/**
	 *  Returns a Map of current filters, keyed by
	 *  column number
	 */
	public Map getColumnFilters();
	
	/**
	 *  Sets a filter on a column.
	 *  @param column  column number
	 *  @param filter  the filter to add, or null
	 *                 to remove any previous filter
	 *                 on this column
	 */
	public void setColumnFilter( int column, ValueFilter filter );
	
	/**
	 *  Applies current column filters.
	 */
	public void applyColumnFilters();
	
	/**
	 * Removes every column filter. The implementations shown here also reapply the filters, so all
	 * rows show again.
	 */
	public void clearAllColumnFilters();
}

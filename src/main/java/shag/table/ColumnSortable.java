package shag.table;

/**
 *  Interface for tables that can sort on a column.
 */
public interface ColumnSortable
{
	/** The value returned by getSortingColumn() when
	    there is no sorting column */
	public final int NO_SORTING = -1;
	
	/**
	 * Returns NO_SORTING when unsorted.
	 */
	public int getSortingColumn();
	public boolean isAscending();
	/**
	 * Has no effect on row order until sortByColumn runs.
	 */
	public void setSortingColumn( int column );
	public void setAscending( boolean ascending );
	public void sortByColumn();
}

package shag.table;

import java.util.Map;

import javax.swing.table.TableModel;

/**
 *  Table model wrapper that can wrap another model,
 *  and sort itself in response to table headers being
 *  pressed, and/or can filter itself on columns.
 *  Implemented by passing filtering method calls to an
 *  internal filtering model which it wraps, and wrapping
 *  it with itself.
 *  <p>
 *  If a different source table model is required,
 *  use <code>setSourceTableModel</code>.
 */
public class UsefulTableModel extends ColumnSortableTableModel implements ColumnFilterable
{
	/**
	 * The inner filtering model. This model sorts on top of it, and it is created before either
	 * constructor body runs.
	 */
	private ColumnFilterableTableModel _cftm = new ColumnFilterableTableModel();
	
	/**
	 *  Constructor
	 */
	public UsefulTableModel()
		{ super.setSourceTableModel( _cftm ); }
	
	/**
	 *  Constructor
	 *  @param source       the source model, or null
	 */
	public UsefulTableModel( TableModel source )
	{
		// this() makes the filter model this model's own source, then the given source goes into
		// the filter model.
		this();
		setSourceTableModel( source );
	}
        
        /**
         * Callers' sources go into the inner filter model. This model's own source stays the
         * filter model; the no-argument constructor calls super to bypass this override.
         */
        public void setSourceTableModel(TableModel source)
        {
           _cftm.setSourceTableModel(source);
        }
	/**
	 * Filter calls go to the inner model. Its change events reach tableChanged here and trigger a
	 * re-sort.
	 */
	public Map getColumnFilters()
		{ return _cftm.getColumnFilters(); }
	
	public void setColumnFilter( int column, ValueFilter filter )
		{ _cftm.setColumnFilter( column, filter ); }
	
	/**
	 *  Applies all column filters and updates the table
	 *  accordingly.
	 */
	public void applyColumnFilters()
		{ _cftm.applyColumnFilters(); }

	/**
	 *  Clears all column filters.
	 */	
	public void clearAllColumnFilters()
		{ _cftm.clearAllColumnFilters(); }
	
}

package shag.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** 
 *  Useful table model that delegates to the model it is
 *  given.
 */
public class IndexDependentTableModel extends AbstractTableModel implements TableModelListener
{
	/**
	 * All delegating methods dereference this, so a source must be set before the model is used.
	 */
	private TableModel _source = null;
	
	/**
	 *  List of indeces in the source model, in the order
	 *  they appear in this model. Null means same order
	 *  as source.
	 */
	private List _indexList = null;
	
	/**
	 *  Constructor
	 */
	public IndexDependentTableModel()
		{ super(); }
	
	/**
	 *  Constructor
	 *  @param source       the source model
	 */
	public IndexDependentTableModel( TableModel source )
	{
		this();
		setSourceTableModel( source );
	}
	
	public TableModel getSourceTableModel()
		{ return _source; }
	
	public void setSourceTableModel( TableModel source )
	{
		// Stops listening before the swap, so the old source no longer triggers updates. An index
		// list in use is recomputed for the new source; a null one stays null.
		stopListeningToSource();
		_source = source;
		if ( _indexList != null )
			_indexList = processTable();
		startListeningToSource();
		fireTableStructureChanged();
	}
	
	/**
	 * Out-of-range rows give -1 rather than throwing. With index list [3, 0], row 1 maps to 0 and
	 * row 2 maps to -1.
	 */
	public int getSourceRow( int row )
	{
		if ( _indexList == null )
			return row;
		else if ( row >= 0 && row < _indexList.size() )
			return ( (Integer) _indexList.get( row ) ).intValue();
		else
			return -1;
	}
	
	/**
	 *  Returns the row of the source model that is the
	 *  progenitor of the specified row on this model.
	 */
	public int getRootSourceRow( int row )
	{
		// Walks down the chain of wrapped models. A row of a sorted view over a filtered view
		// resolves through both lists to the base row.
		if ( _source instanceof IndexDependentTableModel )
			return ( (IndexDependentTableModel)_source ).getRootSourceRow( getSourceRow( row ) );
		else
			return getSourceRow( row );
	}
	
	/**
	 *  Override this in subclasses that require processing of table.
	 *  @return the new list of indeces
	 */
	protected List processTable()
		{ return null; }
	
	/**
	 * Listeners are notified after every recompute. A null from processTable means the order is
	 * the same as the source.
	 */
	protected void updateIndexList()
	{
		_indexList = processTable();
		fireTableDataChanged();
	}
	
	/**
	 * Identity list 0..n-1, for subclasses to filter or reorder.
	 */
	protected List<Integer> createDefaultIndexList()
	{
		List<Integer> result = new ArrayList<Integer>( _source.getRowCount() );
		for ( int i = 0; i < _source.getRowCount(); i++ )
			result.add( new Integer( i ) );
		return result;
	}
	
	private void startListeningToSource()
	{
		if ( _source != null )
			_source.addTableModelListener( this );
	}
	
	private void stopListeningToSource()
	{
		if ( _source != null )
			_source.removeTableModelListener( this );
	}
	
	public Class<?> getColumnClass( int columnIndex )
		{ return _source.getColumnClass( columnIndex ); }
	
	public int getColumnCount()
		{ return _source.getColumnCount(); }
	
	public String getColumnName( int columnIndex )
		{ return _source.getColumnName( columnIndex ); }
	
	public int getRowCount()
	{
		if ( _indexList == null )
			return _source.getRowCount();
		else
			return _indexList.size();
	}
	
	public Object getValueAt( int rowIndex, int columnIndex )
		{ return _source.getValueAt( getSourceRow( rowIndex ), columnIndex ); }
	
	public boolean isCellEditable( int rowIndex, int columnIndex )
		{ return _source.isCellEditable( getSourceRow( rowIndex ), columnIndex ); }
	
	public void setValueAt( Object aValue, int rowIndex, int columnIndex )
		{ _source.setValueAt( aValue, getSourceRow( rowIndex ), columnIndex ); }
	
	/**
	 * Any change in the source reruns processTable, so sorting or filtering is redone after edits.
	 */
	public void tableChanged( TableModelEvent tmevt )
		{ updateIndexList(); }
	
}

package shag.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.TableModel;

import shag.event.PopupWindowListener;
import shag.util.PopupWindow;

/**
 *  A table whose header sorts a ColumnSortable model
 *  and opens a filter panel for a ColumnFilterable model.
 *  Sorting and filtering stay in the model, so a view
 *  row is always a row of the model.
 */
public class UsefulTable extends JTable
{
	private boolean _sortable = true;
	private UsefulHeader _header = new UsefulHeader();
	private ColumnFilterPanel _filterPanel = new ColumnFilterPanel();
	private PopupWindow _filterPopup = new PopupWindow( true );
	
	/**
	 *  Constructor
	 *  @param model  the model to show
	 */
	public UsefulTable( TableModel model )
	{
		super( model );
		getTableHeader().setDefaultRenderer( _header );
		getTableHeader().addMouseListener( new HeaderMouseListener() );
		// The header is drawn again when the filter popup closes, so
		// filtered columns show their mark.
		_filterPopup.addPopupWindowListener(
			new PopupWindowListener()
			{
				public void popupWindowWillBecomeInvisible( PopupMenuEvent evt )
					{ getTableHeader().repaint(); }
			} );
	}
	
	/**
	 *  Turns sorting from the header on or off; it is on
	 *  by default.
	 */
	public void setSortable( boolean sortable )
		{ _sortable = sortable; }
	
	/**
	 * The model column under the point, or -1 when there is none.
	 */
	private int getHeaderColumn( MouseEvent mevt )
	{
		int col = getTableHeader().columnAtPoint( mevt.getPoint() );
		return ( col == -1 ) ? -1 : convertColumnIndexToModel( col );
	}
	
	private void showFilterPopup( int column )
	{
		ColumnFilterable cf = (ColumnFilterable)getModel();
		_filterPanel.setModel( getModel(), cf );
		_filterPopup.show( getTableHeader(), _filterPanel );
		_filterPanel.setFilterFocus( column );
	}
	
	/**
	 * A new column sorts ascending; the sorted column again
	 * flips the direction.
	 */
	private void sortByColumn( int column )
	{
		ColumnSortable cs = (ColumnSortable)getModel();
		if ( cs.getSortingColumn() == column )
			cs.setAscending( ! cs.isAscending() );
		else
		{
			cs.setSortingColumn( column );
			cs.setAscending( true );
		}
		cs.sortByColumn();
		_header.setSortColumn( column );
		_header.setAscending( cs.isAscending() );
	}
	
	/**
	 * Popup triggers come on press on some platforms and on release on
	 * others, so both events are checked.
	 */
	private class HeaderMouseListener extends MouseAdapter
	{
		private int _pressedColumn = -1;
		
		public void mousePressed( MouseEvent mevt )
		{
			if ( ! handlePossiblePopup( mevt ) && SwingUtilities.isLeftMouseButton( mevt ) )
			{
				_pressedColumn = getHeaderColumn( mevt );
				if ( _sortable )
					_header.setPressedColumn( _pressedColumn );
				getTableHeader().repaint();
			}
		}
		
		public void mouseReleased( MouseEvent mevt )
		{
			if ( handlePossiblePopup( mevt ) || _pressedColumn == -1 )
				return;
			if ( _sortable && getModel() instanceof ColumnSortable )
				sortByColumn( _pressedColumn );
			_pressedColumn = -1;
			_header.setPressedColumn( -1 );
			getTableHeader().repaint();
		}
		
		private boolean handlePossiblePopup( MouseEvent mevt )
		{
			int column = getHeaderColumn( mevt );
			if ( ! mevt.isPopupTrigger() || column == -1 || ! ( getModel() instanceof ColumnFilterable ) )
				return false;
			showFilterPopup( column );
			return true;
		}
	}
}

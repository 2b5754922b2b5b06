package shag.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 *  A cell render for a table's column header that displays
 *  whether there is a sorting arrow and the direction
 *  and the column is one with a filter on it.
 *  <p>
 *  To use this, the following properties must be set on
 *  the renderer:
 *     pressed column: the index of the column where
 *                     a pressing of the mouse has just finished,
 *                     or -1
 *     sort column: the index of the currently sorted column,
 *                  or -1
 *     ascending flag: true if the current sorting is
 *                     ascending, false for descending sorting
 */
public class UsefulHeader
	extends DefaultTableCellRenderer
	implements UIResource
{
	/**
	 * All three column values are model indexes, compared after convertColumnIndexToModel. -1
	 * means none.
	 */
	private int _pushedColumn = -1;
	private int _sortColumn = -1;
	private boolean _ascending = true;
	/**
	 * One icon is shared by all columns. It reads _ascending when painted, so setAscending shows
	 * on the next repaint.
	 */
	private BevelArrowIcon _icon = new BevelArrowIcon();
	
	/**
	 *  Constructor
	 */
	public UsefulHeader()
	{
		super();
		setHorizontalAlignment( SwingConstants.CENTER );
		setHorizontalTextPosition( SwingConstants.LEFT );
		setBorder( null );
	}
	
	public void setPressedColumn( int col )
		{ _pushedColumn = col; }
	
	public void setSortColumn( int col )
		{ _sortColumn = col; }
	
	public void setAscending( boolean ascending )
		{ _ascending = ascending; }
	
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column )
	{
		// A single renderer draws every header cell, so text and icon are reset on each call.
		setText( ( value == null ) ? "" : value.toString() );
		
		if ( table.getModel() instanceof ColumnFilterable )
		{
			ColumnFilterable cf = (ColumnFilterable)table.getModel();
			// Filters are keyed by model column, so the view column is converted before the
			// lookup.
			if ( cf.getColumnFilters().containsKey( new Integer( table.convertColumnIndexToModel( column ) ) ) )
			{
				setText( "* " + getText() );
				setToolTipText( "Right-click to change filter" );
			}
			else
			{
				setToolTipText( null );
			}
		}
		
		// Set sorting arrow icon if this is the one on which
		// the button has just been pressed, or if it is the
		// sorted column. But first, these column numbers have to
		// be used to get the model indeces.
		int sourceColumn = table.convertColumnIndexToModel( column );
		// The arrow shows on the sorted column and also on the column just pressed.
		boolean selected = ( sourceColumn == _sortColumn || sourceColumn == _pushedColumn );
		setIcon( selected ? _icon : null );
		
		// take the colours and font from the table header
		if ( table != null )
		{
			JTableHeader header = table.getTableHeader();
			if ( header != null )
			{
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		setBorder( UIManager.getBorder( "TableHeader.cellBorder" ) );
		return this;
	}
	
	private class BevelArrowIcon implements Icon
	{
		private static final int DEFAULT_SIZE = 5;
		
		private int _size = DEFAULT_SIZE;
		
		public BevelArrowIcon()
			{}
		
		public void paintIcon( Component c, Graphics g, int x, int y )
		{
			if ( _ascending )
				drawUpArrow( g, x, y );
			else
				drawDownArrow( g, x, y );
		}
		
		public int getIconWidth() { return _size; }
		public int getIconHeight() { return _size; }
		
		/**
		 * Rows are drawn top down with inset dx stepping every second row. For size 5, dx is 0, 0,
		 * 1, 1, 2, so the wide end is at the top.
		 */
		private void drawDownArrow( Graphics g, int xo, int yo )
		{
			g.setColor( UIManager.getColor( "controlShadow" ) );
			int dx = 0, mod = 0;
			for ( int y = yo; y < yo + _size; y++ )
			{
				g.drawLine( xo + dx, y, xo + _size - dx, y );
				if ( mod % 2 == 1 )
					dx++;
				mod++;
			}
		}
		
		/**
		 * Same rows drawn bottom up, which puts the wide end at the bottom.
		 */
		private void drawUpArrow( Graphics g, int xo, int yo )
		{
			g.setColor( UIManager.getColor( "controlShadow" ) );
			int dx = 0, mod = 0;
			for ( int y = yo + _size - 1; y >= yo; y-- )
			{
				g.drawLine( xo + dx, y, xo + _size - dx, y );
				if ( mod % 2 == 1 )
					dx++;
				mod++;
			}
		}
	}
}

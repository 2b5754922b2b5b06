/*
 * Builds one labelled text field per column of a table model and turns what is typed into column
 * filters. setModel must be called first: it records the model and the ColumnFilterable that holds
 * the filters, then buildFilters lays out the fields and fills them from any existing filters. The
 * panel listens to every field's caret, so edits go through updateFilters, which sets or removes
 * that column's filter and reapplies all filters. A custom focus policy cycles through the fields
 * in column order and then the Clear All button.
 */
package shag.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableModel;

import shag.LayoutConstants;

/**
 *  Panel containing text fields for filtering a
 *  table's columns.
 */
public class ColumnFilterPanel extends JPanel implements CaretListener
{
	/**
	 * Source of column names and classes; null until setModel runs.
	 */
	private TableModel _model;
	private ColumnFilterable _cf;
	private JPanel _filterPanel;
	private JButton _clearAllButton;
	/**
	 * Holds the fields in column order, so a field's index equals its model column; setFilterFocus
	 * and the focus policy rely on this.
	 */
	private List<ColumnFilterField> _cffList =
		new ArrayList<ColumnFilterField>();
	
	/**
	 *  Constructor
	 */
	public ColumnFilterPanel()
	{
		super();
		// The policy reads _cffList and _clearAllButton only when focus moves, so they need not
		// exist yet when it is installed.
		setFocusTraversalPolicy( new FilterFocusTraversalPolicy() );
		createUI();
	}
	
	/**
	 *  Sets the model.
	 *  @param model  the model to filter
	 *  @param cf     the filterable model that holds
	 *                the current filters
	 */
	public void setModel( TableModel model,	ColumnFilterable cf )
	{
		_model = model;
		_cf = cf;		
		buildFilters();
	}
	
	/**
	 * Requires setModel to have run and col to be a valid column index, because it indexes
	 * _cffList directly; selecting all lets the user type over the current filter text.
	 */
	public void setFilterFocus( int col )
	{
		_cffList.get( col ).requestFocus();
		_cffList.get( col ).selectAll();
	}
	
	private void createUI()
	{
		setLayout( new BorderLayout( 0, LayoutConstants.SPACE ) );
		
		setBorder( BorderFactory.createCompoundBorder(
			UIManager.getBorder( "PopupMenu.border" ),
			BorderFactory.createEmptyBorder( LayoutConstants.BORDER, LayoutConstants.BORDER, LayoutConstants.BORDER, LayoutConstants.BORDER ) ) );
		
		_filterPanel = new JPanel();
		_filterPanel.setLayout( new GridBagLayout() );
		add( _filterPanel, BorderLayout.CENTER );
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS ) );
		_clearAllButton = new JButton( "Clear All" );
		_clearAllButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent aevt )
					{ doClearAll(); }
			} );
		buttonPanel.add( _clearAllButton );
		buttonPanel.add( Box.createHorizontalGlue() );
		buttonPanel.add( Box.createHorizontalStrut( LayoutConstants.SPACE ) );
		add( buttonPanel, BorderLayout.SOUTH );
	}
	
	private void buildFilters()
	{
		Iterator<ColumnFilterField> it = _cffList.iterator();
		while ( it.hasNext() )
		{
			ColumnFilterField cff = it.next();
			// Detaches the old fields first, so discarded fields no longer call updateFilters.
			cff.removeCaretListener( this );
		}
		
		_cffList.clear();
		_filterPanel.removeAll();
		GridBagConstraints gbc = new GridBagConstraints();
		// Only a bottom gap of SPACE separates the rows.
		gbc.insets = new Insets( 0, 0, LayoutConstants.SPACE, 0 );
		for ( int col = 0; col < _model.getColumnCount(); col++ )
		{
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 0;
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.NONE;
			_filterPanel.add( new JLabel( _model.getColumnName( col ) + ": " ), gbc );
			
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			// REMAINDER ends the grid row, so each column gets its own label-and-field row.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			ColumnFilterField cff = new ColumnFilterField( col );
			cff.addCaretListener( this );
			_filterPanel.add( cff, gbc );
			
			_cffList.add( cff );
			
			// initialise filter value
			ValueFilter vf = (ValueFilter)( _cf.getColumnFilters().get( new Integer( col ) ) );
			// Columns without a filter keep the new empty field; a filter whose parameter is null
			// shows as empty text.
			if ( vf != null )
			{
				if ( vf.getParameter() != null )
					cff.setText( vf.getParameter().toString() );
				else
					cff.setText( "" );
			}
		}
	}
	
	/**
	 * Only empties the fields; removing each filter depends on the caret listener reaching
	 * updateFilters with empty text, not on clearAllColumnFilters.
	 */
	private void doClearAll()
	{
		Iterator<ColumnFilterField> it = _cffList.iterator();
		while ( it.hasNext() )
		{
			ColumnFilterField cff = it.next();
			cff.setText( "" );
		}
	}
	
	/**
	 * Empty text removes the column's filter; otherwise Date columns get a DateFilter and all
	 * other columns a StartsWithStringFilter, so typing 'ab' keeps rows whose value begins with AB
	 * in any case. Every call reapplies all filters, not just this column's.
	 */
	private void updateFilters( ColumnFilterField cff )
	{
		if ( ! "".equals( cff.getText() ) )
		{
			if ( _model.getColumnClass( cff.column ) == Date.class )
			{
				_cf.setColumnFilter(
				    cff.column,
				    new DateFilter( cff.getText() ) );
			}
			else
			{
				_cf.setColumnFilter(
				    cff.column,
				    new StartsWithStringFilter( cff.getText() ) );
			}
		}
		else
		{
			_cf.setColumnFilter( cff.column, null );
		}
		_cf.applyColumnFilters();
	}
	
	/**
	 * Fires on any caret move, including moves that leave the text unchanged, and each one
	 * reapplies the filters.
	 */
	public void caretUpdate( CaretEvent cevt )
		{ updateFilters( (ColumnFilterField) cevt.getSource() ); }
	
	private class ColumnFilterField extends JTextField
	{
		/**
		 * Model column index that this field filters.
		 */
		public int column;
		public ColumnFilterField( int col )
		{
			super( 20 );
			column = col;
		}
	}
	
	/**
	 * Cycles through the fields in column order, then Clear All, then back to the first field;
	 * components outside that cycle get null.
	 */
	private class FilterFocusTraversalPolicy extends FocusTraversalPolicy
	{
		public Component getComponentAfter( Container focusCycleRoot, Component c )
		{
			// After the last field comes the button; after the button comes the first field.
			int i = _cffList.indexOf( c );
			if ( i == -1 )
				if ( c == _clearAllButton )
					return getFirstComponent( focusCycleRoot );
				else
					return null;
			else if ( i < _cffList.size() - 1 )
				return _cffList.get( i + 1 );
			else
				return getLastComponent( focusCycleRoot );
		}
		public Component getComponentBefore(
			Container focusCycleRoot, Component c )
		{
			// Before the first field comes the button; before the button comes the last field.
			int i = _cffList.indexOf( c );
			if ( i == -1 )
				if ( c == _clearAllButton )
					return _cffList.get( _cffList.size() - 1 );
				else
					return null;
			else if ( i == 0 )
				return getLastComponent( focusCycleRoot );
			else
				return _cffList.get( i - 1 );
		}
		/**
		 * These assume at least one column, since get(0) on an empty list throws.
		 */
		public Component getDefaultComponent( Container focusCycleRoot )
			{ return _cffList.get( 0 ); }
		public Component getFirstComponent( Container focusCycleRoot )
			{ return _cffList.get( 0 ); }
		public Component getInitialComponent( Window w )
			{ return _cffList.get( 0 ); }
		public Component getLastComponent( Container focusCycleRoot )
			{ return _clearAllButton; }
	}
	
}

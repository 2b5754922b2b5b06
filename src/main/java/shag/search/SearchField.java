package shag.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import shag.util.PopupWindow;

/**
 * A text field that searches on Enter. A single result is chosen at once; several are listed
 * under the field, where Up and Down move the highlight, Enter or a click chooses and Escape
 * hides the list. The choice goes to the SearchSelectionCallback.
 */
public class SearchField extends JTextField
{
	private Searcher _searcher;
	private SearchSelectionCallback _callback;
	private JList _resultList = new JList();
	private JScrollPane _resultScroll = new JScrollPane( _resultList );
	/**
	 * Not focusable, so typing stays in the field while the results are listed.
	 */
	private PopupWindow _resultPopup = new PopupWindow( false );
	
	public SearchField( Searcher searcher )
	{
		super( 15 );
		_searcher = searcher;
		_resultList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent aevt )
			{
				if ( _resultPopup.isVisible() )
					choose( _resultList.getSelectedValue() );
				else
					search();
			}
		} );
		addKeyListener( new KeyAdapter()
		{
			public void keyPressed( KeyEvent kevt )
			{
				if ( _resultPopup.isVisible() )
					handleListKey( kevt );
			}
		} );
		_resultList.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent mevt )
			{
				int index = _resultList.locationToIndex( mevt.getPoint() );
				if ( index >= 0 )
					choose( _resultList.getModel().getElementAt( index ) );
			}
		} );
	}
	
	public void setSearchSelectionCallback( SearchSelectionCallback callback )
	{
		_callback = callback;
	}
	
	/**
	 * No result chooses nothing, one is chosen at once, and several are listed with the first
	 * highlighted.
	 */
	private void search()
	{
		Object[] results = _searcher.search( getText() );
		if ( results.length == 1 )
			choose( results[0] );
		else if ( results.length > 1 )
		{
			_resultList.setListData( results );
			_resultList.setSelectedIndex( 0 );
			_resultPopup.show( this, _resultScroll );
		}
	}
	
	private void handleListKey( KeyEvent kevt )
	{
		int index = _resultList.getSelectedIndex();
		switch ( kevt.getKeyCode() )
		{
			case KeyEvent.VK_UP:
				index = Math.max( index - 1, 0 );
				break;
			case KeyEvent.VK_DOWN:
				index = Math.min( index + 1, _resultList.getModel().getSize() - 1 );
				break;
			case KeyEvent.VK_ESCAPE:
				_resultPopup.hide();
				return;
			default:
				return;
		}
		kevt.consume();
		_resultList.setSelectedIndex( index );
		_resultList.ensureIndexIsVisible( index );
	}
	
	/**
	 * Hides the list, clears the field and passes the result on.
	 */
	private void choose( Object result )
	{
		_resultPopup.hide();
		setText( "" );
		_callback.searchSelected( result );
	}
}

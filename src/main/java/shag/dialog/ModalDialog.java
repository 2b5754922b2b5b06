package shag.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import shag.App;
import shag.LayoutConstants;

/**
 * 
 * Utility class providing modal dialog functionality similar to JOptionPane.
 * A new dialog is parented by the topmost open ModalDialog, or by the
 * application's frontmost window when no ModalDialog is open.
 *
 */
public class ModalDialog extends JDialog implements WindowListener, LayoutConstants {
	
	/**
	 * Close and Cancel share -1, so callers cannot tell a cancel from a window close or Escape.
	 * JOptionPane instead uses 2 for CANCEL_OPTION.
	 */
	public static final int CLOSE_OPTION          = -1;
	public static final int CANCEL_OPTION         = -1;
	public static final int OK_OPTION             =  0;
	
	/**
	 * Message type values match JOptionPane's. getIconForType maps them to the look and feel's
	 * OptionPane icons, and PLAIN_MESSAGE gets none.
	 */
	public static final int INFORMATION_MESSAGE   =  1;
	public static final int QUESTION_MESSAGE      =  3;
	public static final int WARNING_MESSAGE       =  2;
	public static final int ERROR_MESSAGE         =  0;	
	public static final int PLAIN_MESSAGE         = -1;
	
	public static final int DEFAULT_OPTION		  = -1;
	
	public static final int OK_CANCEL_OPTION      =  2;
	public static final int YES_NO_OPTION         =  OK_CANCEL_OPTION;
	public static final int YES_OPTION            =  0;
		
	public static void showPlainDialog( String title, JComponent component ) {
		showDialog( title, component, PLAIN_MESSAGE );
	}

	/**
	 * Display the custom dialog specified by the action command,
	 * processing all actions using the definition object itself.
	 * 
	 * @param specification dialog specification
	 * @return selected action ordinate
	 */
	public static int showCustomDialog( ModalDialogSpec specification ) {
		// The spec's commands are linked to their buttons. The result is the chosen command's
		// index in that array, or -1 for Cancel, close or Escape.
		ModalDialog mdialog =
			ModalDialog.createCustomDialog( specification.getDialogTitle(), specification.getDialogCommands() );
		return mdialog.showDialog( specification.getDialogComponent() );
	}

	/**
	 * Displays a custom modal dialog
	 * @param title - Dialog title
	 * @param component - Content component to be displayed in dialog
	 * @param actions - Input list of actions
	 * @return - Returns index of actions
	 */
	public static int showCustomDialog( String title, JComponent component, String[] actions ) {
		return showCustomDialog( title, component, actions, true );
	}
	
	/**
	 * Shows a simple modal dialog with a CLOSE Option.
	 * @param title - Dialog title
	 * @param message - Dialog message string (can be formatted text)
	 */
	public static void showPlainDialog( String title, String message ) {
		showDialog( title, getFormattedLabel( message ), PLAIN_MESSAGE );
	}
	
	/**
	 * Shows a simple dialog with a CLOSE Option and no dialog title
	 * @param message - Dialog message string (can be formatted text)
	 */
	public static void showPlainDialog( String message ) {
		showPlainDialog( "", message );
	}

	/**
	 * Displays warning dialog.
	 * 
	 * @param title dialog title
	 * @param component content component
	 */
	public static void showWarningDialog( String title, JComponent component ) {
		showDialog( title, component, WARNING_MESSAGE );
	}

	/**
	 * Displays simple warning dialog.
	 * 
	 * @param title   dialog title
	 * @param message dialog message
	 */
	public static void showWarningDialog( String title, String message ) {
		showWarningDialog( title, getFormattedLabel( message ) );
	}

	/**
	 * Simple warning dialog with no dialog title
	 * 
	 * @param input warning message
	 */
	public static void showWarningDialog( String message ) {
		showWarningDialog( "", message );
	}

	/**
	 * Displays error dialog.
	 * 
	 * @param title dialog title
	 * @param component content component
	 */
	public static void showErrorDialog( String title, JComponent component ) {
		showDialog( title, component, ERROR_MESSAGE );
	}

	/**
	 * Displays simple error dialog.
	 * 
	 * @param title   dialog title
	 * @param message dialog message
	 */
	public static void showErrorDialog( String title, String message ) {
		showErrorDialog( title, getFormattedLabel( message ) );
	}

	/**
	 * Simple error dialog with no dialog title
	 * 
	 * @param input error message
	 */
	public static void showErrorDialog( String message ) {
		showErrorDialog( "", message );
	}

	/**
	 * Displays information dialog.
	 * 
	 * @param title dialog title
	 * @param component content component
	 */
	public static void showInformationDialog( String title, JComponent component ) {
		showDialog( title, component, INFORMATION_MESSAGE );
	}
	
	/**
	 * Displays simple inforation dialog.
	 * 
	 * @param title dialog title
	 * @param message information message
	 */
	public static void showInformationDialog( String title, String message ) {
		showInformationDialog( title, getFormattedLabel( message ) );
	}
	
	/**
	 * Simple information dialog with no dialog title
	 * @param input information message
	 */
	public static void showInformationDialog( String message ) {
		showInformationDialog( "", message );
	}

	/**
	 * Shows a simple modal dialog with OK/CANCEL options and returns TRUE
	 * if the user presses OK.
	 * @param title dialog title
	 * @param component the component to be displayed
	 * @return boolean - true if user selects OK
	 */
	public static boolean showOKDialog( String title, JComponent component ) {
		ModalDialog dialog = createInternal( title );
		dialog.initializeOKCancelLayout();
		return dialog.showDialog( component ) == OK_OPTION;
	}
	
	/**
	 * Creates ModalDialog with OK / CANCEL options.
	 * 
	 * @param title dialog title
	 * @return ModalDialog instance
	 */
	public static ModalDialog createOKDialog( String title ) {
		ModalDialog dialog = createInternal( title );
		dialog.initializeOKCancelLayout();
		return dialog;
	}

	/**
	 * Creates ModalDialog defined by array of ActionCommands, with a Cancel action.
	 * 
	 * @param title dialog title
	 * @param input array of action commands defining ModalDialog
	 * @return ModalDialog instance
	 */
	public static ModalDialog createCustomDialog( String title, ActionCommand[] commands ) {
		return createCustomDialog( title, commands, true );
	}

	/**
	 * Creates ModalDialog defined by array of ActionCommands where the presence of
	 * the Cancel operation is controlled by the added parameter.
	 * 
	 * @return ModalDialog instance
	 */
	public static ModalDialog createCustomDialog( String title, ActionCommand[] commands, boolean includeCancel ) {
		ModalDialog dialog = createInternal( title );
		dialog.initializeCustomLayout( commands, includeCancel );
		return dialog;
	}
	
	/**
	 * Factory method returning custom modal dialog.
	 * 
	 * @param string representing dialog title
	 * @param input  array of strings representing actions
	 * @return ModalDialog instance
	 */
	public static ModalDialog createCustomDialog( String title, String[] actions ) {
		return createCustomDialog( title, actions, true );
	}

	/**
	 * Factory method returning custom modal dialog with optional cancel action.
	 * 
	 * @param string representing dialog title
	 * @param input array of strings representing actions
	 * @param flag for cancel action option
	 * @return ModalDialog instance
	 */
	public static ModalDialog createCustomDialog( String title, String[] actions, boolean includeCancel ) {
		ModalDialog mdialog = ModalDialog.createInternal( title );
		BlankExecution[] executions = new BlankExecution[actions.length];
		for ( int eindex = 0; eindex < actions.length; eindex++ ) {
			// BlankExecution is an inner class and needs an enclosing dialog. Each button returns
			// its index in actions.
			executions[eindex] = mdialog.new BlankExecution( actions[eindex] );
		}
		mdialog.initializeCustomLayout( executions, includeCancel );
		return mdialog;
	}

	/**
	 * Private version of public API.
	 * 
	 * @param title
	 * @param content
	 * @param actions
	 * @param include cancel action
	 * @return selected ordinate
	 */
	private static int showCustomDialog( String title, JComponent content, String[] actions, boolean includeCancel ) {
		ModalDialog mdialog = ModalDialog.createInternal( title );
		BlankExecution[] executions = new BlankExecution[actions.length];
		for ( int eindex = 0; eindex < actions.length; eindex++ ) {
			executions[eindex] = mdialog.new BlankExecution( actions[eindex] );
		}
		mdialog.initializeCustomLayout( executions, includeCancel );
		return mdialog.showDialog( content );
	}

	/**
	 * Shows a simple modal dialog with OK/CANCEL options and a question icon,
	 * and returns TRUE if the user presses OK.
	 * @param title Dialog title
	 * @param content JComponent - content component
	 * @return boolean - true if user selects OK
	 */
	public static boolean showQuestionDialog( String title, JComponent content ) {
		ModalDialog dialog = ModalDialog.createOKDialog( title );
		dialog.setMessageType( QUESTION_MESSAGE );
		return dialog.showDialog( content ) == OK_OPTION;
	}	

	/**
	 * Display a simple modal question dialog.
	 * 
	 * @param title   Dialog title
	 * @param message Dialog message
	 * @return boolean true if user selects OK 
	 */
	public static boolean showQuestionDialog( String title, String message ) {
		return showQuestionDialog( title, getFormattedLabel( message ) );
	}
	
	/**
	 * Display a simple question dialog with no title.
	 * 
	 * @param message question message
	 * @return boolean true if user selects OK 
	 */
	public static boolean showQuestionDialog( String message ) {
		return showQuestionDialog( "", message );
	}

	/**
	 * Get named action registered to dialog.
	 * 
	 * @param name
	 * @return dialog action or null
	 */
	public ModalDialogAction getNamedAction( String name ) {
		// First match wins when names repeat; null when none match. Needs a layout first, since
		// _actions is set there.
		for ( int index = 0; index < _actions.length; index++ ) {
			if ( _actions[index].getName().equals( name ) ) {
				return _actions[index];
			}
		}
		return null;
	}

	/**
	 * Return default action. 
	 * 
	 * @return default dialog action 
	 */
	public ModalDialogAction getDefaultAction() {
		// The last action is the default button that answers Enter: OK in the OK/Cancel layout,
		// the last command in a custom layout. A dialog with one action returns that one.
		return _actions[ _actions.length - 1 ];
	}
	
	/**
	 * Return cancel action.
	 * 
	 * @return cancel action 
	 */
	public ModalDialogAction getCancelAction() {
		// Element 0 is Cancel only when a Cancel was added. In the close layout it is Close, and
		// in a custom layout without Cancel it is the first command, which windowClosing then
		// runs.
		return _actions[0];
	}
	
	/**
	 * Sets the content component of a previously constructed dialog, then packs
	 * the dialog and centers it on its owner.
	 * @param component the content component of this dialog
	 */
	public void setComponent( JComponent component ) {
		_contentPanel.add( component, BorderLayout.CENTER );
		
		// Packs after adding content so the size includes it; centering then uses the final size.
		pack();
		setLocationRelativeTo( getOwner() );
	}
	
	/**
	 * Display dialog containing message and return selected ordinate.
	 * 
	 * @param message
	 * @return selected dialog action ordinate
	 */
	public int showDialog( String message ) {
		return showDialog( getFormattedLabel( message ) );
	}
	
	/**
	 * Set dialog content component and display dialog, return selected action ordinate.
	 * 
	 * @param input to set as dialog content component
	 * @return associated ordinate of selected action 
	 */
	public int showDialog( JComponent component ) {
		setComponent( component );
		// Blocks until the modal dialog is disposed. _option then holds the ID an action set, or
		// CLOSE_OPTION if nothing set it, as with Escape.
		setVisible( true );
		return _option;
	}
	
	/**
	 * Display dialog with its current content and return selected ordinate.
	 * 
	 * @return selected dialog action ordinate
	 */
	public int showDialog() {
		setVisible( true );
		return _option;
	}
	
	/**
	 * Return content panel.
	 * 
	 * @return content panel
	 */
	public JPanel getContentPanel() {
		return _contentPanel;
	}

	/**
	 * Constructs a dialog parented by a frame.
	 * @param frame - the parent frame
	 * @param title - the dialog title
	 */
    private ModalDialog( Frame frame, String title ) {
    	// Modality is fixed here; the setModal override ignores later changes.
    	super( frame, title, true );
    	initDefaults();
    }
    
	/**
	 * Constructs a dialog parented by another dialog.
	 * @param dialog the parent dialog
	 * @param title Dialog title
	 */
    private ModalDialog( Dialog dialog, String title ) {
    	super( dialog, title, true );
        initDefaults();
    }
    
	/**
	 *  Initialization for all constructors
	 */
    private void initDefaults() {
        _option = ModalDialog.CLOSE_OPTION;
        // Calls super because this class's override does nothing. With DO_NOTHING_ON_CLOSE the
        // close box only reaches windowClosing, which goes through the cancel action.
        super.setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
        super.setUndecorated( false );
        addWindowListener( this );
    }
    
	/**
	 * Creates a JPanel with Border and border layout.
	 * @return JPanel - panel to be added to dialog.
	 */
	private JPanel createPanel() {
		JPanel panel = new JPanel( new BorderLayout( DIALOG_BORDER, DIALOG_BORDER ) );
		panel.setBorder( BorderFactory.createEmptyBorder( DIALOG_BORDER, DIALOG_BORDER, DIALOG_BORDER, DIALOG_BORDER ) );
		return panel;
	}
	
	/**
	 * Initializes dialog as a PLAIN dialog with a CLOSE button and no icon.
	 */
	private void initializeCloseLayout() {
		_contentPanel = createPanel();
		_actions = new ModalDialogAction[1];
		// The single Close action also serves as cancel action and default action.
		_actions[0] = new ModalDialogAction( "Close", this, CLOSE_OPTION );
		_contentPanel.add( createButtonPanel( _actions ), BorderLayout.SOUTH );
		getContentPane().add( _contentPanel );
	}

	/**
	 * Initializes dialog as a PLAIN dialog with OK and CANCEL buttons and no icon.
	 */
	private void initializeOKCancelLayout() {
		_contentPanel = createPanel();
		_actions = new ModalDialogAction[2];
		// OK sits at index 1 so it is laid out last and becomes the default button, and Cancel at
		// 0 so getCancelAction finds it.
		_actions[1] = new ModalDialogAction( "OK", this, OK_OPTION );
		_actions[0] = new ModalDialogAction( "Cancel", this, CANCEL_OPTION );
		_contentPanel.add( createButtonPanel( _actions ), BorderLayout.SOUTH );
		getContentPane().add( _contentPanel );
	}
	
	/**
	 * Initialize ModalDialog as defined by the array of action commands.
	 * 
	 * @param actions defining ModalDialog
	 * @param include cancel action or not
	 */
	private void initializeCustomLayout( ActionCommand[] commands, boolean includeCancel ) {
		_contentPanel = createPanel();
		
		// add one for cancel action unless not included 
		_actions = new ModalDialogAction[ commands.length + ( includeCancel ? 1 : 0 ) ];
		
		// add Cancel button by default unless not requested
		int indexOffset = 0;		
		if ( includeCancel ) {
			_actions[0] = new ModalDialogAction( "Cancel", this, CANCEL_OPTION );
			indexOffset = 1;
		}
		
		// add rest of buttons based on options array
		for ( int optionIndex = 0; optionIndex < commands.length; optionIndex++ ) {
			// The ID is the position in commands, not among buttons, so Cancel does not shift it.
			// Commands {A, B} with Cancel lay out Cancel, A, B, and choosing B returns 1.
			_actions[optionIndex + indexOffset] = new ModalDialogAction( commands[optionIndex], this, optionIndex );
			// Links the command to its button so its enable calls take effect; this also applies
			// its initial enabled flag.
			commands[optionIndex].setAction( _actions[optionIndex + indexOffset] );
		}

		_contentPanel.add( createButtonPanel( _actions ), BorderLayout.SOUTH );
		getContentPane().add( _contentPanel );
	}
	
	/**
	 * Creates the button panel the array of ModalDialogActions.  The last button
	 * becomes the dialog's default button.
	 * @param actions - the actions (usually OK/CANCEL to be added to the dialog)
	 * @return JPanel - button panel for addition to dialog.
	 */
	private JPanel createButtonPanel( ModalDialogAction[] actions ) {
		JPanel eastPanel = new JPanel( new BorderLayout( DIALOG_BORDER, DIALOG_BORDER ) );
		Box buttonPanel = new Box( BoxLayout.X_AXIS );
		Component lastButton = null;
		for ( int actionIndex = 0; actionIndex < actions.length; actionIndex++ ) {
			// Adds a strut only between buttons, never before the first.
			if ( buttonPanel.getComponentCount() > 0 ) {
				buttonPanel.add( Box.createHorizontalStrut( SPACE ) );
			}
			// Container.add returns the component it added.
			lastButton = buttonPanel.add( new JButton( actions[actionIndex] ) );
		}
		eastPanel.add( buttonPanel, BorderLayout.EAST );
		// The last button answers Enter. With no actions this passes null, leaving no default
		// button.
		getRootPane().setDefaultButton( (JButton) lastButton );
		return eastPanel;
	}	
	
	/**
	 * Disable closing of dialog, but it can be disposed 
	 * programmaticly.
	 * 
	 * @param flag to disable implicit closing
	 */
	public void setDefaultCloseOperation( int operation ) {
		// this is disabled for ModalDialogs
	}

	/**
	 * Disables re-configuration of ModalDialog to modal.
	 * 
	 * @param input flag for ModalDialogs to be modal
	 */
	public void setModal( boolean modal ) {
		// disabled for ModalDialog
	}

	/**
	 * Disable re-setting of decorations.
	 * 
	 * @param input flag for undecorated Windows
	 */
	public void setUndecorated( boolean undecorated ) {
		// disabled for ModalDialog
	}

	/**
	 * Creates a root pane that disposes the dialog when ESCAPE is pressed.
	 * 
	 * @return JRootPane with ESCAPE behavior
	 */
	protected JRootPane createRootPane() {
		 // JDialog calls this during construction. Escape fires while any component in the dialog
		 // has focus and calls dispose directly, bypassing every action, so the result stays as it
		 // was, normally CLOSE_OPTION.
		 KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		 JRootPane rootPane = new JRootPane();
		 rootPane.registerKeyboardAction(
			new ActionListener(){ public void actionPerformed( ActionEvent aevt ) { dispose(); } },
			stroke, JComponent.WHEN_IN_FOCUSED_WINDOW );
		 return rootPane;
	}

	/**
	 * Default code for instance creation.  If there is a frontmost dialog, that is used
	 * as the parent.  Otherwise, the frontmost frame is used.
	 * @param title - the dialog title
	 * @return ModalDialog object
	 */
	private static ModalDialog createInternal( String title ) {
		ModalDialog dialog = null;
		if ( _DialogStack.isEmpty() ) {
			// The first dialog is owned by the application's frontmost window, or by no frame when
			// App.get() returns null. Later dialogs are owned by the topmost open ModalDialog so
			// they stack above it.
			dialog = new ModalDialog( ( App.get() != null ? App.get().getFrontmostWindow() : null ), title );
		} else {
			ModalDialog top = _DialogStack.peek();
			dialog = new ModalDialog( top, title );
		}
		if ( dialog != null ) {
			// Pushed at creation, not when shown, so a created dialog stays the parent of later
			// dialogs until it is disposed.
			_DialogStack.push( dialog );
		}
		return dialog;
	}
	
	/**
	 * Removes the dialog from the dialog stack before disposing it.
	 */
	public void dispose() {
		if ( ! _DialogStack.isEmpty() ) {
			// Removes rather than pops because dialogs may be disposed out of order. A repeated
			// dispose finds nothing and leaves the stack unchanged.
			_DialogStack.remove( this );
		}
		super.dispose();
	}
					
	/**
	 * Set internal ID reflecting dialog action.  This is used
	 * in conjunction with dialog dispose to report the dialog
	 * action to the ModalDialog client.
	 * 
	 * @param id
	 */
	protected void setActionID( int id ) {
		// Must run before dispose, because showDialog reads _option as soon as the modal loop
		// returns.
		_option = id;
	}
	
	/**
	 * Sets the message type of this dialog.  If an icon is desired, it is added to the 
	 * west position of the content panel.
	 * @param type - the message type
	 */
	protected void setMessageType( int type ) {
		// Needs _contentPanel, so a layout must be initialized first. Types with no icon, such as
		// PLAIN_MESSAGE, add nothing.
		Icon icon = getIconForType( type );
		if (icon != null) {
			JLabel messageIconLabel = new JLabel( icon );
			messageIconLabel.setVerticalAlignment( SwingConstants.TOP );
			_contentPanel.add( messageIconLabel, BorderLayout.WEST );
		}
	}
	
	/**
	 * Returns the icon associated with the type
	 * @param type - the icon type
	 * @return Icon - the icon (if defined)
	 */
	private Icon getIconForType( int type ) {
		switch(type) {
			case QUESTION_MESSAGE: return UIManager.getIcon("OptionPane.questionIcon");
			case ERROR_MESSAGE: return UIManager.getIcon("OptionPane.errorIcon");
			case INFORMATION_MESSAGE: return UIManager.getIcon("OptionPane.informationIcon");
			case WARNING_MESSAGE: return UIManager.getIcon("OptionPane.warningIcon");
			default: return null;
		}
	}

	/**
	 * Shows a dialog with a message, title and icon type
	 * @param title - the dialog title
	 * @param component - the dialog's content component
	 * @param messageType - the message type which determines the icon 
	 */
	private static void showDialog( String title, JComponent component, int messageType ) {
		ModalDialog dialog = createInternal( title );
		// The layout must come before setMessageType, which adds to the panel the layout creates.
		// The result is discarded because these dialogs only offer Close.
		dialog.initializeCloseLayout();
		dialog.setMessageType( messageType );
		
		dialog.showDialog( component );
	}
	
	/**
	 * Return a JLabel displaying indicated text, accounting for newlines if text
	 * is not explicitly formatted.
	 * 
	 * @param input text string
	 * @return formatted label
	 */
	private static JLabel getFormattedLabel( String text ) {
		// JLabel honours line breaks only as HTML, so multi-line plain text is wrapped: "a" +
		// newline + "b" becomes "<html>a<br>b</html>". Text already containing <html> in any case
		// is kept as is. The text must not be null.
		if ( ( text.toLowerCase().indexOf( "<html>" ) == -1 ) && ( text.indexOf('\n') >= 0 ) )
			text = "<html>" + text.replaceAll( "\n", "<br>" ) + "</html>";
		return new JLabel( text );
	}
		
	/**
	 * Create an action which does nothing, so subclasses can dispose of dialog
	 * and return an ordinal when selected.
	 * 
	 * @param name action name.
	 */
	private class BlankExecution extends ActionCommand {
		/**
		 * Create with the given action name.
		 * 
		 * @param name action name
		 */
		BlankExecution( String name ) {
			super( name );
		}
		
		/**
		 * Do nothing.
		 */
		public void run() {
		}
		
		/**
		 * Does nothing, therefore returns true.
		 * @return true - dialog processing continues
		 */
		public boolean isSuccessful() {
			// Always true, so the button disposes the dialog and returns its index.
			return true;
		}
	}
	
	public void windowActivated( WindowEvent wevt ) {
	}
	
	public void windowClosed( WindowEvent wevt ) {
	}
	
	/**
	 * On closing, same as cancelled
	 */
	public void windowClosing( WindowEvent wevt ) {
		// The close box acts like pressing the action at index 0.
		getCancelAction().actionPerformed( new ActionEvent( wevt, wevt.getID(), wevt.toString() ) );
	}
	
	public void windowDeactivated( WindowEvent wevt ) {
	}
	
	public void windowDeiconified( WindowEvent wevt ) {
	}
	
	public void windowIconified( WindowEvent wevt ) {
	}
	
	public void windowOpened( WindowEvent wevt ) {
	}
	
	/**
	 * Used to maintain a stack of Dialogs and select the topmost
	 * as the parent of a dialog being added to the stack
	 */
	private static final Stack<ModalDialog> _DialogStack = new Stack<ModalDialog>();

	/**
	 * Internal value to indicate action option
	 */
	private int _option;

	/**
	 * Main content panel
	 */
	private JPanel _contentPanel;

	/**
	 * Display action button array
	 */
	private ModalDialogAction[] _actions;


	/**
	 * Border size
	 */
	private static final int DIALOG_BORDER    = 10;

}

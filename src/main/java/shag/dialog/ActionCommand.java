package shag.dialog;

import javax.swing.Action;

/**
 * ActionCommand simplifies creating simple ModalDialogs.
 *
 */
/**
 * 
 * When building ModalDialog boxes for modal actions, it's convenient to allow the action
 * taken to specify if further dialog processing or execution should occur.  The
 * ActionCommand class encapsulates this idea by providing an isSuccessful() method.
 *
 */
public abstract class ActionCommand implements Runnable {
	
	/**
	 * Create ActionCommand with specified name, enabled by default.
	 * 
	 * @param name command name
	 */
	public ActionCommand( String name ) {
		this( name, true );
	}
	
	/**
	 * Create ActionCommand with specified name and enable flag.
	 * 
	 * @param name          command name
	 * @param initalEnabled initial enable of action
	 */
	public ActionCommand( String name, boolean initalEnabled ) {
		_name = name;
		_initialEnabled = initalEnabled;
	}

	/**
	 * The success method is invoked after the action is run.  When it returns
	 * true the dialog records the action and is disposed.
	 * 
	 */
	public abstract boolean isSuccessful();

	/**
	 * Return action command's name.
	 * 
	 */
	public String getName() {
		return _name;
	}

	
	/**
	 * ModalDialog associates ActionCommand with specific ModalDialogAction instance.
	 * 
	 * @param action action to associate with ActionCommand.
	 */
	void setAction( Action action ) {
		// Each call repoints the command, so a command reused in a later dialog controls only that
		// dialog's button.
		_action = action;
		// Applies the initial flag only now. Until a dialog links an action, isEnabled reports
		// false and setEnabled is dropped, so the constructor flag is the only way to preset the
		// state.
		_action.setEnabled( _initialEnabled );
	}
	
	/**
	 * Return enabled / active state of action.
	 * 
	 * @return enabled state
	 */
	public boolean isEnabled() {
		if ( _action != null ) {
			return _action.isEnabled();
		}
		// if not assigned yet default value
		return false;
	}
	
	/**
	 * Set enabled / active state of action.
	 * 
	 * @param input controlling enable state
	 */
	public void setEnabled( boolean input ) {
		// Ignored until setAction has run.
		if ( _action != null ) {
			_action.setEnabled( input );
		}
	}

	/**
	 * Command name used by action.
	 */
	private String _name;

	/**
	 * Initial enable state.
	 */
	private boolean _initialEnabled;	

	/**
	 * Associated ModalDialogAction.
	 */
	private Action _action;
}

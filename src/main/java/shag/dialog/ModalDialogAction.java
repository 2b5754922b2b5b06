package shag.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Wraps ActionCommand into ModalDialog so execution behavior
 * independent of ModalDialog internals.
 * 
 */
public class ModalDialogAction extends AbstractAction {
	
	/**
	 * ModalDialogAction construction based on Action name.
	 * <p>
	 * This is used for the standard Close, OK and Cancel buttons which aren't user-defined.
	 * 
	 * @param name   Action name
	 * @param dialog hosting ModalDialog 
	 * @param ordinal of resulting ModalDialog action
	 */
	ModalDialogAction( String name, ModalDialog dialog, int actionID ) {
		// Standard buttons pass OK_OPTION, CANCEL_OPTION or CLOSE_OPTION; command buttons pass the
		// command's index.
		super( name );
		_dialog = dialog;
		_actionID = actionID;
	}

	/**
	 * ModalDialogAction construction based on ActionCommand operation.
	 * 
	 * @param action command the command
	 * @param dialog  hosting ModalDialog 
	 * @param ordinal
	 */
	ModalDialogAction( ActionCommand command, ModalDialog dialog, int actionID ) {
		this( command.getName(), dialog, actionID );
		_command = command;
	}
		
	/**
	 * Return action name.
	 * 
	 * @return name associated with ModalDialogAction
	 */
	public String getName() {
		// AbstractAction stores the constructor name under Action.NAME, whose key is "Name". A
		// null name makes toString throw.
		return getValue( "Name" ).toString();
	}

	/**
	 * Return the actual action command associated with
	 * this ModalDialogAction instance.
	 * 
	 * @return action command
	 */
	public ActionCommand getCommand() {
		return _command;
	}
	
	/**
	 * Set action command on the ModalDialog action (generally used during instantiation).
	 * 
	 * @param input action command
	 */
	public void setCommand( ActionCommand command ) {
		_command = command;
	}

	/**
	 * For command-based actions perform the run operation and
	 * track the result (generally passed to the client code
	 * who instantiated the ModalDialog instance).
	 */
	public void actionPerformed( ActionEvent aevt ) {
		// The command runs first, and the dialog closes only if it reports success. Otherwise it
		// stays open with its result unchanged, so the user can try again.
		if ( _command != null ) {
			_command.run();
			if ( _command.isSuccessful() ) {
				// Sets the ID before dispose, because the blocked showDialog reads it as soon as
				// dispose ends the modal loop.
				_dialog.setActionID( _actionID );
				_dialog.dispose();
			}
		} else {
			_dialog.setActionID( _actionID );
			_dialog.dispose();
		}
	}

	/**
	 * Action command to be returned when a ModalDialog instance is
	 * dismissed.
	 */
	private ActionCommand _command;
	
	/**
	 * Parent dialog.
	 */
	private ModalDialog _dialog;
	
	/**
	 * Representation of ordinal dialog offset returned when dialog dismissed.
	 */
	private int _actionID;
}

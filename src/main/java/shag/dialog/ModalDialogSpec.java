package shag.dialog;

import javax.swing.JComponent;

/**
 * Definition for a specification object's responsibility regarding
 * a ModalDialog.
 * 
 */
public interface ModalDialogSpec {
	
	/**
	 * Create content component for the ModalDialog corresponding to
	 * the object's internal state.
	 * 
	 * @return dialog content component
	 */
	public JComponent getDialogComponent();

	/**
	 * Create the commands as defined by the object's state at the
	 * time of the call.
	 * 
	 * @return array of command to shown by the ModalDialog
	 */
	public ActionCommand[] getDialogCommands();
	
	/**
	 * Create the title for the custom dialog based on the spec's internal state.
	 * 
	 * @return ModalDialog title for this object state.
	 */
	public String getDialogTitle();
	
}

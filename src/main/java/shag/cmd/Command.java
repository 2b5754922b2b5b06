/*
 * Action that Commander runs, may undo, and may copy to repeat.
 */
package shag.cmd;

public interface Command extends Runnable {
	public String getName();
	public String getDescription();
	
	public void undo();
	public boolean isUndoable();
	
	public Command createRepeat();	
	public boolean isRepeatable();
}

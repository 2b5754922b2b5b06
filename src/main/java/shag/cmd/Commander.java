/*
 * Runs commands and keeps undo and redo stacks, and refreshes three Swing Actions' enabled state
 * and labels after each stack change. execute runs a command, pushes it and clears redo. undo
 * moves the top command to redo. redo reruns it and pushes it back. repeat runs a fresh copy of
 * the top command only while redo is empty. A non-undoable command clears the undo stack before it
 * is pushed, so it sits at the bottom and blocks any undo below it.
 */
package shag.cmd;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class Commander {
	/**
	 * Key under which each action stores its verb, used to build its label.
	 */
	public static final String VERB = "__verb__";
	
	private Stack<Command> _undoStack = new Stack<Command>();
	private Stack<Command> _redoStack = new Stack<Command>();
	
	private Action _undoAction = new UndoAction();
	private Action _redoAction = new RedoAction();
	
	private Action _repeatAction = new RepeatAction();
	
	public Commander() {
		// Field initializers have already created the actions with their verbs, so this gives each
		// one its first "Nothing to ..." label and disabled state.
		updateActions();
	}
	
	public void execute(Command c) {
		executeAndPush(c);
		//Destroy the _redoStack
		_redoStack.clear();
		updateActions();

	}
	
	public void undo() {
		if(_undoStack.empty())  
			return;
		
		// Peeks before popping so a non-undoable top command stays in place.
		Command c = _undoStack.peek();
		if(!c.isUndoable()) 
			return;
		
		c = _undoStack.pop();
		c.undo();
		_redoStack.push(c);

		updateActions();
	}
	
	public void redo() {
		if(_redoStack.empty()) 
			return;
		
		Command c = _redoStack.pop();
		// Goes through executeAndPush rather than execute so the rest of the redo stack survives.
		executeAndPush(c);
		
		updateActions();
	}
	
	public void repeat() {
		// Repeat needs an empty redo stack, matching the rule that enables the repeat action.
		if(_undoStack.empty() || !_redoStack.empty()) 
			return;
		
		Command c = _undoStack.peek();
		if(c.isRepeatable()) {
			execute(c.createRepeat());
		}
	}
	
	public void reset() {
		_undoStack.clear();
		_redoStack.clear();
		updateActions();
	}
	
	public int getUndoCount() {
		return _undoStack.size();
	}
	
	public int getRedoCount() {
		return _redoStack.size();
	}
	
	
	public Action getUndoAction() {
		return _undoAction;
	}
	
	public Action getRedoAction() {
		return _redoAction;
	}
	
	public Action getRepeatAction() {
		return _repeatAction;
	}
	
	private void executeAndPush(Command c) {
		c.run();
		//If it's not undoable, the UndoStack no longer makes sense...
		if(!c.isUndoable())
			_undoStack.clear();
		
		// Still pushed, so labels can read "Can't Undo" plus its name and repeat can copy it.
		_undoStack.push(c);
	}
	
	private void updateActions() {
		updateUndoAction();
		updateRedoAction();
		updateRepeatAction();
	}
	
	private void updateUndoAction() {
		if(getUndoCount() > 0) {
			Command c = _undoStack.peek();
			_undoAction.setEnabled(c.isUndoable());
		} else {
			_undoAction.setEnabled(false);
		}
		
		StringBuffer sb = new StringBuffer();
		// Example: an undoable top command named Delete gives "Undo Delete", a non-undoable one
		// gives "Can't Undo Delete", and an empty stack gives "Nothing to Undo".
		if(getUndoCount() == 0) {
			sb.append("Nothing to ");
			sb.append(_undoAction.getValue(VERB));
		} else {
			Command c = _undoStack.peek();
			if(!c.isUndoable())
				sb.append("Can't ");
			
			sb.append(_undoAction.getValue(VERB));
			sb.append(" ");
			sb.append(c.getName());
		}
		
		_undoAction.putValue(Action.NAME, sb.toString());
	}
	
	private void updateRedoAction() {
		// Enabled whenever redo is non-empty; commands reach that stack only through undo.
		_redoAction.setEnabled(getRedoCount() > 0);
		
		
		StringBuffer sb = new StringBuffer();
		if(getRedoCount() == 0) {
			sb.append("Nothing to ");
			sb.append(_redoAction.getValue(VERB));
		} else {
			Command c = _redoStack.peek();
			sb.append(_redoAction.getValue(VERB));
			sb.append(" ");
			sb.append(c.getName());
		}
		
		_redoAction.putValue(Action.NAME, sb.toString());
	}
	
	private void updateRepeatAction() {
		// Same condition repeat() checks: something to repeat and nothing to redo.
		if(getUndoCount() > 0 && getRedoCount() == 0) {
			Command c = _undoStack.peek();
			_repeatAction.setEnabled(c.isRepeatable());
		} else {
			_repeatAction.setEnabled(false);
		}
		
		StringBuffer sb = new StringBuffer();
		if(getUndoCount() == 0 || getRedoCount() > 0) {
			sb.append("Nothing to ");
			sb.append(_repeatAction.getValue(VERB));
		} else {
			Command c = _undoStack.peek();
			if(!c.isRepeatable())
				sb.append("Can't ");
			
			sb.append(_repeatAction.getValue(VERB));
			sb.append(" ");
			sb.append(c.getName());
		}
		
		_repeatAction.putValue(Action.NAME, sb.toString());
	}
	
	private class UndoAction extends AbstractAction 
	{
		public UndoAction() {
			putValue(VERB, "Undo");
			// Undo uses the platform menu shortcut with Z, redo adds Shift, and repeat uses the
			// shortcut with Y.
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, 
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		}

		public void actionPerformed(ActionEvent aevt) {
			undo();
		}
	}
	
	private class RedoAction extends AbstractAction 
	{
		public RedoAction() {
			putValue(VERB, "Redo");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Z, 
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
		}

		public void actionPerformed(ActionEvent aevt) {
			redo();
		}
	}
	
	private class RepeatAction extends AbstractAction 
	{
		public RepeatAction() {
			putValue(VERB, "Repeat");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, 
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		}

		public void actionPerformed(ActionEvent aevt) {
			repeat();
		}
	}

}

/*
 * Drives a command stack through undo, redo and repeat, using a command that appends a word to a
 * shared list. It checks the labels and enabled states of the undo, redo and repeat actions, which
 * an edit menu shows in that order. Executing a new command clears what could be redone. A command
 * that cannot be undone blocks undo and repeat and stays out of the undo count.
 */
package shag.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.junit.Test;

import shag.menu.EditMenu;

public class CommanderTest {
	/**
	 * Every Append writes here; JUnit makes a new test instance per test, so each test starts with
	 * an empty list.
	 */
	private List<String> _text = new ArrayList<>();

	/** Appends its word to the text; undo takes it off again. */
	private class Append implements Command {
		private String _word;
		private boolean _undoable;

		Append(String word, boolean undoable) {
			_word = word;
			_undoable = undoable;
		}

		public void run() { _text.add(_word); }
		/**
		 * Removes the last word rather than its own, which holds because commands are undone in
		 * reverse order of running, as the list assertions show.
		 */
		public void undo() { _text.remove(_text.size() - 1); }
		public String getName() { return _word; }
		public String getDescription() { return "append " + _word; }
		public boolean isUndoable() { return _undoable; }
		public Command createRepeat() { return new Append(_word, _undoable); }
		/**
		 * Repeatable exactly when undoable, so the non-undoable Save also disables repeat.
		 */
		public boolean isRepeatable() { return _undoable; }
	}

	private static String label(Action a) {
		return (String) a.getValue(Action.NAME);
	}

	@Test
	public void executeUndoRedoAndRepeatFollowTheStacks() {
		Commander c = new Commander();
		EditMenu menu = new EditMenu(c);
		assertEquals(c.getUndoAction(), menu.getItem(0).getAction());
		assertEquals(c.getRedoAction(), menu.getItem(1).getAction());
		assertEquals(c.getRepeatAction(), menu.getItem(2).getAction());
		assertEquals("Nothing to Undo", menu.getItem(0).getText());
		assertFalse(c.getUndoAction().isEnabled());

		c.execute(new Append("Paste", true));
		c.execute(new Append("Type", true));
		assertEquals("Undo Type", label(c.getUndoAction()));
		assertEquals("Repeat Type", label(c.getRepeatAction()));
		assertEquals("Nothing to Redo", label(c.getRedoAction()));

		c.getUndoAction().actionPerformed(null);
		assertEquals("Undo Paste", label(c.getUndoAction()));
		assertEquals("Redo Type", label(c.getRedoAction()));
		assertTrue(c.getRedoAction().isEnabled());
		// Nothing repeats while something waits to be redone.
		assertEquals("Nothing to Repeat", label(c.getRepeatAction()));
		// Repeat while a redo is pending changes nothing: only Paste remains.
		c.repeat();
		assertEquals(List.of("Paste"), _text);

		c.getRedoAction().actionPerformed(null);
		assertEquals(List.of("Paste", "Type"), _text);
		c.getRepeatAction().actionPerformed(null);
		assertEquals(List.of("Paste", "Type", "Type"), _text);
		// Paste, Type and the repeated Type make three undo entries.
		assertEquals(3, c.getUndoCount());

		// A new command clears what could be redone.
		c.undo();
		c.execute(new Append("Cut", true));
		assertEquals(0, c.getRedoCount());
		assertFalse(c.getRedoAction().isEnabled());
	}

	@Test
	public void commandThatCannotBeUndoneBlocksUndo() {
		Commander c = new Commander();
		c.execute(new Append("Paste", true));
		c.execute(new Append("Save", false));
		assertEquals("Can't Undo Save", label(c.getUndoAction()));
		assertEquals("Can't Repeat Save", label(c.getRepeatAction()));
		assertFalse(c.getUndoAction().isEnabled());
		assertFalse(c.getRepeatAction().isEnabled());
		c.undo();
		assertArrayEquals(new Object[] { "Paste", "Save" }, _text.toArray());
		// The blocked undo leaves both words, and the count of 1 shows that only Paste sits on the
		// undo stack.
		assertEquals(1, c.getUndoCount());
	}
}

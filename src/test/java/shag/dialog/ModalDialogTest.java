/*
 * Exercises the modal dialog helpers from the test thread. Each dialog is opened on the event
 * dispatch thread by a helper that records what the dialog returns once it closes. Meanwhile the
 * test finds the dialog by title and presses its buttons, its Escape binding or its close box.
 * Information dialogs turn line breaks into HTML, question dialogs answer true only for OK, and
 * custom dialogs return the index of the chosen action or -1 for Cancel. A command button closes
 * its dialog only once its command reports success.
 */
package shag.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shag.SwingTest.*;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ModalDialogTest {
	/** Opens a modal dialog on the event dispatch thread; answer() waits for what it returned. */
	private static class Opened<T> {
		private AtomicReference<T> _answer = new AtomicReference<>();
		/**
		 * Volatile so that the waiting test thread sees the flag set on the event dispatch thread.
		 */
		private volatile boolean _done;

		Opened(Supplier<T> show) {
			// The answer is stored before the flag is raised, so once answer() sees the flag the
			// value is already there; a void dialog stores null.
			later(() -> { _answer.set(show.get()); _done = true; });
		}

		T answer() {
			waitFor("dialog to return", () -> _done);
			return _answer.get();
		}
	}

	@Test
	public void informationDialogShowsEachLineAndCloses() {
		Opened<Void> opened = new Opened<>(() -> { ModalDialog.showInformationDialog("Note", "first\nsecond"); return null; });
		Dialog d = dialog("Note");
		JLabel text = get(() -> all(d, JLabel.class).stream().filter(l -> l.getText() != null).findFirst().get());
		assertEquals("<html>first<br>second</html>", get(() -> text.getText()));
		click(d, "Close");
		opened.answer();
		assertFalse(d.isShowing());
	}

	@Test
	public void questionDialogIsTrueOnlyForOk() {
		Opened<Boolean> ok = new Opened<>(() -> ModalDialog.showQuestionDialog("Q", "Go on?"));
		click(dialog("Q"), "OK");
		assertTrue(ok.answer());

		Opened<Boolean> cancel = new Opened<>(() -> ModalDialog.showQuestionDialog("Q", "Go on?"));
		click(dialog("Q"), "Cancel");
		assertFalse(cancel.answer());

		Opened<Boolean> escape = new Opened<>(() -> ModalDialog.showQuestionDialog("Q", "Go on?"));
		JDialog d = (JDialog) dialog("Q");
		// Invokes the action bound to Escape in the root pane directly; it cancels like the Cancel
		// button.
		edt(() -> d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
		assertFalse(escape.answer());

		Opened<Boolean> closeBox = new Opened<>(() -> ModalDialog.showQuestionDialog("Q", "Go on?"));
		Dialog box = dialog("Q");
		edt(() -> box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
		assertFalse(closeBox.answer());
	}

	@Test
	public void customDialogReturnsTheIndexOfTheActionPressed() {
		String[] actions = { "Save", "Discard" };
		Opened<Integer> discard = new Opened<>(() -> ModalDialog.showCustomDialog("Choose", new JLabel("Unsaved"), actions));
		click(dialog("Choose"), "Discard");
		assertEquals(1, (int) discard.answer());

		Opened<Integer> cancel = new Opened<>(() -> ModalDialog.showCustomDialog("Choose", new JLabel("Unsaved"), actions));
		click(dialog("Choose"), "Cancel");
		// Cancel is not among the given actions, yet the dialog offers it, and pressing it gives
		// -1.
		assertEquals(-1, (int) cancel.answer());
	}

	/** A spec whose one command succeeds only on its second run. */
	private static class RetrySpec implements ModalDialogSpec {
		int _runs;
		ActionCommand _retry = new ActionCommand("Retry", false) {
			public void run() {
				_runs++;
			}

			public boolean isSuccessful() {
				// Fails on the first run and succeeds on the second, so the first click has to
				// leave the dialog open.
				return _runs == 2;
			}
		};

		public JComponent getDialogComponent() { return new JLabel("Try twice"); }
		public ActionCommand[] getDialogCommands() { return new ActionCommand[] { _retry }; }
		public String getDialogTitle() { return "Retry"; }
	}

	@Test
	public void commandButtonsStayOpenUntilTheirCommandSucceeds() {
		RetrySpec spec = new RetrySpec();
		Opened<Integer> opened = new Opened<>(() -> ModalDialog.showCustomDialog(spec));
		Dialog d = dialog("Retry");
		// The command was created disabled, and the button follows the command's enabled state.
		assertFalse(button(d, "Retry").isEnabled());
		edt(() -> spec._retry.setEnabled(true));
		assertTrue(button(d, "Retry").isEnabled());

		click(d, "Retry");
		assertTrue(get(() -> d.isShowing()));
		click(d, "Retry");
		assertEquals(0, (int) opened.answer());
		assertEquals(2, spec._runs);
	}
}

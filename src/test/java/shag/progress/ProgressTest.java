/*
 * Runs a counting controller under two progress displays. The modal progress dialog's start blocks
 * until the work ends, returning true on completion and false on Cancel. The progress monitor's
 * run returns at once while the controller works in the background. Both pass Cancel on to the
 * controller. The modal one reports an exception from the work in an error dialog and still calls
 * finished.
 */
package shag.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shag.SwingTest.*;

import java.awt.Dialog;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JProgressBar;

import org.junit.Test;

public class ProgressTest {
	/** Counts to its maximum, a step every few milliseconds, unless cancelled. */
	private static class Counter implements ProgressController {
		final int _max;
		final long _stepMillis;
		/**
		 * Starts at 1 and rises once per step up to the maximum, so Counter(40, 20) takes 39
		 * sleeps of 20 ms; volatile because the display reads it from another thread.
		 */
		volatile int _current = 1;
		volatile boolean _cancelled;
		volatile boolean _finished;

		Counter(int max, long stepMillis) {
			_max = max;
			_stepMillis = stepMillis;
		}

		public void run() {
			// Cancel is checked before each step, so the loop stops at most one step after cancel.
			while (_current < _max && !_cancelled) {
				try {
					Thread.sleep(_stepMillis);
				} catch (InterruptedException exc) {
					return;
				}
				_current++;
			}
		}

		public int getMaximum() { return _max; }
		public int getCurrent() { return _current; }
		public void cancel() { _cancelled = true; }
		public void finished() { _finished = true; }
	}

	private static AtomicReference<Boolean> start(ModalProgress progress) {
		AtomicReference<Boolean> result = new AtomicReference<>();
		// Calls start on the event dispatch thread without waiting, since a modal dialog blocks
		// its caller; the reference stays null until start returns, which the tests wait for.
		later(() -> result.set(progress.start()));
		return result;
	}

	@Test
	public void modalProgressReturnsTrueWhenTheControllerFinishes() {
		Counter counter = new Counter(40, 20);
		ModalProgress progress = new ModalProgress(counter);
		progress.setTitle("Counting");
		progress.setMessage("__current__ of __max__");
		AtomicReference<Boolean> result = start(progress);
		JProgressBar bar = find(dialog("Counting"), JProgressBar.class);
		waitFor("bar to move", () -> bar.getValue() > 1);
		waitFor("progress to end", () -> result.get() != null);
		assertTrue(result.get());
		assertTrue(counter._finished);
		assertEquals(40, counter._current);
	}

	@Test
	public void modalProgressCancelReturnsFalseAndCancelsTheController() {
		Counter counter = new Counter(1000, 50);
		AtomicReference<Boolean> result = start(new ModalProgress(counter));
		// No title was set, and the dialog is found under "Progress".
		click(dialog("Progress"), "Cancel");
		waitFor("progress to end", () -> result.get() != null);
		assertFalse(result.get());
		assertTrue(counter._cancelled);
	}

	@Test
	public void modalProgressReportsAnExceptionInAnErrorDialog() {
		Counter failing = new Counter(10, 1) {
			public void run() {
				throw new IllegalStateException("broken");
			}
		};
		AtomicReference<Boolean> result = start(new ModalProgress(failing));
		Dialog error = dialog("Unexpected Error");
		click(error, "Close");
		waitFor("progress to end", () -> result.get() != null);
		// finished is called even though run threw.
		assertTrue(failing._finished);
	}

	@Test
	public void progressMonitorRunsTheControllerInTheBackground() {
		Counter counter = new Counter(20, 20);
		new ProgressMonitorDisplayer(counter).run();
		// run has already returned while the count is still below 20.
		assertTrue(counter._current < 20);
		waitFor("controller to finish", () -> counter._finished);
		assertEquals(20, counter._current);
		assertFalse(counter._cancelled);
	}

	@Test
	public void progressMonitorCancelReachesTheController() {
		Counter counter = new Counter(100, 50);
		edt(() -> new ProgressMonitorDisplayer(counter).run());
		click(dialog("Progress..."), "Cancel");
		waitFor("controller to be cancelled", () -> counter._cancelled);
	}
}

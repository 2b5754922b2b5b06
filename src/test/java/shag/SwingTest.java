package shag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Helpers for the tests: work on the event dispatch thread, waiting, and finding windows and
 * components as a user would see them.
 */
public final class SwingTest {
	private SwingTest() {
	}

	/** Runs the work on the event dispatch thread and waits for it. */
	public static void edt(Runnable work) {
		get(() -> { work.run(); return null; });
	}

	/** Starts work that may block, such as a modal dialog, on the event dispatch thread. */
	public static void later(Runnable work) {
		SwingUtilities.invokeLater(work);
	}

	/** Computes a value on the event dispatch thread. */
	public static <T> T get(Callable<T> work) {
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return work.call();
			} catch (Exception exc) {
				throw new RuntimeException(exc);
			}
		}
		List<T> result = new ArrayList<>();
		List<Exception> failure = new ArrayList<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.add(work.call());
				} catch (Exception exc) {
					failure.add(exc);
				}
			});
		} catch (Exception exc) {
			throw new RuntimeException(exc);
		}
		if (!failure.isEmpty())
			throw new RuntimeException(failure.get(0));
		return result.get(0);
	}

	/** Waits up to ten seconds for the condition, checked on the event dispatch thread. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!get(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException exc) {
				throw new RuntimeException(exc);
			}
		}
	}

	/** Waits for a showing dialog with the title. */
	public static Dialog dialog(String title) {
		List<Dialog> found = new ArrayList<>();
		waitFor("dialog " + title, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
					return found.add((Dialog) w);
			return false;
		});
		return found.get(0);
	}

	/** Waits for the dialog to close. */
	public static void closed(Dialog dialog) {
		waitFor("dialog to close", () -> !dialog.isShowing());
	}

	/** The components of a type under the container, in tree order. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				result.add(type.cast(child));
			if (child instanceof Container)
				result.addAll(all((Container) child, type));
		}
		return result;
	}

	/** The first component of a type under the container. */
	public static <T> T find(Container c, Class<T> type) {
		return get(() -> all(c, type).get(0));
	}

	/** The button with the text under the container. */
	public static AbstractButton button(Container c, String text) {
		return get(() -> {
			for (AbstractButton b : all(c, AbstractButton.class))
				if (text.equals(b.getText()))
					return b;
			throw new AssertionError("no button " + text);
		});
	}

	/** Presses the button with the text, on the event dispatch thread. */
	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		edt(() -> b.doClick());
	}

	/** Sends a key press to the component, as the keyboard would. */
	public static void press(Component c, int keyCode) {
		edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				keyCode, KeyEvent.CHAR_UNDEFINED)));
	}
}

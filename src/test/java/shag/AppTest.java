/*
 * Runs a small App subclass on the event dispatch thread and checks that it registers itself,
 * tracks its windows as they open and close, and shows an About box. It also checks that a
 * WindowMenu lists the windows and that an ActionMenuItem follows its action.
 */
package shag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static shag.SwingTest.*;

import java.awt.Dialog;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

import shag.menu.ActionMenuItem;
import shag.menu.WindowMenu;

public class AppTest {
	private JFrame _frame;

	private class TestApp extends App {
		public String getAppName() {
			return "Tester";
		}

		protected JFrame getStartupFrame() {
			_frame = new JFrame("Main window");
			_frame.setSize(200, 100);
			return _frame;
		}
	}

	@After
	public void tearDown() {
		// Disposing the frame and ending the current App keeps one test's App from reaching into
		// the next.
		edt(() -> {
			if (_frame != null)
				_frame.dispose();
			if (App.get() != null)
				App.get().die();
		});
	}

	@Test
	public void runOpensTheStartupFrameAndTracksIt() {
		App app = new TestApp();
		edt(app);
		assertSame(app, App.get());
		waitFor("frame activated", () -> app.getWindowList().contains(_frame));
		assertSame(_frame, app.getFrontmostWindow());

		// later is used because the About box may block while it shows; the test expects its title
		// to carry the app name.
		later(() -> app.showAboutBox());
		Dialog about = dialog("About Tester");
		click(about, "Close");
		closed(about);

		edt(() -> _frame.dispose());
		waitFor("frame leaves the list", () -> app.getWindowList().isEmpty());
	}

	@Test
	public void windowMenuListsTheWindowsAndBringsOneToFront() {
		App app = new TestApp();
		edt(app);
		waitFor("frame activated", () -> app.getWindowList().contains(_frame));
		WindowMenu menu = get(() -> new WindowMenu(app));

		edt(() -> menu.setSelected(true));
		JMenuItem item = get(() -> menu.getItem(0));
		assertEquals("Main window", item.getText());
		// Hiding the frame first shows that choosing its item brings it back.
		edt(() -> { _frame.setVisible(false); item.doClick(); });
		assertTrue(get(() -> _frame.isShowing()));
		edt(() -> menu.setSelected(false));
		assertEquals(0, (int) get(() -> menu.getItemCount()));
	}

	@Test
	public void actionMenuItemFollowsTheAcceleratorOfItsAction() {
		AbstractAction action = new AbstractAction("Go") {
			public void actionPerformed(java.awt.event.ActionEvent aevt) {
			}
		};
		ActionMenuItem item = new ActionMenuItem(action);
		KeyStroke ks = KeyStroke.getKeyStroke("control G");
		// The accelerator is set after the item exists, so the item must pick up later changes to
		// its action.
		action.putValue(AbstractAction.ACCELERATOR_KEY, ks);
		assertSame(ks, item.getAccelerator());
		action.setEnabled(false);
		assertFalse(item.isEnabled());
	}
}

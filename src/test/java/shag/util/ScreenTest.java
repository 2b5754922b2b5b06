/*
 * Tests the screen and platform helpers. On a machine with one screen, both the non-primary and
 * the alternative-device lookups must return the default device. The frame sized to that screen
 * must equal its bounds less the toolkit's screen insets. PlatformIdentifier is checked by
 * rewriting the os.name property.
 */
package shag.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

import org.junit.Test;

public class ScreenTest {
	@Test
	public void windowIsSizedToTheScreenLessItsInsets() {
		GraphicsDevice screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// Creating a JFrame needs a display; in headless mode it throws HeadlessException.
		JFrame frame = new JFrame();
		// With one screen, the other screen is the same one.
		assertSame(screen, GraphicsDeviceUtilities.getNonPrimaryDevice());
		assertSame(screen, GraphicsDeviceUtilities.getAlternativeDevice(frame));

		GraphicsDeviceUtilities.setWindowToScreenSize(frame, screen);
		Rectangle bounds = screen.getDefaultConfiguration().getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(screen.getDefaultConfiguration());
		// A 1920x1080 screen with a 40-pixel bottom inset yields a 1920x1040 frame.
		assertEquals(bounds.width - insets.left - insets.right, frame.getWidth());
		assertEquals(bounds.height - insets.top - insets.bottom, frame.getHeight());
		frame.dispose();
	}

	@Test
	public void platformIsTold() {
		String saved = System.getProperty("os.name");
		try {
			// Reads the real os.name first, so this assertion passes only when the tests run on
			// Linux.
			assertTrue(PlatformIdentifier.isLinux());
			assertFalse(PlatformIdentifier.isMac() || PlatformIdentifier.isWindows());
			System.setProperty("os.name", "Mac OS X");
			assertTrue(PlatformIdentifier.isMac());
			System.setProperty("os.name", "Windows 10");
			assertTrue(PlatformIdentifier.isWindows());
		} finally {
			// Restoring the property keeps the overrides above from leaking into other tests.
			System.setProperty("os.name", saved);
		}
	}
}

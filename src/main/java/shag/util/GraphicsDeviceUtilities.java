package shag.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/** Useful operations on GraphicsDevices.
 */
public class GraphicsDeviceUtilities
{

  /** Returns a non-primary graphics device, if any.
   *  @return the first non-primary device detected, or the only device
   *  @throws java.awt.HeadlessException if GraphicsEnvironment.isHeadless returns true
   */
  public static GraphicsDevice getNonPrimaryDevice () throws HeadlessException
  {
    GraphicsDevice[] screens = GraphicsEnvironment. getLocalGraphicsEnvironment ().
                                                   getScreenDevices ();
    // Index 0 is taken as the primary device. With a single screen that device is returned, so
    // callers always get a device.
    return (screens.length > 1)? screens[ 1] : screens[ 0];
  }

  /** Returns the GraphicsDevice, if any, alternative to the one currently used by the specified
   *  window.
   *  @param w the window
   *  @return the alternative GraphicsDevice
   *  @throws java.awt.HeadlessException if GraphicsEnvironment.isHeadless returns true
   */
  public static GraphicsDevice getAlternativeDevice (Window w) throws HeadlessException
  {
    // The result is the first device that is not the window's current one. With only one screen
    // the current device comes back.
    GraphicsDevice currentScreen = w.getGraphicsConfiguration ().getDevice ();
    GraphicsDevice[] screens = GraphicsEnvironment. getLocalGraphicsEnvironment ().
                                                   getScreenDevices ();
    for (int i = 0; i < screens.length; i++) {
      if (currentScreen != screens[ i]) {
        return screens[ i];
      }
    }
    return currentScreen;
  }

  /** Sets the window size to the maximum size compatible with the screen, taking the
   *  screen insets into account.
   *  @param w  the window
   *  @param gd the graphics device to check screen insets on
   */
  public static void setWindowToScreenSize (Window w, GraphicsDevice gd)
  {
    GraphicsConfiguration gc = gd.getDefaultConfiguration ();
    Rectangle r = gc.getBounds ();
    Insets i = Toolkit.getDefaultToolkit ().getScreenInsets (gc);
    // Insets such as taskbars are subtracted, so 1920x1080 bounds with a 40-pixel bottom inset
    // give 1920x1040. The window location is left unchanged.
    w.setSize (r.width  - i.left - i.right, r.height - i.top - i.bottom);
  }

}

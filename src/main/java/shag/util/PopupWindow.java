package shag.util;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;

import shag.event.PopupWindowListener;

/** A popup window which can be positioned roughly under a given component.
  * A PopupWindow can be configured to be focussable or not. If it is focussable, it
  * requests the focus when shown. A mouse press outside the popup hides it and notifies
  * the registered listeners.
  */
public class PopupWindow implements AWTEventListener
{
  /** The listeners notified when the popup is about to become invisible.
    */
  private EventListenerList _listeners = new EventListenerList ();

  /** The popup. */
  private JWindow _popup = null;

  /** True iff the popup window can take the focus. */
  private boolean _focusable;

  /** Calls the main constructor with argument false.
    */
  public PopupWindow ()
  {
    this (false);
  }

  /** Creates the popup.
    * @param focusable true iff the popup should be focussable
    */
  public PopupWindow (boolean focusable)
  {
    _focusable = focusable;
  }

  /** Is this popup visible?
    * @return true iff the popup is visible
    */
  public boolean isVisible ()
  {
    // Visibility is tracked by whether a popup exists, not by the window's own state.
    return _popup != null;
  }

  /** Hide the popup.
    */
  public void hide ()
  {
    if (_popup != null) {
      Toolkit.getDefaultToolkit ().removeAWTEventListener (this);
      _popup.setVisible (false);
      _popup = null;
    }
  }

  /** Shows the popup below <code>invoker</code>.
    * @param invoker the component that requested the popup
    * @param contents the contents
    */
  public void show (Component invoker, JComponent contents)
  {

    // The mouse listener is registered only when a new popup is created, so repeated show calls
    // add it once.
    if (_popup == null) {

      // Make a new popup.
      _popup = new JWindow (SwingUtilities.getWindowAncestor (invoker));
      // A non-focusable popup leaves keyboard focus with the invoker.
      if (!_focusable)
        _popup.setFocusableWindowState (false);
      _popup.getContentPane ().setLayout (new BorderLayout ());
      // Monitor events.
      Toolkit. getDefaultToolkit ().
               addAWTEventListener (this, AWTEvent.MOUSE_EVENT_MASK);

    }

    // Show the popup.
    _popup.getContentPane ().add (contents, BorderLayout.CENTER);
    // Position the popup under the invoker.
    _popup.setLocation (getPopupPosition (invoker, contents));
    // getPopupPosition has already sized the contents, clamped to the screen. The window takes
    // that size.
    _popup.setSize (contents.getSize ());
    _popup.setVisible (true);
    if (_focusable)
      _popup.requestFocus ();

  }

  /** Registers a listener notified when the popup window is about to become
    * invisible after a mouse press outside it.
    * @param pwl the listener
    */
  public void addPopupWindowListener (PopupWindowListener pwl)
  {
    _listeners.add (PopupWindowListener.class, pwl);
  }

  /** Cancels notifications for <code>pwl</code>.
    * @param pwl the listener
    */
  public void removePopupWindowMenuListener (PopupWindowListener pwl)
  {
    _listeners.remove (PopupWindowListener.class, pwl);
  }

  /** Notifies all listeners that this will become invisible. This method is called
    * before the popup is hidden.
    */
  protected void firePopupWindowWillBecomeInvisible ()
  {

    // Check subscribers.
    Object[] listeners = _listeners.getListenerList ();
    PopupMenuEvent pmevt = null;
    // The list holds class/listener pairs, hence the step of 2. Walking backwards notifies the
    // last-registered listener first, and all of them share one lazily created event.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[ i] == PopupWindowListener.class) {
        if (pmevt == null)
          pmevt = new PopupMenuEvent (this);
        ((PopupWindowListener) listeners[ i + 1]).popupWindowWillBecomeInvisible (pmevt);
      }
    }

  }

  private Point getPopupPosition (Component invoker, JComponent contents)
  {

    Point invokerOrigin = invoker.getLocation ();
    // getLocation is relative to the parent, so the point is converted using the parent's
    // coordinates.
    SwingUtilities.convertPointToScreen (invokerOrigin, invoker.getParent ());
    Point p = new Point (invokerOrigin.x, invokerOrigin.y + invoker.getHeight ());
    int scrWidth  = Toolkit. getDefaultToolkit ().
                             getScreenSize ().
                             width;
    int scrHeight = Toolkit. getDefaultToolkit ().
                             getScreenSize ().
                             height;
    contents.setMaximumSize (Toolkit.getDefaultToolkit ().
                                     getScreenSize ());
    Dimension size = contents.getPreferredSize ();
    size.width = Math.min (scrWidth, size.width);
    size.height = Math.min (scrHeight, size.height);
    contents.setSize (size);

    // Shift left to keep the right edge on screen. On a 1920-wide screen, x 1800 with width 300
    // becomes x 1620.
    if (p.x + size.width > scrWidth)
      p.x = scrWidth - size.width;

    // If there is no room below, the popup is placed above the invoker instead.
    if (p.y + size.height > scrHeight)
      p.y = invokerOrigin.y - size.height;

    return p;

  }

  /** Hide if we get a mouse pressed outside.
   *  @param event the event
   */
  public void eventDispatched (AWTEvent event)
  {

    if (_popup != null) {
      // Only presses close the popup. Releases, clicks and moves are ignored.
      if (event.getID () == MouseEvent. MOUSE_PRESSED) {
        if (_popup.equals (event.getSource ()))
           return;

        // A press on the popup or on any descendant of it keeps the popup open.
        if (event.getSource () instanceof Component) {
          Component c = (Component) event.getSource ();
          Component p = c;
          while (p != null) {
            if (_popup.equals (p))
              return;
            p = p.getParent ();
          }
        }
        // The listener is removed before notifying. Listeners run while the popup is still visible
        // and isVisible still returns true.
        Toolkit.getDefaultToolkit ().removeAWTEventListener (this);
        firePopupWindowWillBecomeInvisible ();
        _popup.setVisible (false);
        _popup = null;
      }
    }

  }

}

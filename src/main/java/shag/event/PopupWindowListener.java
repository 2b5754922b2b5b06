package shag.event;

import java.util.EventListener;

import javax.swing.event.PopupMenuEvent;

/**
 * The listener interface for receiving popup window events.
 * The class that is interested in processing a popup menu
 * event implements this interface
 * 
 */
public interface PopupWindowListener extends EventListener {
   
   /**
    * Popup window will become invisible.
    * 
    * @param evt the popup menu event
    */
   void popupWindowWillBecomeInvisible(PopupMenuEvent evt);
}

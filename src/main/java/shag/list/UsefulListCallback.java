package shag.list;

import shag.list.controller.UsefulListController;

/**
 * The Interface UsefulListCallback.
 * This is an interface to be notified whenever the list of objects changed in the list.
 */
public interface UsefulListCallback {
    
    /**
     * Called when the list has changed.
     * 
     * @param controller the controller
     */
    public void listChanged(UsefulListController controller);
}

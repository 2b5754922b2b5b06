package shag;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import shag.cmd.Commander;
import shag.dialog.ModalDialog;
import shag.util.MacBridge;
import shag.util.PlatformIdentifier;

/**
    App is an abstract class representing a Swing application.  To do
    things like respond to Quit events or call System.exit(0) you need
    to use this as the base class for your application.  The App
    maintains typical application level information, such as the
    current window list, that you can use.
*/
public abstract class App implements Runnable, WindowListener{
    
    /**    The Application object returned may be null if no call to run()
            has been done yet.
    */
    public static final App get(){
        return _CurrentApp;
    }
    
    /**    This method should return the name of the Application.  Calls to
            things like showAboutBox() will display this name as a generic
            default.  Most applications should probably override showAboutBox()
            to display more helpful information.
    */
    public abstract String getAppName();
    
    public Commander getCommander(){
        return _commander;
    }
    
    public List getWindowList(){
        return _windowList;
    }
    
    public JFrame getFrontmostWindow(){
        return _frontmostWindow;
    }
    
    /**    Default implementation is to call the getStartupFrame method to get
            a default frame, and display it with the open(JFrame) method.
    
            Overriding this method could take the place of getStartupFrame and open.
    */
    public void run(){
        // Only one App is current at a time, so any previous App is told to die() before this one
        // takes its place.
        if(get() != null){
            get().die();
        }
        
        _CurrentApp = this;
        
        JFrame f = getStartupFrame();
        if(f != null){
            open(f);
        }
    }
    
    /**    Cleans up the current application state, but does not terminate
            the process like quit() does.
    */
    public void die(){
        _CurrentApp = null;
    }
    
    /**    Generic about box display showing the application name.
    */
    public void showAboutBox(){
        ModalDialog.showPlainDialog("About " + getAppName(), getAppName());
    }
    
    /**    Terminate the application.
    */
    public void quit(){
        die();
        System.exit(0);
    }
    
    /**    Overriding this method is sufficient to choose the type of frame that
            is shown at application startup, as this will be what gets created
            and passed to open(JFrame) by default.
    
            If null is returned from this method it is assumed that the developer
            isn't using the default implementation of run() and some sort of
            handling of frame opening is happening in a different manner.
    */
    protected JFrame getStartupFrame(){
        return null;
    }
    
    /**    Any frame that you open using this method will have its visibility
            set to true.  Also, because you are using this method, the App object
            is added as a WindowListener on your JFrame.
    */
    public void open(JFrame f){
        // Registering before setVisible lets windowActivated see the first activation, which is
        // what adds the frame to the window list.
        f.addWindowListener(this);
        
        f.setVisible(true);
    }
    
    
    /**
     * getAppName() is called here from the base constructor, so a subclass override must not
     * depend on the subclass's own fields, which are not yet set.
     */
    protected App(){
        if(PlatformIdentifier.isMac()){
            MacBridge.adapt(getAppName());
        }
        
        _commander = new Commander();
        _windowList = new ArrayList();
        _frontmostWindow = null;
    }
    
    
    /**
     * A window joins the list on its first activation, not when it opens, so a frame that is never
     * activated is never listed.
     */
    public void windowActivated(WindowEvent wevt){
        if(!_windowList.contains(wevt.getWindow())){
            _windowList.add(wevt.getWindow());
        }
        
        // The cast holds for frames passed through open(); a non-JFrame window reporting to this
        // listener would throw here.
        _frontmostWindow = (JFrame)wevt.getWindow();
    }
    
    /**
     * Fires after dispose; hiding a frame does not remove it, and getFrontmostWindow can still
     * return a closed frame until another activates.
     */
    public void windowClosed(WindowEvent wevt){
        if(_windowList.contains(wevt.getWindow())){
            _windowList.remove(wevt.getWindow());
        }
    }
    
    public void windowClosing(WindowEvent wevt){}
    public void windowDeactivated(WindowEvent wevt){}
    public void windowDeiconified(WindowEvent wevt){}
    public void windowIconified(WindowEvent wevt){}
    public void windowOpened(WindowEvent wevt){}
    
    private static App _CurrentApp = null;
    private Commander _commander;
    private List<Window> _windowList;
    private JFrame _frontmostWindow;
}

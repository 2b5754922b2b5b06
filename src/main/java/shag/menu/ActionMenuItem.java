package shag.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/** An action menu is a normal JMenuItem except it responds correctly to changes 
  * in the action's accelerator. The normal JMenuItem will only set the accelerator
  * when the MenuItem is created.  The difference here is that this ActionMenuItem
  * will invalidate itself and repaint when its accelerator key actually has changed.
  */
public class ActionMenuItem extends JMenuItem
{
	public ActionMenuItem(Action action)
	{
		super(action);
	}

	/** Creates a PropertyChangeListener.
	  * @param action Action who we are listening to.
	  * @return PropertyChangeListener PropertyChangeListener appropriate for the specified Action.
	  */
	protected PropertyChangeListener createActionPropertyChangeListener(Action action)
	{
		// Wraps Swing's default listener, so accelerator changes are handled here and every other
		// Action property still gets the default handling.
		return new ActionMenuItemPCL(super.createActionPropertyChangeListener(action));
	}

	/** Listens for property change events created by AbstractAction and performs the
	  * necessary action. All other changes are passed on to the
	  * delegate property change listener.
	  */
	private class ActionMenuItemPCL implements PropertyChangeListener
	{
		/** The delegate property change listener, i.e. the default 
		  * implementation that what we'd use if we didn't have to listen
		  * for AcceleratorKey property changes.
		  */
		private PropertyChangeListener _superPCL;

		public ActionMenuItemPCL(PropertyChangeListener superPCL)
		{
			_superPCL = superPCL;
		}

		public void propertyChange(PropertyChangeEvent pcevt)
		{
			// Accelerator events stop here and never reach the default listener. Only the new
			// keystroke is applied.
			if (pcevt.getPropertyName().equals("AcceleratorKey"))
			{
				KeyStroke ks = (KeyStroke)pcevt.getNewValue();
				setAccelerator(ks);
				// Invalidate and repaint so the item is laid out and drawn again with the new
				// accelerator text.
				invalidate();
				repaint();
			}
			else
			{
				_superPCL.propertyChange(pcevt);
			}
		}
	}
}

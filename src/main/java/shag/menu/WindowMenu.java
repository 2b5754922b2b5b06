package shag.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import shag.App;

/** An application's window menu contains a list of all open top windows which provide
  * a quick way to switch between numerous document windows.
  */
public class WindowMenu extends JMenu implements MenuListener
{
	public WindowMenu(App app)
	{
		super("Window");
		_app = app;
		_dynamicItems = new ArrayList();
		// The menu listens to itself, so the window items are built again every time it opens.
		addMenuListener(this);
	}

	/** Adds a menu item for every top window.
	  */
	private void buildMenu()
	{
		List windowList = _app.getWindowList();
		if (!windowList.isEmpty())
		{
			// A separator is added only after static items. A menu with only windows has no
			// leading separator.
			if (getMenuComponentCount() > 0)
			{
				addSeparator();
				// The separator is tracked as a dynamic item, so it is removed along with the
				// window items.
				_dynamicItems.add(getMenuComponent(getMenuComponentCount() - 1)); 
			}

			Iterator it = windowList.iterator();
			while (it.hasNext())
			{
				JFrame f = (JFrame)it.next();
				WindowMenuItem windowItem = new WindowMenuItem(f);
				add(windowItem);
				_dynamicItems.add(windowItem);
			}
		}
	}

	/** Remove the dynamic window menu items.
	  */
	private void removeDynamicItems()
	{
		Iterator it = _dynamicItems.iterator();
		while (it.hasNext())
			remove((Component)it.next());
		_dynamicItems.clear();
	}

	public void menuCanceled(MenuEvent mevt)
	{
	}

	/** Whenever a menu is deselected, remove all of the dynamically generated
	  * menu items.
	  */
	public void menuDeselected(MenuEvent mevt)
	{
		// Clearing on every close stops window items from piling up across openings.
		removeDynamicItems();
	}

	/** Whenever a menu is selected, add all of the currently opened document windows
	  * to the menu.
	  */
	public void menuSelected(MenuEvent mevt)
	{
		buildMenu();
	}

	/** A menu item which displays the title of a JFrame and brings it to the front
	  * whenever its selected.
	  */
	private class WindowMenuItem extends JCheckBoxMenuItem implements ActionListener
	{
		private JFrame _frame;

		public WindowMenuItem(JFrame f)
		{
			super(f.getTitle());
			_frame = f;
			// The check mark shows which frame was active when the menu opened.
			setState(_frame.isActive());
		}

		/**
		 * Action events from the button model go straight to this item's actionPerformed.
		 */
		protected ActionListener createActionListener()
		{
			return this;
		}

		public void actionPerformed(ActionEvent aevt)
		{
			// toFront does not show a hidden frame, so it is made visible first.
			if (!_frame.isVisible())
				_frame.setVisible(true);
			_frame.toFront();
		}
	}

	private App _app;
	private List _dynamicItems;
}

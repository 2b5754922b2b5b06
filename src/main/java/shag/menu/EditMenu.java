/*
 * Builds the Edit menu from the commander's undo, redo and repeat actions, in that order.
 */
package shag.menu;

import javax.swing.JMenu;

import shag.cmd.Commander;

public class EditMenu extends JMenu
{
	private Commander _cmdr;

	public EditMenu(Commander cmdr)
	{
		super("Edit");
		_cmdr   = cmdr;
		add(_cmdr.getUndoAction());
		add(_cmdr.getRedoAction());
		add(_cmdr.getRepeatAction());
	}
}

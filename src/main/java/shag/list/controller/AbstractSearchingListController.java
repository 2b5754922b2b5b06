package shag.list.controller;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Provides default implementations of all new methods added to <code>UsefulListController</code>
 * to uses that can't be bothered.
 */
public abstract class AbstractSearchingListController implements SearchingListController {
    /**
     * {@inheritDoc}
     */
    public boolean isListEditable() {
        // Defaults: every flag is on except reordering, and no title, column widths, cell editors,
        // cell renderers or last-touched object.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isListDeletable() {
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * Always returns true
     */
    public boolean isAdditionAllowed() {
        return true;
    }

    /**
     * {@inheritDoc}
     *
     *  Always returns false.
     */
    public boolean isListReorderable() {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     *  Always returns false.
     */
    public boolean move(Object object, int positionDelta) {
        return false;
    }

    public String getListTitle() {
        return "";
    }

    public int[] getListColumnWidths() {
        // Null means no preset column widths, as the interface contract allows.
        return null;
    }

    public boolean isListMultiSelectable() {
        return true;
    }

    public Object getLastTouched() {
        // No object is offered for selection after an action.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public TableCellEditor[] getListCellEditors() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public TableCellRenderer[] getListCellRenderers() {
        return null;
    }

}

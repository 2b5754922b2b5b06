package shag.list.controller;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import shag.table.BeanColumn;

/**
 * Provides common infrastructure for components that manipulate
 * <code>BeanTableModel</code> subclasses.
 *
 * @see BeanTableModel
 */
public interface UsefulListController {
    /**
     * Return <code>true</code> if objects should be allowed to be deleted
     * from the list; <code>false</code> if not
     *
     * @return  <code>true</code> if deletable; <code>false</code> if not.
     */
    public boolean isListDeletable();

    /**
     * Return <code>true</code> if objects should be allowed to be edited in
     * the list; <code>false</code> if not
     *
     * @return  <code>true</code> if editable; <code>false</code> if not.
     */
    public boolean isListEditable();

    /**
     * Return <code>true</code> if objects should be allowed to be moved
     * around in the list; <code>false</code> if not
     *
     * @return <code>true</code> if objects in the list can be reordered;
     *          <code>false</code> if not.
     */
    public boolean isListReorderable();


    /**
     * Return the text to use to label the list data.
     *
     * @return title text
     */
    public String getListTitle();

    /**
     * Return <code>true</code> if more than one row of the list may be
     * selected at once; <code>false</code> if not.
     *
     * @return  <code>true</code> if multi-selectable; <code>false</code> if not.
     */
    public boolean isListMultiSelectable();


    /**
     * Returns the initial column widths of the table.
     * The values are integers representing a percentage of the total for each
     * column.
     *
     * @return <p>an array of integers, where each value is the percentage of
     *              the total table width that the given value represents.</p>
     *         <p><code>null</code> should be returned if no such values are
     *              set.</p>
     */
    public int[] getListColumnWidths();

    /**
     * Return the fully qualified custom cell editordata and the beanutils
     * property path
     *
     * @return the cell editors specification
     */
    public TableCellEditor[] getListCellEditors();

    /**
     * Return the fully qualified custom cell rendererdata and the beanutils
     * property path
     *
     * @return the cell rendererd specification
     */
    public TableCellRenderer[] getListCellRenderers();

    /**
     * Return an array of <code>BeanColumn</code> objects which
     * encapsulate the fully qualified data, the beanutils property path, the
     * column header name and the column width.
     *
     * @return a table column property specification array
     */
    public BeanColumn[] getListSpec();

    /**
     * Return <code>true</code> if the delection should be removed from the
     * list; <code>false</code> if not
     *
     * @return  <code>true</code> if removed; <code>false</code> if not.
     */
    public boolean delete(Object object);

    /**
     * Return <code>true</code> if the edit can be committed; <code>false</code>
     * if not
     *
     * @return  <code>true</code> if an edit can be committed; <code>false</code>
     *              if not.
     */
    public boolean edit(Object object);

    /**
     * Return <code>true</code> if a new object can be added to the list as a
     * result of the current user action; <code>false</code> if not.  If
     * <code>true</code> is returned, then <code>getLastTouched()</code>
     * should reflect that added object.
     *
     * @return  <code>true</code> if added; <code>false</code> if not.
     */
    public boolean isAdditionAllowed();

    /**
     * Return <code>true</code> if list re-ordering does not violate any external
     * constraints and the table model should be altered to reflect the new
     * ordering; <code>false</code> if not.
     *
     * @param object  object to move
     * @param positionDelta  number of positions to move the object
     * @return  <code>true</code> if the move request can/should be allowed
     */
    public boolean move(Object object, int positionDelta);

    /**
     * Return the data to wrap into a <code>BeanTableModel</code> instance
     *
     * @return table data
     */
    public Object[] getData();

    /**
     * Return an object which is to be appropriate for selection after the
     * action is complete
     *
     * @return  object to be selected
     */
    public Object getLastTouched();

}

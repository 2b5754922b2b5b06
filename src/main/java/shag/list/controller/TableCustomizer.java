package shag.list.controller;

import javax.swing.JTable;

import shag.table.BeanTableModel;

/**
 * Provides a <b>listener like</b> pattern to declaratively add certain values
 * to a {@link JTable} instance.
 *
 * @see javax.swing.event.ListSelectionListener
 * @see javax.swing.event.TreeSelectionListener
 */
public interface TableCustomizer {
    /**
     * The subject of a customization session.  This method returns the
     * <code>BeanTableModel</code> being customized.
     *
     * @return  the table being customized.
     */
    public BeanTableModel getTableModel();

    /**
     * Assemble components into the the given {@link JTable} in the customizers
     * desired manner.
     *
     * @param table  the table that's being customized.
     */
    public void setTable(JTable table);
}

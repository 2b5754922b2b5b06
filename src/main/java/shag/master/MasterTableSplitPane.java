package shag.master;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import shag.table.BeanTableModel;

/**
 * Handy container which wires together the common master/detail pattern with
 * little fuss.
 */
public class MasterTableSplitPane extends JSplitPane {
    /**
     * Constructor which sets the underlying data.
     *
     * @param  master         The table backing the selectable master list.
     * @param  detailView     The detail view.  This is used to construct a
     *                        <code>PropertyDetailPanel</code> instance which
     *                        wraps this view and shows it during master selection.
     * @param  propertyName   The property name to set on the detail view as the
     *                        master selection changes.  The data object must be accessible
     *                        using the BeanUtils notation.
     *
     * @see PropertyDetailPanel
     */
    public MasterTableSplitPane(BeanTableModel master, JComponent detailView, String propertyName) {
    // assemble pieces
        createComponents(master, detailView, propertyName);
        // The components must exist before layoutComponents places them.
        layoutComponents();
    }

    /**
     * Returns the backing master table instance.  This is useful for the
     * developer who wished to do more interesting things with the view
     * inside the table.
     *
     * @return the master table.
     */
    public MasterTable getMasterTable() {
        return _master;
    }

    /**
     * Returns the property detail panel instance.  This is useful for the
     * developer who wished to do more interesting things with the view
     * inside the detail panel.
     *
     * @return the detail panel.
     */
    public PropertyDetailPanel getPropertyDetailPanel() {
        return _detail;
    }

   /**
     * Creates the master table and the detail panel and links them together.
     * Must be called once, before any holding container has
     * a chance to show them.
     *
     * @param  master         The table backing the selectable master list.
     * @param  detailView     The detail view.  This is used to construct a
     *                        <code>PropertyDetailPanel</code> instance which
     *                        wraps this view and shows it during master selection.
     * @param  propertyName   The property name to set on the detail view as the
     *                        master selection changes.
     *
     * @see PropertyDetailPanel
     */
    private void createComponents(BeanTableModel master, JComponent detailView, String propertyName) {
        _master = new MasterTable(master);
        // propertyName names a property of detailView, not of the table rows. The panel sets that
        // property to each selected row object.
        _detail = new PropertyDetailPanel(detailView, propertyName);
        // selection changes in the master set the panel's "detail" property
        _master.setDetail(_detail, "detail");
    }


    /**
     * Puts components into their slots.
     */
    private void layoutComponents() {
        // The scroll pane gives the table its header and a viewport. MasterTable's
        // scrollRectToVisible needs that viewport to bring the selected row into view.
        setLeftComponent(new JScrollPane(_master));
        // JSplitPane splits horizontally by default, so the master list sits to the left of the
        // detail.
        setRightComponent(_detail);
    }

    private MasterTable _master;
    private PropertyDetailPanel _detail;
}

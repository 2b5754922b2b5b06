package shag.master;

import javax.swing.event.ListSelectionEvent;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import shag.table.BeanTableModel;
import shag.table.UsefulTable;

/**
 * Customization of {@link UsefulTable} which maintains synchronicity with a
 * supplied detail object.
 *
 * @see UsefulTable
 */
public class MasterTable extends UsefulTable {
    /**
     * Creates a master table backed by the given model.
     *
     * @param model  the model backing this table.
     */
    public MasterTable(BeanTableModel model) {
        super(model);
    }

    /**
     * Declare the detail object against which we will set a (bean-style)
     * property upon selection changes to this table.
     *
     * @param detailObject  the object to set a property on.
     * @param propertyName  the name of the property to set on the detail object.
     */
    public void setDetail(Object detailObject, String propertyName) {
        _detail = detailObject;
        _detailProperty = propertyName;

        // Pushes the current selection at once, so the detail matches even without a later
        // selection event.
        updateDetail();
    }

    /**
     * We set the detail object upon selection of this table.  The model of
     * this table is used to determine what entity is being acted upon.
     */
    private void updateDetail() {
        // check for no detail
        if (_detail == null) {
            // Until setDetail is called, selection events and addNotify do nothing.
            return;
        }

        // getSelectedRow() is -1 when nothing is selected, and that index goes to the model as is.
        // Any failure, such as a missing property or a type mismatch, is logged, and the detail
        // keeps its previous value.
        try {
            PropertyUtils.setProperty(_detail, _detailProperty,
                    ((BeanTableModel)getModel()).getObjectAt(getSelectedRow()));
        } catch (Exception exc) {
            if (_Log.isErrorEnabled()) {
                _Log.error("Unable to set detail object; doing nothing.", exc);
            }
        }
    }

    /**
     * Bean Utilities is leveraged to update the detail property
     * of the object we manage.
     *
     * @see javax.swing.event.ListSelectionEvent
     * @see javax.swing.event.ListSelectionListener
     * @see javax.swing.JTable#valueChanged
     */
    public void valueChanged(ListSelectionEvent lsevt) {
        super.valueChanged(lsevt);

        // make sure we're at the finish
        if (!lsevt.getValueIsAdjusting()) {
            // ensure selected row is visible
            if (getSelectedRow() != -1) {
                scrollRectToVisible(getCellRect(getSelectedRow(),
                        getSelectedColumn(), true));
            }

            // Runs once per finished selection change, including a change to an empty selection. A
            // drag therefore does not update the detail for every row passed.
            updateDetail();
        }
    }

    /**
     * Called upon addition ot the visible area on the screen.  We're looking
     * to ensure that the current selection is passed to the detail object.
     */
    public void addNotify() {
        super.addNotify();
        // Syncs the detail with any selection made before the table became displayable.
        updateDetail();
    }

    private static final Log _Log = LogFactory.getLog(MasterTable.class);

    /**
     * The object representing the "detail" portion of the view
     */
    private Object _detail;

    /**
     * String representation of the property name to set on the detail object
     * upon selection changes to this table.
     */
    private String _detailProperty;
}

package shag.master;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.PasswordView;

import shag.LayoutConstants;
import shag.bean.BeanProxy;
import shag.bean.ProxyCheckBox;
import shag.bean.ProxyComponent;
import shag.bean.ProxyOwner;
import shag.bean.ProxyPasswordField;
import shag.bean.ProxyTextField;
import shag.table.BeanColumn;

/**
 * Manages the view of a Detail object as a list of property
 * <code>ProxyComponent</code> instances.
 * <p>This panel implementation presents itself as a two-column view.  The first
 * column shows the property name and the second column shows the value.  The
 * list for the properties to be displayed
 * is set at construction time.  The developer should bear in mind that fewer
 * is better; use this panel for simple detail objects.  Complex (i.e. larger
 * <code>DetailPanel</code> extensions)
 * objects should create custom views.
 * <p>Boolean properties are edited with a check box, <code>PasswordView</code>
 * properties with a password field and all others with a text field.
 * <p>Clients can use the {@link #setNoSelectionMessage} divert the <em>No
 * Selection</em> message to some other representation.
 *
 * @see ProxyComponent
 */
public class EditableBeanDetailPanel extends DetailPanel implements ProxyOwner {
    /**
     * Construct an edit panel for the property descriptors.
     *
     * @param rows   the descriptors used to edit.
     */
    public EditableBeanDetailPanel(BeanColumn[] rows) {
        _rows = rows;
        _dirtyBean = false;
    }

    /**
     * Returns true if the <code>BeanProxy</code> on which we have applied
     * our changes reported itself as "dirty" the last time its state changed.
     *
     * @return  <code>true</code> if changes have occurred; <code>false</code>
     *          if nothing has happened to the detail.
     */
    public boolean isDirty() {
        return _dirtyBean;
    }

    /**
     * Add a <code>ChangeListener</code> to this panel.  The listener
     * receives notifications whenever the proxy state of the detail changes;
     * {@link #isDirty} already reflects the new state when it is notified.
     *
     * @param  listener   the listener to receive our events.
     */
    public void addChangeListener(ChangeListener listener) {
        // Null listeners are ignored. The list is created lazily, which is why proxyStateChanged
        // checks it for null.
        if (listener == null) {
            return;
        }

        if (_listeners == null) {
            _listeners = new EventListenerList();
        }

        _listeners.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }

        // A null listener, or removal before any listener was added, is a no-op.
        if (_listeners != null) {
            _listeners.remove(ChangeListener.class, listener);
        }
    }

    private String getPropertyLabel(String headerName) {
        // Adds a colon only when one is missing: "Name" becomes "Name:", while "Name:" stays as
        // is. A null header name throws.
        return headerName.endsWith(":") ? headerName : headerName + ":";
    }

   /**
     * Create and return the detail view, which is simply a <code>JPanel</code>
     * for this case.
     *
     * @return  a <code>JComponent</code> instance representing the detail.
     */
    protected JComponent createDetailView() {
        _panel = new JPanel();
        return _panel;
    }

    /**
     * <p>Prepare the panel for use.
     */
    protected void prepareDetailView() {
        double[] columns = { TableLayoutConstants.PREFERRED,
                             TableLayoutConstants.FILL };
        double[] row = { TableLayoutConstants.PREFERRED };
        TableLayout layout = new TableLayout(columns, row);
        layout.setHGap(LayoutConstants.SPACE);
        layout.setVGap(LayoutConstants.SPACE);
        _panel.removeAll();
        _panel.setLayout(layout);

        // Built bottom-up like BasicBeanDetailPanel: each earlier row is inserted at index 0, so
        // the final order matches _rows. An empty array leaves one empty row.
        for (int i = _rows.length - 1; i >= 0; i--) {
            JComponent comp;

            if (i != _rows.length - 1) {
                layout.insertRow(0, TableLayoutConstants.PREFERRED);
            }

        // determine component type
            if (_rows[i].getColumnClass().equals(Boolean.class)) {
                // Classes are compared exactly, so a primitive boolean.class column gets a text
                // field. PasswordView only marks password columns. A null column class throws.
                comp = new ProxyCheckBox(_rows[i]);
            }
            else if (_rows[i].getColumnClass().equals(PasswordView.class)) {
                comp = new ProxyPasswordField(_rows[i]);
            }
            else {
                comp = new ProxyTextField(_rows[i]);
            }

            // The label goes in column 0 and the editor in column 1 of the row just inserted at
            // the top.
            _panel.add(new JLabel(getPropertyLabel(_rows[i].getHeaderName())), "0,0");
            _panel.add(comp, "1,0");
        }
    }

    /**
     * Step through each <code>ProxyComponent</code> instance and assign a new
     * detail (target <code>BeanProxy</code>) to it.
     */
    protected void applyDetailToView(Object detail) {
        // clear the dirty flag keeper
        _dirtyBean = false;

        // create a bean proxy
        BeanProxy proxy = new BeanProxy(detail, this);

        // iterate through the components and set the bean to them
        Component[] comps = _panel.getComponents();

        // Every proxy component shares one new BeanProxy per detail, with this panel as owner so
        // that changes reach proxyStateChanged. The dirty flag is cleared first because a new
        // detail starts clean. Labels and other components are skipped.
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof ProxyComponent) {
                ((ProxyComponent)comps[i]).setBean(proxy);
            }
        }
    }

    /**
     * Callback interface used to find out if the UI state should be updated due
     * to some change in the detail data over which we're editing.
     *
     * @param  dirty    indicator that the detail data was altered by a proxy
     *                  instance.
     */
    public void proxyStateChanged(boolean dirty) {
        // record the new state
        _dirtyBean = dirty;

        // _dirtyBean is set before notifying, so listeners that read isDirty see the new state.
        // One event object is shared by all listeners. getListeners returns an array copy, so
        // listeners added or removed during notification affect only later events.
        if (_listeners != null) {
            ChangeEvent event = new ChangeEvent(this);

            // messaging is simple
            ChangeListener[] list = _listeners.getListeners(ChangeListener.class);

            for (ChangeListener cl : list) {
                cl.stateChanged(event);
            }
        }
    }

/**
     * The panel used to actually show the editable properties; assembles the
     * meta-data rows and custom editors into view.
     */
    private JPanel _panel;

    /**
     * The descriptors we're editing
     */
    private BeanColumn[] _rows;

    /**
     * Listeners notified when the proxy state of the detail changes.
     */
    private EventListenerList _listeners;

    /**
     * Indicates whether or not the bean was "dirty" the last time it was checked
     * (see {@link #isDirty}).
     */
    private boolean _dirtyBean;

}

package shag.master;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A <code>DetailPanel</code> which simply encapsulates a <code>JComponent</code>
 * as an interchangeable part.  The RHS of a master/detail editor is
 * something like this:
 * <ul>
 *  <li>Simple concrete render component (this component) which shows
 *      either the <em>no selection</em> message or a bean-enabled component
 *      that expects an object.
 * </ul>
 * This component differs from other <code>DetailPanel</code>-derived components
 * in that it does not expose <em>ok</em> or <em>cancel</em> hooks.
 * <p>The contained, embedded, view component is expected to be bean-savvy.
 * When the detail changes it is injected into the view component via the
 * property whose name is given at construction time.
 *
 */
public class PropertyDetailPanel extends DetailPanel {
    /**
     * Creates a panel wrapping the given view.
     *
     * @param detailView    the bean-savvy view that receives the detail.
     * @param propertyName  the property of the view that is set to the detail.
     */
    public PropertyDetailPanel(JComponent detailView, String propertyName) {
        // Assigned only after the superclass constructor has already called createDetailView. That
        // is why the wrapped view is added in prepareDetailView rather than when the container is
        // created.
        _detailView = detailView;
        _detailProperty = propertyName;
    }

    /**
     * Create and return the detail view, a container into which the wrapped
     * view is placed by {@link #prepareDetailView}.
     *
     * @return  a <code>JComponent</code> instance representing the detail.
     */
    protected JComponent createDetailView() {
        _detailContainer = new JPanel();
        _detailContainer.setLayout(new BorderLayout());
        return _detailContainer;
    }

   /**
     * Adds the previously-constructed detail view to this panel.
     */
    protected void prepareDetailView() {
        // Runs on each addNotify. AWT removes a component from its previous parent before adding
        // it, so repeated calls keep a single copy.
        _detailContainer.add(_detailView, BorderLayout.CENTER);
    }

    /**
     * Sets the detail on the wrapped view through its detail property.
     */
    protected void applyDetailToView(Object detail) {
        try {
            // The property name may use BeanUtils nested notation. A failure is logged, and the
            // view keeps its previous content while the detail card stays visible.
            PropertyUtils.setProperty(_detailView, _detailProperty, detail);
       } catch (Exception exc) {
            if (_Log.isErrorEnabled()) {
                _Log.error("Unable to apply detail to view.", exc);
            }
       }
    }

    private static final Log _Log = LogFactory.getLog(PropertyDetailPanel.class);

    /**
     * Contains the actual view component which displays and facilitates
     * edits against the detail object.
     */
    private JPanel _detailContainer;

    /**
     * The embedded widget with which we plug into the detail object and engage
     * in editing therewith.
     */
    private JComponent _detailView;

    /**
     * Name of the property of the wrapped view that is set to the detail.
     */
    private String _detailProperty;
}

package shag.master;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A <code>JLabel</code> displays the contents of the selected detail object.
 * Not very good, but better than nothing.
 *
 * @see JLabel
 */
public class DefaultDetailPanel extends DetailPanel {
    public DefaultDetailPanel() {
        super();
    }

    /**
     * Creates the detail view.
     *
     * @return  a <code>JComponent</code> instance representing the detail.
     */
    protected JComponent createDetailView() {
        // Runs from the superclass constructor. This field has no initializer, so the value
        // assigned here is not reset once construction finishes.
        _defaultDetailView = new JLabel();
        _defaultDetailView.setHorizontalAlignment(JLabel.CENTER);
        return _defaultDetailView;
    }

    /**
     * Shows the string form of the detail, or an empty text for
     * <code>null</code>.
     */
    protected void applyDetailToView(Object detail) {
        // updateView never passes null, but a direct call with null shows empty text.
        _defaultDetailView.setText(detail != null ? detail.toString() : "");
    }

    protected void prepareDetailView() {
    }

    private JLabel _defaultDetailView;
}

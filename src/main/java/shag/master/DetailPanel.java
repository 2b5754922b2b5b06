package shag.master;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Manages the view of a Detail object.
 * <p>The detail view can be customized in many ways.  The developer should
 * subclass <code>DetailPanel</code> and implement the abstract methods
 * <ul>
 *  <li><code>JComponent createDetailView()</code>
 *  <li><code>void prepareDetailView()</code>
 *  <li><code>void applyDetailToView(Object detail)</code>
 * </ul>
 *
 */
public abstract class DetailPanel extends JPanel {
    /**
     * Creates a new <code>DetailPanel</code> instance without a detail
     * object; the <em>No Selection</em> message is shown.
     */
    public DetailPanel() {
           // These run before any subclass constructor body or field initializer. createDetailView
           // and getNoSelectionMessage overrides therefore see unset subclass fields. Fields they
           // assign must have no initializer, or they are reset to null afterwards.
           createComponents();
          layoutComponents();
    }

  public DetailPanel(final Object detail) {
        this();
        // Stored after the constructor has already shown the empty card. The detail card appears
        // only once addNotify calls updateView.
        _detail = detail;
    }

   /**
     * Return the bean representing the object to watch.  All of the successful
     * changes are committed to this object.
     *
     * @return the edited bean
     */
    public Object getDetail() {
        return _detail;
    }

    /**
     * Set the detail object.  The detail components will be updated accordingly.
     *
     * @param detail  the detail object.
     */
    public void setDetail(final Object detail) {
        _detail = detail;
        updateView();
    }

    /**
     * Set the <em>No Selection</em> message to display when the detail is
     * <code>null</code>.
     *
     * @param noSelectionMessage   the message.
     */
    public void setNoSelectionMessage(final String noSelectionMessage) {
        _noSelectionLabel.setText(noSelectionMessage);
    }

    /**
     * Create and return the detail view.  This method is called before any
     * UI initialization has taken place and is called only once.
     * <p>It is important that the detail view be outfitted with any beans
     * and/or listeners it would like to interact with.  No reference to
     * the model nor the detail itnerface is passed to the created view, so any
     * changes to detail data must be performed using bean methods and
     * <code>ChangeListener</code> callbacks.
     *
     * @return  a <code>JComponent</code> instance representing the detail.
     */
    protected abstract JComponent createDetailView();

    /**
     * <p>Called whenever the view needs to be filled in with the properties
     * of the given detail.  The detail view (see {@link #createDetailView}) is
     * bean-aware so all necessary information can be transmitted via the
     * use of <code>JavaBean</code>s, with no reference to the implementation
     * objects.
     * <p>This interface simply provides the view an opportunity to update
     * itself.
     *
     * @param detail  the detail object.
     */
    protected abstract void applyDetailToView(Object detail);

    /**
     * Called each time this panel is added to a displayable container, before
     * the detail is applied to the view.  This method should perform
     * any initialization that would be beneficial to the presentation.
     */
    protected abstract void prepareDetailView();

    /**
     * Returns the <em>No Selection</em> message to display.  This message
     * is shown when no detail object exists.
     *
     * @return  the message
     */
    protected String getNoSelectionMessage() {
        return "(nothing selected)";
    }

   /**
     * Create the necessary UI components.
     * <p>This is called once, from the constructor, before the UI is shown.
     */
    private void createComponents() {
        _layout = new CardLayout();
        // Uses the overridable getter while still inside the constructor; setNoSelectionMessage
        // can change the text later.
        _noSelectionLabel = new JLabel(getNoSelectionMessage(), JLabel.CENTER);
        _detailView = createDetailView();
    }


    /**
     * Layout the components of the view.
     */
    private void layoutComponents() {
        setLayout(_layout);
        add(_noSelectionLabel, CARD_EMPTY);
        // Card names must match the ones passed to CardLayout.show in updateView.
        add(_detailView, CARD_DETAIL);
        updateView();
    }

    /**
     * Update the state of the view as per the visual state we "desire" to
     * have, which means:
     * <ul>
     *  <li>Showing the proper card depending upon the existence of the detail.
     *  <li>Applying the view with the contents of the detail object.
     * </ul>
     */
    private void updateView() {
        // The card switches even for null, but applyDetailToView is only ever called here with a
        // non-null detail, so implementations need not handle null.
        _layout.show(this, getDetail() != null ? CARD_DETAIL : CARD_EMPTY);

        if (getDetail() != null) {
            applyDetailToView(getDetail());
        }
    }

    /**
     * Prepares the detail view when we're added to the visible display.  If the
     * detail is not <code>null</code> the view is then updated to show it.
     *
     * @see JComponent#addNotify
     */
    public void addNotify() {
        super.addNotify();

        // Runs on every addNotify, including when the panel is added again after removal, so
        // implementations should tolerate repeated calls.
        prepareDetailView();

        // A null detail keeps whichever card the constructor or the last setDetail left showing.
        if (_detail != null) {
            updateView();
        }
    }

   /**
     * The detail object.  This serves as the source and receiver of data into and out
     * of the various proxy components.
     */
    private Object _detail;
    /*
     * A <code>JLabel</code> which shows a common message indicating that no
     * detail object has been selected.  It's placed into this component at
     * creation time.
     */
    private JLabel _noSelectionLabel;

    /**
     * The actual representational object for a <em>detail</em> object.  It
     * that contains the components that will receive (and possibly request)
     * data into and out of our <em>well known</em> <code>JavaBean</code>
     * compatriots.
     */
    private JComponent _detailView;

    /**
     * The layout responsible for showing one of the two possible views: a
     * componet or a message suggesting thay nothing has been selected.
     */
    private CardLayout _layout;


    // card names defintition
    private static final String CARD_EMPTY  = "empty";
    private static final String CARD_DETAIL = "detail";
}

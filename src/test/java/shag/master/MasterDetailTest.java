/*
 * Checks master-detail views. A split pane feeds the bean of the selected row into a detail panel
 * that shows, as visible cards, either a placeholder label or the detail view. A read-only panel
 * shows a bean's columns as text fields. An editable panel writes each field edit straight into
 * the bean through a proxy that tracks whether the bean differs from its starting values, and
 * change listeners hear when that state flips. Re-adding a panel to its frame must not duplicate
 * its fields.
 */
package shag.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shag.SwingTest.*;

import java.awt.Component;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.text.PasswordView;

import org.junit.After;
import org.junit.Test;

import shag.Item;
import shag.bean.BeanProxy;
import shag.bean.BeanTextField;
import shag.bean.ProxyCheckBox;
import shag.bean.ProxyTextField;
import shag.table.BeanColumn;
import shag.table.BeanTableModel;

public class MasterDetailTest {
	private JFrame _frame;

	private void show(Component c) {
		edt(() -> {
			_frame = new JFrame();
			_frame.add(c);
			_frame.setSize(500, 300);
			_frame.setVisible(true);
		});
	}

	@After
	public void tearDown() {
		edt(() -> _frame.dispose());
	}

	/** The card that the panel shows. */
	private static Component shownCard(DetailPanel panel) {
		// Returns the first visible child, which is the shown card, or null when none is visible.
		return get(() -> {
			for (Component card : panel.getComponents())
				if (card.isVisible())
					return card;
			return null;
		});
	}

	private static String shownText(DetailPanel panel) {
		return ((JLabel) shownCard(panel)).getText();
	}

	/** Takes the panel out of the frame and puts it back, which prepares it again. */
	private void addAgain(DetailPanel panel) {
		// Removing and adding runs the panel's remove and add notifications again; validate then
		// lays out the frame anew.
		edt(() -> {
			_frame.remove(panel);
			_frame.add(panel);
			_frame.validate();
		});
	}

	@Test
	public void selectingARowPutsItsBeanIntoTheDetailView() {
		Item pear = new Item("pear");
		BeanTableModel model = new BeanTableModel(Item.COLUMNS);
		model.setData(new Object[] { new Item("apple"), pear });
		DefaultDetailPanel view = get(() -> new DefaultDetailPanel());
		MasterTableSplitPane pane = get(() -> new MasterTableSplitPane(model, view, "detail"));
		show(pane);
		PropertyDetailPanel detail = pane.getPropertyDetailPanel();
		// With no row selected, the property panel shows its placeholder label.
		assertEquals("(nothing selected)", shownText(detail));

		edt(() -> pane.getMasterTable().setRowSelectionInterval(1, 1));
		assertEquals(pear, detail.getDetail());
		assertEquals("pear", shownText(view));
		// The visible card is now the detail view rather than the label.
		assertFalse(shownCard(detail) instanceof JLabel);

		edt(() -> pane.getMasterTable().clearSelection());
		assertEquals("(nothing selected)", shownText(detail));
	}

	@Test
	public void basicDetailPanelShowsTheBeansValues() {
		BasicBeanDetailPanel panel = get(() -> new BasicBeanDetailPanel(new BeanColumn[] { Item.NAME, Item.COUNT, Item.PRICE }));
		show(panel);
		edt(() -> panel.setDetail(new Item("pear", 3, null, null)));
		List<BeanTextField> fields = get(() -> all(panel, BeanTextField.class));
		// The rows are added from the bottom up.
		assertEquals("", fields.get(0).getText());
		// The null price in field 0 shows as empty text, and the count 3 shows as "3".
		assertEquals("3", fields.get(1).getText());
		assertEquals("pear", fields.get(2).getText());
		assertFalse(fields.get(2).isEditable());
		addAgain(panel);
		// Still three fields, so preparing the panel again adds no second set.
		assertEquals(3, get(() -> all(panel, BeanTextField.class)).size());
	}

	@Test
	public void editsGoIntoTheBeanAndRevertingMakesItClean() throws Exception {
		// The Boolean column becomes a check box and the PasswordView column a password field, so
		// only count and name get proxy text fields.
		EditableBeanDetailPanel panel = get(() -> new EditableBeanDetailPanel(new BeanColumn[] {
				Item.COUNT,
				Item.NAME,
				BeanColumn.create("Active", "active", Boolean.class),
				BeanColumn.create("Password", "password", PasswordView.class) }));
		// A one-element array lets the listener lambda count events.
		int[] changes = { 0 };
		ChangeListener listener = e -> changes[0]++;
		panel.addChangeListener(listener);
		show(panel);
		Item item = new Item("pear", 34, null, null);
		item.setPassword("secret");
		addAgain(panel);
		edt(() -> panel.setDetail(item));
		assertEquals(2, get(() -> all(panel, ProxyTextField.class)).size());
		// Rows come bottom up here too, so the name field is found first and count is second,
		// though count is listed first.
		JTextField name = find(panel, ProxyTextField.class);
		JTextField count = get(() -> all(panel, ProxyTextField.class).get(1));
		JPasswordField password = find(panel, JPasswordField.class);
		assertEquals("pear", name.getText());
		assertFalse(panel.isDirty());

		edt(() -> name.setText("plum"));
		assertEquals("plum", item.getName());
		assertTrue(panel.isDirty());
		assertEquals(1, changes[0]);
		edt(() -> password.setText("open"));
		assertEquals("open", item.getPassword());

		edt(() -> { name.setText("pear"); password.setText("secret"); });
		assertFalse(panel.isDirty());
		// Three more edits moved the count only from 1 to 2, so events follow the dirty state
		// flipping, not each edit.
		assertEquals(2, changes[0]);

		// A number is written as a number, so setting it back makes the panel clean too.
		edt(() -> count.setText("35"));
		assertEquals(Integer.valueOf(35), item.getCount());
		assertTrue(panel.isDirty());
		edt(() -> count.setText("34"));
		// Written back as the number 34, equal to the original, so the bean is clean again.
		assertFalse(panel.isDirty());

		// A new detail starts clean, and a null value shows as empty text.
		Item unnamed = new Item(null);
		edt(() -> panel.setDetail(unnamed));
		assertEquals("", name.getText());
		edt(() -> name.setText(""));
		// Empty text over a null name counts as no change.
		assertFalse(panel.isDirty());
		ProxyCheckBox active = find(panel, ProxyCheckBox.class);
		edt(() -> active.doClick());
		assertEquals(Boolean.TRUE, unnamed.getActive());
		assertTrue(panel.isDirty());

		// Blank or null over a null value is no change.
		BeanProxy proxy = new BeanProxy(new Item(null));
		proxy.setProperty("name", "");
		proxy.setProperty("password", null);
		assertFalse(proxy.isDirty());
	}
}

/*
 * Drives a list panel that calls back into its controller. The panel shows the controller's data
 * in a table. Its buttons, popup menu, keys and search field call add, edit, delete and move, then
 * refresh the rows and select the object the controller last touched. The test controller keeps
 * items in a list, while a customizing subclass also hands over its own table model, title,
 * widths, editors and renderers. Helpers open the panel in a focused frame, read names in view
 * order and pick items from the table's popup menu.
 */
package shag.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static shag.SwingTest.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.junit.After;
import org.junit.Test;

import shag.Item;
import shag.list.controller.AbstractSearchingListController;
import shag.list.controller.CreatingListController;
import shag.list.controller.TableCustomizer;
import shag.search.SearchField;
import shag.search.Searcher;
import shag.table.BeanColumn;
import shag.table.BeanTableModel;
import shag.util.RightRenderer;

public class UsefulListPanelTest {
	/**
	 * Keeps a list of items; edit upper-cases a name, move shifts by the delta, and the search field
	 * finds names in a fixed list by prefix.
	 */
	static class Controller extends AbstractSearchingListController implements CreatingListController {
		List<Item> _items = new ArrayList<>();
		Item _lastTouched;
		boolean _reorderable;
		/**
		 * Filters a fixed list by prefix and wraps each match as an item: "d" finds only date, "c"
		 * finds cherry and cranberry, and "x" finds nothing.
		 */
		SearchField _search = new SearchField(new Searcher() {
			public Object[] search(String term) {
				return Arrays.stream(new String[] { "cherry", "cranberry", "date" })
						.filter(n -> n.startsWith(term)).map(Item::new).toArray();
			}
		});

		Controller(String... names) {
			// Each item's count is its name's length, so "pear" and "plum" get 4, which the filter
			// test relies on.
			for (String name : names)
				_items.add(new Item(name, name.length(), null, null));
		}

		public BeanColumn[] getListSpec() { return new BeanColumn[] { Item.NAME, Item.COUNT }; }
		public Object[] getData() { return _items.toArray(); }
		public Object getLastTouched() { return _lastTouched; }
		public boolean isListReorderable() { return _reorderable; }
		public SearchField getListSearchField() { return _search; }
		public String getListSearchPrompt() { return "Find"; }

		/**
		 * Records the new item as last touched; that is the object the panel selects after adding.
		 */
		public boolean add() {
			_lastTouched = new Item("new");
			return _items.add(_lastTouched);
		}

		public boolean add(Object obj) {
			_lastTouched = (Item) obj;
			return _items.add(_lastTouched);
		}

		public boolean edit(Object object) {
			_lastTouched = (Item) object;
			// Renames in place and keeps the same object, so the panel can find it again after a
			// sort and keep it selected.
			_lastTouched.setName(_lastTouched.getName().toUpperCase());
			return true;
		}

		public boolean delete(Object object) {
			return _items.remove(object);
		}

		/**
		 * Removes the object and reinserts it at its old index plus the delta. For example, moving
		 * "a" from index 0 by +1 gives to = 1; removal leaves c, b, and the insert yields c, a, b.
		 * A target outside 0 to size-1 returns false and changes nothing.
		 */
		public boolean move(Object object, int positionDelta) {
			int to = _items.indexOf(object) + positionDelta;
			if (to < 0 || to >= _items.size())
				return false;
			_items.remove(object);
			_items.add(to, (Item) object);
			return true;
		}
	}

	private JFrame _frame;
	UsefulListPanel _panel;
	JTable _table;

	/**
	 * Builds panel and frame on the event dispatch thread and takes the first table inside the
	 * panel as the one under test. It returns only once the frame is focused, since later steps
	 * press keys on the table and the search field.
	 */
	UsefulListPanel show(shag.list.controller.UsefulListController controller) {
		edt(() -> {
			_panel = new UsefulListPanel(controller);
			_table = all(_panel, JTable.class).get(0);
			_frame = new JFrame();
			_frame.add(_panel);
			_frame.setSize(500, 300);
			_frame.setVisible(true);
		});
		waitFor("window focus", () -> _frame.isFocused());
		return _panel;
	}

	@After
	public void tearDown() {
		// Runs after each test; every test here calls show first, so the frame exists.
		edt(() -> _frame.dispose());
	}

	/**
	 * Reads column 0 through the table view, so the values follow sorting, filtering and moved
	 * columns.
	 */
	Object[] names() {
		return get(() -> {
			Object[] names = new Object[_table.getRowCount()];
			for (int row = 0; row < names.length; row++)
				names[row] = _table.getValueAt(row, 0);
			return names;
		});
	}

	private void select(int row) {
		edt(() -> _table.setRowSelectionInterval(row, row));
	}

	/** Right-clicks the cell and chooses the popup menu item that starts with the text. */
	private void popupChoose(int row, int column, String text) {
		// A right-button press flagged as a popup trigger, two pixels inside the cell, opens the
		// popup. The item is then found across all windows as a showing item whose text starts
		// with the given text, so "Show Only" matches whatever value follows it. No match fails
		// the test.
		edt(() -> {
			Rectangle r = _table.getCellRect(row, column, true);
			_table.dispatchEvent(new MouseEvent(_table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		JMenuItem item = get(() -> {
			for (Window w : Window.getWindows())
				for (JMenuItem i : all(w, JMenuItem.class))
					if (i.isShowing() && i.getText().startsWith(text))
						return i;
			throw new AssertionError("no menu item " + text);
		});
		edt(() -> item.doClick());
	}

	@Test
	public void addEditAndDeleteGoThroughTheController() {
		show(new Controller("pear", "apple"));
		click(_panel, "Add...");
		assertArrayEquals(new Object[] { "pear", "apple", "new" }, names());
		assertEquals("new", get(() -> _panel.getSelectedObject().toString()));

		select(0);
		click(_panel, "Edit...");
		assertEquals("PEAR", names()[0]);
		select(1);
		press(_table, KeyEvent.VK_ENTER);
		assertEquals("APPLE", names()[1]);

		popupChoose(2, 0, "Delete");
		assertArrayEquals(new Object[] { "PEAR", "APPLE" }, names());
		select(0);
		press(_table, KeyEvent.VK_DELETE);
		assertArrayEquals(new Object[] { "APPLE" }, names());

		select(0);
		edt(() -> _panel.setSelectedObject(null));
		assertNull(get(() -> _panel.getSelectedObject()));
		assertFalse(get(() -> button(_panel, "Edit...").isEnabled()));
	}

	@Test
	public void showOnlyAndShowAllFilterTheRows() {
		Controller controller = new Controller("pear", "plum", "pear");
		controller._items.add(new Item("fig"));
		show(controller);
		// Only one plum exists, so a single row stays; Show All brings back all four rows in their
		// original order.
		popupChoose(1, 0, "Show Only plum");
		assertArrayEquals(new Object[] { "plum" }, names());
		popupChoose(0, 0, "Show All");
		assertArrayEquals(new Object[] { "pear", "plum", "pear", "fig" }, names());

		// A moved column filters on its own values, and an empty cell keeps the empty ones.
		edt(() -> _table.moveColumn(1, 0));
		// Count is now view column 0, so row 1 offers plum's count 4, which keeps pear, plum and
		// pear. Fig, made with the one-argument constructor, has the only empty count cell, and
		// Show Only on its row keeps just fig.
		popupChoose(1, 0, "Show Only 4");
		assertEquals(3, (int) get(() -> _table.getRowCount()));
		popupChoose(0, 0, "Show All");
		popupChoose(3, 0, "Show Only");
		assertEquals(1, (int) get(() -> _table.getRowCount()));
		// Reads the model, not the view, because view column 0 now holds counts.
		assertEquals("fig", get(() -> _table.getModel().getValueAt(0, 0)));
	}

	@Test
	public void editAfterSortingKeepsTheEditedItemSelected() {
		show(new Controller("pear", "Apple", "plum"));
		// A press then a release on the Name header sorts that column ascending.
		edt(() -> {
			Rectangle r = _table.getTableHeader().getHeaderRect(0);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				_table.getTableHeader().dispatchEvent(new MouseEvent(_table.getTableHeader(), id, 0,
						id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		assertArrayEquals(new Object[] { "Apple", "pear", "plum" }, names());
		select(0);
		click(_panel, "Edit...");
		assertEquals("APPLE", get(() -> _panel.getSelectedObject().toString()));
		// The edited item is still at row 0 and still selected.
		assertEquals(0, (int) get(() -> _table.getSelectedRow()));
	}

	@Test
	public void upAndDownMoveTheSelectedItemOnePlace() {
		Controller controller = new Controller("a", "b", "c");
		controller._reorderable = true;
		show(controller);
		select(2);
		click(_panel, "Up");
		assertArrayEquals(new Object[] { "a", "c", "b" }, names());
		select(0);
		click(_panel, "Down");
		assertArrayEquals(new Object[] { "c", "a", "b" }, names());
	}

	@Test
	public void searchFieldAddsTheChosenResult() {
		Controller controller = new Controller("apple");
		show(controller);
		SearchField field = controller._search;
		edt(() -> field.requestFocusInWindow());
		// Key presses go to the focus owner, so the field must hold focus first.
		waitFor("focus in the search field", () -> field.isFocusOwner());
		edt(() -> field.setText("d"));
		press(field, KeyEvent.VK_ENTER);
		// A single result is added at once, the field is cleared and the new item is selected.
		assertArrayEquals(new Object[] { "apple", "date" }, names());
		assertEquals("", get(() -> field.getText()));
		assertEquals("date", get(() -> _panel.getSelectedObject().toString()));

		edt(() -> field.setText("c"));
		press(field, KeyEvent.VK_ENTER);
		// With two results, Enter alone adds nothing; after Down, Enter adds cranberry.
		assertArrayEquals(new Object[] { "apple", "date" }, names());
		press(field, KeyEvent.VK_DOWN);
		press(field, KeyEvent.VK_ENTER);
		assertArrayEquals(new Object[] { "apple", "date", "cranberry" }, names());

		edt(() -> field.setText("x"));
		press(field, KeyEvent.VK_ENTER);
		assertEquals(3, names().length);
	}

	/** Brings its own model, a title, widths, an editor and a renderer. */
	static class Customizing extends Controller implements TableCustomizer {
		/**
		 * Built from the same column spec; its one item, not the controller's empty list, becomes
		 * the table's rows.
		 */
		BeanTableModel _own = new BeanTableModel(getListSpec());
		JTable _customized;
		TableCellEditor _editor = new DefaultCellEditor(new JTextField());

		Customizing() {
			_own.setData(new Object[] { new Item("own") });
		}

		public BeanTableModel getTableModel() { return _own; }
		public void setTable(JTable table) { _customized = table; }
		public String getListTitle() { return "Fruit"; }
		public int[] getListColumnWidths() { return new int[] { 120, 40 }; }
		/**
		 * A null entry leaves that column's default editor or renderer in place.
		 */
		public TableCellEditor[] getListCellEditors() { return new TableCellEditor[] { _editor, null }; }
		public TableCellRenderer[] getListCellRenderers() { return new TableCellRenderer[] { null, new RightRenderer() }; }
	}

	@Test
	public void controllerCustomizesTheTable() {
		Customizing controller = new Customizing();
		show(controller);
		assertSame(controller._own, _table.getModel());
		assertSame(_table, controller._customized);
		assertArrayEquals(new Object[] { "own" }, names());
		// The title goes into a titled border, the outer part of the panel's compound border.
		assertEquals("Fruit", ((TitledBorder) ((CompoundBorder) _panel.getBorder()).getOutsideBorder()).getTitle());
		assertEquals(120, _table.getColumnModel().getColumn(0).getPreferredWidth());
		assertSame(controller._editor, _table.getCellEditor(0, 0));
		JLabel cell = get(() -> (JLabel) _table.prepareRenderer(_table.getCellRenderer(0, 1), 0, 1));
		// The renderer itself is the label returned for the cell, aligned right.
		assertTrue(cell instanceof RightRenderer);
		assertEquals(SwingConstants.RIGHT, cell.getHorizontalAlignment());
	}
}

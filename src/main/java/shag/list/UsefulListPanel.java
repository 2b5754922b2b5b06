/*
 * Builds a Swing panel that shows a controller's objects as table rows and turns the controller's
 * capability flags into buttons, a popup menu, and key and mouse handling. The constructor asks
 * the controller which features apply and creates one action per supported feature. It then lays
 * out a button row, the table and, for reorderable lists, up and down buttons. User actions call
 * back into the controller to delete, edit, add, move, or add from a search field, and when the
 * controller reports a change, refresh() reloads the table model from its data. Table listeners
 * are attached between addNotify and removeNotify, and each settled selection change or enablement
 * change recomputes which actions are enabled.
 */
package shag.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import shag.LayoutConstants;
import shag.list.controller.CreatingListController;
import shag.list.controller.SearchingListController;
import shag.list.controller.TableCustomizer;
import shag.list.controller.UsefulListController;
import shag.search.SearchSelectionCallback;
import shag.table.BeanTableModel;
import shag.table.EqualsStringFilter;
import shag.table.UsefulTable;

/**
 * Provides the user interface behavior of a list whose elements can be organized into a reorderable sequence, deleted, changed, or added.
 * The UsefulListPanel is dividing the various behaviors into several logically separate plug-in controllers that control
 * the specifics of the application behavior of the UsefulList, such as how the rows render and how they get edited.
 * This control panel is useful in any circumstance when a list of objects is represented in a <code>JTable</code>
 * and can be manipulated as a sequence.
 * 
 */
public class UsefulListPanel extends JPanel
implements SearchSelectionCallback {
    
    /**
     * Instantiates a new useful list panel with the given controller.
     * 
     * @param controller the controller
     */
    public UsefulListPanel(UsefulListController controller) {
        // Order matters: the actions must exist before createUI puts them into buttons, and
        // createUI creates _table and _model, which the width and state checks then read.
        _controller=controller;
        createActions();
        createUI();
        setColumnWidths(_controller.getListColumnWidths());
        checkActionStates();
        checkComponentStates();
    }
    
    /**
     * Gets the currently selected object.
     * 
     * @return the selected object
     */
    public Object getSelectedObject() {
        // getSelectedRow gives the lowest selected row, or -1 when nothing is selected, so with
        // several rows selected only one object is returned.
        if (_table.getSelectedRow()>=0) {
            return _model.getObjectAt(_table.getSelectedRow());
        } else {
            return null;
        }
    }
    
    /**
     * Sets the currently selected object.
     * 
     * @param o the o
     */
    public void setSelectedObject(Object o) {
        // A null argument clears the selection; otherwise the object's model index becomes a
        // single-row selection that replaces any earlier one.
        if (o==null) {
            _table.getSelectionModel().clearSelection();
        } else {
            int index=_model.indexOf(o);
            _table.getSelectionModel().setSelectionInterval(index, index);
        }
    }
    
    /**
     * Gets the object at the first selected row.
     * 
     * @return the object at selection
     */
    public Object getObjectAtSelection() {
        return getSelectedObject();
    }
    
    /**
     * Sets the object at the first selected row.
     * 
     * @param o the o
     */
    public void setObjectAtSelection(Object o) {
        // Replaces the model entry at the first selected row with o; with no selection the call
        // does nothing.
        if (_table.getSelectedRow()>=0) {
            _model.setObjectAt(o, _table.getSelectedRow());
        }
    }
    
    /**
     * Gets an array of the currently selected objects.
     * 
     * @return the selected objects
     */
    public Object[] getSelectedObjects() {
        // Objects follow getSelectedRows, which lists selected rows in ascending index order; with
        // nothing selected the result is an empty array, not null.
        int[] selectedRows = _table.getSelectedRows();
        Object[] objects=new Object[selectedRows.length];
        for(int i=0; i<objects.length; i++) {
            objects[i]=_model.getObjectAt(selectedRows[i]);
        }
        return objects;
    }
    
    /**
     * Gets the visible row count.
     * 
     * @return the visible row count
     */
    public int getVisibleRowCount() {
        // Derived from the preferred viewport height, not from the actual rows: a height of 400
        // with 16-pixel rows gives 25, and integer division drops any partial row.
        return _table.getPreferredScrollableViewportSize().height/_table.getRowHeight();
    }
    
    /**
     * Sets the visible row count.
     * 
     * @param rows the rows
     */
    public void setVisibleRowCount(int rows) {
        // Keeps the preferred width and sets the height to whole rows, so 10 rows at 16 pixels
        // give 160 pixels; only the preferred size changes.
        _table.setPreferredScrollableViewportSize(
                new Dimension(_table.getPreferredScrollableViewportSize().width,
                        _table.getRowHeight()*rows));
    }
    
    /**
     * Reset the list data from the injected controller.
     */
    public void refresh() {
        // Replaces every row with the controller's current data; the delete, edit, add, move and
        // search paths call this after the controller reports a change.
        _model.setData(_controller.getData());
        checkComponentStates();
        revalidate();
    }
    
    /**
     * Add a selection listener to the internal table.
     * 
     * @param listener the listener
     */
    public void addListSelectionListener(ListSelectionListener listener) {
        if (_table != null) {
            _table.getSelectionModel().addListSelectionListener(listener);
        }
    }
    
    /**
     * Remove a selection listener from the internal table.
     * 
     * @param listener the listener
     */
    public void removeListSelectionListener(ListSelectionListener listener) {
        if (_table != null) {
            _table.getSelectionModel().removeListSelectionListener(listener);
        }
    }
    
    /**
     * The search field exists only for a SearchingListController and is enabled only while
     * additions are allowed and the panel is enabled; the table follows the panel's enabled state
     * alone.
     */
    private void checkComponentStates() {
        if (_controller instanceof SearchingListController) {
            ((SearchingListController) _controller).getListSearchField().setEnabled(_controller.isAdditionAllowed() && isEnabled());
        }
        _table.setEnabled(isEnabled());
    }
    
    /**
     * A null array keeps the default widths; otherwise widths[i] sets column i in column-model
     * order, so the array needs at least as many entries as the table has columns.
     */
    private void setColumnWidths(int[] widths) {
        if (widths==null) {
            return;
        }
        TableColumnModel tcm=_table.getColumnModel();
        for(int i=0; i<tcm.getColumnCount(); i++) {
            tcm.getColumn(i).setPreferredWidth(widths[i]);
        }
    }
    
    /**
     * Create the UI.
     */
    private void createUI() {
        // Buttons sit above the table with a vertical gap of 10 between them.
        setLayout(new BorderLayout(LayoutConstants.SPACE, 10));
        setBorder(createBorder());
        add(createButtonPanel(), BorderLayout.NORTH);
        add(createMainPanel(), BorderLayout.CENTER);
    }
    
    /**
     * Creates the main panel containing the table and the scrollers if reorderable.
     * 
     * @return the component
     */
    private Component createMainPanel() {
        // The up and down buttons appear only for reorderable lists, the same condition under
        // which createActions builds _upAction and _downAction.
        if (_controller.isListReorderable()) {
            JPanel panel=new JPanel(new BorderLayout(LayoutConstants.SPACE, LayoutConstants.SPACE));
            panel.add(createTable(), BorderLayout.CENTER);
            panel.add(createScrollButtons(), BorderLayout.EAST);
            return panel;
        } else {
            return createTable();
        }
    }
    
    /**
     * Creates the scrolling buttons.
     * 
     * @return the component
     */
    private Component createScrollButtons() {
        Box box=Box.createVerticalBox();
        box.add(Box.createVerticalGlue());
        // Widening the maximum size lets the vertical Box stretch this button across the column;
        // the down button keeps its normal maximum size.
        JButton b=new JButton(_upAction) {
            public Dimension getMaximumSize() {
                Dimension d=super.getMaximumSize();
                d.width=Short.MAX_VALUE;
                return d;
            }
        };
        box.add(b);
        box.add(Box.createVerticalStrut(LayoutConstants.SPACE));
        b=new JButton(_downAction);
        box.add(b);
        box.add(Box.createVerticalGlue());
        return box;
    }
    
    /**
     * Creates the border.
     * 
     * @return the border
     */
    private Border createBorder() {
        // An empty title means no border at all; otherwise the titled border gets inner padding of
        // LayoutConstants.BORDER on the left, bottom and right, and none on top.
        String title=_controller.getListTitle();
        return "".equals(title) ? null : BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(0, LayoutConstants.BORDER, LayoutConstants.BORDER, LayoutConstants.BORDER));
    }
    
    
    /**
     * Creates the table.
     * 
     * @return the scroll pane
     */
    private Component createTable() {
        // A TableCustomizer supplies a ready model and no data is loaded into it here; any other
        // controller gets a BeanTableModel built from its list spec and filled with its data.
        if (_controller instanceof TableCustomizer) {
            _model=((TableCustomizer) _controller).getTableModel();
        } else {
            _model=new BeanTableModel(_controller.getListSpec());
            _model.setData(_controller.getData());
        }
        _table=new UsefulTable(_model);
        // Sorting is off for reorderable lists, so the row order on screen stays the sequence that
        // the up and down actions move items within.
        _table.setSortable(!_controller.isListReorderable());
        if (_controller.isListMultiSelectable()) {
            _table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        // The customizer receives the table after the model and selection mode are set, but before
        // the per-column editors and renderers below are applied.
        if (_controller instanceof TableCustomizer) {
            ((TableCustomizer) _controller).setTable(_table);
        }
        // Entry i applies to column i as the column model stands at this point, and null entries
        // keep that column's default editor; the renderer loop below follows the same rule.
        if (_controller.getListCellEditors() != null) {
            for(int i=0; i<_controller.getListCellEditors().length; i++) {
                if (_controller.getListCellEditors()[i] != null) {
                    _table.getColumnModel().getColumn(i).setCellEditor(_controller.getListCellEditors()[i]);
                }
            }
        }
        if (_controller.getListCellRenderers() != null) {
            for(int i=0; i<_controller.getListCellRenderers().length; i++) {
                if (_controller.getListCellRenderers()[i] != null) {
                    _table.getColumnModel().getColumn(i).setCellRenderer(_controller.getListCellRenderers()[i]);
                }
            }
        }
        return new JScrollPane(_table);
        
    }
    
    /**
     * Creates the button panel.
     * 
     * @return the component
     */
    private Component createButtonPanel() {
        // Leading glue pushes every control to the right edge, and each control is added only when
        // its action or controller type exists.
        Box box=Box.createHorizontalBox();
        box.add(Box.createHorizontalGlue());
        if (_addAction != null) {
            box.add(new JButton(_addAction));
        }
        if (_controller instanceof SearchingListController) {
            String searchLabelStr = ((SearchingListController) _controller).getListSearchPrompt();
            // A non-empty prompt gets a colon appended once, so "Find" becomes "Find:", while
            // "Find:" and an empty prompt stay unchanged.
            if (!"".equals(searchLabelStr) && !searchLabelStr.endsWith(":")) {
                searchLabelStr=searchLabelStr+":";                
            }
            JLabel searchLabel=new JLabel(searchLabelStr);
            searchLabel.setToolTipText("Select an item from this search field to add it to the list.");
            box.add(searchLabel);
            box.add(Box.createHorizontalStrut(LayoutConstants.SPACE));
            // Registering this panel as the field's callback is what routes a chosen search result
            // into searchSelected.
            box.add(((SearchingListController) _controller).getListSearchField());
            ((SearchingListController) _controller).getListSearchField().setSearchSelectionCallback(this);
        }
        if (_editAction != null) {
            box.add(Box.createHorizontalStrut(LayoutConstants.SPACE));
            box.add(new JButton(_editAction));
        }
        // With _ShowDeleteButton false, no delete button is added here, and deletion is reached
        // through the popup menu or the Delete key.
        if (_ShowDeleteButton && _deleteAction != null) {
            box.add(Box.createHorizontalStrut(LayoutConstants.SPACE));
            box.add(new JButton(_deleteAction));
        }
        return box;
    }
    
    /**
     * Creates the actions.
     */
    private void createActions() {
        // Optional actions are created only when the controller supports them; a null field then
        // leaves that feature out of the button row, the popup menu, key handling and
        // checkActionStates.
        if (_controller.isListDeletable()) {
            _deleteAction=new AbstractAction("Delete") {
                public void actionPerformed(ActionEvent aevt) {
                    doDelete();
                }
            };
            _deleteAction.putValue(Action.SHORT_DESCRIPTION, "Deletes the currently selected item.");
        }
        if (_controller.isListEditable()) {
            _editAction=new AbstractAction("Edit...") {
                public void actionPerformed(ActionEvent aevt) {
                    doEdit();
                }
            };
            _editAction.putValue(Action.SHORT_DESCRIPTION, "Edits the currently selected item.");
        }
        if (_controller instanceof CreatingListController) {
            _addAction=new AbstractAction("Add...") {
                public void actionPerformed(ActionEvent aevt) {
                    doAdd();
                }
            };
            _addAction.putValue(Action.SHORT_DESCRIPTION, "Adds a new item to the list.");
        }
        if (_controller.isListReorderable()) {
            _upAction=new AbstractAction("Up") {
                public void actionPerformed(ActionEvent aevt) {
                    doShift(-1);
                }
            };
            _upAction.putValue(Action.SHORT_DESCRIPTION, "Moves the currently selected item up the list.");
            _downAction=new AbstractAction("Down") {
                public void actionPerformed(ActionEvent aevt) {
                    doShift(1);
                }
            };
            _downAction.putValue(Action.SHORT_DESCRIPTION, "Moves the currently selected item down the list.");
        }
        // The filter actions are always created because the popup menu always offers them.
        _showOnlyAction=new AbstractAction("Show Only") {
            public void actionPerformed(ActionEvent aevt) {
                doEqualsFilter();
            }
        };
        _showOnlyAction.putValue(Action.SHORT_DESCRIPTION, "Shows only rows that have a matching cell value.");
        _showAllAction=new AbstractAction("Show All") {
            public void actionPerformed(ActionEvent aevt) {
                doClearFilters();
            }
        };
        _showAllAction.putValue(Action.SHORT_DESCRIPTION, "Removes all filters and shows all rows.");
        
    }
    
    /**
     * Presses are ignored while the table is disabled, and releases go to handlePossiblePopup,
     * which checks the enabled state itself; handling both covers platforms that report the popup
     * trigger on either event.
     */
    private MouseAdapter mouse=new MouseAdapter() {
        public void mousePressed(MouseEvent mevt) {
            if (_table.isEnabled()) {
                handleTableMouseEvent(mevt);
            }
        }
        public void mouseReleased(MouseEvent mevt) {
            handlePossiblePopup(mevt);
        }
    };
    
    private KeyAdapter key=new KeyAdapter() {
        public void keyPressed(KeyEvent kevt) {
            handleTableKeyEvent(kevt);
        }
    };
    
    /**
     * Skips intermediate events of a drag or multi-step change, so action states are recomputed
     * once per settled selection.
     */
    private ListSelectionListener lsl=new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent lsevt) {
            if (!lsevt.getValueIsAdjusting()) {
                checkActionStates();
            }
        }
    };
    
    /**
     * Supplies data, title, widths, editors and renderers, and carries out every change; optional
     * features are found by testing it against TableCustomizer, CreatingListController and
     * SearchingListController.
     */
    private UsefulListController _controller;
    private Action _editAction;
    private Action _deleteAction;
    private Action _addAction;
    private Action _upAction;
    private Action _downAction;
    private Action _showOnlyAction;
    private Action _showAllAction;
    /**
     * _table and _model are assigned only in createTable; refresh swaps the model's data, not the
     * model itself.
     */
    private UsefulTable _table;
    private BeanTableModel _model;
    
    /**
     * Paired with stopListeningToUI through addNotify and removeNotify, so repeated add and remove
     * cycles leave at most one copy of each listener attached.
     */
    private void startListeningToUI() {
        _table.addMouseListener(mouse);
        _table.addKeyListener(key);
        _table.getSelectionModel().addListSelectionListener(lsl);
    }
    
    private void stopListeningToUI() {
        _table.removeMouseListener(mouse);
        _table.removeKeyListener(key);
        _table.getSelectionModel().removeListSelectionListener(lsl);
    }
    
    private void handleTableMouseEvent(MouseEvent mevt) {
        // A popup trigger takes priority; otherwise a double click opens the controller's editor
        // only when the selected cell is not editable in place, leaving double-click to in-place
        // editing.
        if (mevt.isPopupTrigger()) {
            handlePossiblePopup(mevt);
        } else if (mevt.getClickCount()==2 && _controller.isListEditable()
                && !_table.isCellEditable(_table.getSelectedRow(), _table.getSelectedColumn())) {
            doEdit();
        }
    }
    
    private void handlePossiblePopup(MouseEvent mevt) {
        // The cell under the pointer becomes the single selected cell first, so the popup's
        // actions and the Show Only label refer to that cell rather than an earlier selection.
        if (mevt.isPopupTrigger() && _table.isEnabled()) {
            int col=_table.columnAtPoint(mevt.getPoint());
            int row=_table.rowAtPoint(mevt.getPoint());
            _table.setColumnSelectionInterval(col, col);
            _table.setRowSelectionInterval(row, row);
            showPopup(mevt);
        }
    }
    
    private void handleTableKeyEvent(KeyEvent kevt) {
        switch (kevt.getKeyCode()) {
        // Consuming Enter keeps JTable's own Enter binding from also moving the selection to the
        // next row.
        case KeyEvent.VK_ENTER: {
            if (_editAction!=null) {
                kevt.consume();
                doEdit();
            }
            break;
        }
        // Delete is not consumed, so the table's own handling of that key still runs after the
        // delete.
        case KeyEvent.VK_DELETE: {
            if (_deleteAction!=null) {
                doDelete();
            }
            break;
        }
        }
    }
    
    private void checkActionStates() {
        // enabled means the panel is enabled and a row is selected; adding needs no selection.
        // With 5 rows, selecting row 0 disables Up, selecting row 4 disables Down because 4 < 4 is
        // false, and selecting two rows disables Edit.
        boolean enabled=isEnabled() && _table.getSelectedRow()>=0;
        if (_addAction!=null) {
            _addAction.setEnabled(isEnabled() && _controller.isAdditionAllowed());
        }
        if (_editAction!=null) {
            _editAction.setEnabled(enabled && _table.getSelectedRowCount()==1);
        }
        if (_deleteAction!=null) {
            _deleteAction.setEnabled(enabled);
        }
        if (_controller.isListReorderable()) {
            _upAction.setEnabled(enabled && _table.getSelectedRow()>=1);
            _downAction.setEnabled(enabled && _table.getSelectedRow()<_table.getRowCount()-1);
        }
        _showOnlyAction.setEnabled(enabled);
        _showAllAction.setEnabled(enabled);
    }
    
    private void doDelete() {
        // Every selected object is handed to the controller in turn, and the table reloads once
        // after all of them, or not at all when nothing is selected.
        Object[] objectsToDelete = getSelectedObjects();
        if (objectsToDelete.length > 0) {
            for (int i = 0; i < objectsToDelete.length; i++) {
                _controller.delete(objectsToDelete[i]);
            }
            refresh();
        }
    }
    
    private void doEdit() {
        // Editing needs a selected row and a true result from the controller; after the reload,
        // selection moves to the object the controller reports as last touched.
        int row=_table.getSelectedRow();
        if (row>=0 && _controller.edit(_model.getObjectAt(row))) {
            refresh();
            setSelectedObject(_controller.getLastTouched());
        }
    }
    
    private void doAdd() {
        // The cast holds because _addAction exists only for a CreatingListController; on success
        // the list reloads and the last-touched object is selected.
        if (((CreatingListController) _controller).add()) {
            refresh();
            setSelectedObject(_controller.getLastTouched());
        }
    }
    
    private void doShift(int dir) {
        int row=_table.getSelectedRow();
        // The controller is asked to move the object by dir, one place up or down, and decides
        // whether the move happens. Nothing reloads when it returns false.
        if (row>=0 && _controller.move(_model.getObjectAt(row), dir)) {
            refresh();
        }
    }
    
    /**
     * Reached through the search field callback, which createButtonPanel registers only for a
     * SearchingListController, so the cast holds. After a successful add, selection goes to the
     * last-touched object, or to the chosen result when that is null.
     */
    public void searchSelected(Object selected) {
        if (((SearchingListController) _controller).add(selected)) {
            refresh();
            if (_controller.getLastTouched() != null) {
                setSelectedObject(_controller.getLastTouched());
            } else {
                setSelectedObject(selected);
            }
        }
    }
    
    /**
     * Both state checks read isEnabled(), so they must run after the superclass stores the new
     * value.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkActionStates();
        checkComponentStates();
    }
    
    public void addNotify() {
        super.addNotify();
        startListeningToUI();
    }
    
    /**
     * Mirrors addNotify, so a panel taken out of its window stops reacting to table events.
     */
    public void removeNotify() {
        super.removeNotify();
        stopListeningToUI();
    }
    
    /**
     * Reached from the popup's Show Only item, which checkActionStates enables only while a row is
     * selected, after the popup handler has selected the clicked cell.
     */
    private void doEqualsFilter() {
        // The filter compares against the string form of the selected cell, an empty cell as "",
        // and it applies only to that cell's column in the model.
        Object value=_model.getValueAt(_table.getSelectedRow(), _table.convertColumnIndexToModel(_table.getSelectedColumn()));
        // Converting the view column to a model index keeps the filter on the intended column even
        // after the user drags columns into a new order.
        _model.setColumnFilter(_table.convertColumnIndexToModel(_table.getSelectedColumn()), new EqualsStringFilter(value));
        _model.applyColumnFilters();
        _table.getTableHeader().repaint();
    }
    
    private void doClearFilters() {
        // Drops the filters on every column at once, whichever cell is selected.
        _model.clearAllColumnFilters();
    }
    
    private void showPopup(MouseEvent mevt) {
        // A new menu is built on each trigger from the current action fields; disabled actions
        // still appear, greyed out.
        JPopupMenu menu=new JPopupMenu();
        if (_editAction!=null) {
            menu.add(_editAction);
        }
        if (_deleteAction!=null) {
            menu.add(_deleteAction);
        }
        if (_addAction!=null) {
            // Separators go only between non-empty groups: with edit, delete and add present the
            // menu reads Edit, Delete, separator, Add, separator, Show Only, Show All.
            if (menu.getComponentCount()>0) {
                menu.addSeparator();
            }
            menu.add(_addAction);
        }
        if (menu.getComponentCount()>0) {
            menu.addSeparator();
        }
        if (_table.getSelectedRow()!=-1 && _table.getSelectedColumn()!=-1) {
            // The label names the clicked cell's model value, as in "Show Only 42", and falls back
            // to the plain label otherwise, because the same action object is reused by every
            // menu.
            _showOnlyAction.putValue(Action.NAME, "Show Only "+_model.getValueAt(_table.getSelectedRow(), _table.convertColumnIndexToModel(_table.getSelectedColumn())));
        } else {
            _showOnlyAction.putValue(Action.NAME, "Show Only");
        }
        menu.add(_showOnlyAction);
        menu.add(_showAllAction);
        // The event's coordinates are relative to the table, because the listeners that lead here
        // are registered on the table.
        menu.show(_table, mevt.getX(), mevt.getY());
    }
    
    /** Option to show the delete button next to the search box */
    private static boolean _ShowDeleteButton=false;
    
}

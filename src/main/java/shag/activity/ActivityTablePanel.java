/*
 * A panel that shows a table backed by a bean table model and fills it by running an activity
 * task. startActivityTask asks the activity manager for a new task, hands it to the progress
 * panel, switches to the busy view and registers for observer ticks. On each tick the table is
 * reloaded from the task's partial results. When the task is cancelled or done, the panel
 * unregisters, returns to the idle view with the Refresh button and clears the current task.
 */
package shag.activity;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import shag.LayoutConstants;
import shag.table.BeanTableModel;
import shag.table.UsefulTable;

public class ActivityTablePanel<T> extends JPanel implements ActivityUpdateListener {
    /**
     * Only builds the components and shows the idle view; no task runs until startActivityTask is
     * called.
     */
    public ActivityTablePanel(BeanTableModel model, ActivityCallableFactory<T> fact, String activityName) {
        _tableModel = model;
        _factory = fact;
        _activityName = activityName;
        _currentTask = null;

        createComponents();
        layoutComponents();
    }

    public UsefulTable getTable() {
        return _table;
    }

    /**
     * Each call starts a new task and replaces _currentTask, so later ticks follow only the newest
     * task. The result label is cleared first so an old cancellation message is not shown during
     * the new run.
     */
    public void startActivityTask() {
        _resultMessage.setText("");
        _currentTask = ActivityManager.getInstance().createNewActivityTask(_factory, _activityName);

        _progress.setActivityTask(_currentTask);

        displayProgress();
        // The observer applies this registration on a later event and then calls activityUpdate on
        // every tick until the task ends.
        ActivityObserver.getInstance().addActivityUpdateListener(this);
    }

    private void createComponents() {
        _table = new UsefulTable(_tableModel);

        _tableScroll = new JScrollPane(_table);
        // No horizontal scroll bar is ever shown, so the table has to fit the viewport's width.
        _tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Created without a task; startActivityTask gives it one on each run.
        _progress = new ActivityProgressPanel(null);
        _progressMessage = new JLabel("Working...", ActivityTablePanel.BUSY_ICON, SwingConstants.LEFT);
        _resultMessage = new JLabel();

        final JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(new RefreshAction());
        // Bottom row: the result text at the left, glue pushing the Refresh button to the right
        // edge, and a strut keeping at least SPACE between them.
        _buttons = Box.createHorizontalBox();
        _buttons.add(_resultMessage);
        _buttons.add(Box.createHorizontalGlue());
        _buttons.add(Box.createHorizontalStrut(LayoutConstants.SPACE));
        _buttons.add(refreshButton);
    }

    private void layoutComponents() {
        // Vertical gap of SPACE between the north, center and south regions.
        setLayout(new BorderLayout(0, LayoutConstants.SPACE));

        displayRefresh();
    }

    /**
     * Busy view: the Working label above the table and the progress panel below it, with no
     * Refresh button. Calling removeAll first lets the same components move between the two views,
     * and revalidate plus repaint make the swap show.
     */
    private void displayProgress() {
        removeAll();
        add(_progressMessage, BorderLayout.NORTH);
        add(_tableScroll, BorderLayout.CENTER);
        add(_progress, BorderLayout.SOUTH);
        revalidate();
        repaint();
    }

    /**
     * Idle view: the table with the result label and the Refresh button below it.
     */
    private void displayRefresh() {
        removeAll();
        add(_tableScroll, BorderLayout.CENTER);
        add(_buttons, BorderLayout.SOUTH);
        revalidate();
        repaint();
    }

    /**
     * Refresh starts a new task with the same factory and activity name.
     */
    private class RefreshAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            startActivityTask();
        }
    }

    @Override
    public void activityUpdate() {
        // An update queued before this listener was removed may still arrive
        if (_currentTask == null) {
            return;
        }

        // Replaces the table rows with a copy of what the task has merged so far, so rows appear
        // as chunks complete.
        _tableModel.setData(_currentTask.getPartialResults().toArray());

        // Cancelled is checked before done because a cancelled FutureTask also reports done, and
        // this order keeps the cancellation message.
        if (_currentTask.isCancelled()) {
            _resultMessage.setText("Activity cancelled.");
            ActivityObserver.getInstance().removeActivityUpdateListener(this);
            displayRefresh();
            // Clearing the task makes any update that was queued before the removal took effect
            // return at once.
            _currentTask = null;
        } else if (_currentTask.isDone()) {
            // Activity is finished
            ActivityObserver.getInstance().removeActivityUpdateListener(this);
            displayRefresh();
            _currentTask = null;
        }
    }

    /**
     * UIManager key under which an application may install its own busy icon.
     */
    public static final String BUSY_ICON_KEY = "activityTablePanel.busy.icon";

    /**
     * Uses the icon set in UIManager under that key if there is one, otherwise the bundled
     * busy-small.gif resource.
     */
    private static final Icon BUSY_ICON
          = UIManager.getIcon(BUSY_ICON_KEY) != null ? UIManager.getIcon(BUSY_ICON_KEY) : new ImageIcon(ActivityTablePanel.class.getResource("/shag/images/busy-small.gif"));

    private BeanTableModel _tableModel;
    private UsefulTable _table;
    private JScrollPane _tableScroll;

    private ActivityProgressPanel _progress;
    private Box _buttons;
    private JLabel _progressMessage;
    private JLabel _resultMessage;

    private ActivityCallableFactory<T> _factory;
    private String _activityName;
    private ActivityTask _currentTask;

}

package shag.activity;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import shag.LayoutConstants;

/**
 * Shows the progress of an ActivityTask: its name, a bar of the results so far against its maximum
 * results, and a Cancel button when the task can be cancelled. It listens to ActivityObserver while
 * its task runs.
 */
public class ActivityProgressPanel extends JPanel implements ActivityUpdateListener {
    public ActivityProgressPanel(ActivityTask task) {
        super(new BorderLayout(LayoutConstants.SPACE, 0));
        _cancelButton.addActionListener(new CancelAction());
        add(_nameLabel, BorderLayout.WEST);
        add(_progressBar, BorderLayout.CENTER);
        add(_cancelButton, BorderLayout.EAST);
        setActivityTask(task);
    }

    /**
     * null means no task.
     */
    public void setActivityTask(ActivityTask task) {
        _task = task;
        activityUpdate();
        if (_task != null) {
            ActivityObserver.getInstance().addActivityUpdateListener(this);
        }
    }

    @Override
    public void activityUpdate() {
        if (_task == null) {
            _nameLabel.setText("");
            _progressBar.setValue(0);
            _cancelButton.setEnabled(false);
            return;
        }

        _nameLabel.setText(_task.getActivityName());
        _progressBar.setMaximum(_task.getMaxResults());
        _progressBar.setValue(_task.getPartialResults().size());
        _cancelButton.setEnabled(_task.isCancellable());

        if (_task.isDone()) {
            ActivityObserver.getInstance().removeActivityUpdateListener(this);
        }
    }

    private class CancelAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            _task.cancel(true);
            activityUpdate();
        }
    }

    private ActivityTask _task;
    private final JLabel _nameLabel = new JLabel();
    private final JProgressBar _progressBar = new JProgressBar();
    private final JButton _cancelButton = new JButton("Cancel");
}

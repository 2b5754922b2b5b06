package shag.progress;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import shag.LayoutConstants;
import shag.dialog.ModalDialog;
import shag.util.SwingWorker;

/** Runs a ProgressController in the background while showing its progress
  * in a modal dialog with a cancel button.
  */
public class ModalProgress
{
	public ModalProgress(ProgressController controller)
	{
		_controller = controller;
		_title      = "Progress";
		_message    = "Working...";
		// The label is built here, so the controller is already asked for current and maximum
		// values at construction.
		_label      = new JLabel(getFormattedMessage(_message));
		_pb         = new JProgressBar();
		_timer      = null;
		_dialog     = null;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public void setMessage(String message)
	{
		_message = message;
	}

	public void setIndeterminate(boolean indeterminate)
	{
		_pb.setIndeterminate(indeterminate);
	}
	
	/** Effectively kicks off the progress execution. This method is modal, meaning that
	  * it will not return until the task has finished running.
	  * @return boolean True -> Task completed; false -> Task was canceled.
	  */
	public boolean start()
	{
		// The title is read only here, so setTitle must be called before start. A ModalProgress
		// runs only once, because finished() clears the bar and label.
		_dialog  = ModalDialog.createCustomDialog(_title, new String[] { "Cancel" }, false);
		JPanel content = createProgressPanel();
		
		// Every 100 ms the bar and label are refreshed from the controller, and pack lets the
		// dialog grow with a longer message.
		_timer = new Timer(100, 
						   new ActionListener()
						   {
						   		public void actionPerformed(ActionEvent aevt)
								{
									_pb.setValue(_controller.getCurrent());
									_pb.setMaximum(_controller.getMaximum());
									_label.setText(getFormattedMessage(_message));
									_dialog.pack();
								}
							});

		ProgressWorker worker = new ProgressWorker();
		// The worker starts before the dialog is shown, because showDialog blocks until the dialog
		// closes.
		worker.start();
		if (_timer != null) _timer.start();
		if (_dialog != null)
			if (_dialog.showDialog(content) == 0)
			{
				_controller.cancel();
				return false;
			}
		return true;
	}
	
	/** Create the panel containing the message and progress bar.
	  * @return JPanel Progress panel.
	  */
	private JPanel createProgressPanel()
	{
		JPanel result = new JPanel(new BorderLayout(0, LayoutConstants.SPACE));
		result.add(_label, BorderLayout.CENTER);
		result.add(_pb, BorderLayout.SOUTH);
		
		return result;
	}
	
	/** Returns the formatted version of the progress message. This method has
	  * the ability to interpolate string place-markers for current progress
	  * values and maximum progress values, as well as format HTML text for 
	  * multiple lines.
	  * @param message Unformatted string containing place-markers.
	  * @return String Formatted string with place-markers replaced, and also turned
	  * into a valid HTML string.
	  */
	private String getFormattedMessage(String message)
	{
		// For example, "__current__ of __max__" with current 3 and maximum 10 becomes "3 of 10".
		message = message.replaceAll("__current__", Integer.toString(_controller.getCurrent()))
						 .replaceAll("__max__", Integer.toString(_controller.getMaximum()));
		
		// Multi-line text without its own <html> is wrapped so the label shows the breaks. For
		// example, "Copying\n3 of 10" becomes "<html>Copying<br>3 of 10</html>". Every "/" becomes
		// "&#47;" first.
		if (message.toLowerCase().indexOf("<html>") == -1 && 
			message.indexOf('\n') >= 0)
		{
			message     = message.replaceAll("/", "&#47;");
			StringBuffer sb = new StringBuffer("<html>");
			sb.append(message.replaceAll("\n", "<br>"));
			sb.append("</html>");
			message = sb.toString();
		}
		return message;
	}
	
	private class ProgressWorker extends SwingWorker
	{
		public Object construct()
		{
			try
			{
				// Any Throwable is returned instead of thrown, so finished() can report it.
				_controller.run();
				return null;
			}
			catch (Throwable t)
			{
				return t;
			}
		}
		
		public void finished()
		{
			// The timer stops first, so no tick touches the dialog, bar or label after they are
			// cleared.
			_timer.stop();
			_controller.finished();
			_dialog.setVisible(false);
			_timer  = null;
			_dialog.dispose();
			_dialog = null;
			_pb     = null;
			_label  = null;
			// get() returns what construct returned: null on success, or the Throwable.
			if (get() != null)
			{
				if (_Log.isErrorEnabled())
					_Log.error("Encountered problem during task-in-progress.", (Throwable)get());
				ModalDialog.showErrorDialog("Unexpected Error", 
											"An unexpected problem has abnormally aborted this task.\n" +
											"Please look at the application's log for more details.");
			}
		}
	}
	
	private ProgressController _controller;
	private String _title;
	private String _message;
	private ModalDialog _dialog;
	private JProgressBar _pb;
	private JLabel _label;
	private Timer _timer;
	
	private static Log _Log = LogFactory.getLog(ModalProgress.class);
}

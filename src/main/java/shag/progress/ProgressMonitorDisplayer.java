package shag.progress;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import shag.util.SwingWorker;

/** ProgressMonitorDisplayer is an encapsulation of JProgressMonitor that handles
  * the annoying hassle of displaying a JProgressMonitor as well as a Runnable
  * whose run method will be invoked. Additionally, updating the progress
  * monitor display is handled for you.
  */
public class ProgressMonitorDisplayer implements Runnable
{
	/**
	 * run() does not block. It returns once the worker and timer are started.
	 */
	public ProgressMonitorDisplayer(ProgressController controller)
	{
		this(controller, null);
	}

	public ProgressMonitorDisplayer(ProgressController controller, Component parent)
	{
		_controller = controller;
		_parent     = parent;
		// With the default message, current 3 and maximum 10 show as "3 of 10...".
		_message    = "__current__ of __max__...";
	}

	public void setMessage(String message)
	{
		_message = message;
	}

	public void run()
	{
		// The range is fixed here: the minimum is 1 and the maximum is read once. The note line
		// carries the formatted message.
		_pm = new ProgressMonitor(_parent,
								  "",
								  getFormattedMessage(_message),
								  1,
								  _controller.getMaximum());
		// Zero delays make the monitor pop up on the first progress update instead of waiting to
		// estimate duration.
		_pm.setMillisToPopup(0);
		_pm.setMillisToDecideToPopup(0);

		_timer = new Timer(100,
						   new ActionListener()
						   {
								public void actionPerformed(ActionEvent aevt)
								{
									_pm.setProgress(_controller.getCurrent());
									_pm.setNote(getFormattedMessage(_message));
									// The monitor only records Cancel. The timer passes it on, and
									// the controller must check for it itself.
									if (_pm.isCanceled())
										_controller.cancel();
								}
							});
		ProgressWorker worker = new ProgressWorker();
		worker.start();
		if (_timer != null) _timer.start();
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
		message = message.replaceAll("__current__", Integer.toString(_controller.getCurrent()))
						 .replaceAll("__max__", Integer.toString(_controller.getMaximum()));
		
		// Multi-line text without its own <html> is wrapped. For example, "a\nb" becomes
		// "<html>a<br>b</html>", with every "/" first turned into "&#47;".
		if (message.toLowerCase().indexOf("<html>") == -1 && message.indexOf('\n') >= 0)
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
				// Any Throwable is returned instead of thrown, so finished() can log it and show
				// an error.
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
			// The timer stops before the monitor is closed and cleared, so no tick uses a cleared
			// monitor.
			_timer.stop();
			_controller.finished();
			_pm.close();
			_timer = null;
			_pm    = null;

			if (get() != null)
			{
				if (_Log.isErrorEnabled())
					_Log.error("Encountered problem during task-in-progress.", (Throwable)get());
				JOptionPane.showMessageDialog(_parent,
											  "An unexpected problem has abnormally aborted this task.\n" +
											  "Please look at the application's log for more details.",
											  "Unexpected Error",
											  JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private ProgressController _controller;
	private String _message;
	private ProgressMonitor _pm;
	private Component _parent;
	private Timer _timer;

	private static Log _Log = LogFactory.getLog(ProgressMonitorDisplayer.class);
}

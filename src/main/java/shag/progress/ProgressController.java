package shag.progress;

/** A runnable task whose progress can be queried and which can be canceled,
  * so that progress runnables know whether they should abort the operation or not.
  */
public interface ProgressController extends Runnable
{
	/** Returns the maximum value of the progress.
	  * @return int Maximum progress value.
	  */
	public int getMaximum();
	
	/** Returns the current progress value.
	  * @return int Current progress value.
	  */
	public int getCurrent();
	
	/** Cancels the current process. This should set a flag checked by the progress
	  * runnable to ensure that proper cleanup occurs.
	  */
	public void cancel();
	
	/** Progress runnables can implement this method to do any necessary cleanup after
	  * running.
	  */
	public void finished();
}

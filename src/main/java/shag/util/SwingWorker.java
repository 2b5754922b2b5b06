package shag.util;

import javax.swing.SwingUtilities;

/** Runs a piece of work on a background thread and then reports on the event
  * dispatch thread. A subclass implements construct(), which start() runs on a
  * new thread, and may override finished(), which runs on the event dispatch
  * thread once construct() has returned.
  */
public abstract class SwingWorker
{
  /** What construct() returned. */
  private Object _value;

  /** The thread that runs construct(). */
  private Thread _thread = new Thread (new Runnable ()
  {
    public void run ()
    {
      try {
        _value = construct ();
      } finally {
        SwingUtilities.invokeLater (new Runnable ()
        {
          public void run ()
          {
            finished ();
          }
        });
      }
    }
  });

  /** Computes the value; runs on the background thread.
    * @return the value that get() returns
    */
  public abstract Object construct ();

  /** Called on the event dispatch thread after construct() has returned.
    */
  public void finished ()
  {
  }

  /** Starts the background thread.
    */
  public void start ()
  {
    _thread.start ();
  }

  /** Returns what construct() returned, waiting for it if it has not yet returned.
    * @return the value, or null if the wait is interrupted
    */
  public Object get ()
  {
    try {
      _thread.join ();
    } catch (InterruptedException exc) {
      Thread.currentThread ().interrupt ();
      return null;
    }
    return _value;
  }

}

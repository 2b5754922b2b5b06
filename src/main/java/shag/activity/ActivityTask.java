/*
 * A FutureTask whose list result comes either from one call or from many chunked calls merged
 * together. A primary callable from the factory supplies the max results and chunk size that
 * decide the path. In chunked mode, run starts one callable per chunk on a shared pool, waits for
 * them in order, merges their items without duplicates into a locked list, and sets that list as
 * the task's value. While chunks arrive, other threads can read copies of the merged list through
 * getPartialResults.
 */
package shag.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActivityTask<T> extends FutureTask<List<T>> {

    /**
     * Package-private, so tasks are made through the activity manager. The factory is called twice
     * here: one callable goes to FutureTask for the single-run path, and the other is kept as the
     * primary, used for its settings, its name and logging.
     */
    ActivityTask(ActivityCallableFactory<T> fact, String activityName) {
        super(fact.createInstance(activityName));

        _factory = fact;
        _activityName = activityName;

        _primaryActivityCallable = _factory.createInstance(_activityName);
        // Taken from the manager's shared atomic counter, so each task gets its own id; it is used
        // only in log lines.
        _activityId = ActivityManager.getNextActivityId();

        _started = new AtomicBoolean(false);
        _results = new ArrayList<>();

        message("Created Activity Task.");
    }

    /**
     * Marks the task as started, then either runs the activity once or splits
     * it into chunks that are run in the background and merged.
     */
    @Override
    public void run() {
        // Set before any work, so hasStarted turns true as soon as a thread picks up the task.
        _started.set(true);
        message("Started Activity Task.");

        // For example, a max of 1 or a chunk size of 0 takes the single-run path. Both getters
        // return Integer, which is unboxed here, so a null from either one throws
        // NullPointerException.
        if (_primaryActivityCallable.getMaxResults() < 2 || _primaryActivityCallable.getChunkSize() < 1) {
            /*
             * Just run the activity once, because the "max results" is below 2
             * or the "chunk size" isn't positive.
             */
            super.run();
        } else {

            // For example, a max of 100 and a chunk of 30 give 100/30 = 3, plus 2 = 5 chunks
            // starting at 0, 30, 60, 90 and 120. Integer division rounds down, and the two extra
            // chunks reach past the last full one.
            final Integer amount = (_primaryActivityCallable.getMaxResults() / _primaryActivityCallable.getChunkSize()) + 2;

            // list of results to get
            final List<Future<List<T>>> futureResults = new ArrayList<>(amount);

            for (int i = 0; i < amount; i++) {
                // Each chunk gets its own callable from the factory, so chunks share no index
                // state.
                final ActivityCallable<List<T>> ac = _factory.createInstance(_activityName);
                ac.setCurrentIndex(i * _primaryActivityCallable.getChunkSize());
                // Chunks run on this class's shared cached pool, not on the manager's fixed pool
                // that runs the task itself.
                futureResults.add(_ES.submit(ac));

            }

            final Iterator<Future<List<T>>> iter = futureResults.iterator();
            Future<List<T>> f;
            // Futures are awaited in submission order, so results merge in chunk order even when
            // later chunks finish first; each get blocks until its chunk is done.
            while (iter.hasNext()) {
                f = iter.next();
                try {
                    final List<T> res = f.get();
                    // If the task was cancelled, it returns without setting a value, because
                    // FutureTask already holds the cancelled state.
                    if (isCancelled()) {
                        return;
                    }
                    // The lock lets getPartialResults copy the list while chunks merge. The
                    // contains check skips items already present by equals, scanning the whole
                    // list for each item.
                    synchronized (_results) {
                        for (final T toAdd : res) {
                            if (!_results.contains(toAdd)) {
                                _results.add(toAdd);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any chunk failure or interruption ends the task with this exception, which
                    // get() then throws as the cause of an ExecutionException.
                    super.setException(new IllegalArgumentException("Background Service Failed!", e));
                    // Returns before the final log line, leaving the task completed with the
                    // failure.
                    return;
                }

            }

            // The merged list itself, not a copy, becomes the task's value.
            super.set(_results);

        }
        // Reached on the single-run path and after a successful merge; the cancel and failure
        // returns skip this log line.
        message("Stopped Activity Task.");
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while chunks keep merging.
     */
    public List<T> getPartialResults() {
        synchronized (_results) {
            return new ArrayList<>(_results);
        }
    }

    public Boolean hasStarted() {
        return _started.get();
    }

    public Integer getMaxResults() {
        return _primaryActivityCallable.getMaxResults();
    }

    public String getActivityName() {
        return _primaryActivityCallable.getActivityName();
    }

    public boolean isCancellable() {
        return _primaryActivityCallable.isCancellable();
    }

    /**
     * Writes one info log entry, split over two lines, with the task id, the activity name and the
     * message.
     */
    private void message(String message) {
        final StringBuffer sb = new StringBuffer();
        sb.append("[ActivityId]: ");
        sb.append(_activityId);
        sb.append(", [ActivityName]: ");
        sb.append(_primaryActivityCallable.getActivityName());
        sb.append("\n[Message]: ");
        sb.append(message);
        ActivityTask._Log.info(sb.toString());
    }

    private static final Log _Log
          = LogFactory.getLog(ActivityTask.class);
    /**
     * One cached pool shared by every task for its chunks; it grows as needed and reuses idle
     * threads.
     */
    private static final ExecutorService _ES
          = Executors.newCachedThreadPool();
    private ActivityCallableFactory<T> _factory;
    private String _activityName;
    private ActivityCallable<List<T>> _primaryActivityCallable;
    private Integer _activityId;
    private List<T> _results;
    private AtomicBoolean _started;

}

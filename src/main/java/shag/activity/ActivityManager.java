package shag.activity;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks running ActivityTasks and tells listeners when tasks are added or finish. It registers
 * itself with ActivityObserver once and checks for finished tasks on every tick.
 */
public class ActivityManager implements ActivityUpdateListener {
    private ActivityManager() {
        ActivityObserver.getInstance().addActivityUpdateListener(this);

        // Protect us from not being initialised.
        if (null == ActivityManager.numThreads) {
            // At class load this runs before the numThreads and es initializers below, while both
            // are still null.
            ActivityManager.setNumberOfThreads(5);
        }
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set the number of threads that the ActivityManager should use. This
     * affects the number of background threads in the ExecutorService that the
     * ActivityManager uses. If not set, this defaults to 5.
     * <p>
     *
     * @param i The Integer number of threads to use
     */
    public static void setNumberOfThreads(Integer i) {
        ActivityManager.numThreads = i;
        // Only tasks created after this call run on the new pool; the old pool ends once its
        // tasks are done.
        if (ActivityManager.es != null) {
            ActivityManager.es.shutdown();
        }
        ActivityManager.es = Executors.newFixedThreadPool(ActivityManager.numThreads);
    }

    public static int getNextActivityId() {
        return sequenceNumber.getAndIncrement();
    }

    public <T> ActivityTask<T> createNewActivityTask(ActivityCallableFactory<T> fact, String activityName) {
        final ActivityTask<T> at = new ActivityTask<>(fact, activityName);
        synchronized (_activities) {
            // The map is used as a weak set, so the value is null. The task is added before it
            // runs, so one that finishes at once is still found and removed on a later tick.
            _activities.put(at, null);
        }
        ActivityManager.es.execute(at);
        fireAddActivity(at);
        return at;
    }

    @Override
    public void activityUpdate() {
        // Done tasks are gathered under the lock, but listeners are told outside it, so listener
        // code never runs while _activities is locked.
        final List<ActivityTask> forRemoval = new ArrayList<>();

        synchronized (_activities) {
            for (final ActivityTask at : _activities.keySet()) {
                // isDone is also true for cancelled tasks, so those are removed too.
                if (at.isDone()) {
                    forRemoval.add(at);
                }
            }
            for (final ActivityTask at : forRemoval) {
                _activities.remove(at);
            }
        }

        for (final ActivityTask at : forRemoval) {
            fireRemoveActivity(at);
        }
    }

    public List<ActivityTask> getActivities() {
        synchronized (_activities) {
            return new ArrayList<>(_activities.keySet());
        }
    }

    /**
     * Add an ActivityManagerListener. It is notified of added and removed
     * activities on the EDT.
     *
     * @param aml Activity manager listener that has to be registered
     */
    public void addActivityManagerListener(ActivityManagerListener aml) {
        synchronized (_adders) {
            // Both maps are weak on the listener and, like _activities, hold no values, so a
            // listener no longer referenced elsewhere drops out without a call to remove.
            _adders.put(aml, null);
        }
        synchronized (_removers) {
            _removers.put(aml, null);
        }
    }

    /**
     * Remove an ActivityManagerListener.
     *
     * @param aml Activity manager listener that has to be removed
     */
    public void removeActivityManagerListener(ActivityManagerListener aml) {
        synchronized (_adders) {
            _adders.remove(aml);
        }
        synchronized (_removers) {
            _removers.remove(aml);
        }
    }

    private void fireAddActivity(ActivityTask at) {

        Set<ActivityManagerListener> adds;
        synchronized (_adders) {
            // Copied under the lock so listeners may add or remove themselves while they are being
            // notified.
            adds = new HashSet<>(_adders.keySet());
        }

        for (final ActivityManagerListener aml : adds) {
            // A new action for each call, so a call still queued keeps its own task.
            final AddActivityAction aaa = new AddActivityAction(aml);
            aaa.setActivityTask(at);
            // On the EDT the listener is called directly; from any other thread the call is queued
            // for the EDT.
            if (EventQueue.isDispatchThread()) {
                aaa.run();

            } else {
                EventQueue.invokeLater(aaa);
            }
        }

    }

    private void fireRemoveActivity(ActivityTask at) {

        Set<ActivityManagerListener> rems;
        synchronized (_removers) {
            rems = new HashSet<>(_removers.keySet());
        }

        for (final ActivityManagerListener aml : rems) {
            final RemoveActivityAction raa = new RemoveActivityAction(aml);
            raa.setActivityTask(at);
            if (EventQueue.isDispatchThread()) {
                raa.run();

            } else {

                EventQueue.invokeLater(raa);
            }
        }

    }

    private static final ActivityManager INSTANCE = new ActivityManager();
    private static final AtomicInteger sequenceNumber = new AtomicInteger(0);
    private static Integer numThreads;
    /**
     * numThreads has no initializer, so it still holds the 5 set by INSTANCE's constructor above,
     * and this builds a second pool of 5 that es keeps. Moving INSTANCE below this line would
     * unbox a null here.
     */
    private static ExecutorService es = Executors.newFixedThreadPool(ActivityManager.numThreads);

    private final Map<ActivityTask, String> _activities = new WeakHashMap<>();
    private final Map<ActivityManagerListener, String> _adders = new WeakHashMap<>();
    private final Map<ActivityManagerListener, String> _removers = new WeakHashMap<>();

    private class AddActivityAction implements Runnable {
        private ActivityManagerListener _aml;
        private ActivityTask _at;

        public AddActivityAction(ActivityManagerListener aml) {
            _aml = aml;
        }

        public void setActivityTask(ActivityTask at) {
            _at = at;
        }

        @Override
        public void run() {
            _aml.addActivity(_at);
        }
    }

    private class RemoveActivityAction implements Runnable {
        private ActivityManagerListener _aml;
        private ActivityTask _at;

        public RemoveActivityAction(ActivityManagerListener aml) {
            _aml = aml;
        }

        public void setActivityTask(ActivityTask at) {
            _at = at;
        }

        @Override
        public void run() {
            _aml.removeActivity(_at);
        }
    }

}

/*
 * A single shared observer polls its listeners from a Swing timer. Every 100 ms the timer queues
 * each registered listener's activityUpdate on the event thread. Adding and removing listeners is
 * also queued there, so the listener map is only touched on the event thread, where the timer
 * fires too. The timer starts with the first listener and stops when the map becomes empty.
 */
package shag.activity;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Timer;

public class ActivityObserver {
    private ActivityObserver() {
    }

    public static ActivityObserver getInstance() {
        return INSTANCE;
    }

    private void sleepTimer() {
        _timer.stop();
    }

    private void wakeTimer() {
        _timer.start();
    }

    /**
     * The listener is stored only when this queued event runs, so it gets no update before then.
     */
    public void addActivityUpdateListener(ActivityUpdateListener aul) {
        EventQueue.invokeLater(new AddListener(aul));
    }

    public void removeActivityUpdateListener(ActivityUpdateListener aul) {
        EventQueue.invokeLater(new RemoveListener(aul));
    }

    /**
     * Milliseconds between timer ticks, so listeners are polled about ten times a second.
     */
    private static final Integer TIMER_DELAY = 100;
    private static final ActivityObserver INSTANCE = new ActivityObserver();

    private final Map<ActivityUpdateListener, ActivityUpdateAction> _activityListeners = new WeakHashMap<>();
    /**
     * Swing timers fire on the event thread, and each tick queues one action per listener instead
     * of calling it directly, so every update runs as its own later event.
     */
    private final Timer _timer = new Timer(TIMER_DELAY, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent aevt) {
            for (final ActivityUpdateAction aua : _activityListeners.values()) {
                EventQueue.invokeLater(aua);
            }
        }
    });

    private class RemoveListener implements Runnable {
        private final ActivityUpdateListener _aul;

        public RemoveListener(ActivityUpdateListener aul) {
            _aul = aul;
        }

        @Override
        public void run() {
            _activityListeners.remove(_aul);
            // Stopping once the map is empty leaves the timer idle while no one listens.
            if (_activityListeners.size() == 0) {
                sleepTimer();
            }
        }

    }

    private class AddListener implements Runnable {
        private final ActivityUpdateListener _aul;

        public AddListener(ActivityUpdateListener aul) {
            _aul = aul;
        }

        @Override
        public void run() {
            _activityListeners.put(_aul, new ActivityUpdateAction(_aul));
            // A size of 1 right after the put means no other listener was registered, so the first
            // one starts the timer.
            if (_activityListeners.size() == 1) {
                wakeTimer();
            }
        }

    }

    /**
     * Wraps one listener so the timer can queue its update as a Runnable; it is built once per
     * registration and reused on every tick.
     */
    private class ActivityUpdateAction implements Runnable {
        private final ActivityUpdateListener _aul;

        public ActivityUpdateAction(ActivityUpdateListener aul) {
            _aul = aul;
        }

        @Override
        public void run() {
            _aul.activityUpdate();
        }
    }
}

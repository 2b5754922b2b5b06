/*
 * Drives ActivityTablePanel with a fake chunked source and checks the results, cancellation,
 * failure and listener handling of ActivityManager. Chunks serves a fixed list of items one chunk
 * at a time, each after a pause, and Listener records which tasks the manager reports as added and
 * removed. Each test shows the panel in a frame and then waits on the event dispatch thread for
 * the effects.
 */
package shag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static shag.SwingTest.*;

import java.awt.EventQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import shag.Item;
import shag.table.BeanTableModel;

public class ActivityTablePanelTest {
	/** Makes callables that return the items of one chunk, after a pause. */
	private static class Chunks implements ActivityCallableFactory<Item> {
		final List<Item> _items = new ArrayList<>();
		final int _chunkSize;
		final long _pauseMillis;
		/**
		 * The start index at which call throws instead of returning; tests set it to a chunk
		 * boundary such as 3.
		 */
		int _failAt = -1;

		Chunks(int count, int chunkSize, long pauseMillis) {
			for (int i = 0; i < count; i++)
				_items.add(new Item("item" + i));
			_chunkSize = chunkSize;
			_pauseMillis = pauseMillis;
		}

		public ActivityCallable<List<Item>> createInstance(String name) {
			return new ActivityCallable<List<Item>>() {
				int _index;

				public List<Item> call() throws Exception {
					Thread.sleep(_pauseMillis);
					if (_index == _failAt)
						throw new IllegalStateException("chunk failed");
					// Both bounds are clamped to the list size, so a start past the end gives an
					// empty chunk; with 10 items and chunks of 3, starts of 0, 3, 6 and 9 give 3,
					// 3, 3 and 1 items.
					return _items.subList(Math.min(_index, _items.size()), Math.min(_index + _chunkSize, _items.size()));
				}

				public Integer getMaxResults() { return _items.size(); }
				public Integer getChunkSize() { return _chunkSize; }
				public String getActivityName() { return name; }
				public void setCurrentIndex(Integer n) { _index = n; }
				public boolean isCancellable() { return true; }
			};
		}
	}

	/** Records the tasks it hears of. */
	private static class Listener implements ActivityManagerListener {
		List<ActivityTask> _added = new ArrayList<>();
		List<ActivityTask> _removed = new ArrayList<>();

		public void addActivity(ActivityTask at) { _added.add(at); }
		public void removeActivity(ActivityTask at) { _removed.add(at); }
	}

	private JFrame _frame;
	private ActivityTablePanel<Item> _panel;
	private BeanTableModel _model = new BeanTableModel(Item.COLUMNS);
	private Listener _listener = new Listener();

	private void show(Chunks chunks) {
		// The listener is added before the task starts, so it hears the add; the manager is one
		// shared instance, so tearDown must remove the listener again.
		ActivityManager.getInstance().addActivityManagerListener(_listener);
		edt(() -> {
			_panel = new ActivityTablePanel<>(_model, chunks, "Loading items");
			_frame = new JFrame();
			_frame.add(_panel);
			_frame.setSize(400, 300);
			_frame.setVisible(true);
			_panel.startActivityTask();
		});
	}

	@After
	public void tearDown() {
		ActivityManager.getInstance().removeActivityManagerListener(_listener);
		edt(() -> { if (_frame != null) _frame.dispose(); });
	}

	@Test
	public void chunkedActivityFillsTheTableWithEveryResultOnce() {
		Chunks chunks = new Chunks(10, 3, 10);
		show(chunks);
		waitFor("task to be removed", () -> _listener._removed.size() == 1);
		assertEquals(_listener._added, _listener._removed);
		// Ten rows whose items form a set equal to the ten source items means every item appears
		// exactly once.
		waitFor("table filled", () -> _panel.getTable().getRowCount() == 10);
		HashSet<Object> shown = new HashSet<>();
		for (int row = 0; row < 10; row++)
			shown.add(_model.getObjectAt(row));
		assertEquals(new HashSet<>(chunks._items), shown);

		click(_panel, "Refresh");
		// This is checked right after the click, so Refresh must add the second task before it
		// returns.
		assertEquals(2, _listener._added.size());
		waitFor("second task to be removed", () -> _listener._removed.size() == 2);
	}

	@Test
	public void progressPanelCancelsTheActivity() {
		// A three-second pause per chunk keeps the task running while the Cancel button is
		// pressed.
		show(new Chunks(100, 10, 3000));
		ActivityProgressPanel progress = find(_panel, ActivityProgressPanel.class);
		waitFor("progress panel", () -> all(progress, JLabel.class).get(0).getText().equals("Loading items"));
		click(progress, "Cancel");
		waitFor("cancelled message", () -> all(_panel, JLabel.class).stream().anyMatch(l -> "Activity cancelled.".equals(l.getText())));
		assertTrue(get(() -> button(_panel, "Refresh").isShowing()));
		assertTrue(get(() -> !progress.isShowing()));
	}

	@Test
	public void failedChunkEndsTheActivityWithItsException() throws Exception {
		Chunks chunks = new Chunks(10, 3, 10);
		// Fails the second chunk, which starts at index 3 when chunks hold 3 items.
		chunks._failAt = 3;
		show(chunks);
		waitFor("task to be removed", () -> _listener._removed.size() == 1);
		assertTrue(get(() -> button(_panel, "Refresh").isShowing()));
		try {
			_listener._removed.get(0).get();
			fail("no exception");
		} catch (ExecutionException exc) {
			// The test expects the chunk's own exception to be replaced by a cause carrying this
			// message.
			assertEquals("Background Service Failed!", exc.getCause().getMessage());
		}
	}

	@Test
	public void listenersHearOfEachTaskAndDropOutWhenNoLongerHeld() throws Exception {
		ActivityManager manager = ActivityManager.getInstance();
		manager.addActivityManagerListener(_listener);
		// The event dispatch thread waits, so both tasks are added before either call is run.
		CountDownLatch hold = new CountDownLatch(1);
		EventQueue.invokeLater(() -> { try { hold.await(); } catch (InterruptedException exc) { } });
		ActivityTask<Item> first = manager.createNewActivityTask(new Chunks(1, 0, 0), "first");
		ActivityTask<Item> second = manager.createNewActivityTask(new Chunks(1, 0, 0), "second");
		hold.countDown();
		waitFor("both tasks removed", () -> _listener._removed.size() == 2);
		assertEquals(new HashSet<>(List.of(first, second)), new HashSet<>(_listener._added));

		Listener other = new Listener();
		manager.addActivityManagerListener(other);
		// Once the only strong reference is dropped, the listener must become collectable, so the
		// test expects the manager not to keep it reachable.
		WeakReference<Listener> dropped = new WeakReference<>(other);
		other = null;
		// Up to 50 rounds of collection with a 20 ms pause, about a second, before giving up.
		for (int i = 0; i < 50 && dropped.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(dropped.get());
	}
}

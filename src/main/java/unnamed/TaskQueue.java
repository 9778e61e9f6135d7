/*
 * Keeps runnables in a locked list and drains them in first-in, first-out order. Every enqueue
 * also posts a flush to the main looper, so queued tasks run on the main thread even if no one
 * calls flush.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Holds UI tasks given before the panel is attached (no handler yet) and runs them, in order, on
 * the main thread; flush runs them at once when called there.
 */
public final class TaskQueue {
    private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void enqueue(Runnable task) {
        // A null task is dropped without posting a flush.
        if (task == null) return;
        synchronized (tasks) {
            tasks.add(task);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    public final void flush() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                // The lock is released before task.run, so a task can enqueue more work without
                // blocking. A posted flush that finds the list already drained just returns.
                if (tasks.isEmpty()) return;
                task = tasks.remove(0);
            }
            task.run();
        }
    }
}

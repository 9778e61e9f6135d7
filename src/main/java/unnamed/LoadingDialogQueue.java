/*
 * Runs posted tasks one after another on a worker thread while a non-cancelable progress dialog
 * shows a wait message, and dismisses the dialog once the queue is empty. post enqueues a task
 * and, if no dialog is showing, shows one and starts a QueueWorker bound to it. The worker runs
 * each task, then signals callbackHandler and waits on this object until the handler has updated
 * or dismissed the dialog on the main thread. The other two queues are drained by their own
 * handlers, which reschedule themselves until the queue is empty and then dismiss their dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

public final class LoadingDialogQueue extends PlatformBridge {
    ProgressDialog progressDialog;
    ProgressDialog secondaryProgressDialog;
    public Activity activity;
    final Queue<PendingTask> messageQueue = new LinkedList<PendingTask>();
    /**
     * Each message shows the head entry's text, removes that entry and posts another message, so
     * the queue drains one entry per turn of the looper; nothing happens once progressDialog is
     * null.
     */
    final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                if (progressDialog != null) {
                    if (messageQueue.isEmpty()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            Log.i("loading", "end:" + System.currentTimeMillis());
                            progressDialog = null;
                        }
                    } else {
                        Log.i("loading", "0:" + System.currentTimeMillis());
                        if (progressDialog != null) {
                            progressDialog.setMessage(messageQueue.peek().message);
                        }
                        PlatformBridge.Callback pendingTask = messageQueue.poll().task;
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };
    final Queue<PendingTask> secondaryQueue = new LinkedList<PendingTask>();
    final Handler secondaryHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                if (secondaryProgressDialog != null) {
                    if (secondaryQueue.isEmpty()) {
                        if (secondaryProgressDialog != null) {
                            secondaryProgressDialog.dismiss();
                            Log.i("loading", "end:" + System.currentTimeMillis());
                            secondaryProgressDialog = null;
                            // Unlike the first queue, closing the secondary dialog also refreshes
                            // the page container's panel when one exists.
                            EditorPanel panel = ScreenManager.getPageContainer();
                            if (panel != null) {
                                panel.updatePanel();
                            }
                        }
                    } else {
                        Log.i("loading", "0:" + System.currentTimeMillis());
                        if (secondaryProgressDialog != null) {
                            secondaryProgressDialog.setMessage(secondaryQueue.peek().message);
                        }
                        PlatformBridge.Callback pendingTask = secondaryQueue.poll().task;
                        secondaryHandler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };
    final Queue<QueuedTask> callbackQueue = new LinkedList<QueuedTask>();
    /**
     * Runs on the main thread after each task. Holding the lock, it dismisses the dialog when no
     * task remains, or else shows the next task's message. Either way it notifies, so the
     * QueueWorker waiting on this object can go on.
     */
    final Handler callbackHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                synchronized (LoadingDialogQueue.this) {
                    if (callbackQueue.isEmpty()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    } else {
                        progressDialog.setMessage(callbackQueue.peek().message);
                    }
                    LoadingDialogQueue.this.notify();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // If the dialog call threw, the dialog is still cleared when the queue is empty
                // and the worker is still woken, so it does not wait forever.
                synchronized (LoadingDialogQueue.this) {
                    if (callbackQueue.isEmpty()) {
                        progressDialog = null;
                    }
                    LoadingDialogQueue.this.notify();
                }
            }
        }
    };

    @Override
    public final void post(Runnable task) {
        Context ctx = activity;
        // Without an activity there is nowhere to show a dialog, so the task runs at once on the
        // caller's thread.
        if (ctx == null) {
            task.run();
        } else {
            synchronized (LoadingDialogQueue.this) {
                String message = ctx.getResources().getString(getResourceId("waitMessage"));
                callbackQueue.offer(new QueuedTask(task, message));
                ProgressDialog progressDialog1 = progressDialog;
                // A dialog already showing means a worker is already draining this queue and will
                // pick up the new task.
                if (progressDialog1 != null) {
                    return;
                }
                progressDialog1 = ProgressDialog.show(ctx, null, message, true, false);
                progressDialog = progressDialog1;
            }
            ProgressDialog dialog = progressDialog;
            // The worker is bound to this dialog instance and stops once progressDialog no longer
            // refers to it.
            new Thread(new QueueWorker(LoadingDialogQueue.this, dialog)).start();
        }
    }

    static final class PendingTask {
        String message;
        Callback task;
    }

    static final class QueuedTask {
        final String message;
        final Runnable runnable;

        QueuedTask(Runnable runnable1, String message1) {
            runnable = runnable1;
            message = message1;
        }
    }
}

/*
 * Worker loop for LoadingDialogQueue.post: runs queued tasks off the main thread and, after each
 * one, hands control to callbackHandler and blocks on the queue object until the handler notifies.
 */
package unnamed;

import android.app.ProgressDialog;

final class QueueWorker implements Runnable {
    final LoadingDialogQueue queue;
    private final ProgressDialog dialog;

    QueueWorker(LoadingDialogQueue loadingDialogQueue, ProgressDialog progressDialog) {
        queue = loadingDialogQueue;
        dialog = progressDialog;
    }

    @Override
    public final void run() {
        // runs queued tasks while this dialog is still the one shown
        while (queue.progressDialog == dialog && !queue.callbackQueue.isEmpty()) {
            LoadingDialogQueue.QueuedTask ot = queue.callbackQueue.poll();
            ot.runnable.run();
            // Sending the message and calling wait under the same lock means the handler, which
            // also takes this lock, cannot notify before this thread is waiting.
            synchronized (queue) {
                queue.callbackHandler.sendEmptyMessage(0);
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }
}

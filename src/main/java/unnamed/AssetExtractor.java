/*
 * Unzips a zip file bundled in the app's assets into a target directory, either on a new worker
 * thread or on the caller's thread. The shorter overloads fill in defaults: no cleaning, priority
 * 0, threaded, and no progress callback. Both paths prepare the target folder the same way. Both
 * report success or failure through ExtractCallback, on whichever thread did the work.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class AssetExtractor {
    public static void extractAssets(Context ctx, String from, String to, ExtractCallback e) {
        extractAssets(ctx, from, to, e, false, 0);
    }

    public static void extractAssets(Context ctx, String from, String to, ExtractCallback e, boolean cleanFolder, int threadPriority) {
        extractAssets(ctx, from, to, e, cleanFolder, threadPriority, true);
    }

    public static void extractAssets(Context ctx, String from, String to, ExtractCallback e, boolean cleanFolder, int threadPriority, boolean usingThread) {
        extractAssets(ctx, from, to, e, cleanFolder, threadPriority, usingThread, null);
    }

    public static void extractAssets(final Context ctx, final String from, final String to, final ExtractCallback e, final boolean cleanFolder, final int threadPriority, final boolean usingThread, final ProgressCallback progressCallback) {
        // When StringUtils.isTrimmedEmpty flags either path, the method returns at once and the
        // callback is never called.
        if (StringUtils.isTrimmedEmpty(from) || StringUtils.isTrimmedEmpty(to)) {
            return;
        }

        if (usingThread) {
            PriorityThread thread = new PriorityThread(new Runnable() {
                @Override
                public final void run() {
                    File file = new File(to);
                    if (!file.exists()) {
                        file.mkdirs();
                    } else if (cleanFolder) {
                        FileUtils.deleteFolder(to);
                        file.mkdirs();
                    }

                    try {
                        // The threaded path unzips without a progress callback; progressCallback
                        // is passed on only when usingThread is false.
                        boolean ok = StreamCopier.unzip(ctx.getAssets().open(from), to, null);
                        if (e != null) {
                            e.onResult(ok);
                        }
                    } catch (Exception ex) {
                        if (e != null) {
                            e.onResult(false);
                        }
                    }
                }
            });
            // The priority is only stored here and is applied inside run, because
            // Process.setThreadPriority changes the calling thread and so must be called from the
            // new thread itself.
            thread.setThreadPriority(threadPriority);
            thread.start();
        } else {
            File file = new File(to);
            if (!file.exists()) {
                file.mkdirs();
            } else if (cleanFolder) {
                FileUtils.deleteFolder(to);
                file.mkdirs();
            }

            try {
                boolean ok = StreamCopier.unzip(ctx.getAssets().open(from), to, progressCallback);
                if (e != null) {
                    e.onResult(ok);
                }
            } catch (Exception ex) {
                if (e != null) {
                    e.onResult(false);
                }
            }
        }
    }

    public static interface ExtractCallback {
        public abstract void onResult(boolean success);
    }

    static final class PriorityThread
            extends Thread {
        private int threadPriority = 0;

        public PriorityThread(Runnable runnable) {
            super(runnable);
        }

        public final void setThreadPriority(int priority) {
            threadPriority = priority;
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(threadPriority);
            super.run();
        }
    }
}

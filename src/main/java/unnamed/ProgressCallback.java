/*
 * Receives progress as done out of total; a subclass implements onProgress and may override the
 * 500 ms default interval.
 */
package unnamed;

/**
 * Receives the progress of a long copy, import or export: done out of total, reported about every
 * getInterval() milliseconds.
 */
public abstract class ProgressCallback {
	public abstract void onProgress(long done, long total);

	public long getInterval() {
		return 500;
	}
}

/*
 * getInterval delegates to getUpdateInterval, which delegates to getMinInterval, so overriding any
 * one of them sets the interval; with none overridden it is 0, not 500.
 */
package unnamed;

/**
 * A {@link ProgressCallback} whose callers name its interval getMinInterval or getUpdateInterval;
 * either one sets the interval between progress reports.
 */
public abstract class ProgressListener extends ProgressCallback {

	public long getMinInterval() {
		return 0;
	}

	public long getUpdateInterval() {
		return getMinInterval();
	}

	@Override
	public long getInterval() {
		return getUpdateInterval();
	}
}

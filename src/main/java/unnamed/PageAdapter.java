package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {

	private DataSetObservable observable;

	public PageAdapter() {
		observable = new DataSetObservable();
	}

	/**
	 * Subclasses must override this and destroyItem; the defaults throw
	 * UnsupportedOperationException.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract int getPageCount();

	/**
	 * Optional hooks; the defaults do nothing.
	 */
	public void setPrimaryItem(Object object) {}

	public void startUpdate() {

	}

	/**
	 * Register an observer to receive callbacks related to the data.
	 *
	 * @param observer
	 *            An observer to register
	 */
	public final void registerDataSetObserver(DataSetObserver observer) {
		// Observers are kept in one DataSetObservable created per adapter.
		observable.registerObserver(observer);
	}

	/**
	 * Unregister an observer previous registered with registerDataSetObserver().
	 *
	 * @param observer
	 *            The previous observer registered.
	 *
	 * @see #registerDataSetObserver(android.database.DataSetObserver)
	 */
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}


}

/*
 * Supplies pager pages as fragments that stay attached to the FragmentManager, tagged by container
 * id and position, and are shown or hidden rather than removed. instantiateItem and destroyItem
 * queue work on one shared pending transaction that startUpdate commits, allowing state loss, and
 * runs at once. setPrimaryItem tracks the current fragment, giving it menu visibility and the
 * user-visible hint while taking them from the previous one.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PageAdapter {
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction = null;
    /**
     * Fragment currently shown as primary; compared by identity so a repeated call changes
     * nothing.
     */
    private Fragment mCurrentPrimaryItem = null;

    /**
     * Return a Fragment to represent an item in the PageView.
     * adapter will take care of adding the fragment to a container.
     *
     * @param position Position index to retrieve.
     * @return Fragment representing an item.
     */
    public abstract Fragment getPageFragment(int position);

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Opened lazily and shared with destroyItem until startUpdate commits it.
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
        }
        
        final long itemId = (long) position;
        final String fragmentTag = makeFragmentTag(container.getId(), itemId); 
        // Because fragments are only hidden, a tag such as "android:switcher:7:2" finds the same
        // fragment again, and getPageFragment runs only for positions not yet added.
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
        	mFragmentTransaction.show(fragment);
        } else {
        	fragment = getPageFragment(position);
            mFragmentTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }
        
		// New or reshown fragments start without menu or hint unless they are already primary.
		if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final void destroyItem(Object object) {
        Fragment fragment = (Fragment)object;
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
        }
        // Hiding keeps the fragment and its state attached, so instantiateItem can show it again.
        mFragmentTransaction.hide(fragment);
    }

    @Override
    public final void startUpdate() {
    	if (mFragmentTransaction != null) {
            mFragmentTransaction.commitAllowingStateLoss();
            mFragmentTransaction = null;
            // Running pending transactions right away makes added fragments findable by tag on the
            // next lookup.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public final void setPrimaryItem(Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    private static String makeFragmentTag(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }
}

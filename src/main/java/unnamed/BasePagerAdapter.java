package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter whose subclasses give their pages through getItem2 and getCount2.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {
	public BasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public abstract Fragment getItem2(int position);

	public abstract int getCount2();

	@Override
	public final Fragment getItem(int position) {
		return getItem2(position);
	}

	@Override
	public final int getCount() {
		return getCount2();
	}
}

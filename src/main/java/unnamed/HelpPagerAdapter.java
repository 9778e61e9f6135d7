/*
 * Supplies the seven help layouts as pager pages, each wrapped in a HelpPageFragment for the
 * layout resource at that position.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class HelpPagerAdapter extends BasePagerAdapter {

    /**
     * Array order is page order; the constructor copies its length into pageCount.
     */
    public static int[] HELP_PAGES = {
            R.layout.help_page_0,
            R.layout.help_page_1,
            R.layout.help_page_2,
            R.layout.help_page_3,
            R.layout.help_page_4,
            R.layout.help_page_5,
            R.layout.help_page_6};

    private int pageCount;

    public HelpPagerAdapter(final android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.pageCount = HELP_PAGES.length;
    }

    @Override
    public final Fragment getPageFragment(final int position) {
        // The modulo wraps out-of-range positions, so position 8 shows the layout at index 1.
        return HelpPageFragment.newInstance(HELP_PAGES[position % HELP_PAGES.length]);
    }

    @Override
    public final int getPageCount() {
        return this.pageCount;
    }
}

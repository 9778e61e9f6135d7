/*
 * Supplies the four first-loading help layouts as pager pages, each shown by a HelpPageFragment
 * built from the layout resource at that position.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class FirstLoadingPagerAdapter extends BasePagerAdapter {

    /**
     * Array order is page order; the constructor reads this array's length once into pageCount.
     */
    public static int[] FIRST_LOADING_PAGES = {
            R.layout.first_loading_help_page_0,
            R.layout.first_loading_help_page_1,
            R.layout.first_loading_help_page_2,
            R.layout.first_loading_help_page_3};

    private int pageCount;

    public FirstLoadingPagerAdapter(final android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.pageCount = FIRST_LOADING_PAGES.length;
    }

    @Override
    public final Fragment getPageFragment(final int position) {
        // The modulo keeps any position inside the array, so position 5 maps to the layout at
        // index 1.
        return HelpPageFragment.newInstance(FIRST_LOADING_PAGES[position % FIRST_LOADING_PAGES.length]);
    }

    @Override
    public final int getPageCount() {
        return this.pageCount;
    }
}

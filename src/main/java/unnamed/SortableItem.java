/*
 * Holds an integer sort key and a shared comparator that orders items by ascending key.
 */
package unnamed;

import java.util.Comparator;

public class SortableItem {
    public int sort;

    public final void setSort(int zOrder) {
        this.sort = zOrder;
    }

    public static Comparator<SortableItem> sortComparator = new Comparator<SortableItem>() {

        @Override
        public int compare(SortableItem lhs, SortableItem rhs) {
            // A null on either side compares as equal. Otherwise, for example, keys 3 and 5 give
            // -2, so the lower key sorts first.
            if (lhs == null || rhs == null) {
                return 0;
            }
            return lhs.sort - rhs.sort;
        }
    };
}

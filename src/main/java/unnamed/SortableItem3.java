/*
 * Holds an integer sort key and a shared comparator that orders items ascending by it.
 */
package unnamed;

import java.util.Comparator;

public class SortableItem3 {
    public int sort;
    public static Comparator<SortableItem3> comparator = new Comparator<SortableItem3>(){

        @Override
        public int compare(SortableItem3 o1, SortableItem3 o2) {
            // A null on either side compares as equal to anything.
            if (o1 != null && o2 != null) {
                return o1.getSort() - o2.getSort();
            }
            return 0;
        }
    };

    public final int getSort() {
        return this.sort;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }
}

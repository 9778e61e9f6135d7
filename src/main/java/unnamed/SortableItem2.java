/*
 * Gives items an int sort key and a shared comparator that orders by it.
 */
package unnamed;

import java.util.Comparator;

/**
 * 可以排序的
 *
 */
public class SortableItem2 {
	/**
	 * 排序
	 */
	public int sort;
	
	/**
	 * 根据 排序字段进行排序
	 */
	public static Comparator<SortableItem2> comparator = new Comparator<SortableItem2>() {
		
		@Override
		public int compare(SortableItem2 a1, SortableItem2 a2) {
			if(a1 != null && a2 != null) {
				// Ascending: 3 against 5 gives -2, so 3 comes first. A null on either side counts
				// as equal.
				return a1.sort - a2.sort;
			}
			return 0;
		}
	};

	public void setSort(int sort) {
		this.sort = sort;
	}

}

/*
 * Base for items that carry an integer zOrder, with a shared comparator that sorts them ascending
 * by it.
 */
package unnamed;

import java.util.Comparator;

public class ZOrderedItem
{
  public static Comparator<ZOrderedItem> ZORDER_COMPARATOR = new Comparator()
  {
    @Override
    public final int compare(Object first, Object second)
    {
      ZOrderedItem firstItem = (ZOrderedItem)first;
      ZOrderedItem secondItem = (ZOrderedItem)second;
      // A null on either side compares as equal; otherwise the lower zOrder sorts first, so 3
      // against 5 gives -2.
      if ((firstItem == null) || (secondItem == null)) {
        return 0;
      }
      return firstItem.zOrder - secondItem.zOrder;
    }
  };
  public int zOrder;
  
  public final void setZOrder(int zOrder)
  {
    this.zOrder = zOrder;
  }
}

/*
 * Marker interface that adds no members to SelectableView.
 */
package unnamed;

public interface LayoutView extends SelectableView
{

}

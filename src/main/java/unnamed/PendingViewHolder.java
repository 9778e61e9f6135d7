/*
 * Carries one image view from pointer down to pointer up, which shows and clears it.
 */
package unnamed;

public final class PendingViewHolder
{
    static SelectableView pendingView;
}

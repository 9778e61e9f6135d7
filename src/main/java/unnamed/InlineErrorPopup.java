/*
 * A 200×50 popup built around a TextView, which the PopupWindow constructor takes as its content
 * view. It swaps that TextView's background between an above and a below drawable to match where
 * the popup sits. update rechecks this after every move.
 */
package unnamed;

import android.widget.PopupWindow;
import android.widget.TextView;

public final class InlineErrorPopup extends PopupWindow
{

    public InlineErrorPopup(TextView textView)
    {
        super(textView, 200, 50);
        aboveAnchor = false;
        anchor = textView;
    }

    public final void setAboveAnchor(boolean above)
    {
        aboveAnchor = above;
        if(above)
            anchor.setBackgroundResource(R.drawable.popup_inline_error_above);
        else
            anchor.setBackgroundResource(R.drawable.popup_inline_error);
    }

    public final void update(int x, int y, int width, int height, boolean force)
    {
        super.update(x, y, width, height, force);
        boolean nowAboveAnchor = isAboveAnchor();
        // The drawable is reset only when the position actually flips.
        if(nowAboveAnchor != aboveAnchor)
            setAboveAnchor(nowAboveAnchor);
    }

    private boolean aboveAnchor;
    private TextView anchor;
}

package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that applies the default link style only when enabled.
 */
public class MarkerSpan extends ClickableSpan {
    /**
     * With this false, the link colour and underline of ClickableSpan are never applied.
     */
    private boolean applyDrawState = false;
    private int index = -1;

    @Override
    public void updateDrawState(TextPaint tp) {
        if (applyDrawState)
            super.updateDrawState(tp);
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Clicks do nothing here.
     */
    @Override
    public void onClick(View widget) {
    }

}

/*
 * Subclassing MetaKeyKeyListener is what gives access to its protected static resetLockedMeta; the
 * public wrapper below passes the call straight through.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.MetaKeyKeyListener;

/**
 * Shift, alt and selecting states of a text, kept as spans in it: the platform's meta key
 * listener, with the reset of locked states open to the word views' key handlers.
 */
public abstract class MetaKeyHandler extends MetaKeyKeyListener {
    public static void resetLockedMeta(Spannable content) {
        MetaKeyKeyListener.resetLockedMeta(content);
    }
}

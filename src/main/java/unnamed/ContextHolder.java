/*
 * Wraps an Android Context in one package-visible field so other classes in the package can read
 * it.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {

    Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}

/*
 * Static helpers that read and set the action bar's up indicator and its content description.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * The action bar up indicator on API 11 and later, for DrawerIndicator. The state object is handed
 * back unchanged: the framework's ActionBar keeps the indicator itself.
 */
final class DrawerHelperImpl {

    static Drawable getThemeUpIndicator(Activity activity) {
        // Reads the theme's homeAsUpIndicator attribute from the activity's theme.
        TypedArray a = activity.obtainStyledAttributes(new int[] { android.R.attr.homeAsUpIndicator });
        Drawable result = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been taken out.
        a.recycle();
        return result;
    }

    static Object setActionBarUpIndicator(Object info, Activity activity, Drawable upDrawable, int contentDescRes) {
        // With no action bar, nothing changes, but info is still returned.
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(upDrawable);
            bar.setHomeActionContentDescription(contentDescRes);
        }
        return info;
    }

    static Object setActionBarDescription(Object info, Activity activity, int contentDescRes) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeActionContentDescription(contentDescRes);
        }
        return info;
    }
}

/*
 * Walks the whole view tree of an activity's window and sets every MyAdView found to visible or
 * gone, depending on the application's restricted-build flag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.adManager.MyAdView;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

/**
 * The app's ad settings: its banner unit, and which builds show banners (only restricted ones).
 */
public final class AdConfig {
    public static final String AD_UNIT_ID = "handynote_banner";

    private AdConfig() {
    }

    /** Shows the activity's ad banners in a restricted build and hides them in any other. */
    public static void checkAdState(Activity activity) {
        // No activity, or no window yet, means there is nothing to search.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        boolean show = HandyNoteAndroidApplication.getInstance().isRestrictedBuild();
        setAdVisibility(activity.getWindow().getDecorView(), show ? View.VISIBLE : View.GONE);
    }

    private static void setAdVisibility(View view, int visibility) {
        // An ad view is not descended into; any other ViewGroup is searched through all its
        // children, at any depth.
        if (view instanceof MyAdView) {
            view.setVisibility(visibility);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setAdVisibility(group.getChildAt(i), visibility);
            }
        }
    }
}

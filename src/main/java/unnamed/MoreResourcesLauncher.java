/*
 * Starts ResourcePackageAdActivity from the given activity with an explicit intent, and does
 * nothing when the activity is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.adManager.ResourcePackageAdActivity;

/**
 * Opens the list of resource packages that can be added to the panels.
 */
public final class MoreResourcesLauncher {

    private MoreResourcesLauncher() {
    }

    public static void launch(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, ResourcePackageAdActivity.class));
    }
}

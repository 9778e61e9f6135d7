/*
 * Builds the list of extra actions and shows them in an AlertDialog whose rows follow the list
 * order. Each option pairs a string resource id for its label with a run method. createOptions
 * yields one option, which opens the resource package list through MoreResourcesLauncher.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices behind a panel's "more" button, shown as a list dialog; picking one runs it.
 */
public final class MoreActions {

    /** One choice: its label and what it does in the activity. */
    public static abstract class Option {
        public final int labelId;

        public Option(int labelId) {
            this.labelId = labelId;
        }

        public abstract void run(Activity activity);
    }

    private MoreActions() {
    }

    public static List<Option> createOptions() {
        List<Option> options = new ArrayList<Option>();
        options.add(new Option(R.string.iap_more) {
            @Override
            public void run(Activity activity) {
                MoreResourcesLauncher.launch(activity);
            }
        });
        return options;
    }

    public static void show(final Activity activity, final List<Option> options) {
        // Shows nothing for a null activity or a null or empty list.
        if (activity == null || options == null || options.isEmpty()) return;
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels are resolved here, so each labelId must be a valid string resource.
            labels[i] = activity.getString(options.get(i).labelId);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.more)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and it matches the options list because
                        // the labels were built in the same order.
                        options.get(which).run(activity);
                    }
                })
                .show();
    }
}

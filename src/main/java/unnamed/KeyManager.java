/*
 * Tracks activation and trial licensing in a process-wide singleton backed by SharedPreferences.
 * It stores a full-activation flag, a trial flag, a first-use timestamp and per-item use counters,
 * and checks which key packages are installed to decide authorization. Activation and trial
 * updates arrive as semicolon-separated package lists; they apply only when this app's package
 * appears in the list, and each update is followed by an in-package broadcast. Background threads
 * ask matching services to activate, and two static dialog builders offer purchase or trial and
 * route the user's choice to ProductOpener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

public class KeyManager {

    private static KeyManager instance;

    /**
     * Lazy singleton: the first call's anchor is kept and later anchors are ignored. If that first
     * anchor is null, the instance has no context or prefs, and every prefs-based check falls back
     * to its default.
     */
    public static KeyManager getInstance(Context anchor) {
        if (instance == null) {
            synchronized (KeyManager.class) {
                if (instance == null) {
                    instance = new KeyManager(anchor);
                }
            }
        }

        return instance;
    }

    /**
     * SharedPreferences file that holds every key this class reads and writes.
     */
    private String dbName = "keyManager.db";

    /**
     * Middle segment of key package names. When it is null, the service starters return early and
     * isBlocked reports false.
     */
    private String keyFlavor;

    public Context context;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    /**
     * Opens the preferences in mode 0 (private) and keeps one editor that every writer below
     * commits through.
     */
    private KeyManager(Context anchor) {
        if (anchor == null) {
            return;
        }

        this.context = anchor;

        prefs = this.context.getSharedPreferences(dbName, 0);
        editor = prefs.edit();
    }

    /**
     * Runs only while not activated. A new thread looks up services answering the key action and
     * starts each one with an activation request naming this package. A failure on one service is
     * printed and the loop moves on to the next.
     */
    public final void startKeyService() {
        if (context == null || this.keyFlavor == null) {
            return;
        }

        if (!isActivated(context)) {
            new Thread(new Runnable() {

                @Override
                public final void run() {
                    List<ComponentName> cns = ProductOpener.findServices(context, "com.dorlanex.handyNote.key.localKeyService.action");
                    if (cns == null || cns.size() <= 0) {
                        return;
                    }
                    for (ComponentName cn : cns) {
                        try {
                            Intent serviceIntent = new Intent();
                            serviceIntent.setComponent(cn);
                            serviceIntent.setAction("com.dorlanex.handyNote.key.localKeyService.action");
                            serviceIntent.putExtra("action", "activition_action");
                            serviceIntent.putExtra("callor_package", context.getPackageName());
                            context.startService(serviceIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Sends the same service request as startKeyService, but only when the trial flag is set and
     * full activation is not.
     */
    public final void activateFromTrial() {
        if (context == null || this.keyFlavor == null) {
            return;
        }

        if (!isActivated(context) && prefs != null && prefs.getBoolean("license_try", false)) {
            new Thread(new Runnable() {

                @Override
                public final void run() {
                    List<ComponentName> cns = ProductOpener.findServices(context, "com.dorlanex.handyNote.key.localKeyService.action");
                    if (cns == null || cns.size() <= 0) {
                        return;
                    }
                    for (ComponentName cn : cns) {
                        try {
                            Intent serviceIntent = new Intent();
                            serviceIntent.setComponent(cn);
                            serviceIntent.setAction("com.dorlanex.handyNote.key.localKeyService.action");
                            serviceIntent.putExtra("action", "activition_action");
                            serviceIntent.putExtra("callor_package", context.getPackageName());
                            context.startService(serviceIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Stores the current time only once; later calls keep the first value, which
     * elapsedSinceFirstUse measures from.
     */
    public final void recordFirstUse() {
        if (prefs == null) {
            return;
        }
        if (!prefs.contains("first_time")) {
            long cur = Calendar.getInstance().getTimeInMillis();
            editor.putLong("first_time", cur);
            editor.commit();
        }
    }

    /**
     * True while no timestamp is stored or prefs are missing, because 0 is the default read.
     */
    public final boolean isFirstUse() {
        long firstTime = 0;
        if (prefs != null) {
            firstTime = prefs.getLong("first_time", 0);
        }
        return firstTime == 0;
    }

    /**
     * Milliseconds since the stored first use. With no stored time the default is now, which gives
     * 0. Without prefs it returns the raw current time, a very large value.
     */
    public final long elapsedSinceFirstUse() {
        long cur = Calendar.getInstance().getTimeInMillis();
        if (prefs != null) {
            long firstTime = prefs.getLong("first_time", cur);
            return cur - firstTime;
        }
        return cur;
    }

    /**
     * Clearing the context makes activate, setLicenseTry and the service starters return early;
     * prefs stay usable.
     */
    public final void detachContext() {
        this.context = null;
    }

    public final void activate(String activitedStr) {
        if (context == null || activitedStr == null) {
            return;
        }

        String thisPname = context.getPackageName();
        // Wrapping both sides in semicolons matches whole entries only. For "a.b;c.d", the search
        // looks for ";c.d;" inside ";a.b;c.d;", so a bare "c" would not match.
        if ((";" + activitedStr + ";").indexOf(";" + thisPname + ";") != -1) {
            if (prefs.contains("activited")) {
                editor.remove("activited");
            }
            editor.putBoolean("activited", true);
            editor.commit();
        }

        // The broadcast goes out even when this package is not in the list.
        broadcastActivated(context);
    }

    /**
     * Uses the same list match as activate, but stores the given trial flag, so passing false
     * clears the trial.
     */
    public final void setLicenseTry(String activitedStr, boolean istrylicense) {
        if (context == null || activitedStr == null) {
            return;
        }

        String thisPname = context.getPackageName();
        if ((";" + activitedStr + ";").indexOf(";" + thisPname + ";") != -1) {
            if (prefs.contains("license_try")) {
                editor.remove("license_try");
            }
            editor.putBoolean("license_try", istrylicense);
            editor.commit();
        }

        broadcastActivated(context);
    }

    /**
     * setPackage limits delivery to this app's own receivers; any failure to send is printed.
     */
    private static void broadcastActivated(Context anchor) {
        if (anchor == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setPackage(anchor.getPackageName());
            intent.setAction("com.handynote.key.activited");
            anchor.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes when either flag is set and the key package built from the flavor and pname is
     * installed. Otherwise each other name in PackageResolver.STORES is tried with the same
     * flavor, stopping at the first installed one. A blank flavor always fails.
     */
    public final boolean isAuthorized(Context anchor, String pname) {
        boolean is = false;
        if (prefs != null && anchor != null) {
            is = prefs.getBoolean("activited", false);
            if (!is) {
                is = prefs.getBoolean("license_try", false);
            }
            if (is) {
                String f = getInstance(anchor).keyFlavor;
                if (StringUtils.isBlank(f)) {
                    is = false;
                } else {
                    boolean pi = ProductOpener.isInstalled(anchor, "com.dorlanex.handyNote.key." + f + "." + pname);
                    if (!pi) {
                        // any other key package of the same flavor also counts
                        is = false;
                        // Null entries are skipped, and so is pname, since it was already checked
                        // above.
                        for (String pi_k : PackageResolver.STORES) {
                            if (pi_k == null || pi_k.equals(pname)) {
                                continue;
                            }
                            is = ProductOpener.isInstalled(anchor, "com.dorlanex.handyNote.key." + f + "." + pi_k);
                            if (is) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return is;
    }

    /**
     * Checks only the full-activation flag; a trial does not count.
     */
    public final boolean isActivated(Context anchor) {
        boolean is = false;
        if (prefs != null && anchor != null) {
            is = prefs.getBoolean("activited", false);
        }
        return is;
    }

    /**
     * The counter key is "use_times_" plus item. The value is read, then written back one higher
     * with a synchronous commit. A missing key reads as 0, so the first call stores 1.
     */
    public final void incrementUseTimes(String item) {
        if (prefs != null) {
            String key = "use_times_" + item;
            long times = prefs.getLong(key, 0);
            if (prefs.contains(key)) {
                editor.remove(key);
            }
            editor.putLong(key, times + 1);
            editor.commit();
        }
    }

    public final long getUseTimes(String item) {
        long t = 0;
        if (prefs != null) {
            String key = "use_times_" + item;
            t = prefs.getLong(key, 0);
        }

        return t;
    }

    /**
     * With no flavor nothing is blocked; otherwise the result is blocked exactly when isAuthorized
     * fails.
     */
    public final boolean isBlocked(Context anchor, String pname) {
        return this.keyFlavor != null && !isAuthorized(anchor, pname);
    }

    /**
     * Returns two names: the suit package for pname first, then the flavor-specific one. Returns
     * null for a null context, a blank pname or a blank flavor. The dialogs rely on index 1 being
     * the flavor package.
     */
    public static final String[] getKeyPackages(Context context, String pname) {
        String[] ret = null;
        String anchorFlavor;
        if (context == null || StringUtils.isBlank(pname)) {
            return ret;
        }

        anchorFlavor = getInstance(context).keyFlavor;
        if (StringUtils.isBlank(anchorFlavor)) {
            return ret;
        }
        ret = new String[] { "com.dorlanex.handyNote.key.suit." + pname, "com.dorlanex.handyNote.key." + anchorFlavor + "." + pname };

        return ret;
    }

    /**
     * Returns ProductOpener.openProduct's result for the given key package and pname.
     */
    public static final boolean isInstalled(Context context, String kp, String pname) {
        return ProductOpener.openProduct(context, kp, pname);
    }

    /**
     * Without key packages, it shows err as a toast and stops. Otherwise it builds the shared
     * dialog layout with the trial button hidden. OK dismisses the dialog and passes the flavor
     * package to ProductOpener; cancel only dismisses.
     */
    public static void showPurchaseDialog(final Activity activity, final String needActicated, String err) {
        final String[] keyPackages = getKeyPackages(activity, needActicated);
        if (keyPackages == null || keyPackages.length != 2) {
            Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
            return;
        }

        // One fixed package name is replaced by another fixed name; every other name passes
        // through unchanged.
        keyPackages[1] = keyPackages[1].equalsIgnoreCase("com.dorlanex.handyNote.key.note.amazon") ? "com.dorlanex.handyNote.general" : keyPackages[1];
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(android.R.string.dialog_alert_title);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.free_dialog_layout, null);
        TextView tip = (TextView) view.findViewById(ResourceIds3.ViewIds.text_tip);
        tip.setText(err);
        final TextView detailTip = (TextView) view.findViewById(ResourceIds3.ViewIds.text_detail);
        detailTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the detail text toggles it. If it shows the timeout detail, it switches
                // to the error description; any other text switches to the timeout detail.
                if (detailTip.getText().equals(activity.getResources().getString(ResourceIds3.StringIds.timeout_tip_detail))) {
                    detailTip.setText(activity.getResources().getString(ResourceIds3.StringIds.function_err_desc_tip));
                } else {
                    detailTip.setText(activity.getResources().getString(ResourceIds3.StringIds.timeout_tip_detail));
                }
            }
        });
        View v1 = view.findViewById(ResourceIds3.ViewIds.button_trial);
        if (v1 != null) {
            v1.setVisibility(View.GONE);
        }
        Button cancle = (Button) view.findViewById(ResourceIds3.ViewIds.button_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Button ok = (Button) view.findViewById(ResourceIds3.ViewIds.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                KeyManager.isInstalled(activity, keyPackages[1], needActicated);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds the same dialog as showPurchaseDialog, but with the trial button shown. Trial records
     * first use and reports true. Cancel and OK both report false, and OK also opens the flavor
     * package. The callback's return value is not read.
     */
    public static void showTrialDialog(final Activity activity, final String needActicated, String err, final LicenseChecker.Callback callback) {
        final String[] keyPackages = getKeyPackages(activity, needActicated);
        if (keyPackages == null || keyPackages.length != 2) {
            Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
            return;
        }

        keyPackages[1] = keyPackages[1].equalsIgnoreCase("com.dorlanex.handyNote.key.note.amazon") ? "com.dorlanex.handyNote.general" : keyPackages[1];
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(android.R.string.dialog_alert_title);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.free_dialog_layout, null);
        TextView tip = (TextView) view.findViewById(ResourceIds3.ViewIds.text_tip);
        tip.setText(err);
        final TextView detailTip = (TextView) view.findViewById(ResourceIds3.ViewIds.text_detail);
        detailTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (detailTip.getText().equals(activity.getResources().getString(ResourceIds3.StringIds.timeout_tip_detail))) {
                    detailTip.setText(activity.getResources().getString(ResourceIds3.StringIds.function_err_desc_tip));
                } else {
                    detailTip.setText(activity.getResources().getString(ResourceIds3.StringIds.timeout_tip_detail));
                }
            }
        });
        View v1 = view.findViewById(ResourceIds3.ViewIds.button_trial);
        if (v1 != null) {
            v1.setVisibility(View.VISIBLE);
            v1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Recording first use makes isFirstUse false, so later license checks take the
                    // limit path instead of reopening this dialog.
                    KeyManager.getInstance(v.getContext()).recordFirstUse();
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
        }
        Button cancle = (Button) view.findViewById(ResourceIds3.ViewIds.button_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
        Button ok = (Button) view.findViewById(ResourceIds3.ViewIds.button_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(false);
                }
                KeyManager.isInstalled(activity, keyPackages[1], needActicated);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}

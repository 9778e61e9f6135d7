/*
 * Static Android connectivity helpers. Two checks ask the ConnectivityManager for the state of the
 * mobile and Wi-Fi links. Two dialog builders either send the user to the system wireless settings
 * or pass the confirm action to the caller. The checks use the older per-type network API, which
 * is why the deprecation warnings are suppressed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.provider.Settings;

public final class NetworkUtils {
    public NetworkUtils() {
    }

    /**
     * 当前网络是否可用.
     *
     * @param ctx Context上下文对象。
     * @return 若网络可用返回true，网络不可用时返回false。
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, no network is reported.
        if (cm == null)
            return false;

        State networkStatus = null;
        State networkStatus2 = null;
        // A network type may not exist on the device, for example there is no mobile entry on a
        // Wi-Fi-only tablet, so its state stays null.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            networkStatus = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
            networkStatus2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();

        // A link that is still CONNECTING counts as connected; mobile is checked before Wi-Fi, and
        // either one is enough.
        if (networkStatus != null
                && (networkStatus == State.CONNECTED || networkStatus == State.CONNECTING)) {
            return true;
        } else if (networkStatus2 != null
                && (networkStatus2 == State.CONNECTED || networkStatus2 == State.CONNECTING)) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMobileConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        State networkStatus = null;
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            networkStatus = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        // Only the mobile link is checked here, so true means a cellular data link is up or coming
        // up, whatever the Wi-Fi state.
        if (networkStatus != null
                && (networkStatus == State.CONNECTED || networkStatus == State.CONNECTING)) {
            return true;
        }
        return false;
    }

    /**
     * 显示打开网络设置对话框
     */
    public static void showNetworkSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(AppResources.StringResources.netstate);
        builder.setMessage(AppResources.StringResources.setnetwork);
        // OK opens the system wireless settings screen by starting an activity from the captured
        // context.
        builder.setPositiveButton(AppResources.StringResources.bnt_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,
                                       int whichButton) {
                // 跳转到系统的网络设置界面
                Intent intent = new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton(AppResources.StringResources.bnt_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog,
                                       int whichButton) {
                // Cancel only dismisses the dialog; nothing else happens.
                dialog.cancel();
            }
        });
        builder.create();
        // show() builds and displays the dialog from the builder's current settings.
        builder.show();
    }

    /**
     * 显示3G网络使用提示对话框
     */
    public static void show3GDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(AppResources.StringResources.net3G);
        builder.setMessage(AppResources.StringResources.net3GTip);
        // The caller's listener runs on OK, so this dialog only asks for confirmation and leaves
        // the action to the caller.
        builder.setPositiveButton(AppResources.StringResources.bnt_ok, listener);
        builder.setNegativeButton(AppResources.StringResources.bnt_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }
}

/*
 * Runs a license check and reports its outcome. register passes a LicenseCallback to the verifier.
 * The callback stores the result in the application's checkedLicense flag and, unless its activity
 * is gone or finishing, posts code 1000, 1001 or 1002 to its handler. showUnlicensedDialog offers
 * to retry the check or buy the app, or to quit.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

public final class LicenseDialogs
{
  public static void register(LicenseVerifier verifier, LicenseCallback callback)
  {
    // If either argument is null nothing happens, and that includes the retry button's call.
    if ((verifier == null) || (callback == null))
      return;
    verifier.check(callback);
  }

  public static void showUnlicensedDialog(final Activity activity, final boolean isError, final LicenseVerifier verifier, final LicenseCallback callback)
  {
    if (activity == null)
      return;
    String title = activity.getString(R.string.unlicensed_dialog_title);
    // The error case shows a fixed message; otherwise the body is formatted with the app price.
    String message = isError ? activity.getString(R.string.license_error) : String.format(activity.getString(R.string.unlicensed_dialog_body), new Object[] { activity.getString(R.string.app_price) });
    ScreenManager.getResourceString(R.string.bnt_ok);
    Dialog dialog = new AlertDialog.Builder(ScreenManager.getContext()).setIcon(R.drawable.alert_dialog_icon).setTitle(title).setMessage(message).setPositiveButton(isError ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface dialogInterface, int which)
      {
        // Retry reruns the check with the same verifier and callback. Buy opens this package's
        // store page and then finishes the activity.
        if (isError)
        {
          LicenseDialogs.register(verifier, callback);
        }
        else
        {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/details?id=" + activity.getPackageName()));
          activity.startActivity(intent);
          activity.finish();
        }
      }
    }).setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface dialogInterface, int which)
      {
        activity.finish();
      }
    }).create();
    // With cancel turned off, the dialog closes only through one of its two buttons.
    dialog.setCancelable(false);
    dialog.show();
  }

  public static final class LicenseCallback implements LicenseListener
  {
    Activity activity;
    Handler handler;

    public LicenseCallback(Activity activity, Handler handler)
    {
      this.activity = activity;
      this.handler = handler;
    }

    @Override
    public final void onError(int errorCode)
    {
      Log.d("", "ercode=" + errorCode);
      // The flag is cleared even when the activity is gone or finishing; only the message is
      // skipped then.
      HandyNoteAndroidApplication.getInstance().checkedLicense.set(false);
      if ((this.activity == null) || (this.activity.isFinishing()))
        return;
      Message message = Message.obtain();
      message.what = 1002;
      String.format(this.activity.getString(R.string.application_error), new Object[] { Integer.valueOf(errorCode) });
      // The handler receives the raw error code as an Integer in obj.
      message.obj = Integer.valueOf(errorCode);
      this.handler.sendMessage(message);
    }

    @Override
    public final void onFailure(int reason)
    {
      HandyNoteAndroidApplication.getInstance().checkedLicense.set(false);
      if ((this.activity == null) || (this.activity.isFinishing()))
        return;
      Message message = Message.obtain();
      message.what = 1001;
      message.obj = Integer.valueOf(reason);
      this.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess()
    {
      HandyNoteAndroidApplication.getInstance().checkedLicense.set(true);
      // Success also records the check time in milliseconds, and its message carries no payload.
      HandyNoteAndroidApplication.getInstance().checkedLicenseTime.set(System.currentTimeMillis());
      if ((this.activity == null) || (this.activity.isFinishing()))
        return;
      Message message = Message.obtain();
      message.what = 1000;
      this.handler.sendMessage(message);
    }
  }
}

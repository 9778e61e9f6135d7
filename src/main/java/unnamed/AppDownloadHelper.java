/*
 * Derives a package name from an app id and tries to open that package. If it cannot be opened, it
 * shows a confirmation dialog whose OK button hands the area and the original id to the resolver.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class AppDownloadHelper
{
  /**
   * Returns true only when the package opened directly. It returns false for a null activity, a
   * blank id or a blank derived package, and also when the dialog is shown instead. The name
   * argument becomes the dialog message.
   */
  public static boolean showConfirmDialog(final Activity activity, final String appId, final String area, String name)
  {
    if (activity == null)
    {
      return false;
    }

    if (StringUtils.isBlank(appId))
    {
      return false;
    }

    final String packageName = PackageResolver.buildAppPackage(appId);

    if (StringUtils.isBlank(packageName))
    {
      return false;
    }

    boolean flag;

    if (ProductOpener.tryOpen(activity, packageName))
    {
      flag = true;
    }
    else
    {
      flag = false;

      AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
      dialog.setTitle(android.R.string.dialog_alert_title);
      dialog.setMessage(name);
      dialog.setPositiveButton(ResourceIds3.StringIds.bnt_ok, new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which)
        {
          // Passes the raw app id and area to the resolver, not the derived package name.
          PackageResolver.openAppPackage(activity, area, appId);
        }
      });

      // The cancel handler is empty, so the button only dismisses the dialog.
      dialog.setNegativeButton(ResourceIds3.StringIds.bnt_cancel, new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which)
        {
        }
      });

      dialog.show();
    }

    return flag;
  }
}

/*
 * Starts an activity without letting a missing or refused target crash the caller: a null intent
 * is ignored and either failure shows a short toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

public final class IntentLauncher
{
  public static void startActivitySafely(Activity activity, Intent intent)
  {
    if (intent == null)
      return;
    // The flag is added to the caller's own intent object.
    intent.addFlags(268435456);
    try
    {
      activity.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
      return;
    }
    catch (SecurityException e)
    {
      Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }
  }
}

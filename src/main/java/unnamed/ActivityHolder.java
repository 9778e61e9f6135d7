/*
 * Wraps one Activity reference, set once through the constructor and kept in a private field.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder
{
  private Activity activity;
  
  public ActivityHolder(Activity activity)
  {
    this.activity = activity;
  }
}

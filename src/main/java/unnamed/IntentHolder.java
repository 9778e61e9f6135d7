/*
 * A holder whose public field lets a single Intent be read or replaced in place.
 */
package unnamed;

import android.content.Intent;

public final class IntentHolder {

  public Intent intent;

  public IntentHolder(Intent intent) {
    this.intent = intent;
  }
}

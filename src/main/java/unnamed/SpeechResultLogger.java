/*
 * Writes each string in an intent's speech recognition results extra to the debug log, one line
 * per result, and does nothing when the intent or list is missing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public final class SpeechResultLogger
{
  public static void logSpeechResults(Intent intent)
  {
    if (intent == null)
      return;
    List results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
    if (results == null)
      return;
    Iterator iterator = results.iterator();
    while (iterator.hasNext())
      Log.d("SpeecherManager", "s=" + (String)iterator.next());
  }
}

/*
 * Holds recording state as static fields shared across the app. It also holds a comparator that
 * orders views by recording start time and a helper that drops a view's recordings.
 */
package unnamed;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class RecordingState
{
  public static int height = 0;
  public static int state = -1;
  public static long startTime = 0L;
  public static long stopTime = 0L;
  public static int width = 0;
  private static MediaRecorder recorder = null;
  private static SurfaceHolder surfaceHolder = null;
  public static String outputPath = null;
  public static long elapsed = 0L;
  public static Map<String, BSControl> bsControlMap = new HashMap<>();
  public static long duration=0L;
  /**
   * Orders views by start time in whole seconds, so 5999 ms and 5000 ms compare equal. A view
   * without layout text or record info compares equal to anything.
   */
  public static Comparator<SelectableView> startTimeComparator = new Comparator()
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      SelectableView first = (SelectableView)o1;
      SelectableView second = (SelectableView)o2;
      if ((first.layoutText() == null) || (second.layoutText() == null) || (!first.layoutText().isHasRecordInfo()) || (!second.layoutText().isHasRecordInfo()))
        return 0;
      return (int)(first.layoutText().recording_start_time / 1000L) - (int)(second.layoutText().recording_start_time / 1000L);
    }
  };

  /**
   * Removes the view's entry from bsControlMap by its layout text id, then hands the view to
   * RecordingManager. A null view or null layout text does nothing.
   */
  public static void removeRecord(SelectableView view)
  {
    if ((view == null) || (view.layoutText() == null))
      return;
    String str = view.layoutText().id;
    bsControlMap.remove(str);
    RecordingManager.removeRecordingsOf(view);
  }
}

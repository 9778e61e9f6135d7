/*
 * Keeps process-wide static state for synchronised audio recording and links note objects to
 * moments in the recording. While recording is active, taps go through attachRecordingToView or
 * insertRecordingTag. Each stamps a control with the current audio path and a millisecond offset
 * from recordingStartTime; attachRecordingToView also records a RecordingEntry in entriesById.
 * loadRecordingsFromView rebuilds entries from saved controls and text spans, and
 * removeRecordingsOf drops them. onRecordingTouch handles touches in mode 2, and stopPlayback
 * undoes playback visuals for playingEntry. Callers must set currentPath, recordingStatus and
 * recordingStartTime before taps register, and reset clears the shared state.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteRecordingTag;
import com.dorlanex.handyNote.syncRecord.PlayTipView;
import com.dorlanex.handyNote.wordproccess.style.RecordingSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecordingManager
{
  /**
   * Computed once when the class loads; getAudioFilePath asks Paths again on every call instead of
   * reading this field.
   */
  public static final String syncAudioDirectory = Paths.syncAudioPath();
  public static String currentPath;
  /**
   * Value 1 means recording is active; canTriggerNow and isRecording both require exactly 1.
   */
  public static int recordingStatus = 0;
  /**
   * Kept apart from recordingStatus: 2 makes isRecordingState true and 3 makes isPlayingState
   * true.
   */
  public static int recordingMode = 0;
  /**
   * Wall-clock time in ms that stamped offsets are measured from; with a start at 10000 and a tap
   * at 25500, the stored recording_start_time is 15500.
   */
  public static long recordingStartTime = 0;
  public static long lastEntryTime = 0L;
  /**
   * Time of the last accepted tap, used by canTriggerNow to ignore taps less than one second
   * apart.
   */
  public static long lastTapTime = 0L;
  
  public static String pendingUri = null;
  public static long lastPlayTime = 0L;
  
  public static long lastStopTime = 0L;
  /**
   * Keyed by control or span id, so ids must be unique across views and spans or later entries
   * hide earlier ones.
   */
  public static Map<String, RecordingEntry> entriesById = new HashMap<String,RecordingEntry>();
  public static Comparator<RecordingEntry> timeComparator = new Comparator<RecordingEntry>(){
        @Override
        public int compare(RecordingEntry a, RecordingEntry b)
        {
            // Orders entries by start time in whole seconds, so offsets of 1500 and 1999 ms
            // compare as equal.
            return (int)(a.startTime / 1000L) - (int)(b.startTime / 1000L);
          }
      };
  /**
   * Entry whose playback visuals stopPlayback tears down; reset sets it back to null.
   */
  private static RecordingManager.RecordingEntry playingEntry;

  public static  ImageView playImageView;
  public static PlayTipView playTipView;
  /**
   * Calls stopPlayback first, while playingEntry and the view references are still set, so
   * animations are stopped and views hidden before those references are dropped.
   */
  public static void reset()
  {
    stopPlayback();
    lastTapTime = 0L;
    entriesById.clear();
    playingEntry = null;
    playTipView = null;
    playImageView = null;
  }

  private static boolean canTriggerNow()
  {
    // Both conditions are needed; with lastTapTime at 0, the first tap after recording starts
    // always passes the one-second check.
    long now = System.currentTimeMillis();
    return (recordingStatus == 1) && (now - lastTapTime >= 1000L);
  }

  public static boolean isRecording()
  {
    return (!StringUtils.isBlank(currentPath)) && (recordingStatus == 1);
  }

  public static void attachRecordingToView(SelectableView view)
  {
    // Container views and views without a control are skipped; the next checks drop taps while not
    // recording or within a second of the last accepted one.
    if (((view instanceof WordProccessContainerView)) || (view == null) || (view.layoutText() == null))
      return;
    if (!isRecording())
      return;
    if (!canTriggerNow())
      return;
    BSControl ctl = view.layoutText();
    if ((ctl != null) && (!StringUtils.isBlank(currentPath)) && (recordingStatus != 0))
    {
        ctl.setProperty("recordingUri", currentPath);
        ctl.setProperty("recording_type", Integer.valueOf(0));
        // The start is an offset in ms from recordingStartTime, not a wall-clock time; the end
        // time is set to 0.
        ctl.setProperty("recording_start_time", Long.valueOf(System.currentTimeMillis() - recordingStartTime));
        ctl.setProperty("recording_end_time", Integer.valueOf(0));
    }
  
    // Built from the control's recording fields after they were set above and keyed by the control
    // id, so tapping the same view again replaces its entry.
    RecordingEntry re = new RecordingEntry();
    re.id = view.layoutText().id;
    re.recordingUri = view.layoutText().recordingUri;
    re.type = view.layoutText().recording_type;
    re.startTime = view.layoutText().recording_start_time;
    re.endTime = view.layoutText().recording_end_time;
    re.view = view;
    putEntry(re);
    
    // Stamped only after a successful attach, so a skipped tap does not restart the one-second
    // window.
    lastTapTime = System.currentTimeMillis();
  }

  /**
   * Returns true only when a tag was built and pushed; false for a null view, a negative
   * inflectionPoint, a view that is not a WordProccessView, no view container or control, or when
   * recording is inactive or throttled.
   */
  public static boolean insertRecordingTag(HandyNoteTextView view, int inflectionPoint)
  {
    if ((view == null) || (!canTriggerNow()) || (inflectionPoint < 0))
      return false;
    if (!(view instanceof WordProccessView))
      return false;
    WordProccessView wordProccessView = (WordProccessView)view;
    ViewContainer container = wordProccessView.getViewContainer();
    if (container == null)
      return false;
    Container ctl = (Container)container.layoutText();
    HandyNoteRecordingTag recordingTag = null;
    if ((ctl != null) && (isRecording()))
    {
      recordingTag = new HandyNoteRecordingTag();
      recordingTag.setProperty("recordingUri", currentPath);
      recordingTag.setProperty("recording_type", Integer.valueOf(0));
      recordingTag.setProperty("recording_start_time", Long.valueOf(System.currentTimeMillis() - recordingStartTime));
      recordingTag.setProperty("recording_end_time", Integer.valueOf(0));

      // The tag is a fixed 36 by 36 box at the origin of its parent control.
      recordingTag.setProperty("width", Integer.valueOf(36));
      recordingTag.setProperty("height", Integer.valueOf(36));
      recordingTag.setProperty("left", Integer.valueOf(0));
      recordingTag.setProperty("top", Integer.valueOf(0));
      
      recordingTag.setParent(ctl);
    }
    if (recordingTag == null)
      return false;
    // The tag is added through an AddViewAction pushed on the default CommandHistory rather than
    // placed directly; inflectionPoint is passed on as given.
    AddViewAction cmd = new AddViewAction(container, recordingTag, inflectionPoint);
    CommandHistory.getDefault().push(cmd);
    lastTapTime = System.currentTimeMillis();
    return true;
  }

  /**
   * Null entries are ignored; a non-null one replaces any entry with the same id.
   */
  private static void putEntry(RecordingEntry re)
  {
    if (re != null)
      entriesById.put(re.id, re);
  }

  /**
   * True when the view's own control carries record info or, for a container, when its text holds
   * at least one RecordingSpan from offset 0 to the text length; PlaybackSpan is not checked here.
   */
  public static boolean hasRecordingInView(SelectableView view)
  {
    if (view == null)
      return false;
    if (view.layoutText() == null)
      return false;
    if (view.layoutText().isHasRecordInfo())
      return true;
    if ((view instanceof WordProccessContainerView))
    {
      WordProccessContainerView container = (WordProccessContainerView)view;
      WordProccessView textView = container.getTextView();
      if (textView != null)
      {
        Spanned spanned = textView.getSpannedText();
        if (spanned != null)
        {
          RecordingSpan[] spans = spanned.getSpans(0, textView.getTextLength(), RecordingSpan.class);
          if ((spans != null) && (spans.length > 0))
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Registers an entry for the view's control and, for containers, one per RecordingSpan and
   * PlaybackSpan in its text; a span whose id matches the control's id replaces the control's
   * entry.
   */
  public static void loadRecordingsFromView(SelectableView view)
  {
    if (view == null)
      return;
    if (view.layoutText() == null)
      return;
    if (view.layoutText().isHasRecordInfo())
    {
      RecordingEntry re = new RecordingEntry();
      re.id = view.layoutText().id;
      re.recordingUri = view.layoutText().recordingUri;
      re.type = view.layoutText().recording_type;
      re.startTime = view.layoutText().recording_start_time;
      re.endTime = view.layoutText().recording_end_time;
      // When initPaint returns a container view, the entry points at that container and keeps the
      // original view in container, which stopPlayback checks for an ImageView.
      if (view.initPaint() instanceof WordProccessContainerView)
      {
        re.view = view.initPaint();
        re.container = view;
      }
      else {
        re.view = view;
      }
      putEntry(re);
    }
    if ((view instanceof WordProccessContainerView))
    {
      WordProccessContainerView container = (WordProccessContainerView)view;
      WordProccessView textView = container.getTextView();
      if (textView != null)
      {
        Spanned spanned = textView.getSpannedText();
        if (spanned != null)
        {
          RecordingSpan[] spans = spanned.getSpans(0, textView.getTextLength(), RecordingSpan.class);
          if ((spans != null) && (spans.length > 0)) {
            for (RecordingSpan sp : spans)
            {
              RecordingEntry e = new RecordingEntry();
              e.id = sp.id;
              e.recordingUri = sp.recordingUri;
              // Only RecordingSpan entries get spanIndex; PlaybackSpan entries keep -1, so
              // stopPlayback leaves the text cursor alone for them.
              e.spanIndex = sp.index;
              e.type = sp.type;
              e.startTime = sp.startTime;
              e.endTime = sp.endTime;
              e.view = view;
              putEntry(e);
            }
           
          }
          PlaybackSpan[] playbackSpans = spanned.getSpans(0, textView.getTextLength(), PlaybackSpan.class);
          if ((playbackSpans != null) && (playbackSpans.length > 0)) {
            PlaybackSpan[] spanArray = playbackSpans; int count = playbackSpans.length; for (int i = 0; i < count; i++) { PlaybackSpan sp = spanArray[i];
              RecordingEntry re2 = new RecordingEntry();
              re2.id = sp.id;
              re2.recordingUri = sp.recordingUri;
              re2.type = sp.type;
              re2.startTime = sp.startTime;
              re2.endTime = sp.endTime;
              re2.view = view;
              putEntry(re2);
            }
           
          }
        }
      }
    }
  }

  /**
   * Drops the entry keyed by the view's control id and, for containers, every entry whose view is
   * this same object, since span entries are keyed by span id instead.
   */
  public static void removeRecordingsOf(SelectableView view)
  {
    if (entriesById == null)
      return;
    if (view == null)
      return;
    if (view.layoutText() == null) return;
      entriesById.remove(view.layoutText().id);
    
    
    if ((view instanceof WordProccessContainerView)) {
        // Ids are gathered from a snapshot of the values first and removed afterwards, so the map
        // is not changed while its contents are walked.
        Object[] obs = entriesById.values().toArray();
        List<String> removed = new ArrayList<String>();
        Object[] entryArray = obs; int count = obs.length; for (int i = 0; i < count; i++) { Object o = entryArray[i];
          RecordingEntry e = (RecordingEntry)o;
          if (e.view == view)
            removed.add(e.id);
        }
       
        for (String id : removed) entriesById.remove(id);
     
    }
    ScreenManager.getPageContainer();
  }

  /**
   * Hands the uri and time to the current page container's named values; a blank uri or no
   * container makes this a no-op.
   */
  public static void updateRecordingTime(String uri, long time)
  {
    if (StringUtils.isBlank(uri))
      return;
    EditorPanel ep = ScreenManager.getPageContainer();
    if (ep != null) ep.setNamedValue(uri, time);
  }

  public static final String getAudioFilePath(String fileName)
  {
    return Paths.syncAudioPath() + File.separator + fileName;
  }

  public static boolean isRecordingState()
  {
    return recordingMode == 2;
  }
  public static boolean isPlayingState()
  {
    return recordingMode == 3;
  }
  /**
   * Returns false, leaving the event to others, outside recording mode, for null input, for a
   * PageView or for a point outside the view; any other touch is consumed with true even when
   * nothing plays. v must be a SelectableView, as it is cast without a check.
   */
  public static boolean onRecordingTouch(View v, MotionEvent e)
  {
    if (!isRecordingState())
      return false;
    if ((v == null) || (e == null))
      return false;
    if ((v instanceof PageView))
      return false;
    // Raw screen coordinates go to both containsPoint and getOffsetAt.
    float x = e.getRawX();
    float y = e.getRawY();
    if (!((SelectableView)v).containsPoint((int)x, (int)y))
      return false;
    SelectableView sv = (SelectableView)v;
    if (sv.layoutText() == null) return true;
      if ((sv instanceof WordProccessContainerView))
      {
        WordProccessContainerView container = (WordProccessContainerView)sv;
        int offset = TextCursorManager.getOffsetAt((int)e.getRawX(), (int)e.getRawY(), container.getTextView());
        // A negative offset means no character was found at the touch point; the touch is still
        // consumed.
        if (offset < 0) return true;
        container.playRecordingAt(offset);
      }
      else if (sv.layoutText().isHasRecordInfo())
      {
    	  // Views other than text containers that carry record info pass their uri and stored
    	  // start offset on to updateRecordingTime.
    	  updateRecordingTime(sv.layoutText().recordingUri, sv.layoutText().recording_start_time);
      }
    return true;
  }

  /**
   * Does nothing unless playingEntry and its view are set, and leaves playingEntry in place
   * afterwards.
   */
  public static void stopPlayback()
  {
    if ((playingEntry == null) || (playingEntry.view == null))
      return;

    // An animated icon in the entry's container is stopped and replaced with frame index 1, the
    // second frame, so it shows a still image.
    if ((playingEntry.container != null) && ((playingEntry.container instanceof ImageView)))
    {
      Drawable drawable = ((ImageView)playingEntry.container).getDrawable();

      if ((drawable instanceof AnimationDrawable))
      {
        AnimationDrawable ad = (AnimationDrawable)drawable;
        if (ad != null)
        {
          ad.stop();
          ((ImageView)playingEntry.container).setImageDrawable(ad.getFrame(1));
        }
      }
    }

    // Tip and image views are hidden with GONE, so they take no layout space until shown again.
    if (playTipView != null)
    {
      playTipView.clearAnimation();
      playTipView.setVisibility(View.GONE);
    }
    if (playImageView != null)
    {
      playImageView.clearAnimation();
      playImageView.setVisibility(View.GONE);
    }
    
    // Only entries made from a RecordingSpan, with spanIndex 0 or more, in a container hide that
    // container's text cursor.
    if ((playingEntry.spanIndex >= 0) && ((playingEntry.view instanceof WordProccessContainerView)))
    {
      WordProccessContainerView c = (WordProccessContainerView)playingEntry.view;

      WordProccessView v = c.getTextView();
      if (v != null)
        v.setCursorVisible(false);
    }
  }

  /**
   * A value of -1 in type, startTime or spanIndex marks it as not set; container is filled only by
   * loadRecordingsFromView when initPaint yields a container view.
   */
  public static final class RecordingEntry
  {
    public String id;
    public String recordingUri;
    public int type = -1;
    public long startTime = -1L;
    public long endTime = 0L;
    public int spanIndex = -1;
    public SelectableView view;
    public SelectableView container;
  }
}

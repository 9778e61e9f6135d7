/*
 * Holds the current video view and path statically; each helper returns a default or does nothing
 * when no view is set.
 */
package unnamed;

import com.dorlanex.handyNote.widget.HandyNoteVedioView;

public final class VideoPlayerHolder
{
  public static String videoPath = null;
  public static HandyNoteVedioView videoView = null;

  public static int getPosition()
  {
    if (videoView == null)
      return -1;
    return videoView.getPlayState();
  }

  public static final boolean isPlaying()
  {
    if (videoView == null)
      return false;
    return videoView.isVideoActive();
  }

  /**
   * Stops playback if it is running, then clears the view; videoPath is kept.
   */
  public static final void release()
  {
    if (videoView != null)
    {
      if (isPlaying())
        videoView.stopVideo();
      videoView = null;
    }
  }
}

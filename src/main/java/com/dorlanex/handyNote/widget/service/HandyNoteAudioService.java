/*
 * A bound service whose IAudioService stub plays clips by path and id through one MediaPlayer
 * shared by every call. playAudio reloads and starts the player, unless a seekTo on the same clip
 * is pending, in which case it resumes. currentAudioId, currentAudioPath, playStatus and seeking
 * record what the player holds. stopAudio releases the player and nulls it, and the completion
 * listener calls stopAudio, so the next playAudio builds a fresh player. onCreate must run before
 * playAudio, because it creates the playlist.
 */
package com.dorlanex.handyNote.widget.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.IAudioService;
import unnamed.StringUtils;

public class HandyNoteAudioService extends Service
{
  /**
   * Codes set here: 0 once playback starts, 1 when paused, and 3 initially and on stop.
   */
  private int playStatus = 3;
  private String currentAudioId = "";
  private String currentAudioPath = "";
  /**
   * True only after seekTo moved the current clip; it lets the next playAudio for the same id and
   * path resume without reloading.
   */
  private boolean seeking = false;

  /**
   * playAudio only adds entries, keyed "audioId" and "audioPath"; this code removes none.
   */
  private ArrayList<HashMap<String, Object>> playlist = null;

  private MediaPlayer mediaPlayer;
  private IAudioService.AudioServiceStub binder = new IAudioService.AudioServiceStub()
  {
    public void playAudio(final String audioPath, final String audioId)
      throws RemoteException
    {
      if (StringUtils.isBlank(audioPath)) return;
      // Example: after seekTo("a", 5000), playAudio(p, "a") with the same path resumes from 5000
      // ms. A different id or path, or no pending seek, reloads the clip.
      if (HandyNoteAudioService.this.seeking == false
          || !HandyNoteAudioService.this.currentAudioId.equals(audioId)
          || !HandyNoteAudioService.this.currentAudioPath.equals(audioPath)) {
        HandyNoteAudioService.this.seeking = false;
        if (HandyNoteAudioService.this.mediaPlayer == null) {
          HandyNoteAudioService.this.mediaPlayer = new MediaPlayer();
        }

        // The listener is replaced on each reload so that it stops the clip with this clip's own
        // path and id.
        HandyNoteAudioService.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
          public void onCompletion(MediaPlayer mp)
          {
            try {
              HandyNoteAudioService.this.binder.stopAudio(audioPath, audioId);
            }
            catch (RemoteException e)
            {
              Log.e("HandyNoteAudioService", "Music Error", e);
            }
          }

        });
        // Duplicates are judged by audioId alone, so a new path under a known id is not recorded.
        boolean flag = false;
        for (int i = 0; i < HandyNoteAudioService.this.playlist.size(); i++) {
          HashMap data = (HashMap)HandyNoteAudioService.this.playlist.get(i);
          if (data.get("audioId").equals(audioId)) {
            flag = true;
          }
        }
        if (!flag) {
          HashMap map = new HashMap();
          map.put("audioPath", audioPath);
          map.put("audioId", audioId);
          HandyNoteAudioService.this.playlist.add(map);
        }
        // reset lets one player be reused for another clip. If any step throws, playStatus and the
        // current id and path keep their earlier values.
        try {
          HandyNoteAudioService.this.mediaPlayer.reset();
          HandyNoteAudioService.this.mediaPlayer.setDataSource(audioPath);
          HandyNoteAudioService.this.mediaPlayer.prepare();
          HandyNoteAudioService.this.mediaPlayer.start();
          HandyNoteAudioService.this.playStatus = 0;
          HandyNoteAudioService.this.currentAudioId = audioId;
          HandyNoteAudioService.this.currentAudioPath = audioPath;
        } catch (IllegalStateException e) {
          Log.e("HandyNoteAudioService", "Music Error", e);
        } catch (IOException e) {
          Log.e("HandyNoteAudioService", "Music Error", e);
        }
      } else {
        // Reached only after a successful seekTo, which needed a live player; stopAudio clears
        // seeking when it releases that player.
        HandyNoteAudioService.this.mediaPlayer.start();
        HandyNoteAudioService.this.playStatus = 0;
        HandyNoteAudioService.this.seeking = false;
      }
    }

    // Toggles between pause and start; both arguments are ignored.
    public void pauseAudio(String audioPath, String audioId)
      throws RemoteException
    {
      if (HandyNoteAudioService.this.mediaPlayer != null)
        if (HandyNoteAudioService.this.mediaPlayer.isPlaying()) {
          HandyNoteAudioService.this.mediaPlayer.pause();
          HandyNoteAudioService.this.playStatus = 1;
        } else {
          HandyNoteAudioService.this.mediaPlayer.start();
          HandyNoteAudioService.this.playStatus = 0;
        }
    }

    public void stopAudio(String audioPath, String audioId)
      throws RemoteException
    {
      HandyNoteAudioService.this.playStatus = 3;
      HandyNoteAudioService.this.seeking = false;
      if (HandyNoteAudioService.this.mediaPlayer != null) {
        HandyNoteAudioService.this.mediaPlayer.stop();
        HandyNoteAudioService.this.mediaPlayer.release();
        HandyNoteAudioService.this.mediaPlayer = null;
      }
    }

    public int getPlayState(String id) throws RemoteException
    {
      if (HandyNoteAudioService.this.currentAudioId.equals(id)) {
        return HandyNoteAudioService.this.playStatus;
      }
      return 3;
    }

    public int getCurrentPosition(String id) throws RemoteException
    {
      // For a clip other than the current one, the saved "position" entry is parsed from its
      // string form; a missing entry or position gives 0.
      if (!HandyNoteAudioService.this.currentAudioId.equals(id)) {
        for (int i = 0; i < HandyNoteAudioService.this.playlist.size(); i++)
        {
          HashMap data = (HashMap)HandyNoteAudioService.this.playlist.get(i);
          if (data.get("audioId").equals(id)) {
            return data.get("position") == null ? 0 : Integer.valueOf(data.get("position").toString()).intValue();
          }
        }
        return 0;
      }
      // Reports 0 when the player for the current id has been released.
      if (HandyNoteAudioService.this.mediaPlayer == null) return 0;
      int currentTime = HandyNoteAudioService.this.mediaPlayer.getCurrentPosition();
      return currentTime;
    }

    public int getDuration(String id) throws RemoteException
    {
      if (HandyNoteAudioService.this.currentAudioId.equals(id) && HandyNoteAudioService.this.mediaPlayer != null)
      {
        return HandyNoteAudioService.this.mediaPlayer.getDuration();
      }
      return 0;
    }

    // Returns whether the seek happened; a miss also cancels any pending resume.
    public boolean seekTo(String id, int time)
      throws RemoteException
    {
      if (HandyNoteAudioService.this.mediaPlayer != null && HandyNoteAudioService.this.currentAudioId.equals(id)) {
        HandyNoteAudioService.this.mediaPlayer.seekTo(time);
        HandyNoteAudioService.this.seeking = true;
      } else {
        HandyNoteAudioService.this.seeking = false;
      }
      return HandyNoteAudioService.this.seeking;
    } } ;

  public void onCreate()
  {
    super.onCreate();

    this.playlist = new ArrayList();

    this.mediaPlayer = new MediaPlayer();
    this.seeking = false;
  }

  public void onDestroy()
  {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    super.onDestroy();
  }

  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }
}

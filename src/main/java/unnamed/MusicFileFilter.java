/*
 * Matches the name by a case-sensitive suffix, so "song.MP3" is rejected; the directory is
 * ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the music files the player lists: names ending in .mp3.
 */
public final class MusicFileFilter
  implements FilenameFilter
{
  @Override
  public final boolean accept(File dir, String name)
  {
    return name.endsWith(".mp3");
  }
}

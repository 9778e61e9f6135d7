/*
 * Accepts file names ending in .mp4 or .avi; the match is case-sensitive.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class VideoFileFilter
  implements FilenameFilter
{
  @Override
  public final boolean accept(File dir, String name)
  {
    return (name.endsWith(".mp4")) || (name.endsWith(".avi"));
  }
}

/*
 * Builds voice file paths of the form syncVoicePath/path/src/objUri and deletes them.
 * deleteVoiceFiles removes the narrowest target it can: the single file, else the whole src
 * directory, else the whole path directory; a null path or a missing path directory stops it
 * early.
 */
package unnamed;

import com.dorlanex.core.config.Paths;

import java.io.File;

public final class VoicePaths
{
  public static String getVoiceDirectory(String path, String src)
  {
    return Paths.getSyncVoicePath() + "/" + path + "/" + src + "/";
  }
  public static String getVoiceFilePath(String path, String src, String objUri)
  {
    return getVoiceDirectory(path, src) + objUri;
  }
  public static void deleteVoiceFiles(String path, String src, String objUri)
  {
    if (path == null)
      return;
    String directoryPath = Paths.getSyncVoicePath() + "/" + path + "/";
    File directory = new File(directoryPath);
    if (!directory.exists())
      return;
    if ((objUri != null) && (src != null))
    {
      String filepath = getVoiceFilePath(path, src, objUri);
      File file = new File(filepath);
      // When deleteFile returns false, deletion widens to the src directory.
      if (FileUtils.deleteFile(file))
        return;
    }
    if (src != null)
    {
      String p = getVoiceDirectory(path, src);
      directory = new File(p);
      if (directory.exists())
      {
        FileUtils.deleteFolder(p);
        return;
      }
    }
    FileUtils.deleteFolder(directoryPath);
  }
}

/*
 * Derives a theme id from a file name ending in theme or theme.png by cutting off that suffix plus
 * the one character before it.
 */
package unnamed;

import java.io.File;

public final class ThemeFileUtils
{
    public static final String getThemeIdFromFile(File file)
    {
        String str = null;
        if (file != null)
        {
            String fileName = file.getName();
            if ((!StringUtils.isBlank(fileName)) && (((fileName.endsWith("theme")) || (fileName.endsWith("theme.png")))))
            {
            	// E.g. "abc.theme" (9 characters) gives substring(0, 3) = "abc"; "abc.theme.png"
            	// drops 10 characters and also gives "abc".
            	if(fileName.endsWith("theme"))
            	{
            		str = fileName.substring(0, -5 + -1 + fileName.length());
            	}
            	else
            	{
            		str = fileName.substring(0, -9 + -1 + fileName.length());
            	}                
            }
        }
        return str;
    }
}

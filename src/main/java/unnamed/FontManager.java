/*
 * Resolves a font name to a Typeface. Blank names give null, and the template default font maps to
 * the system sans-serif face. Other names are loaded from a ttf file, found first in the app's
 * fonts directory and then in the system fonts directory. Loaded faces are cached by name through
 * weak references, so a face is reused only while something else still holds it. TTF_FILTER lets
 * callers list ttf files whatever the case of the extension.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class FontManager {
    public static final TtfFileFilter TTF_FILTER = new TtfFileFilter();

    public static final class TtfFileFilter implements FileFilter {
        public final boolean accept(final File pathname) {
            String filename = pathname.getName();
            return filename.toLowerCase().endsWith(".ttf".toLowerCase());
        }
    }

    private static final HashMap<String, WeakReference<Typeface>> typefaceCache = new HashMap<String, WeakReference<Typeface>>();

    public static Typeface getTypeface(final String fontName) {
        Typeface returnValue = null;
        if (StringUtils.isEmptyOrNullString(fontName)) {
            returnValue = null;
        } else if (TextTemplateManager.isDefaultFont(fontName)) {
            returnValue = Typeface.SANS_SERIF;
        } else {
            WeakReference<Typeface> ref = typefaceCache.get(fontName);
            if (ref != null && ref.get() != null) {
                returnValue = ref.get();
            } else {
                // For example, fontName "Serif" is looked up as <fontsPath>/Serif.ttf and then as
                // /system/fonts/Serif.ttf.
                String typefacePath = Paths.fontsPath() + "/" + fontName + ".ttf";
                try
                {
                    File f = new File(typefacePath);
                    if (f.exists() == false) {
                        typefacePath = "/system/fonts/" + fontName + ".ttf";
                        f = new File(typefacePath);
                    }

                    if (f.exists() == false) {
                        returnValue = null;
                    } else {
                        returnValue = Typeface.createFromFile(f);
                        typefaceCache.put(fontName, new WeakReference<Typeface>(returnValue));
                    }
                }
                catch (Exception e) {
                    Log.i("FontManager", "getTypeface path=" + typefacePath);
                    e.printStackTrace();
                    returnValue = null;
                }
            }
        }
        return returnValue;
    }
}

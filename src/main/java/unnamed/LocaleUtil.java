/*
 * Forces the app's locale for builds whose package name contains one of three fixed substrings,
 * and tells whether, for those builds, the back label resource matches an expected decoded text.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleUtil {

    public static void applyLocale(Context context) {
        if (isChineseBuild(context)) {
            // The language code comes from a decoded string, and a blank result falls back to "en"
            // below.
            String language = Base64Decoder.decode("goivR04=");
    
            if (context != null) {
                if (StringUtils.isBlank(language)) {
                    language = "en";
                }
    
                Resources resources = context.getResources();
                Configuration config = resources.getConfiguration();
                Locale locale = new Locale(language);
                // Changes the process-wide default locale as well as the resource configuration,
                // so later Locale-based formatting uses it too.
                Locale.setDefault(locale);
                config.locale = locale;
                resources.updateConfiguration(config, null);
            }
        }
    }

    public static boolean isChineseBuild(Context context) {
        return (context != null && (context.getPackageName().indexOf("chinese.free") != -1
                            || context.getPackageName().indexOf("demo.samsung") != -1
                            || context.getPackageName().indexOf("samsung.china") != -1) );
    }

    public static boolean isBackLabelDefault(Context context) {
        if (context != null) {
            if (!isChineseBuild(context)) {
                // Builds outside that set always count as using the default label, and a null
                // context returns false.
                return true;
            }

            String text = context.getResources().getString(R.string.bnt_back);
            String compare = Base64Decoder.decode("6M+V5[wg");

            if (text != null && compare != null && text.equals(compare)) {
                return true;
            }
        }

        return false;
    }

}

/*
 * Lists the privacy levels in a fixed order and maps each to the privacy string sent for it.
 * Localized labels are found by building a resource field name. getLocalizedLevels returns labels
 * at the same indices as LEVELS, so a choice made by index maps back to a level and then to
 * getJsonForLevel.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class PrivacyLevels {
    public static final String[] LEVELS = new String[] {"EVERYONE", "ALL_FRIENDS", "NETWORKS_FRIENDS", "FRIENDS_OF_FRIENDS",
            "CUSTOM"};

    public static final Map<String, String> PRIVACY_VALUES = new HashMap<String, String>();
    static {
        PRIVACY_VALUES.put("EVERYONE", "{'value':'EVERYONE'}");
        PRIVACY_VALUES.put("ALL_FRIENDS", "{'value':'ALL_FRIENDS'}");
        PRIVACY_VALUES.put("NETWORKS_FRIENDS", "{'value':'NETWORKS_FRIENDS'}");
        PRIVACY_VALUES.put("FRIENDS_OF_FRIENDS", "{'value':'FRIENDS_OF_FRIENDS'}");
        // only friend 创建者自己的FB可以访问
        PRIVACY_VALUES.put("CUSTOM", "{'value':'CUSTOM','friends':'SELF'}");
    }

    public static String[] getLevels() {
        // Returns the shared array itself, so a caller that writes into it changes LEVELS for
        // every user.
        return LEVELS;
    }

    public static String[] getLocalizedLevels(Context context) {
        String[] localizedLevels = new String[LEVELS.length];
        int i = 0;
        for (String level : LEVELS) {
            localizedLevels[i++] = getLocalizedLabel(context, level);
        }
        return localizedLevels;
    }

    public static String getJsonForLevel(String level) {
        // Blank or unknown levels give null.
        return StringUtils.isBlank(level) ? null : PRIVACY_VALUES.get(level);
    }

    /**
     * Builds a field name such as "fb_privacy_ALL_FRIENDS" and reads that public static int from
     * ResourceIds.StringIds by reflection. It returns "" for a null context or blank level, and a
     * single space when the field is missing or the lookup fails.
     */
    private static String getLocalizedLabel(Context context, String level) {
        String localized = "";
        
        if (context != null && !StringUtils.isBlank(level)) {
            String id = "fb_privacy_" + level;
            localized = " ";

            try {
                Field idField = ResourceIds.StringIds.class.getField(id);
                if (idField != null) {
                    int resId = idField.getInt(null);
                    localized = context.getResources().getString(resId);
                }
            } catch (Exception e) {
                localized = " ";
            }

        }
        return localized;
    }

}

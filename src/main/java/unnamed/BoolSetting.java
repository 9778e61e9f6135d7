/*
 * Boolean setting tied to one section and key of the shared config store. getValue reads and
 * caches the stored text the first time it is called, and setValue writes only changes, deleting
 * the stored entry when the value goes back to its default. get, isEnabled, set and setEnabled are
 * aliases for this pair.
 */
package unnamed;

public final class BoolSetting extends ConfigItem {
    private final boolean defaultValue;
    private boolean value;

    public BoolSetting(String section, String key, boolean defaultVal) {
        super(section, key);
        defaultValue = defaultVal;
        value = defaultVal;
    }

    public final boolean getValue() {
        if (!loaded) {
            String strVal = readValue(null);
            if (strVal != null) {
                // Only the exact lowercase strings change the value, so text such as "TRUE" or "1"
                // leaves the default in place.
                if ("true".equals(strVal))
                    value = true;
                else if ("false".equals(strVal))
                    value = false;
            }
            loaded = true;
        }
        return value;
    }

    public final void setValue(boolean newValue) {
        if (!loaded || value != newValue) {
            value = newValue;
            loaded = true;
            if (newValue == defaultValue)
                removeValue();
            else
                writeValue(newValue ? "true" : "false");
        }
    }

    public final boolean get() {
        return getValue();
    }

    public final void set(boolean newValue) {
        setValue(newValue);
    }

    public final boolean isEnabled() {
        return getValue();
    }

    public final void setEnabled(boolean newValue) {
        setValue(newValue);
    }
}

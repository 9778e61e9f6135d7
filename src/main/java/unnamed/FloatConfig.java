/*
 * Float setting with the same read-once and write-on-change behaviour as the other typed settings,
 * stored as decimal text.
 */
package unnamed;

public final class FloatConfig extends ConfigItem {
    private final float defaultValue;
    private float value;

    public FloatConfig(String section, String key, float defaultVal) {
        super(section, key);
        defaultValue = defaultVal;
        value = defaultVal;
    }

    public final float getValue() {
        if (!loaded) {
            String strVal = readValue(null);
            if (strVal != null) {
                try {
                    // Text that cannot be parsed, such as "abc", is ignored, so the constructor
                    // default stays.
                    value = Float.parseFloat(strVal);
                } catch (NumberFormatException e) {
                }
            }
            loaded = true;
        }
        return value;
    }

    public final void setValue(float newValue) {
        if (!loaded || value != newValue) {
            value = newValue;
            loaded = true;
            // Setting the default removes the entry; other values are stored through
            // Float.toString, so 1.5f is stored as "1.5".
            if (newValue == defaultValue)
                removeValue();
            else
                writeValue("" + newValue);
        }
    }
}

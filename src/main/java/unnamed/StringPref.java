/*
 * String setting whose default and set values are interned so that setValue can compare them by
 * reference. It reads the store once, lazily, with the default as the fallback.
 */
package unnamed;

public class StringPref extends ConfigItem {
    private final String defaultValue;
    private String value;

    public StringPref(String section, String key, String defaultVal) {
        super(section, key);
        defaultValue = (defaultVal != null) ? defaultVal.intern() : "";
        value = defaultValue;
    }

    public String getValue() {
        if (!loaded) {
            String s = readValue(defaultValue);
            if (s != null)
                value = s;
            loaded = true;
        }
        return value;
    }

    public final void setValue(String newValue) {
        // Null is ignored, which leaves both the cache and the store unchanged.
        if (newValue == null)
            return;
        newValue = newValue.intern();
        if (!loaded || value != newValue) {
            value = newValue;
            // Setting the default removes the stored key instead of writing it.
            if (newValue == defaultValue)
                removeValue();
            else
                writeValue(newValue);
            loaded = true;
        }
    }

    public final String get() {
        return getValue();
    }

    public final void set(String newValue) {
        setValue(newValue);
    }
}

/*
 * Long setting that follows the same pattern as the int one: a single lazy read from the config
 * store, a silent fallback to the default on bad text, and writes that drop the stored entry when
 * the default is set.
 */
package unnamed;

public final class LongConfig extends ConfigItem {
    private final long defaultValue;
    private long value;

    public LongConfig(String section, String key, long defaultVal) {
        super(section, key);
        defaultValue = defaultVal;
        value = defaultVal;
    }

    public final long getValue() {
        if (!loaded) {
            String strVal = readValue(null);
            if (strVal != null) {
                try {
                    value = Long.parseLong(strVal);
                } catch (NumberFormatException e) {
                }
            }
            loaded = true;
        }
        return value;
    }

    public final void setValue(long newValue) {
        // Skipping equal values avoids touching the store when nothing has changed.
        if (!loaded || value != newValue) {
            value = newValue;
            loaded = true;
            if (newValue == defaultValue)
                removeValue();
            else
                writeValue("" + newValue);
        }
    }

    public final long get() {
        return getValue();
    }

    public final void set(long newValue) {
        setValue(newValue);
    }
}

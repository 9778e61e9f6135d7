/*
 * Integer setting that reads its stored text the first time it is accessed and then returns the
 * cached value. setValue stores only changes and removes the entry when the default is restored.
 */
package unnamed;

public final class IntSetting extends ConfigItem {
    private final int defaultValue;
    private int value;

    public IntSetting(String section, String key, int defaultVal) {
        super(section, key);
        defaultValue = defaultVal;
        value = defaultVal;
    }

    public final int getValue() {
        if (!loaded) {
            String strVal = readValue(null);
            if (strVal != null) {
                try {
                    // Text such as "12a" or "" throws and is ignored, so the default is kept.
                    value = Integer.parseInt(strVal);
                } catch (NumberFormatException e) {
                }
            }
            loaded = true;
        }
        return value;
    }

    public final void setValue(int newValue) {
        // Before the first read, a set always updates the store, so the cache and the store agree.
        if (!loaded || value != newValue) {
            value = newValue;
            loaded = true;
            if (newValue == defaultValue)
                removeValue();
            else
                writeValue("" + newValue);
        }
    }

    public final int get() {
        return getValue();
    }

    public final void set(int newValue) {
        setValue(newValue);
    }
}

/*
 * Base for typed settings: it holds an interned section and key and sends reads, writes and
 * deletions to the XConfig singleton, skipping the store when no instance exists. Subclasses use
 * the loaded flag so they read the store only once.
 */
package unnamed;

import com.dorlanex.core.config.XConfig;

public abstract class ConfigItem {
    private final String section;
    private final String key;
    protected boolean loaded;

    protected ConfigItem(String section, String key) {
        this.section = section.intern();
        this.key = key.intern();
        loaded = false;
    }

    protected final String readValue(String defaultVal) {
        XConfig config = XConfig.Instance();
        // When there is no config instance, the caller's default is returned unchanged.
        return (config != null) ? config.getValue(section, key, defaultVal)
                : defaultVal;
    }

    protected final void writeValue(String newValue) {
        XConfig config = XConfig.Instance();
        if (config != null)
            config.setValue(section, key, newValue);
    }

    protected final void removeValue() {
        XConfig config = XConfig.Instance();
        if (config != null)
            config.unsetValue(section, key);
    }
}

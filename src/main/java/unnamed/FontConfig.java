/*
 * Caches the default text colour and size from TextTemplateManager's settings in static fields.
 * Every getter first calls getInstance, which loads them the first time. After that the cached
 * values stay until load, init or refresh reads the settings again, so a settings change is seen
 * only after one of those calls. Before the first load the fields hold opaque black and 18.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

/**
 * The colour and size that new text starts with, as the text settings (TextTemplateManager's
 * "TextParams") hold them; load/refresh/init read them again after a change.
 */
public final class FontConfig {
	private static final FontConfig instance = new FontConfig();
	private static int textColor = 0xff000000;
	private static int textSize = 18;
	private static boolean loaded;

	private FontConfig() {
	}

	public static FontConfig getInstance() {
		if (!loaded) {
			load();
		}
		return instance;
	}

	public static void load() {
		TextTemplateManager settings = TextTemplateManager.getInstance();
		textColor = settings.fontColor.getValue();
		textSize = settings.fontSize.getValue();
		loaded = true;
	}

	public static void init() {
		load();
	}

	public static void refresh() {
		load();
	}

	public static int getTextColor() {
		getInstance();
		return textColor;
	}

	public static int getTextSize() {
		getInstance();
		return textSize;
	}

	public static int getCurrentColor() {
		return getTextColor();
	}

	public static int getFontColor() {
		return getTextColor();
	}

	public static int getFontSize() {
		return getTextSize();
	}

	public static int getDefaultColor() {
		return getTextColor();
	}

	public static int getDefaultSize() {
		return getTextSize();
	}
}

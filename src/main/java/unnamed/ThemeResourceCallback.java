/*
 * Handles the end of one whole-page template extraction: on success with a non-blank themeId it
 * looks the theme up in ThemeManager, installs it and records its version. A failure, a blank id
 * or an unknown theme does nothing.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

/** 整页模板导入回调 */
final class ThemeResourceCallback implements AssetExtractor.ExtractCallback {
	private final String themeId; // 模板ID
	
	ThemeResourceCallback(String themeId) {
		this.themeId = themeId;
	}

	@Override
	public void onResult(boolean succeeded) {
		if (succeeded && !StringUtils.isBlank(themeId)) {
			ThemeDocument p = ThemeManager.getInstance().getDocumentTheme(themeId);
			if (p != null) {
				ThemeManager.getInstance().installDocumentTheme(p);
				ThemeManager.getInstance().saveVersion(themeId, p.getVersion());
			}
		}
	}
}

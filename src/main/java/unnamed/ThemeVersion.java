/*
 * Holds one set of resource version strings, filled from resource_version.xml by
 * ResourceVersionParser, and tells whether each kind of local resource needs refreshing. Each
 * check compares a field here, ignoring case, with the version the ThemeManager singleton reports,
 * and then checks that the matching local directory exists.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

public final class ThemeVersion{
	public String version;
	public String backgroundVersion;
	public String coverVersion;
	public String freeDocumentThemeVersion;
	public String symbolVersion;
	public String fontVersion;
	public String userGuideVersion;
	public String photoVersion;
	public String photoFrameVersion;
	public String recommendVersion;
	
	/**
	 * @return 用户指导 是否过期
	 */
	public boolean isUserGuideOutdated(){
		// The resource is outdated when the reported version is blank, when this record's version
		// is blank or differs, or when the folder is missing. For example, "1.2" against "1.2"
		// with the folder present gives false, while "1.2" against "1.1" gives true.
		String localV = ThemeManager.getInstance().getUserGuidVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.userGuideVersion) || !this.userGuideVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getUserGuidDir());
		if(!f.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return 封面 是否过期
	 */
	public boolean isCoverOutdated(){
		String localV = ThemeManager.getInstance().getCoverVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.coverVersion)|| !this.coverVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getCoverDir(null));
		if(!f.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return 相框 是否过期
	 */
	public boolean isFontOutdated(){
		// Compares photoFrameVersion with ThemeManager's photo frame version and checks the photo
		// frame folder.
		String localV = ThemeManager.getInstance().getPhotoframeVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.photoFrameVersion) || !this.photoFrameVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getPhotoFrameDirFor(null));
		if(!f.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return 背景 是否过期
	 */
	public boolean isBackgroundOutdated(){
		String localV = ThemeManager.getInstance().getBackgroundVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.backgroundVersion) || !this.backgroundVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getBackgroundDir(null));
		if(!f.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return 推荐 是否过期
	 */
	public boolean isRecommendOutdated(){
		// When this record has no recommend version, nothing counts as outdated, so the result is
		// false even if the local folder is missing.
		if(StringUtils.isBlank(recommendVersion)) {
			return false;
		}
		String localV = ThemeManager.getInstance().getRecommandVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.recommendVersion) || !this.recommendVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getRecommendDir());
		if(!f.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * @return 库文件 是否过期
	 */
	public boolean isSymbolOutdated(){
		// Same rule as the other checks, applied to the symbol directory that SymbolCategory
		// scans.
		String localV = ThemeManager.getInstance().getSymbolVersion();
		if(StringUtils.isBlank(localV)) {
			return true;
		}
		if(StringUtils.isBlank(this.symbolVersion)|| !this.symbolVersion.equalsIgnoreCase(localV)){
			return true;
		}
		// 文件不存在
		File f = new File(AppPaths.getSymbolPath());
		if(!f.exists()) {
			return true;
		}
		return false;
	}
}

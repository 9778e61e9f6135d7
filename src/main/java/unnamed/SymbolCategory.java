/*
 * Holds one symbol-library category, filled by SymbolCategoryParser together with the theme folder
 * it came from, and lists the images stored under it in the symbol directory. getLocalizedName
 * first tries a string resource keyed by the English name; otherwise it picks between name and
 * nameEn by device language.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 库分类model
 * 
 */
public final class SymbolCategory extends SortableItem2 { 
	/**
	 * id
	 */
	public String id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 描述
	 */
	public String desc;
	
	/**
	 * 名称的英文
	 */
	public String nameEn;
	/**
	 * 描述的英文
	 */
	public String descEn;
	
	/**
	 * 父Id
	 */
	public String parentId;
	/**
	 * 所在主题的 文件夹
	 */
	public String dir;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * 本地化的 
	 * @return
	 */
	public String getLocalizedName(){
		String uiLang = null;
		// The key is built from nameEn, so nameEn "Arrows" looks up symbol_cate_Arrows. With
		// nameEn null, the key becomes symbol_cate_null.
		String resKey = "symbol_cate_" + nameEn;
		Context c = ScreenManager.getContext();
		String value = null;
        // The resource lookup is skipped when ScreenManager has no context. value then stays null,
        // and the language rule below decides.
        if (c != null) {
        	value = ThemeManager.getStringResource(c, resKey);
        }
		
		if(StringUtils.isBlank(value)) {
			uiLang = Locale.getDefault().getLanguage();
			if(!StringUtils.isBlank(uiLang) && uiLang.equalsIgnoreCase("zh")) {
				if(!StringUtils.isBlank(this.name)) {
					value = name;
				}else {
					value = nameEn;
				}
			}else {
				if(!StringUtils.isBlank(nameEn)) {
					value = nameEn;
				}else {
					value = name;
				}
			}
		}
		return value;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	/**
	 * @return 获取图片信息
	 */
	public List<ImageFiles.ImageInfo> listItems(){
		List<ImageFiles.ImageInfo> result = new ArrayList<ImageFiles.ImageInfo>();
		String rd = AppPaths.getSymbolPath();
		
        // Scans the subfolder named by id and sorts the result, whereas listAllItems scans the
        // whole symbol directory and does not sort.
        ImageFiles.scanImages(result, rd + "/" + id);
        ImageFiles.sortImages(result);
		return result;
	}
	
	public static List<ImageFiles.ImageInfo> listAllItems(){
		List<ImageFiles.ImageInfo> result = new ArrayList<ImageFiles.ImageInfo>();
        ImageFiles.scanImages(result, AppPaths.getSymbolPath());
		return result;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setDescEn(String descEn) {
		this.descEn = descEn;
	}

	/**
	 * 文件夹
	 * @return
	 */
	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}
	
	
}

/*
 * Holds one grid category record (id, parent id, Chinese and English name and description, and the
 * sort order from SortableItem2) and lists the nine-patch files stored for it in the
 * text-background directory. getLocalizedName picks a name by device language, and listItems scans
 * and sorts the folder named by id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 九宫格分组
 * 
 */
public final class ItemCategory extends SortableItem2 { 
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
	 * 名称
	 */
	public String nameEn;
	/**
	 * 描述英文
	 */
	public String descEn;
	
	/**
	 * 父Id
	 */
	public String parentId;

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
		// Only the language decides: "zh" prefers name and falls back to nameEn when name is
		// blank, and any other language does the reverse. For example, under English with nameEn
		// blank and name set, name is returned; if both are null, null is returned.
		String uiLang = Locale.getDefault().getLanguage();
		String value;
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
	 * @return 获取图片 路径 列表
	 */
	public List<NinePatchFiles.NinePatchFile> listItems(){
		List<NinePatchFiles.NinePatchFile> result = new ArrayList<NinePatchFiles.NinePatchFile>();
		
		// 从磁盘读取
		NinePatchFiles.scanNinePatches(result, AppPaths.getTextBgDir() + "/" + id);
		NinePatchFiles.sortNinePatches(result);

		return result;
	}
	
	public static List<NinePatchFiles.NinePatchFile> listAllItems(){
		List<NinePatchFiles.NinePatchFile> result = new ArrayList<NinePatchFiles.NinePatchFile>();
        NinePatchFiles.scanNinePatches(result, AppPaths.getTextBgDir());
		return result;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setDescEn(String descEn) {
		this.descEn = descEn;
	}
	
	
}

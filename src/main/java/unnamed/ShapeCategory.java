/*
 * Plain data record for one shape category, filled by ShapeCategoryParser: id, parent id, Chinese
 * and English name and description, a cache string, and the sort order inherited from
 * SortableItem2. The fields are public, so the setters are optional.
 */
package unnamed;

/**
 * 形状分类
 * 
 */
public final class ShapeCategory extends SortableItem2 { 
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
	 * 父Id
	 */
	public String parentId;
	/**
	 * 名称
	 */
	public String nameEn;
	/**
	 * 描述
	 */
	public String descEn;
	
	/**
	 * 缓存
	 */
	public String cache;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setDescEn(String descEn) {
		this.descEn = descEn;
	}
	
	public void clearCache() {
		this.cache = null;
	}
	
}

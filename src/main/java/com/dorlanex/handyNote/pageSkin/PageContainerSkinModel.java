/*
 * A Container model for a page skin that never scrolls and refuses dragging, resizing and
 * dropping. It treats f_pnt as a CDATA field, in addition to whatever the superclass already
 * marks. When cloned through originalClone, the copy gets fresh cache collections. These are
 * filled with the paths held by this model's default view, if that view is a PageContainerSkinView
 * with consistent path data. clearCach empties them again.
 */
package com.dorlanex.handyNote.pageSkin;

import com.dorlanex.handyNote.object.model.Container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PersistentObject;
import unnamed.HandDrawnPath;
import unnamed.SelectableView;
import unnamed.StringUtils;

/**
 * 皮肤容器
 */
public class PageContainerSkinModel extends Container {
	/**
	 * In this class it is assigned only in originalClone, so getCachPaths returns null on
	 * instances not made that way.
	 */
	private HashMap<String, HandDrawnPath> cachPathList = null;
	public List<String> cachPathIds = null;

	public static final String FIELD_FREEDRAW_POINTS = "f_pnt";

	/**
	 * 开口path
	 */
	public static final int PATH_TYPE_OPEN = 1;
	/**
	 * 闭合的path
	 */
	public static final int PATH_TYPE_CLOSE = 0;

	public PageContainerSkinModel() {
		// 禁止滚动
		scrollFlag = 0;
	}

	@Override
	public boolean isCData(String fieldName) {
		// Superclass fields take precedence, and a blank name is never CDATA here.
		boolean ret = super.isCData(fieldName);
		if (ret) {
			return ret;
		}

		if (StringUtils.isBlank(fieldName)) {
			return false;
		}
		ret = fieldName.equals(FIELD_FREEDRAW_POINTS);

		return ret;
	}

	/**
	 * freeDraw路径点的特殊字段, 默认为空
	 */
	public String f_pnt = "";

	/**
	 * 缓存 路径
	 */
	public HashMap<String, HandDrawnPath> getCachPaths() {
		return cachPathList;
	}

	/**
	 * 缓存路径索引
	 */
	public List<String> getCachPathIds() {
		return cachPathIds;
	}

	/**
	 * 缓存 皮肤路径
	 * 
	 * @param cachPathList
	 *            缓存的皮肤路径
	 * @param cachPathIds
	 *            缓存的皮肤路径索引
	 */
	public void cachPaths(HashMap<String, HandDrawnPath> cachPathList,
			List<String> cachPathIds) {
		SelectableView selectableView = getDefaultView();
		if (selectableView == null) {
			return;
		}

		if (!(selectableView instanceof PageContainerSkinView)) {
			return;
		}
		PageContainerSkinView containerView = (PageContainerSkinView) selectableView;
		// Nothing is copied when the view's id list or path map is missing or their sizes differ.
		// Ids whose path is null are skipped, and the rest keep the view's id order.
		if (containerView.pathIds == null || containerView.pathsById == null) {
			return;
		}
		if (containerView.pathsById.size() != containerView.pathIds.size()) {
			return;
		}
		for (String pathId : containerView.pathIds) {
			HandDrawnPath path = containerView.pathsById.get(pathId);
			if (path == null) {
				continue;
			}
			cachPathIds.add(pathId);
			cachPathList.put(pathId, path);
		}
	}

	public void clearCach() {
		if (cachPathList != null) {
			cachPathList.clear();
		}
		if (cachPathIds != null) {
			cachPathIds.clear();
		}
	}

	@Override
	public PersistentObject originalClone(Class cls) {
		PageContainerSkinModel obj = (PageContainerSkinModel) super
				.originalClone(cls);
		// 缓存原始的路径皮肤
		obj.cachPathList = new HashMap<String, HandDrawnPath>();
		obj.cachPathIds = new ArrayList<String>();
		// The view is read from this original object, so the clone's cache holds the paths shown
		// on the original at the moment of cloning.
		this.cachPaths(obj.cachPathList, obj.cachPathIds);
		return obj;
	}

	@Override
	public boolean allowDrag() {
		return false;
	}

	@Override
	public boolean allowResize() {
		return false;
	}

	@Override
	public boolean allowDrop() {
		return false;
	}

}

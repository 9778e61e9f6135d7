/*
 * Image model for a photo frame: it carries the frame id used to look up frame data, reports
 * resource type -1 and refuses selection.
 */
package com.dorlanex.handyNote.photo;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;

/**
 * 图像边框模型
 */
public class PhotoFrameModel extends HandyNoteImageObject {

	private static final long serialVersionUID = 1L;

	public static final String FIELD_PHOTOFRAME = "photoframeid";
	
	/**
	 * 图像边框
	 */
	public String photoframeid;
	
	public boolean isPhotoFrameImg() {
		return true;
	}

	@Override
	public int getResourceType() {
		return -1;
	}

	@Override
	public boolean allowSelect() {
		return false;
	}
}

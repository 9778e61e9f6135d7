/*
 * Model of one slot in a photo layout. frame_index picks a PhotoFrameRect out of a PhotoFrame's
 * rects array, and the slot's photo, if any, is the first child in its object manager. FrameView
 * reads this model to draw its placeholder and handle taps, and PhotoContainerView creates and
 * fills it.
 */
package com.dorlanex.handyNote.photo.widget;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.photo.PhotoFrameRect;

import java.util.List;

import unnamed.PersistentObject;
import unnamed.PhotoFrame;
import unnamed.PhotoFrameHelper;

public class FrameModel extends Container {

	private static final long serialVersionUID = 1L;

	public static final String FIELD_FRAME_INDEX = "frame_index";
	/**
	 * Zero-based position in PhotoFrame.rects; a negative value makes the rect lookup below return
	 * null.
	 */
	public int frame_index;
	
	public static final String FIELD_FREE = "frame_free";
	/**
	 * PhotoContainerView sets this to false when it moves an existing photo into the slot.
	 */
	public boolean frame_free = true;
	
	public FrameModel(){
		this.scrollFlag = 0;
	}
	
	/**
	 * 指定此位置的图片框架
	 * @param photoFrame
	 * @return
	 */
	public PhotoFrameRect getPhotoFrameRect(PhotoFrame photoFrame){
		// The index must be in range: with 3 rects, frame_index 2 passes (3 >= 3), while 3 returns
		// null.
		if(photoFrame != null && frame_index>=0){
			PhotoFrameRect[] frameRects = photoFrame.rects;
			if(frameRects!=null && frameRects.length>=frame_index+1){
				return frameRects[frame_index];
			}
		}
		return null;
	}
	
	/**
	 * 取和该框架对应的图片框架
	 * @return
	 */
	public PhotoFrameRect getPhotoFrameRect(){
		// Takes the frame from PhotoFrameHelper rather than from a parent view, unlike
		// FrameView.getPhotoFrameRect, which asks its PhotoContainerView.
		PhotoFrame photoFrame = PhotoFrameHelper.getPhotoFrameModel();
		if(photoFrame == null){
			return null;
		}
		return getPhotoFrameRect(photoFrame);
	}
	
	/**
	 * 返回子照片
	 * @return
	 */
	public PhotoModel getChildModel(){
		if(this.getObjectManager() == null){
			return null;
		}
		List<PersistentObject> children = this.getObjectManager().objects;
		// Only the first child counts; if it is not a PhotoModel, the slot reads as empty.
		if(children != null && children.size() != 0){
			PersistentObject object = children.get(0);
			if(object instanceof PhotoModel){
				return (PhotoModel) object;
			}
		}
		return null;
	}
	
	@Override
	public boolean allowSelect() {
		return false;
	}

	@Override
	public boolean allowDrop() {
		return false;
	}
	
	@Override
	public String getReourcePanelKey() {
		return "sub_menu_resource_image";
	}

}

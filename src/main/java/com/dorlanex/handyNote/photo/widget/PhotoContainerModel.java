/*
 * Model of a photo layout container. photoframeid names the applied PhotoFrame; applyPhotoFrame
 * writes it and setPhotoFrame reads it back.
 */
package com.dorlanex.handyNote.photo.widget;

import com.dorlanex.handyNote.object.model.Container;

public class PhotoContainerModel extends Container {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the photoframeid field.
	 */
	public static final String FIELD_PHOTOFRAME = "photoframeid";
	
	public String photoframeid;
	
	public PhotoContainerModel(){
		this.scrollFlag = 0; 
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
	public int getResourceType() {
		return -1;
	}
	
}

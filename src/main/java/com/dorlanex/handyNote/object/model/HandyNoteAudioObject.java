/*
 * Audio clip control that keeps the clip's URI, name, author and MIME type, and reports itself as
 * clickable and resizable. getUri returns audioUri rather than the base tmp_uri, and name and
 * author are the field names marked for isCData.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

/**
 * model of an audio clip placed on a page.
 */
public class HandyNoteAudioObject extends BSControl {
	
	public static final String FIELD_AUDIOURI = "audioUri";
	public static final String FIELD_AUDIONAME = "audioName";
	public static final String FIELD_AUDIOAUTHOR = "audioAuthor";
	public static final String FIELD_AUDIOMIME = "audioMime";
	
	

	/**
	 * The minimum size reported to testWH comes from these values, 132 by 100, so a resize can
	 * shrink a clip down to them.
	 */
	public static final int INIT_WIDTH = 132;
	public static final int INIT_HEIGHT = 100;

	public static final int MIN_WIDTH = 240;
	public static final int MIN_HEIGHT = 140;
	

	public String audioUri;
	public String audioName;
	public String audioAuthor;
	public String audioMime;

	
	@Override
	public String getSingleClickContextMenu() {
		return "PublicContextMenuControl";
	}
	
	@Override
	public boolean allowResize() {
		return true;
	}
	
	@Override
	public int getObjMiniWidth() {
		return INIT_WIDTH;
	}
	
	@Override
	public int getObjMiniHeight() {
		return INIT_HEIGHT;
	}
	
	@Override
	public boolean isCData(String fieldName) {
		return !StringUtils.isBlank(fieldName) && (fieldName.equals(FIELD_AUDIONAME) || 
				fieldName.equals(FIELD_AUDIOAUTHOR));
	}

	@Override
	public boolean allowClick() {
		return true;
	}
	
	@Override
	public int getResourceType() {
		// A fixed resource type code for this control kind.
		return 7;
	}

	@Override
	public String getUri() {
		return audioUri;
	}
}

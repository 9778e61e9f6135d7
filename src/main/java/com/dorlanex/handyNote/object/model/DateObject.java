/*
 * Control that shows a date and caches its text in tmp_txt, the only field name for which isCData
 * answers true.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

/**
 * control that shows a date.
 */
public class DateObject extends BSControl {
	
	public static final String FIELD_TMP_TXT = "tmp_txt";

	/** cache info.*/
	public String tmp_txt;

	
	@Override
	public boolean isCData(String fieldName) {
		return !StringUtils.isBlank(fieldName) && (fieldName.equals(FIELD_TMP_TXT));
	}

	
}

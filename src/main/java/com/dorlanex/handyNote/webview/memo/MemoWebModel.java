/*
 * Memo web control model that adds a document id, a page id, a package and a sub-path to the
 * shared web model, and names the context menu shown on a single click.
 */
package com.dorlanex.handyNote.webview.memo;

import com.dorlanex.handyNote.webview.HandyNoteWebModel;

public class MemoWebModel extends HandyNoteWebModel {
	
	/**
	 * The FIELD_ constants hold the same text as the public field names below, for code that
	 * refers to those fields by string.
	 */
	public static final String FIELD_DOCUMENTID = "docId";
	public static final String FIELD_PAGEID = "pId";
	public static final String FIELD_PACKAGE = "pkg";
	public static final String FIELD_SUBPATH = "subPath";

	public String docId;
	public String pId;
	public String pkg;
	public String subPath;
	
	@Override
	public String getSingleClickContextMenu() {
		return "Simple_MemoWebViewMenu";
	}
}

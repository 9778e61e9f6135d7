/*
 * A word-processing container model that differs from its parent only by naming the
 * Simple_TextObjectMenu context menu and exporting under its own class name.
 */
package com.dorlanex.handyNote.widget.evernote;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

/**
 * Evernote的文本模型
 */
public class EvernoteWordProccessContainer extends WordProccessContainer {
	private static final long serialVersionUID = 1L;

	@Override
	public String getSingleClickContextMenu() {
		return "Simple_TextObjectMenu";
	}

	@Override
	public String getExportClassName() {
		return EvernoteWordProccessContainer.class.getName();
	}
}

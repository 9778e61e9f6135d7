package com.dorlanex.handyNote.widget.link;

/**
 * Simple link variant that sets link_type 2, the same value as LinkModel_NotePage.
 */
public class LinkModel_SimpleNotePage extends LinkModel_Simple{
	private static final long serialVersionUID = 1L;
	public LinkModel_SimpleNotePage(){
		this.link_type = 2;
	}
}

package com.dorlanex.handyNote.widget.link;

/**
 * Simple link variant that sets link_type 3, the same value as LinkModel_APP.
 */
public class LinkModel_SimpleAPP extends LinkModel_Simple{
	private static final long serialVersionUID = 1L;
	public LinkModel_SimpleAPP(){
		this.link_type = 3;
	}
}

package com.dorlanex.handyNote.widget.link;

/**
 * Simple link variant that sets link_type 5, the same value as LinkModel_WebSite.
 */
public class LinkModel_SimpleWebSite extends LinkModel_Simple{

	private static final long serialVersionUID = 1L;
	
	public LinkModel_SimpleWebSite(){
		this.link_type = 5;
	}

}

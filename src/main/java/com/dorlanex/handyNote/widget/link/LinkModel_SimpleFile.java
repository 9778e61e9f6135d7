package com.dorlanex.handyNote.widget.link;

/**
 * Simple link variant that sets link_type 4, the same value as LinkModel_File.
 */
public class LinkModel_SimpleFile extends LinkModel_Simple{

	private static final long serialVersionUID = 1L;
	
	public LinkModel_SimpleFile(){
		this.link_type = 4;
	}

}

package com.dorlanex.handyNote.widget.link;

/**
 * Simple link variant that sets link_type 1, the same value as LinkModel_Notebook.
 */
public class LinkModel_SimpleNotebook extends LinkModel_Simple{

	private static final long serialVersionUID = 1L;
	
	public LinkModel_SimpleNotebook(){
		this.link_type = 1;
	}

}

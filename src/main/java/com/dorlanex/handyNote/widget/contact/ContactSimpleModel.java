/*
 * A contact model preset to the cat_2 category, template4 and a 319 by 48 default size.
 */
package com.dorlanex.handyNote.widget.contact;

public class ContactSimpleModel extends ContactModel{

	private static final long serialVersionUID = 1L;
	
	{
		this.contact_template_cat = "cat_2";
		this.contact_template = "template4";
		
		super.INIT_WIDTH = 319;
		super.INIT_HEIGHT = 48;
	}

}

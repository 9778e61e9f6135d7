/*
 * BSTextView subtype with only a context constructor and no added behaviour.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;

public class BSDateView extends BSTextView {
	
	public BSDateView(Context context) {
		super(context);
	}
}

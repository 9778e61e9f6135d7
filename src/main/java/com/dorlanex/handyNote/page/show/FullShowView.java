/*
 * An empty RelativeLayout subclass that adds nothing beyond its code-only constructor.
 */
package com.dorlanex.handyNote.page.show;

import android.content.Context;
import android.widget.RelativeLayout;

public class FullShowView extends RelativeLayout{

	public FullShowView(Context context) {
		super(context);
	}
}

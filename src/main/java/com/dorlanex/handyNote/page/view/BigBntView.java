/*
 * Builds a compound button from a layout holding an icon and a label, both read from BigBnt styled
 * attributes at construction and applied once inflation finishes.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import unnamed.R;


public class BigBntView extends RelativeLayout 
{
	int iconRes;
	String text;

	public BigBntView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attribute 0 is the icon resource, read as a resource id and defaulting to menu_refresh.
		// Attribute 1 is the label.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BigBnt);
		iconRes = a.getResourceId(0, R.drawable.menu_refresh);
		text = a.getString(1);
		// A missing label becomes an empty string, so setText later never receives null.
		if(text == null){
			text = "";
		}
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout is inflated with no parent, so its root's layout attributes are not applied;
		// addView then appends it after any children declared in XML.
		View v = inflate(getContext(), R.layout.big_bnt_view, null);
		ImageView imgView = (ImageView) v.findViewById(R.id.bnt_img);
		if(imgView!=null){
			imgView.setImageResource(iconRes);
		}
		TextView txtView = (TextView) v.findViewById(R.id.bnt_txt);
		if(txtView!=null){
			txtView.setText(text);
		}
		addView(v);		
	}
}

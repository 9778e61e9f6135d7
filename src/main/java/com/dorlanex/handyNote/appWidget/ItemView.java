/*
 * Row view for the widget configuration lists. It is a LinearLayout whose itemText child shows a
 * section's name and whose itemImg child shows a cover, set from a Drawable or a resource id.
 */
package com.dorlanex.handyNote.appWidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

public class ItemView extends LinearLayout {
	public ItemView(Context context) {
		super(context);
	}
	
	public ItemView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	public final void bindItem(SectionInfo item){
		((TextView)findViewById(R.id.itemText)).setText(item.name);
	}
	
	/**
	 * A null drawable is ignored, so the row keeps its current image; a missing itemImg child is
	 * skipped too.
	 */
	public void setBitmap(Drawable drawable) {
		ImageView imageView = (ImageView) findViewById(R.id.itemImg);
		if(imageView !=null && drawable!=null)
			imageView.setImageDrawable(drawable);
	}
	
	public void setBitmap(int drawableResId) {
		ImageView imageView = (ImageView) findViewById(R.id.itemImg);
		if(imageView !=null)
			imageView.setImageResource(drawableResId);
	}
	
}

/*
 * A LinearLayout that registers itself as the static instance whenever it is constructed. Once
 * inflated, it looks up its ResourcePanelPageListView child under the id data.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.R;

public class SubMenuPageListView extends LinearLayout {
	public static SubMenuPageListView instance;
	
	
	public SubMenuPageListView(Context context) {
		super(context);
		instance = this;
	}
	
	public SubMenuPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}
	
	LayoutInflater inflater;
	ResourcePanelPageListView pageList;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(this.getContext());
		// The cast requires the child with id data to be a ResourcePanelPageListView. If that id
		// is missing, pageList stays null.
		this.pageList = (ResourcePanelPageListView) findViewById(R.id.data);
		
		
		Context cont = this.getContext();
		int navHeight = ScreenInfo.getInstance(cont).dpToPx(48);
		int width = ScreenManager.getScreenSize(cont)[0];
		
		int hei = Math.round(1.0f*width/3.0f);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
}

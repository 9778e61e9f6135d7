/*
 * A single page row in the page navigation list, showing the page number and a thumbnail. setPage
 * and setStyledPage store the PageDao, choose the background from whether it is the current page,
 * and write its number into the pageNum child. setBitmap fills the GridViewImage child separately.
 * All lookups are by child id, so they only work after the row's layout has been inflated.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

import unnamed.PageUiHelper;
import unnamed.R;

public class PageNavItemPreviewView extends RelativeLayout {
	PageDao page;
	private TextView pageNumView;
	
	public PageNavItemPreviewView(Context context) {
		super(context);
	}

	public PageNavItemPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageNavItemPreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * A null page leaves the row untouched. pageNum is looked up again on every call, so a layout
	 * without that id simply shows no number.
	 */
	public final void setPage(PageDao pg) {
		this.page = pg;
		if(this.page != null) {
			setBackgroundResource();
			pageNumView = (TextView) this.findViewById(R.id.pageNum);
			if(pageNumView != null) {
				pageNumView.setText(""+page.pageNo);
			}
		}
	}
	
	/**
	 * Selection is worked out on each call, not stored: with current page number 3 and row page
	 * number 3 this returns true. A missing current page or row page gives false.
	 */
	@Override
	public boolean isSelected() {
		Page cur = PageUiHelper.getCurrentPage();
		if(cur != null && page != null) {
			if(cur.pageNo == page.pageNo) {	return true; }
		}
		return false;
	}
	
	/**
	 * The background is fixed at call time. If the current page changes, the row keeps its old
	 * highlight until this is called again.
	 */
	public void setBackgroundResource() {
		if(this.isSelected()) {
			this.setBackgroundResource(R.drawable.abs__list_focused_holo);
		} else {
			this.setBackgroundResource(R.drawable.abs__list_selector_holo_light);
		}
	}
	
	/**
	 * A null drawable keeps whatever image is already shown.
	 */
	public void setBitmap(Drawable btm) {
		if(btm != null) {
			ImageView gV = (ImageView) this.findViewById(R.id.GridViewImage);
			if(gV != null) {
				gV.setImageDrawable(btm);
			}
		}
	}
	
	public final void setStyledPage(PageDao pg) {		
		this.page = pg;
		if(this.page != null) {
			this.setBackgroundResource();
			pageNumView = (TextView) this.findViewById(R.id.pageNum);
			if(pageNumView != null) {
				pageNumView.setText(""+page.pageNo);
				// Unlike setPage, also colours the number opaque red and sets it to size 14, which
				// setTextSize(float) reads as scaled pixels.
				pageNumView.setTextColor(0xFFFF0000);
				pageNumView.setTextSize(14);
			}
		}
	}
}

/*
 * Grid item for one page thumbnail: it stores a page index, shows it as text, sets a drawable on
 * its image child, and picks a hover or normal background depending on whether the published
 * gallery activity reports this page as current.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResourceIds3;

public class GalleryPageItemPreviewView extends RelativeLayout {
	int pageIndex;
	private TextView pageNumText;

	public GalleryPageItemPreviewView(Context context) {
		super(context);
	}

	public GalleryPageItemPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryPageItemPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The background is chosen from pageIndex and the current activity before the text is looked
	 * up; the label shows the raw index, so index 0 prints 0.
	 */
	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		setBackgroundResource();
		this.pageNumText = ((TextView) findViewById(ResourceIds3.ViewIds.pageNum));
		if (this.pageNumText != null) {
			this.pageNumText.setText(this.pageIndex + "");
		}
	}

	/**
	 * Overrides the view's selected state: true only when a gallery activity exists and its
	 * current page equals pageIndex; with no activity every item is unselected.
	 */
	public boolean isSelected() {
		if (AbsGalleryActivity.current != null) {
			return AbsGalleryActivity.current.getCurrentPage() == this.pageIndex;
		}
		return false;
	}

	public void setBackgroundResource() {
		if (isSelected()) {
			setBackgroundResource(ResourceIds3.Drawable2.gallery_item_bg_hover);
			return;
		}
		setBackgroundResource(ResourceIds3.Drawable2.gallery_item_bg_normal);
	}

	/**
	 * A null drawable, or a layout without the image id, leaves the previous image in place.
	 */
	public void setBitmap(Drawable d) {
		if (d != null) {
			ImageView iv = (ImageView) findViewById(ResourceIds3.ViewIds.GridViewImage);
			if (iv != null) {
				iv.setImageDrawable(d);
			}
		}
	}

	/**
	 * Like setPageIndex, but also sets a fixed text color and size 14 on the page number;
	 * setPageIndex never changes these back.
	 */
	public final void setHighlightedPage(int pageIndex) {
		this.pageIndex = pageIndex;
		setBackgroundResource();
		this.pageNumText = ((TextView) findViewById(ResourceIds3.ViewIds.pageNum));
		if (this.pageNumText != null) {
			this.pageNumText.setText(this.pageIndex + "");
			this.pageNumText.setTextColor(-65536);
			this.pageNumText.setTextSize(14.0F);
		}
	}
}

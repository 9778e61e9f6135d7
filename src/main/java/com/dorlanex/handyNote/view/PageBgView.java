/*
 * A plain view that shows a page background bitmap by wrapping it in a BitmapDrawable set as its
 * background. It stops drawing once that bitmap has been recycled, because Android throws when a
 * recycled bitmap is drawn.
 */
package com.dorlanex.handyNote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenManager;

public class PageBgView extends View {

	int width, height;

	public void setWH(int w, int h) {
		width = w;
		height = h;
	}

	Bitmap bitmap;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ScreenManager.getPageContainer();

	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The bitmap is also kept in a field so draw and onDraw can check whether it has been
		// recycled.
		this.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	private String filePath;

	public PageBgView(Context context) {
		super(context);
	}

	public PageBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		// The background drawable is drawn here, before onDraw, so a recycled bitmap is skipped here too.
		if (bitmap != null && bitmap.isRecycled()) {
			return;
		}
		super.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Skips View's own drawing when no bitmap is set or the bitmap has been recycled.
		if (bitmap == null || bitmap.isRecycled()) {

		} else {
			super.onDraw(canvas);
		}
		
	}
}

/*
 * An ImageView that also holds a file path given through setFilePath, while all drawing is left to
 * ImageView.
 */
package com.dorlanex.handyNote.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PageBgImgView extends ImageView {

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	private String filePath;

	public PageBgImgView(Context context) {
		super(context);
	}

	public PageBgImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageBgImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

	}

}

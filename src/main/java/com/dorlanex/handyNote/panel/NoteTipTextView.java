/*
 * Draws fixed text along a public path with a shared static serif paint, in the same way as the
 * note button but with no touch handling.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import unnamed.StringUtils;

/**
 * 笔记本文字
 */
public class NoteTipTextView extends View {
	private static Paint textPaint;

	private String text;

	public Path textPath;

	static {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.SERIF);
	}

	public NoteTipTextView(Context context, String text) {
		super(context);
		this.text = text;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Blank text or an unset path skips drawing, so the view stays empty until textPath is
		// assigned.
		if (StringUtils.isBlank(text) || textPath == null) {
			return;
		}
		canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
	}

}

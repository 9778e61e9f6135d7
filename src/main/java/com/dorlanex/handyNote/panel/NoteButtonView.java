/*
 * Draws a text label along a path the caller supplies, and swaps its background drawable as a
 * finger presses and lifts. The text paint is static, so every instance shares one antialiased,
 * centered, 14-pixel black serif style. Nothing is drawn until textPath is set and the text is not
 * blank.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StringUtils;
import unnamed.R;

/**
 * 笔记本专属button
 */
public class NoteButtonView extends View {
	private static Paint textPaint;

	private String text;

	/**
	 * Public and null at first; a caller must assign it before any text appears.
	 */
	public Path textPath;

	static {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.SERIF);
	}

	public NoteButtonView(Context context, String text) {
		super(context);
		this.text = text;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (StringUtils.isBlank(text) || textPath == null) {
			return;
		}
		// Zero horizontal and vertical offsets put the text straight onto the path.
		canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.drawable.note_button_hover);
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.drawable.note_button);
			if (clickListener != null) {
				ButtonClickListener listener = clickListener;
			}
			break;
		}
		// Returning true claims every event, including the down, so the later up event reaches
		// this view and restores its background.
		return true;
	}

	public interface ButtonClickListener {
	}

	ButtonClickListener clickListener;

	/**
	 * 设置点击监听
	 * 
	 * @param l
	 */
	public void setOnClickListener(ButtonClickListener l) {
		clickListener = l;
	}

}

package com.dorlanex.handyNote.syncRecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame that blinks around an object while the recording made with it plays. It is laid out
 * margin pixels larger than the object on every side.
 */
public class PlayTipView extends View {

	public static final int margin = 4;

	private final Paint paint = new Paint();

	private int contentWidth;
	private int contentHeight;

	public PlayTipView(Context context) {
		super(context);
	}

	public void init() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(margin);
		paint.setColor(0xFFFF8800);
	}

	/** The size of the framed object. */
	public void setWH(int width, int height) {
		contentWidth = width;
		contentHeight = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = margin / 2f;
		canvas.drawRect(half, half, contentWidth + 2 * margin - half, contentHeight + 2 * margin - half, paint);
	}
}

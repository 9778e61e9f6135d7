/*
 * Keeps one shared screen-sized ARGB_8888 bitmap together with a canvas that draws into it.
 * getBitmap creates the bitmap lazily. createBitmap clears, recycles and reallocates it at the
 * current screen size. redrawAsync sends a message from a new thread, so that createBitmap runs on
 * the handler's thread. release drops everything, including the singleton, only when there is no
 * activity or it is finishing, so the next getInstance builds a new buffer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

/**
 * 离屏缓冲区
 */
public class OffscreenBuffer {
	private static OffscreenBuffer instance;

	/**
	 * Draw offscreen buffer.
	 */
	Canvas canvas;
	private Bitmap bitmap;
	Paint clearPaint;

	public Context context;

	public static OffscreenBuffer getInstance() {
		if (instance == null) {
			synchronized (OffscreenBuffer.class) {
				if (instance == null) {
					instance = new OffscreenBuffer();
				}
				return instance;
			}
		}
		else {
			return instance;
		}
	}

	Handler handler = new Handler() {// 创建消息处理器对象
		@Override
		public void handleMessage(Message msg) {// 处理消息
			createBitmap();
		}
	};

	public OffscreenBuffer() {
		canvas = new Canvas();
		clearPaint = new Paint();
		// The CLEAR mode makes any shape drawn with this paint erase its pixels to transparent,
		// which clearBitmap relies on.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setStyle(Paint.Style.FILL);
	}

	public final void redrawAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 释放资源，防止android内存泄露
	 */
	public final void release() {
		Activity activity = ScreenManager.getActivity();
		if (activity == null || activity.isFinishing()) {
			recycleBitmap();
			canvas = null;
			clearPaint = null;
			context = null;
			instance = null;
		}
	}

	private void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public final void createBitmap() {
		// Cleared before recycling, which needs the canvas; when the size check below fails, the
		// bitmap is left null.
		this.clearBitmap();
		this.recycleBitmap();
		int[] screenSize = ScreenManager.getScreenSize(ScreenManager
				.getContext());
		if (screenSize[0] <= 0 || screenSize[1] <= 0) {
			return;
		}
		try {
			if (canvas == null) {
				canvas = new Canvas();
			}
			this.bitmap = Bitmap.createBitmap(screenSize[0], screenSize[1],
					Bitmap.Config.ARGB_8888);
			if (canvas != null && bitmap != null) {
				canvas.setBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public final void clearBitmap() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Covers the whole bitmap, so after this call every pixel is transparent.
			canvas.drawRect(rect, clearPaint);
		}
	}

	public final Bitmap getBitmap() {
		if (bitmap == null || bitmap.isRecycled()) {
			createBitmap();
		}
		return bitmap;
	}

	public final Canvas getCanvas() {
		return canvas;
	}
}

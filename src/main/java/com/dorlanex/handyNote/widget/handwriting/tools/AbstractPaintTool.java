/*
 * A view base for paint tools that fades in when shown and fades out 3 seconds later. show()
 * replaces any pending HideTask with a new one keyed to the current time. That task sleeps on a
 * background thread until the deadline, then calls hide() on the UI thread.
 */
package com.dorlanex.handyNote.widget.handwriting.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 手写绘制工具的公共类
 *
 */
public class AbstractPaintTool extends View {
	/**
	 * The most recent hide task; each show() replaces it.
	 */
	protected HideTask hideTask;

	public AbstractPaintTool(Context context) {
		super(context);
	}

	public AbstractPaintTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractPaintTool(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void hide() {
		// Hiding an already hidden view is a no-op, so repeated calls don't restart the fade.
		if (getVisibility() == View.VISIBLE) {
			AlphaAnimation anim = new AlphaAnimation(1f, 0.1f);
			anim.setDuration(500);
			setAnimation(anim);
			setVisibility(View.GONE);
		}
	}

	public final void show() {
		if (getVisibility() != View.VISIBLE) {
			AlphaAnimation anim = new AlphaAnimation(0.1f, 1f);
			anim.setDuration(500);
			startAnimation(anim);
			setVisibility(View.VISIBLE);

			// 新建一个异步任务延迟3秒隐藏
			if (hideTask != null) {
				// A cancelled AsyncTask skips onPostExecute, so the old task cannot hide the view
				// early.
				hideTask.cancel(true);
			}
			final Long now = Long.valueOf(System.currentTimeMillis());
			hideTask = new HideTask(now);
			hideTask.execute();
		}
	}

	public final class HideTask extends AsyncTask<Object, Object, Object> {

		private Long startTime;

		public HideTask(Long startTime) {
			this.startTime=startTime;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return awaitHideDelay();
		}

		private Long getStartTime() {
			synchronized (startTime) {
				return startTime;
			}
		}

		/**
		 * Moving the start time later pushes the hide back, because the wait loop re-reads it
		 * after every sleep.
		 */
		public final void setStartTime(Long startTime) {
			synchronized (this.startTime) {
				this.startTime=startTime;
			}
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			hide();
		}


		private Void awaitHideDelay() {
			while (true) {
				// For example, started 1000 ms ago gives time = 2000, so the thread sleeps 2000 ms
				// and then checks again.
				long time = 3000 - (System.currentTimeMillis() - getStartTime());

				if (time <= 0) {
					return null;
				}

				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					// 被打断了，继续等
				}
			}
		}
	}
}

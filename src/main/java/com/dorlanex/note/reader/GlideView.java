/*
 * Full-screen page viewer that draws pages from a PageAdapter into one image slot per page and
 * changes pages by a horizontal slide, a stepwise zoom or a slideshow that plays view animations.
 * Runnables posted to the view's message queue drive each effect frame by frame, writing shared
 * fields such as slideX, the offsets, alpha and the slot scale that onDraw reads after each
 * invalidate. Pages load lazily once layout has given a size, and slots other than the selected
 * one are recycled after slides and playback steps. The adapter hears of position, selection and
 * zoom changes, and the published gallery activity is checked for pause and told about
 * interactivity.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import unnamed.AnimationPresets;
import unnamed.Frame;
import unnamed.ImageSlot;
import unnamed.Invalidatable;
import unnamed.SlideParams;
import unnamed.ZoomParams;

public class GlideView extends BaseView implements Invalidatable {
	private Context context;
	private PageAdapter adapter;
	private int pageWidth;
	private int pageHeight;
	/**
	 * One slot per adapter page, indexed by page number; rebuilt whenever the adapter changes.
	 */
	private ImageSlot[] pageViews;
	private Paint pagePaint;
	private Paint clearPaint;
	private Paint labelPaint;
	private SlideTask slideTask;
	private ZoomTask zoomTask;
	private ScrollTask scrollTask;
	private AlphaTask alphaTask;
	private AnimationStarter flipTask;
	/**
	 * Written by ScrollTask during playback; extraX and extraY shift only the incoming page on top
	 * of these.
	 */
	private int offsetX;
	private int offsetY;
	private int extraX;
	private int extraY;
	/**
	 * Fade level from 0 to 255: while fading, the outgoing page is painted with alpha and the
	 * incoming page with 255 minus alpha.
	 */
	private int alpha;
	private boolean fading;
	private boolean fadeFinished;
	/**
	 * Pixels the slide has moved, from 0 to viewWidth; written by SlideTask and read by onDraw.
	 */
	public int slideX;
	private boolean sliding;
	private boolean slideForward;
	private boolean zooming;
	private boolean zoomedIn;
	/**
	 * Next animation index in sequential play; only reset sets it back to 0.
	 */
	private int sequenceIndex;
	private final float minScale = 0.8F;
	private final float normalScale = 1.0F;
	/**
	 * Replaced in toggleZoom by the ratio that fits the selected bitmap inside the view, when a
	 * bitmap exists.
	 */
	private float zoomScale = 1.25F;
	/**
	 * Stays -1 until the first layout; loadPage draws nothing while width or height is not
	 * positive.
	 */
	private int viewWidth = -1;
	private int viewHeight = -1;

	public int selectedIndex = 0;
	/**
	 * Page the current slide or playback step leads to; set by notifyPosition and made current by
	 * setAndInit.
	 */
	private int nextIndex = 0;
	public int pageCount;
	private float scaleFactor = 1.0F;
	private float offset = 0.0F;
	private int[] animationIds;
	private boolean manyPages = false;
	private String firstLabel = "First";
	private String lastLabel = "Last";

	private int currentAnimRes;

	private int animationCount;

	private Boolean isRandomPlay;
	private boolean playing = false;
	/**
	 * Animation index chosen by the last playNext; AnimationStarter uses it to pick the effect,
	 * and random play keeps drawing until it gets a different one.
	 */
	private int lastRandomIndex = -1;

	private int playMode;

	/**
	 * Creates the runnables and paints once per instance; clearPaint uses the CLEAR transfer mode,
	 * so anything drawn with it erases pixels.
	 */
	private void init(Context context) {
		this.context = context;
		this.slideTask = new SlideTask();
		this.zoomTask = new ZoomTask();
		this.scrollTask = new ScrollTask(context);
		this.alphaTask = new AlphaTask();
		this.flipTask = new AnimationStarter();

		this.pagePaint = new Paint();
		this.clearPaint = new Paint();
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.clearPaint.setStyle(Paint.Style.FILL);
	}

	public GlideView(Context context) {
		super(context);
		init(context);
	}

	public GlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Passing the same adapter keeps every slot as it is; otherwise all slots are recreated empty,
	 * a null adapter gives pageCount 0, and the adapter's labels replace the defaults only when
	 * they are non-null.
	 */
	public void setImageAdapter(PageAdapter adapter) {
		if (this.adapter == adapter) {
			return;
		}
		this.adapter = adapter;
		this.pageCount = (this.adapter == null ? 0 : this.adapter.getPageCount());
		this.pageViews = new ImageSlot[this.pageCount];
		for (int i = 0; i < this.pageCount; i++) {
			this.pageViews[i] = new ImageSlot(this);
		}
		this.manyPages = (this.pageCount > 6);
		if (this.adapter != null) {
			if (this.adapter.getFirstLabel() != null) {
				this.firstLabel = this.adapter.getFirstLabel();
			}
			if (this.adapter.getLastLabel() != null) {
				this.lastLabel = this.adapter.getLastLabel();
			}
			// the label paint is rebuilt for every new adapter
			this.labelPaint = null;
			if (this.labelPaint == null) {
				this.labelPaint = new Paint();
				this.labelPaint.setColor(-65536);
				this.labelPaint.setTextSize(20.0F);
				this.labelPaint.setTextAlign(Paint.Align.CENTER);
				this.labelPaint.setAntiAlias(true);
			}
			canMove(false);
			canMove(true);
		}
	}

	private void loadCurrentPage() {
		loadPage(this.selectedIndex);
	}

	/**
	 * The adapter draws into a slot only when the slot is empty, the index is in range and layout
	 * has given a size; calls made before the first layout do nothing, and onLayout loads the
	 * current page then.
	 */
	private void loadPage(int index) {
		if (this.adapter == null) {
			return;
		}
		if ((this.pageViews == null) || (index < 0) || (index >= this.pageCount)) {
			return;
		}
		if ((this.viewWidth <= 0) || (this.viewHeight <= 0)) {
			return;
		}
		if (index >= this.pageViews.length) {
			return;
		}
		if (this.pageViews[index].isEmpty()) {
			this.adapter.drawPage(this.pageViews[index], index, this.pageWidth, this.pageHeight);
		}
	}

	/**
	 * Frees every slot except the selected one; both loops skip indexes past the end of the slot
	 * array.
	 */
	private void recycleOtherPages() {
		for (int i = 0; i < this.selectedIndex; i++) {
			if (i < this.pageViews.length) {
				this.pageViews[i].recycle();
			}
		}
		for (int i = this.selectedIndex + 1; i < this.pageCount; i++) {
			if (i < this.pageViews.length) {
				this.pageViews[i].recycle();
			}
		}
	}

	/**
	 * Out-of-range indexes and empty slots are skipped, so a page that has not loaded leaves its
	 * area undrawn; left and top place the slot for slides and playback.
	 */
	private void drawPage(int index, Canvas canvas, int left, int top) {
		if ((index < 0) || (index >= this.pageViews.length)) {
			return;
		}
		if (this.pageViews[index] == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		if (this.pageViews[index].isEmpty()) {
			return;
		}
		this.pageViews[index].draw(canvas, width, height, left, top, this.pagePaint, this.zooming, this.zoomedIn);
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * Whether a neighbour exists in that direction: with 5 pages, forward is false at index 4 and
	 * backward is false at index 0.
	 */
	private boolean canMove(boolean forward) {
		if (!forward) {
			return this.selectedIndex > 0;
		}
		return this.selectedIndex < this.pageCount - 1;
	}

	/**
	 * At the first page going backward selectedIndex becomes pageCount, and at the last page going
	 * forward it becomes -1, so the slide that follows wraps around: with 5 pages at index 4 going
	 * forward it becomes -1 and startSlide targets page 0. Any other index is left unchanged; the
	 * result is always true.
	 */
	private boolean advanceIndex(boolean forward) {
		if (!forward) {
			this.selectedIndex = this.selectedIndex > 0 ? this.selectedIndex : this.pageCount;
		} else {
			this.selectedIndex = this.selectedIndex < this.pageCount - 1 ? this.selectedIndex : -1;
		}
		return true;
	}

	/**
	 * Targets the page beside selectedIndex, loads it and starts SlideTask across the full view
	 * width; the sliding flag makes flings, slideNext, zoom-ins and double taps return early until
	 * SlideTask ends.
	 */
	private void startSlide(boolean forward) {
		this.sliding = true;
		notifyPosition(this.selectedIndex + (!forward ? -1 : 1));
		loadPage(this.nextIndex);
		this.slideX = 0;
		this.slideTask.startSlide(this.viewWidth);
	}

	/**
	 * Ignored while a slide or zoom runs; because advanceIndex wraps at the ends, the last page
	 * slides on to page 0.
	 */
	public final void slideNext() {
		if ((this.sliding) || (this.zooming)) {
			return;
		}
		this.slideForward = true;
		advanceIndex(this.slideForward);
		startSlide(this.slideForward);

		if (canMove(true)) {
			startSlide(true);
		}
	}

	/**
	 * A negative horizontal velocity, a swipe to the left, means forward. The fling is always
	 * consumed, even when it is ignored because a slide, a zoom or a paused activity is in
	 * progress.
	 */
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if ((this.sliding) || (this.zooming) || (AbsGalleryActivity.isPaused())) {
			return true;
		}
		this.slideForward = velocityX < 0.0F;
		advanceIndex(this.slideForward);
		startSlide(this.slideForward);
		if (AbsGalleryActivity.current != null) {
			AbsGalleryActivity.current.setInteractive(true);
		}
		return true;
	}

	/**
	 * Centres the selected page's measured size in the view and passes the event with that
	 * rectangle to the adapter; subtraction binds before the shift, so a 1080-wide view with a
	 * 900-wide page gives left 90.
	 */
	public final boolean onDoubleTapEvent(MotionEvent event) {
		if ((this.sliding) || (this.zooming) || (this.playing)) {
			return true;
		}
		if ((this.pageViews == null) || (this.selectedIndex < 0) || (this.selectedIndex >= this.pageViews.length)) {
			return false;
		}
		int[] size = new int[2];
		this.pageViews[this.selectedIndex].measure(this.zoomedIn, this.viewWidth, this.viewHeight, size);

		int measuredWidth = size[0];
		int measuredHeight = size[1];

		int left = this.viewWidth - measuredWidth >> 1;
		int top = this.viewHeight - measuredHeight >> 1;
		if (this.adapter != null) {
			return this.adapter.onPageTouch(event, left, top, measuredWidth, measuredHeight);
		}
		return false;
	}

	/**
	 * A single tap turns interactivity off on the current activity, while a handled fling turns it
	 * on.
	 */
	public final boolean onSingleTapUp() {
		if (AbsGalleryActivity.current != null) {
			AbsGalleryActivity.current.setInteractive(false);
		}
		return true;
	}

	/**
	 * Scale gestures are accepted but change nothing; zoom changes only through toggleZoom.
	 */
	public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
	}

	/**
	 * Skipped for a null adapter or zero pages; the adapter gets the 0-based selected index.
	 */
	private void notifyPageChanged() {
		if ((this.adapter != null) && (this.pageCount > 0)) {
			this.adapter.onPageSelected(this.selectedIndex);
		}
	}

	/**
	 * Records the target page; the adapter gets 1-based positions, so target 2 of 5 is reported as
	 * 3 of 5, but during playback it reports selectedIndex plus one instead.
	 */
	private void notifyPosition(int index) {
		this.nextIndex = index;
		if (this.adapter != null) {
			if (!playing) {
				this.adapter.onPageChanged(this.nextIndex + 1, this.pageCount);
			} else {
				this.adapter.onPageChanged(this.selectedIndex + 1, this.pageCount);
			}
		}
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only a size change recomputes the page size (view size times normalScale, so equal to the
	 * view), passes it to ImageSlot, loads the current page and reports the selection; a layout at
	 * the same size skips all of this.
	 */
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if ((this.viewWidth != width) || (this.viewHeight != height)) {
			this.viewWidth = width;
			this.viewHeight = height;
			this.pageWidth = ((int) (this.viewWidth * this.normalScale));
			this.pageHeight = ((int) (this.viewHeight * this.normalScale));
			ImageSlot.setScreenSize(this.pageWidth, this.pageHeight);
			loadCurrentPage();
			notifyPageChanged();
		}
		super.onLayout(changed, l, t, r, b);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean hasPages = this.pageCount > 0;
		if (!hasPages)
			return;
		int direction;
		// During playback the incoming page is drawn first and the outgoing page over it, both at
		// the scroll offsets, with the incoming page also shifted by the extra offsets.
		if (this.playing) {
			if (this.fading) {
				this.pagePaint.setAlpha(255 - this.alpha);
			}
			drawPage(this.nextIndex, canvas, this.offsetX + this.extraX, this.offsetY + this.extraY);
			if (this.fading) {
				this.pagePaint.setAlpha(this.alpha);
			}
			drawPage(this.selectedIndex, canvas, this.offsetX, this.offsetY);
		} else if (!this.sliding) {
			drawPage(this.selectedIndex, canvas, 0, 0);
		} else {
			// Going forward, the current page moves left by slideX and the next page comes in from
			// the right: width 1080 and slideX 300 draw the current page at -300 and the next at
			// 780.
			direction = this.slideForward ? -1 : 1;
			drawPage(this.selectedIndex, canvas, direction * this.slideX, 0);
			drawPage(this.nextIndex, canvas, direction * (-this.viewWidth + this.slideX), 0);
		}
	}

	/**
	 * Zooming in runs only when no slide or zoom is running and the view is not zoomed in; zooming
	 * out runs only when zoomed in. The target fits the selected bitmap inside the view: a
	 * 2160x1080 bitmap in a 1080x1920 view gives min(0.5, 1.78) = 0.5.
	 */
	public final void toggleZoom(boolean zoomIn) {
		if (zoomIn ? (!this.sliding) && (!this.zooming) && (!this.zoomedIn) : this.zoomedIn) {

			if (this.adapter != null) {
				this.adapter.loadNeighbor(this.zoomedIn);
			}
			this.zooming = true;
			Bitmap bitmap = this.pageViews[this.selectedIndex].getBitmap();
			if (bitmap != null) {
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				if ((bitmapWidth > 0) && (bitmapHeight > 0)) {
					float widthRatio = (float) this.viewWidth / bitmapWidth;
					float heightRatio = (float) this.viewHeight / bitmapHeight;
					this.zoomScale = Math.min(widthRatio, heightRatio);
				}
			}
			this.zoomTask.startZoom(this.zoomedIn ? zoomScale:normalScale, !this.zoomedIn ? zoomScale:normalScale);
		}
	}

	/**
	 * Mode 3 asks for random order; a mode outside the preset table falls back to the last preset,
	 * and choosing the last preset also means random order. Random order needs at least two pages,
	 * or it returns before playNext.
	 */
	public final void setPlayMode(int mode) {
		playMode = mode;
		playing = true;
		if (mode == 3) {
			isRandomPlay = true;
		} else {
			isRandomPlay = false;
		}

		boolean randomOrder = false;
		AnimationPresets.Preset preset = AnimationPresets.PRESETS[AnimationPresets.PRESETS.length - 1];
		if (mode >= 0 && mode < AnimationPresets.PRESETS.length) {
			preset = AnimationPresets.PRESETS[mode];
			randomOrder = mode == AnimationPresets.PRESETS.length - 1;
		} else {
			randomOrder = true;
		}
		if (preset == null) {
			return;
		}

		animationIds = preset.effects;
		if (randomOrder) {
			if (pageCount <= 1) {
				return;
			}
			isRandomPlay = true;
			animationCount = this.animationIds.length;
			playing = true;
		}
		playNext();
	}

	/**
	 * Always plays the last preset in random order; with fewer than two pages it returns without
	 * starting.
	 */
	public final void startPlay() {
		AnimationPresets.Preset preset = AnimationPresets.PRESETS[(AnimationPresets.PRESETS.length - 1)];
		animationIds = preset.effects;
		if (pageCount <= 1) {
			return;
		}
		isRandomPlay = true;
		animationCount = this.animationIds.length;
		playing = true;
		playNext();
	}

	/**
	 * Removes a pending scroll step and frees the other slots; the scroll, alpha and flip
	 * runnables check playing when they next run and stop.
	 */
	public final void stopPlay() {
		if (this.playing) {
			this.playing = false;
			if (this.scrollTask != null) {
				removeCallbacks(this.scrollTask);
			}
			recycleOtherPages();
		}
	}

	/**
	 * Clears playback settings, then resetState makes nextIndex the selected page and clears
	 * offsets and fade.
	 */
	public final void reset() {
		this.playing = false;
		sequenceIndex = 0;
		isRandomPlay = false;
		animationIds = null;
		animationCount = 0;
		resetState();
		invalidate();
	}

	/**
	 * A selectedIndex equal to pageCount, left by a backward wrap, becomes -1 so the next page is
	 * 0, and the page after the last wraps to 0: with 5 pages at index 4 the target is 0. Both
	 * pages load even when not playing; only while playing is an animation chosen and posted.
	 */
	private void playNext() {
		Log.d("1111", "isRandomPlay=" + isRandomPlay + ",playMode" + playMode);
		if (this.selectedIndex == this.pageCount) {
			this.selectedIndex = -1;
		}
		int next = this.selectedIndex + 1;
		notifyPosition((next >= this.pageCount) ? 0 : next);
		loadPage(this.selectedIndex);
		loadPage(this.nextIndex);
		if (!this.playing) {
			return;
		}
		int animIndex = 0;
		if (this.isRandomPlay) {
			// pick a random animation that differs from the previous one
			do {
				animIndex = (int) ((this.animationCount - 1) * Math.random());
			} while (animIndex == this.lastRandomIndex);
		} else {
			// Sequential play takes indexes in order; AnimationStarter wraps them by the effect
			// count, so index 7 with 5 effects plays effect 2.
			animIndex = this.sequenceIndex;
			this.sequenceIndex += 1;
		}
		this.lastRandomIndex = animIndex;
		this.flipTask.startFlip();
	}

	/**
	 * Ends a transition step: makes nextIndex the selected page, clears offsets and fade, restores
	 * full alpha on the page paint and frees the other slots; the runnables call playNext right
	 * after this.
	 */
	private void resetState() {
		setAndInit(this.nextIndex);

		this.extraX = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.extraY = 0;
		this.fading = false;
		this.fadeFinished = false;
		this.alpha = 255;
		this.pagePaint.setAlpha(this.alpha);
		recycleOtherPages();
	}

	/**
	 * While playing, moves the offsets along the Scroller each frame, then ends the step and
	 * starts the next one when scrolling finishes.
	 */
	final class ScrollTask implements Runnable {
		Scroller scroller;

		ScrollTask(Context context) {
			this.scroller = new Scroller(context);
		}

		public final void run() {
			if (!GlideView.this.playing) {
				return;
			}
			boolean scrolling = this.scroller.computeScrollOffset();
			GlideView.this.offsetX = this.scroller.getCurrX();
			GlideView.this.offsetY = this.scroller.getCurrY();
			if (scrolling) {
				GlideView.this.post(this);
			} else {
				GlideView.this.resetState();
				GlideView.this.playNext();
			}
			GlideView.this.invalidate();
		}
	}

	/**
	 * Steps the fade linearly as right = left + top * step / steps in integer math, until step
	 * reaches steps; with left 255, top -255 and 10 steps, the first frame gives alpha 230.
	 */
	final class AlphaTask implements Runnable {
		Frame frame = new Frame();

		public final void run() {
			boolean more = false;
			if (!GlideView.this.playing) {
				return;
			}
			Frame frame = this.frame;
			if (!frame.enabled) {
				frame.step += 1;
				frame.right = (frame.left + frame.top * frame.step / frame.steps);
				if (frame.step >= frame.steps) {
					frame.enabled = true;
				} else {
					more = true;
				}
			}
			GlideView.this.alpha = frame.right;
			GlideView.this.invalidate();
			if (more) {
				GlideView.this.post(this);
			} else {
				GlideView.this.resetState();
				GlideView.this.playNext();
			}
		}
	}

	/**
	 * startFlip removes any pending start so only one is queued; run loads the effect chosen by
	 * lastRandomIndex and plays it on this whole view.
	 */
	final class AnimationStarter implements Runnable {
		AnimationStarter() {
		}

		public final void startFlip() {
			GlideView.this.removeCallbacks(this);
			GlideView.this.post(this);
		}

		public final void run() {
			if (!GlideView.this.playing) {
				return;
			}
			GlideView.this.currentAnimRes = GlideView.this.animationIds[GlideView.this.lastRandomIndex % GlideView.this.animationIds.length];
			Animation animation = AnimationUtils.loadAnimation(GlideView.this.context, GlideView.this.currentAnimRes);
			animation.setAnimationListener(new FlipAnimationListener());
			GlideView.this.startAnimation(animation);
		}
	}

	/**
	 * Each finished animation ends the step and calls playNext, which posts another only while
	 * playing is true.
	 */
	final class FlipAnimationListener implements Animation.AnimationListener {
		FlipAnimationListener() {
		}

		public final void onAnimationEnd(Animation animation) {
			GlideView.this.resetState();
			GlideView.this.playNext();
		}

		public final void onAnimationRepeat(Animation animation) {
		}

		public final void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Supplies page content and receives callbacks: onPageChanged gets a 1-based position and the
	 * total, while onPageSelected gets the 0-based index.
	 */
	public interface PageAdapter {
		void loadNeighbor(boolean zoomedIn);

		void drawPage(ImageSlot slot, int index, int width, int height);

		int getPageCount();

		void onZoomChanged(boolean zoomedIn);

		boolean onPageTouch(MotionEvent event, int left, int top, int width, int height);

		void onPageChanged(int index, int total);

		void onPageSelected(int index);

		String getFirstLabel();

		String getLastLabel();
	}

	final class SlideTask implements Runnable {
		SlideParams params = new SlideParams();

		/**
		 * Restarts the slide from 0 to distance pixels over 25 frames, removing any pending run first so
		 * two slides never interleave.
		 */
		public final void startSlide(int distance) {
			GlideView.this.removeCallbacks(this);
			SlideParams params = this.params;
			params.startX = 0;
			params.startY = 0;
			params.endX = distance;
			params.endY = 0;
			params.t = 25;
			params.step = 0;
			params.finished = false;
			GlideView.this.post(this);
		}

		/**
		 * On the final frame it clears sliding and makes nextIndex current before recycling the
		 * other slots, so onDraw then draws only the new page.
		 */
		public final void run() {
			boolean more = false;
			SlideParams params = this.params;
			if (!params.finished) {
				params.step += 1;
				// Integer step gives slideX = distance*step/25; with distance 1080 the first frame is 43.
				params.x = (params.startX + params.endX * params.step / params.t);
				params.y = (params.startY + params.endY * params.step / params.t);
				if (params.step >= params.t) {
					params.finished = true;
				} else {
					more = true;
				}
			}
			GlideView.this.slideX = params.x;
			if (more) {
				GlideView.this.post(this);
			} else {
				GlideView.this.sliding = false;
				GlideView.this.setAndInit(GlideView.this.nextIndex);
				if (GlideView.this.adapter != null) {
					GlideView.this.canMove(false);
					GlideView.this.canMove(true);
				}
				GlideView.this.recycleOtherPages();
			}
			GlideView.this.invalidate();
		}
	}

	final class ZoomTask implements Runnable {
		ZoomParams params = new ZoomParams();

		ZoomTask() {
		}

		/**
		 * Scales by a fixed factor each frame, 1 + (ratio - 1) / 3, multiplying when growing and
		 * dividing when shrinking; from 1.0 to 1.25 the factor is about 1.083, which passes the
		 * target on the third frame and is clamped.
		 */
		public final void startZoom(float from, float to) {
			GlideView.this.removeCallbacks(this);
			ZoomParams params = this.params;
			params.x = from;
			params.s = from;
			params.y = to;
			params.reverse = (to >= from);
			if (params.y >= params.x) {
				params.t = (1.0F + (params.y / params.x - 1.0F) / 3.0F);
			} else {
				params.t = (1.0F + (params.x / params.y - 1.0F) / 3.0F);
			}
			GlideView.this.post(this);
		}

		/**
		 * Only the selected slot is scaled; once the target is reached it ends the zoom, toggles
		 * zoomedIn and tells the adapter.
		 */
		public final void run() {
			boolean i = false;
			boolean more = true;
			ZoomParams params = this.params;
			if (params.reverse) {
				params.s *= params.t;
				if (params.s >= params.y) {
					params.s = params.y;
					more = false;
				}
			} else {
				params.s /= params.t;
				if (params.s <= params.y) {
					params.s = params.y;
					more = false;
				}
			}
			float scale = params.s;
			GlideView.this.pageViews[GlideView.this.selectedIndex].setScale(scale);
			GlideView.this.invalidate();
			if (more) {
				GlideView.this.post(this);
			} else {
				GlideView.this.zooming = false;
				GlideView.this.zoomedIn = (!GlideView.this.zoomedIn ? true : i);
				if (GlideView.this.adapter != null) {
					GlideView.this.adapter.onZoomChanged(GlideView.this.zoomedIn);
				}
			}
		}
	}

	/**
	 * Writes the selected and next indexes after the superclass state; the parcel constructor
	 * reads them in the same order.
	 */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
			public Object createFromParcel(Parcel source) {
				return new GlideView.SavedState(source, (byte) 0);
			}

			public Object[] newArray(int size) {
				return new GlideView.SavedState[size];
			}
		};
		int nextId;
		int selectedId;

		SavedState(Parcelable parcelable, int selected, int next) {
			super(parcelable);
			this.selectedId = selected;
			this.nextId = next;
		}

		SavedState(Parcel parcel, byte unused) {
			this(parcel);
		}

		private SavedState(Parcel parcel) {
			super(parcel);
			this.selectedId = parcel.readInt();
			this.nextId = parcel.readInt();
		}

		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(this.selectedId);
			out.writeInt(this.nextId);
		}

		public String toString() {
			return "AbsSpinner.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " selectedId=" + this.selectedId + " selectnextId=" + this.nextId + "}";
		}
	}

	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, this.selectedIndex, this.nextIndex);
	}

	/**
	 * Only the indexes are restored; no slot is loaded here.
	 */
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		this.selectedIndex = savedState.selectedId;
		this.nextIndex = savedState.nextId;
		super.onRestoreInstanceState(savedState.getSuperState());
	}

	/**
	 * Makes index current, clears the zooming flag and reports the selection; slides and playback
	 * steps end through this.
	 */
	public void setAndInit(int index) {
		this.selectedIndex = index;
		this.zooming = false;
		notifyPageChanged();
	}

	/**
	 * Does nothing without a gallery activity; an out-of-range index becomes 0 and an unchanged
	 * index is ignored. During playback the gallery is closed first, and a loaded slot for the new
	 * page is recycled so loadCurrentPage draws it again.
	 */
	public void setSelectID(int index) {
		if (AbsGalleryActivity.current == null) {
			return;
		}
		if ((index < 0) || (index >= this.pageCount)) {
			index = 0;
		}
		if (this.selectedIndex == index) {
			return;
		}
		if (this.playing) {
			AbsGalleryActivity.current.closeGallery();
		}
		this.selectedIndex = index;
		if (!this.pageViews[this.selectedIndex].isEmpty()) {
			this.pageViews[this.selectedIndex].recycle();
		}
		notifyPosition(index);
		loadCurrentPage();
		notifyPageChanged();
		if (this.adapter != null) {
			canMove(false);
			canMove(true);
		}
	}
}

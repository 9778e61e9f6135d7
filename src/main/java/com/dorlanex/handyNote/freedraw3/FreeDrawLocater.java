/*
 * Draws a draggable, resizable frame over the page whose content area picks the part of the page
 * shown in an attached magnifier. The frame's position and size live in its RelativeLayout margins
 * and width/height. A touch-down in the bottom-right corner zone resizes the frame, keeping the
 * magnifier's aspect ratio and staying between its large-zoom and small-zoom widths; a touch-down
 * anywhere else moves it. Every path clamps the frame inside the page view. Moves, resizes and
 * line steps (moveLeft, moveRightBy, alignBottom, followRect) end with scheduleRefresh, which
 * later runs captureBackground to copy the page pixels under the frame into the magnifier with
 * matching scale factors.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.widget.VScrollView;

import unnamed.FreeDrawSettings;
import unnamed.ImageUtil;
import unnamed.IntSetting;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.R;

public class FreeDrawLocater extends View {
	private MaskFilter embossFilter;
	Paint paint = new Paint();
	Handler handler = new Handler();
	private MagnifierFreeDrawView magnifier;
	/**
	 * Bottom-right zone, in view coordinates, where a touch-down starts a resize instead of a
	 * move; null until the first measure.
	 */
	Region hitRegion = null;
	/**
	 * Decided once at ACTION_DOWN and kept for the whole gesture, so a resize drag that leaves the
	 * corner zone keeps resizing.
	 */
	boolean touchInside = false;
	/**
	 * Screen (raw) coordinates of the last applied move; raw values are used because the view
	 * itself moves under the finger, which would skew its local coordinates.
	 */
	private float lastRawX;
	private float lastRawY;

	/**
	 * Of these four stores only widthStore is read in this class; it holds the content width
	 * without padding.
	 */
	private IntSetting widthStore;
	private IntSetting heightStore;
	private IntSetting leftStore;
	private IntSetting topStore;
	
	public FreeDrawLocater(Context context) {
		super(context);
		init();
	}
	
	public FreeDrawLocater(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FreeDrawLocater(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1.0f);
		embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 0.5f);
		paint.setMaskFilter(embossFilter);
		// Decoded once here; onDraw decodes it again if the bitmap was recycled.
		penIcon = ImageUtil.decodeResourceRgb565(this.getContext(), R.drawable.pen_resize);
	}

	public final void attachMagnifier(MagnifierFreeDrawView magnifier) {
		setVisibility(View.VISIBLE);
		FreeDrawSettings fsettings = FreeDrawSettings.getInstance();

		// The stores must be bound before computeViewSize below, which reads widthStore.
		this.widthStore = fsettings.locatorWidth;
		this.heightStore = fsettings.locatorLeft;
		this.leftStore = fsettings.locatorTop;
		this.topStore = fsettings.maskWidth;
		
		this.magnifier = magnifier;
		int[] size = computeViewSize();
		// With no layout params yet the resize is skipped, but a capture is still scheduled.
		if (size[0] != this.getWidth() || size[1] != this.getHeight()) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			if (null != lp) {
				lp.width = size[0];
				lp.height = size[1];
				this.requestLayout();
			}
		}
		this.scheduleRefresh();
	}

	public final void hide() {
		setVisibility(View.INVISIBLE);
	}

	/** Captures still pending when the page leaves the window are dropped. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Frame size minus padding, which is the page area that gets captured; a 220x160 view with 10
	 * px padding all round gives 200x140.
	 */
	public final int[] getContentSize() {
		int[] size = { FreeDrawLocater.this.getWidth(), FreeDrawLocater.this.getHeight() };
		size[0] -= this.getPaddingLeft() + this.getPaddingRight();
		size[1] -= this.getPaddingTop() + this.getPaddingBottom();
		return size;
	}

	/**
	 * The Rect only carries the four padding values: right and bottom hold paddings, not
	 * coordinates.
	 */
	private Rect getPaddingRect() {
		return new Rect(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
	}

	/**
	 * Returns the current size when no magnifier is attached; otherwise the content width comes
	 * from a positive stored width, else from the magnifier draw width and largeZoomRatio (which
	 * is then stored). Height is width times aspect ratio, then padding is added: stored 200,
	 * aspect 0.5, padding 10 gives 220x120.
	 */
	private int[] computeViewSize() {
		int[] size = { this.getWidth(), this.getHeight() };
		if (null != this.magnifier) {
			int[] magnifierContentSize = this.magnifier.getDrawSize();
			if(widthStore != null && widthStore.getValue() > 0){
				size[0] = widthStore.getValue();
			} else {
				size[0] = Math.round((1 / MagnifierFreeDrawView.largeZoomRatio) * magnifierContentSize[0]);
				if(widthStore != null)
					widthStore.setValue(size[0]);
			}
			size[1] = Math.round(size[0] * this.magnifier.getAspectRatio());

			Rect padding = this.getPaddingRect();
			size[0] += padding.left + padding.right;
			size[1] += padding.top + padding.bottom;
		}
		return size;
	}

	/**
	 * Clamps the requested corner so the frame stays inside the page view, applies size and
	 * margins, and schedules a capture. The right and bottom clamps run after the zero clamps, so
	 * a frame larger than the page ends with a negative margin; page 500 wide, frame 220, left 400
	 * becomes 280.
	 */
	public void setLT(int left, int top) {
		PageView pageView = ScreenManager.getPageView();
		if(pageView != null){
			int[] size = this.computeViewSize();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			if (left < 0) {
				left = 0;
			}
			if (left + size[0] > pageView.getWidth()) {
				left = pageView.getWidth() - size[0];
			}
			if (top < 0) {
				top = 0;
			}
			if (top + size[1] > pageView.getHeight()) {
				top = pageView.getHeight() - size[1];
			}
			lp.width = size[0];
			lp.height = size[1];
			lp.leftMargin = left;
			lp.topMargin = top;
			this.setLayoutParams(lp);
			this.scheduleRefresh();
		}
	}

	/**
	 * Compares against the measured size and only requests layout; unlike setLT it schedules no
	 * capture.
	 */
	public final void updateSize() {
		int[] size = computeViewSize();
		if (size[0] != this.getMeasuredWidth() || size[1] != this.getMeasuredHeight()) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			if (null != lp) {
				lp.width = size[0];
				lp.height = size[1];
				this.requestLayout();
			}
		}
	}

	/**
	 * The zone spans 48 px plus the right/bottom padding, out to the view's edges; for w 220 and
	 * right padding 10 it starts at x 162. A union into an empty region yields just that
	 * rectangle.
	 */
	public void setRegion(int w, int h) {
		this.hitRegion = new Region();
		int padding = 48;
		int left = w - padding - this.getPaddingRight();
		int top = h - padding - this.getPaddingBottom();
		this.hitRegion.op(left, top, w, h, Region.Op.UNION);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Recomputed on every measure so the corner zone follows resizes.
		this.setRegion(this.getMeasuredWidth(), this.getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Hit test uses local coordinates, while movement deltas use raw ones.
			this.touchInside = this.hitRegion != null ? this.hitRegion.contains((int) event.getX(), (int) event.getY()) : false;
			this.lastRawX = x;
			this.lastRawY = y;
			break;
		case MotionEvent.ACTION_UP:
			// A capture runs once when the gesture ends rather than on every move.
			this.scheduleRefresh();
			break;
		case MotionEvent.ACTION_MOVE:
			if (null != this.magnifier) {
				float deltaX = x - this.lastRawX;
				float deltaY = y - this.lastRawY;
				// Steps under 4 px on both axes are ignored without updating lastRawX/lastRawY, so
				// small steps add up until one crosses the threshold.
				if (Math.abs(deltaX) >= 4 || Math.abs(deltaY) >= 4) {
					PageView pageView = ScreenManager.getPageView();
					if(pageView != null){
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
						int w = lp.width;
						int h = lp.height;
						Rect padding = this.getPaddingRect();
						int left = lp.leftMargin;
						int top = lp.topMargin;
						if (this.touchInside) {
							int toSetW;
							int toSetH;
							// The dominant axis drives the resize. Content width is clamped with
							// the large-zoom width as minimum and the small-zoom width as maximum;
							// content 200, delta +30, limits 150 and 400 give 230, then height is
							// round(aspect × 230) plus padding.
							if (Math.abs(deltaX) > Math.abs(deltaY)) {
								toSetW = w + (int) deltaX;
								if (toSetW - padding.left - padding.right < this.magnifier.getLargeZoomWidth()) {
									// large
									toSetW = this.magnifier.getLargeZoomWidth() + padding.left + padding.right;
								} else if (toSetW - padding.left - padding.right > this.magnifier.getSmallZoomWidth()) {
									// small
									toSetW = this.magnifier.getSmallZoomWidth() + padding.left + padding.right;
								}
								toSetH = Math.round(this.magnifier.getAspectRatio() * (toSetW - padding.left - padding.right));
								toSetH += padding.top + padding.bottom;
							} else {
								// A vertical drag turns height into width via the aspect ratio,
								// clamps the width, then recomputes height from it, so the ratio
								// stays exact.
								toSetH = h + (int) deltaY;
								toSetW = Math.round((toSetH - padding.top - padding.bottom) / this.magnifier.getAspectRatio());
								toSetW += padding.left + padding.right;
								if (toSetW - padding.left - padding.right < this.magnifier.getLargeZoomWidth()) {
									// large
									toSetW = this.magnifier.getLargeZoomWidth() + padding.left + padding.right;
								} else if (toSetW - padding.left - padding.right > this.magnifier.getSmallZoomWidth()) {
									// small
									toSetW = this.magnifier.getSmallZoomWidth() + padding.left + padding.right;
								}
								toSetH = Math.round(this.magnifier.getAspectRatio() * (toSetW - padding.left - padding.right));
								toSetH += padding.top + padding.bottom;
							}
							w = toSetW;
							h = toSetH;
							lp.width = w;
							lp.height = h;
							// Stored so computeViewSize reuses this content width later.
							widthStore.setValue(w - padding.left - padding.right);
						} else {
							left += (int) deltaX;
							top += (int) deltaY;
						}
						// Clamping runs for both resize and move; a resize keeps left/top, so
						// growing near the page edge shifts the frame back inside.
						if (left < 0) {
							left = 0;
						}
						if (left + w > pageView.getWidth()) {
							left = pageView.getWidth() - w;
						}
						if (top < 0) {
							top = 0;
						}
						if (top + h > pageView.getHeight()) {
							top = pageView.getHeight() - h;
						}
						lp.leftMargin = left;
						lp.topMargin = top;
						// No capture here; it waits for ACTION_UP.
						this.setLayoutParams(lp);
						this.lastRawX = x;
						this.lastRawY = y;
					}
				}
			}
			break;
		};
		// Every event is consumed, including those outside the corner zone.
		return true;
	}

	/**
	 * Moves the frame to the left edge and down by its height minus the bottom padding, clamped so
	 * its bottom stays within the page.
	 */
	public final void alignBottom() {
		PageView pageView = ScreenManager.getPageView();
		if(pageView != null){
			int[] size = this.getContentSize();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			int top = FreeDrawLocater.this.getHeight() - this.getPaddingBottom() + lp.topMargin;
			if (top + lp.height > pageView.getHeight()) {
				top = pageView.getHeight() - lp.height;
			}
			lp.leftMargin = 0;
			lp.topMargin = top;
			this.setLayoutParams(lp);
			this.scheduleRefresh();
		}
	}

	/**
	 * Steps left by the content width less a 10 px overlap. If that would go below zero while the
	 * frame isn't at the left edge, it stops at 0; at the edge it wraps to the right edge one line
	 * up (top minus height plus bottom padding, at least 0). Margin 150, content 200 gives -40, so
	 * it stops at 0.
	 */
	public final void moveLeft() {
		PageView pageView = ScreenManager.getPageView();
		if(pageView != null){
			int oneLineHeight = 10;
			int[] size = this.getContentSize();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			int top = lp.topMargin;
			int left = lp.leftMargin - size[0] + oneLineHeight;
			if (left < 0) {
				if (lp.leftMargin > 0) {
					left = 0;
				}else {
					pageView = ScreenManager.getPageView();
					if(pageView != null){
						size = this.getContentSize();
						lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
						left = pageView.getWidth() - this.getWidth();
						top = lp.topMargin - this.getHeight() + this.getPaddingBottom();
						if (top < 0) {
							top = 0;
						}
						lp.leftMargin = left;
						lp.topMargin = top;
						this.setLayoutParams(lp);
						this.scheduleRefresh();
					}
					return;
				}
			}
			lp.leftMargin = left;
			lp.topMargin = top;
			this.setLayoutParams(lp);
			this.scheduleRefresh();
		}
	}
	

	
	/**
	 * An offset of 0 means a full content-width step.
	 */
	public final void moveRight() {
		this.moveRightBy(0);
	}
	
	/**
	 * Moves right by offset less a 10 px overlap (0 means full content width). If that passes the
	 * right edge, the frame first snaps flush to the edge; if already flush, alignBottom wraps it
	 * to the next line. Page 800, width 220, margin 500, offset 200: 690 overflows, so left
	 * becomes 580; the next call wraps.
	 */
	public final void moveRightBy(int offsetRect) {
		PageView pageView = ScreenManager.getPageView();
		if(pageView != null){
			int oneLineHeight = 10;
			int[] size = this.getContentSize();
			if(offsetRect == 0){
				offsetRect = size[0];
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			int top = lp.topMargin;
			int left = lp.leftMargin + offsetRect - oneLineHeight;
			if (left < 0) {
				left = 0;
			}
			if (left + lp.width > pageView.getWidth()) {
				if (lp.leftMargin + lp.width < pageView.getWidth()) {
					left = pageView.getWidth() - lp.width;
				}else {
					this.alignBottom();
					return;
				}
			}
			lp.leftMargin = left;
			lp.topMargin = top;
			this.setLayoutParams(lp);
			this.scheduleRefresh();
		}
	}
	
	/**
	 * rect is in magnifier coordinates and needs an attached magnifier. When the free space
	 * between rect.right and the magnifier's content right edge drops below the mask width, the
	 * frame moves right by its content width minus that space scaled to frame units. With draw
	 * width 600, content 200 and space 90, the scaled space is 30 and the offset 170. An offset
	 * clamped to 0 gets a full-width step from moveRightBy.
	 */
	public final boolean followRect(Rect rect) {
		boolean isFollowed = false;
		if (null != rect) {
			int rectWidth = this.magnifier.getWidth() - this.magnifier.getPaddingRight() - rect.right;
			if (rectWidth < this.magnifier.getMaskWidth()) {
				isFollowed = true;
				int[] magnifierContentSize = this.magnifier.getDrawSize();
				int[] size = this.getContentSize();
				int offset = Math.round(1f * rectWidth * (1f * size[0] / (1f * magnifierContentSize[0])));
				offset = size[0] - offset;
				if(offset < 0){
					offset = 0;
				}
				int delay = 0;
				if (delay > 0) {
					final int toUseOffser = offset;
					handler.postDelayed(new Runnable() {
						@Override
						public final void run() {
							FreeDrawLocater.this.moveRightBy(toUseOffser);
						}
					}, delay);
				} else {
					this.moveRightBy(offset);
				}
			}
		}
		return isFollowed;
	}

	/**
	 * Runs 100 ms later so pending layout changes are applied before capture. Every call posts
	 * another capture.
	 */
	public final void scheduleRefresh() {
		// Runs 100 ms later so pending layout changes are applied before capture; every call posts
		// another capture.
		handler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				FreeDrawLocater.this.captureBackground();
			}
		}, 100);
	}

	/**
	 * Adjusts the page view's scroll from how much of the frame is visible, copies the page area
	 * under the content rect, and passes it to the magnifier with scale factors.
	 */
	public final void captureBackground() {
		if (null != this.magnifier) {
			Rect clip = new Rect();
			this.getLocalVisibleRect(clip);
			
			int left = this.getLeft();
			int top = this.getTop();
			int width = this.getWidth();
			int height = this.getHeight();
			
			PageView pageView = ScreenManager.getPageView();
			if(clip.width() >= this.getWidth() && clip.height() >= this.getHeight()){
				int zoomValue = pageView.getOffsetX(); 
				int xzoomValue = pageView.getOffsetY(); 
				int dstPageX = 0;
				if(clip.left > 0){
					dstPageX = clip.left - clip.width() - zoomValue;
				} 
				int dstPageY = 0;
				if(clip.top > 0){
					dstPageY = clip.top - clip.height() - xzoomValue;
				} 
				if(dstPageX != 0 || dstPageY != 0)
					pageView.scrollBy(dstPageX, dstPageY);
			} else {
				int dstPageX = clip.left > 0 ? -clip.left : this.getWidth() - clip.width();
				int dstPageY = clip.top > 0 ? -clip.top : this.getHeight() - clip.height();
				pageView.scrollBy(dstPageX, dstPageY);
			}
			
			// Pen icon and frame background are turned off while the page is captured and restored
			// afterwards.
			this.drawPenIcon = false;
			this.setBackgroundDrawable(null);
			this.invalidate();
			
			int[] size = this.getContentSize();
			Rect padding = this.getPaddingRect();
			Bitmap bitmap = null;
			// Capture rect is the content area in parent coordinates: the frame position from
			// before the scroll, shifted by the padding and sized to the content.
			left = left + padding.left;
			top = top + padding.top;
			width = size[0];
			height = size[1];
			
			bitmap = captureView((View) ScreenManager.getPageView(), left, top, width, height);
			
			// Falls back to the scroll view's cache, shifting the rect by the page view's scroll
			// so the same area is taken in scroll view coordinates.
			if(null == bitmap ){
				VScrollView pageScrollView = ScreenManager.getPageView().getVScrollView();
				if(pageScrollView != null){
				pageScrollView.setDrawingCacheEnabled(true);
				int[] pos = {left - ScreenManager.getPageView().getScrollX(), top - ScreenManager.getPageView().getScrollY()};
				bitmap = captureView(pageScrollView, pos[0], pos[1], width, height);
				}
			}
			
			if (null != bitmap) {
				int[] original = this.magnifier.getDrawSize();
				// Maps captured pixels to the magnifier draw size; 600 draw width over a 200 px
				// capture gives 3.0.
				float scaleX = 1f * original[0] / width * 1f;
				float scaleY = 1f * original[1] / height * 1f;
				this.magnifier.setBg(bitmap, scaleX, scaleY);
			}
			// Restored whether or not a bitmap was captured.
			this.drawPenIcon = true;
			this.setBackgroundResource(R.drawable.free_draw_locater);
		}
	}
	
	/**
	 * Builds the view's drawing cache and crops the requested rect, clipped to the cache bounds:
	 * left -20, width 200 becomes left 0, width 180. Returns null if the cache is missing or empty
	 * or the crop is empty; cache flags are restored only after a crop is made.
	 */
	private static Bitmap captureView(View view, int left, int top, int width, int height){
		Bitmap bitmap = null;
		
		view.setPressed(false);
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		// A non-zero cache background color forces the cache to be rebuilt.
		if (0 != color) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (null != cacheBitmap && cacheBitmap.getWidth() > 0 && cacheBitmap.getHeight() > 0) {
		
			if (left < 0) {
				width += left;
				left = 0;
			}
			if (top < 0) {
				height += top;
				top = 0;
			}
			if ((left + width) > cacheBitmap.getWidth()) {
				width = cacheBitmap.getWidth() - left;
			}
			if ((top + height) > cacheBitmap.getHeight()) {
				height = cacheBitmap.getHeight() - top;
			}
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createBitmap(cacheBitmap, left, top, width, height);
				view.destroyDrawingCache();
				view.setWillNotCacheDrawing(willNotCache);
				view.setDrawingCacheBackgroundColor(color);
			}
		}
		return bitmap;
	}
	
	/**
	 * Drawn in the bottom-right content corner, where setRegion places the resize zone.
	 */
	Bitmap penIcon;
	/**
	 * Cleared while captureBackground copies the page.
	 */
	boolean drawPenIcon = true;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.drawPenIcon){
			// Re-decoded if the bitmap was recycled since init.
			if(penIcon == null || penIcon.isRecycled())
			penIcon = ImageUtil.decodeResourceRgb565(this.getContext(), R.drawable.pen_resize);
			
			int originX = this.getWidth() - this.getPaddingRight() - penIcon.getWidth();
			int originY = FreeDrawLocater.this.getHeight() - this.getPaddingBottom() - penIcon.getHeight();
			canvas.drawBitmap(penIcon, originX, originY, null);
		}
	}
}

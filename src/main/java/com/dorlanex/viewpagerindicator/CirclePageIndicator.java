/*
 * Draws page dots whose count comes from the bound pager's adapter and whose filled dot follows
 * currentPage. setViewPager must be called first. It takes over the pager's single page-change
 * listener, so other code that needs page events registers with this view instead, and each event
 * is forwarded after currentPage is updated.
 */
package com.dorlanex.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one per page, the current one filled. It listens to the
 * pager's page changes and hands them on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float radius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels: at density 2 it is 8 px, which gives a stroke width of
		// about 2.7 px and a measured height of 32 px plus padding.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFF3366CC);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFF888888);
		strokePaint.setStrokeWidth(radius / 3);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null)
			throw new IllegalStateException("ViewPager has not been bound.");
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or no adapter, nothing is drawn.
		int count = (viewPager == null || viewPager.getAdapter() == null) ? 0
				: viewPager.getAdapter().getCount();
		if (count == 0)
			return;
		float gap = radius * 3;
		// left is the centre of the first dot, chosen so the row sits centred. For example, width
		// 300, 5 pages and radius 8 give a gap of 24 and left = (300 - 96) / 2 = 102, so the dots
		// sit at 102, 126, ..., 198.
		float left = (getWidth() - gap * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float x = left + i * gap;
			canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}

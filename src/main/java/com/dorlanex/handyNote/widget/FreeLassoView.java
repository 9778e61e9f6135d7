/*
 * View that draws its CurvePath on every onDraw, and skips drawing when the path is null; it also
 * holds a Paint and a ViewContainer that callers set and read.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.CurvePath;
import unnamed.Renderable;
import unnamed.ViewContainer;

public class FreeLassoView extends View {
	public CurvePath renderer;
	public Paint paint;
	public ViewContainer container;

	/**
	 * Creates a new instance of FreeLassoView.
	 */
	public FreeLassoView(Context context, CurvePath renderer) {
		super(context);
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (renderer != null)
			renderer.draw(canvas);
	}

	public void setPaint(Paint paint){
		this.paint = paint;
	}

	/**
	 * Returns the same CurvePath given to the constructor, typed as a Renderable, or null.
	 */
	public final Renderable getRenderer()
	{
		return renderer;
	}

	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	public final ViewContainer getContainer() {
		return this.container;
	}

}

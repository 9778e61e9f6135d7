/*
 * Plain view that draws a recognized shape onto its own canvas and also holds a paint and a
 * container for callers to set and read. onDraw delegates all drawing to the shape's draw method.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.PaintedRect;
import unnamed.Renderable;
import unnamed.ViewContainer;

public class LassoRectangleView extends View {
	public Paint paint;
	public Renderable recognizedShape;
	public ViewContainer container;
	public LassoRectangleView(Context context,PaintedRect recognizedShape) {
		super(context);
		this.recognizedShape = recognizedShape;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// With no shape set, only the base View drawing happens.
		if( recognizedShape != null )
		    recognizedShape.draw(canvas);
	}
	
	public void setPaint(Paint p){
		paint = p;
		
	}

	public final Renderable getRecognizedShape() {
		return recognizedShape;
	}
	/**
	 * Replaces the shape that the next onDraw will render.
	 */
	public void setRecognizedShap(Renderable recognizedShape){
		this.recognizedShape = recognizedShape;
	}
    public void setContainer(ViewContainer container){
    	this.container = container;
    }
    public final ViewContainer getContainer(){
    	return container;
    }
}

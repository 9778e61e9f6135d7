/*
 * Shows the drag image of a single view as a child of a RelativeLayout, placed by its margins. The
 * container is either the given one or the page layout. The constructor snapshots the anchor view;
 * if that fails, it falls back to an RGB_565 render that shrinks on out-of-memory errors. attachAt
 * adds the image and hides the anchor and the selection tips. moveTo shifts it and clamps its
 * top-left corner to the given bounds. dismiss restores visibility and removes the image.
 */
package com.dorlanex.handyNote.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.ViewContainer;

public class DragObjView extends View {
    private Bitmap image;
    private boolean ownsImage = false;
    private RelativeLayout.LayoutParams layoutParams;
    private int touchOffsetX;
    private int touchOffsetY;
    private Paint paint;
    /**
     * Offsets that turn screen coordinates into container coordinates; they stay 0 when the page
     * layout is used.
     */
    int screenOffsetX;
    int screenOffsetY;
    
    Rect bounds;
    View anchor;
    int insetTop = 0;
    private RelativeLayout container;

    public DragObjView(Context context, View anchor, 
    		int touchOffsetX, int touchOffsetY,
    		Rect bounds, ViewContainer refContainer) {
    	
        super(context);
        insetTop = ScreenManager.getVisibleFrameOffset();
        this.bounds = bounds;
        ownsImage = false;
        
        // The instanceof check already rejects null. The cast requires the ViewContainer to be a
        // RelativeLayout.
        if(refContainer != null && refContainer instanceof RelativeLayout){
        	container = (RelativeLayout)refContainer;
        	
        	
        	int[] containerXY = new int[2];
        	((View)refContainer).getLocationOnScreen(containerXY);
        	
        	
        	screenOffsetX = -containerXY[0];
        	// insetTop is added here and subtracted again in attachAt and moveTo. With a given
        	// container they cancel: a container at screen y 150 with insetTop 50 gives topMargin
        	// = y - touchOffsetY - 150. With the page layout, topMargin = y - touchOffsetY - 50.
        	screenOffsetY = -containerXY[1] + insetTop;
        }
        else
        {
        	container = ScreenManager.getPageLayout();
        }
        
        image = DragObjView.captureView(anchor);
        
        // If capture fails, the view is rendered at its measured size, with the size halved after
        // each out-of-memory error. That bitmap is owned here and recycled on detach.
        if(image == null){
        	System.gc();
        	// 图片将要缩放
            image = scaleSnapshot(anchor, anchor.getMeasuredWidth(), anchor.getMeasuredHeight());
            ownsImage = true;
        }
        else if(image != null){
        	ownsImage = false;
        }
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;
        
        this.anchor = anchor;
    }
    
    
    /**
     * Toggles the tip views of all selected items, and the anchor itself.
     */
    private void setAnchorVisible(boolean visible){
    	if(SelectionManager.getInstance() == null) return ;
  		
  		List<SelectableView> selects = SelectionManager.getInstance().getSelected();
  		if(selects != null && selects.size() > 0){
  			for(SelectableView child : selects){
  				if(child.getSelectedTipView() != null)
  					child.getSelectedTipView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  			}
  		}
  		
  		if(anchor != null)
  			anchor.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (image != null) {
            setMeasuredDimension(image.getWidth(), image.getHeight());
        } else {
            // A 300x300 placeholder size is used when there is no image.
            setMeasuredDimension(300, 300);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, 0.0f, 0.0f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ownsImage && image != null && !image.isRecycled()) {
            image.recycle();
        }
        image = null;
        // Dropping the anchor reference means a later setAnchorVisible only changes the tips.
        anchor = null;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public final int[] attachAt(int x, int y) {

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        

        // Margins are the touch point minus the touch offset, converted into container
        // coordinates.
        params.leftMargin = (x - touchOffsetX) + screenOffsetX;
        params.topMargin = (y - touchOffsetY) - insetTop + screenOffsetY;
        
        layoutParams = params;

        this.container.addView(this, params);
        
        
        // Hide the tips and the dragged view
        setAnchorVisible(false);
        
        // These are the initial margins in container coordinates.
        return new int[]{params.leftMargin, params.topMargin};
    }

    public final void moveTo(int x, int y) {
        final RelativeLayout.LayoutParams params = layoutParams;
        
        // 检查X坐标
        x = (x - touchOffsetX) + screenOffsetX;
        if(bounds != null){
        	if(x < bounds.left) x = bounds.left;
        	else if(x > bounds.right) x = bounds.right;
        }
        
        // 检查Y坐标
        y = (y - touchOffsetY) - insetTop + screenOffsetY;
        if(bounds != null){
        	if(y < bounds.top) y = bounds.top;
        	else if(y > bounds.bottom) y = bounds.bottom;
        }
        
        params.leftMargin = x;
        params.topMargin = y;
        
        // Requires attachAt to have run first; otherwise layoutParams is null.
        container.updateViewLayout(this, params);
    }

    public final void dismiss() {
    	setAnchorVisible(true);
    	this.container.removeView(this);
    	
    }

    /**
     * Unlike the multi-view capture, errors while building the cache are only logged, and the view
     * is restored after the copy. Returns null if there is no cache or not enough memory.
     */
    public static Bitmap captureView(View v) {
        v.clearFocus();
        v.setPressed(false);
        
        Bitmap bitmap = null;

        final boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        final int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        
        try{
	        if (color != 0) {
	            v.destroyDrawingCache();
	        }
	
	        v.buildDrawingCache();
        }catch(Exception e){
        	e.printStackTrace();
        }
        Bitmap cacheBitmap = v.getDrawingCache();
        
        if (cacheBitmap != null) {
        	try{
		        // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
		        bitmap = Bitmap.createBitmap(cacheBitmap);
        	}catch(OutOfMemoryError e){
        		System.gc();
        		e.printStackTrace();
        	}
        }
        else
        	Log.e("DragObjView", "failed getViewBitmap(" + v + ")", new RuntimeException());
        

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        
        return bitmap;
    }
    
    /**
     * scale = min(width/realWidth, height/realHeight). For example, a view measured at 800x600
     * gives scale 1 first; after an out-of-memory error the target is 400x300, which gives scale
     * 0.5. Returns null once a halved dimension reaches 0, or when the measured size is not
     * positive.
     */
    private Bitmap scaleSnapshot(View v, int width, int height) {
    	Bitmap bitmap = null;
    	while(true){
	        try{
	        	System.gc();
		        int realWidth = v.getMeasuredWidth();
		        int realHeight = v.getMeasuredHeight();
		        
		        // Construct a bitmap with the specified dimensions and bit depth
		        if (realWidth > 0 && realHeight > 0) {
		        	int[] size = new int[] {width, height};
		        	
		            final float scaleX = size[0] / (float) realWidth;
		            final float scaleY = size[1] / (float) realHeight;
		            
		            final float scale = Math.min(scaleX, scaleY);
		            // Multiplying an int by a float truncates the result, so 333 * 0.5 becomes
		            // 166.
		            realWidth *= scale;
		            realHeight *= scale;
		            
		        	bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.RGB_565);
		
		            // Draw the view into the size
		            Canvas canvas = new Canvas(bitmap);
	
		            canvas.scale(scale, scale);
	                canvas.translate(-getLeftPaddingOffset(), -getTopPaddingOffset());
		            // Fills the background white first, since an RGB_565 bitmap has no alpha
		            // channel.
		            canvas.drawColor(0xffffffff);
		            v.draw(canvas);
		        }
		        
		        break;
	        } catch (OutOfMemoryError e) {
	        	System.gc();
	        	e.printStackTrace();
	        	width = width/2;
	        	height = height/2;
	        	bitmap = null;
	        	
	        	if( width <= 0 || height <= 0){
	        		break;
	        	}
	    	}
    	}
        return bitmap;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back and Menu both end the drag and consume the key.
    	switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
            	dismiss();
                break;
            }
            case KeyEvent.KEYCODE_MENU:{
            	dismiss();
            	break;
            }
            default:
            	return super.onKeyDown(keyCode, event);
        }
        
    	return true;
    }
}

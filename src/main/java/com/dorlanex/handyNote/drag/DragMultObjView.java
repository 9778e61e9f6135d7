/*
 * Draws a floating image of every unlocked selected view so that they can be dragged together in a
 * separate window. The constructor snapshots each view into a bitmap and unions their screen
 * rectangles into one region. It then rebases the touch offset onto that region's top-left corner.
 * showAt adds the view to the window manager at the touch point minus that offset and hides the
 * original views. moveTo repositions the window, and dismiss makes the originals visible again and
 * removes the window. onDraw paints each snapshot at its place relative to the combined bounds.
 */
package com.dorlanex.handyNote.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;

public class DragMultObjView extends View {
	
	/**
	 * Union of the item rectangles in screen coordinates, clamped to the screen only when its area
	 * exceeds the screen's area.
	 */
	Rect bounds = new Rect();
	
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Bitmap snapshot;
    private boolean ownsSnapshot = false;
    private int offsetX;
    private int offsetY;
    private Paint paint;
    
    List<ItemSnapshot> items;
    Region region;
    
    
    /**
     * One captured view: its bitmap, which may be null, and the screen position of its top-left
     * corner.
     */
    final class ItemSnapshot {
    	Bitmap image;
    	int left;
    	int top;
    }
    
  	private void collectItems(){
  		region = new Region();
  		items = new ArrayList<ItemSnapshot>();
  		
  		List<SelectableView> selects = SelectionManager.getInstance().getSelected();
  		if(selects != null && selects.size() > 0){
  			// 顺序反转下
  			for(int i = selects.size()-1; i >= 0; i--){
  				SelectableView child = selects.get(i);
  				BSControl control = child.layoutText();
  				// Locked controls are skipped here and also in setItemsVisible, so they are
  				// neither drawn nor hidden.
  				if(control != null && control.isLock()) continue;
  				
  				Rect rect = new Rect();
  				int loc[] = new int[2];
  				
  				((View)child).getLocationOnScreen(loc);
  				// Without a control, the visible, possibly clipped, global rect is used. With one,
  				// the size comes from the control's bound rect placed at the view's screen
  				// location.
  				if(control == null){
  					((View)child).getGlobalVisibleRect(rect);
  				}
  				else{
	  				Rect temprect = control.getBoundRect(); 
	  				rect = new Rect(loc[0], loc[1], loc[0] + temprect.width(), loc[1] + temprect.height());
  				}
  				
  				region.union(rect);
  				
  				ItemSnapshot snapshot = new ItemSnapshot();
  				
  				// May be null; onDraw skips it, but its rect still counts toward the region.
  				snapshot.image = captureView((View) child); 
  				snapshot.left = rect.left;
  				snapshot.top = rect.top;
  				
  				items.add(snapshot);
  			}
  		}
  		
  		// With nothing collected, the region is empty, so the bounds are all zero and the view
  		// measures 0x0.
  		bounds = region.getBounds();
  		
  		//边界检查
  		Rect rect = ScreenManager.getScreenRect(getContext());
  		// Clamping happens only when the area is larger than the screen. For example, with a
  		// 1080x1920 screen, bounds (-100, 200, 1200, 2300) become (0, 200, 1080, 1920), while a
  		// small box that is partly off screen is left as it is.
  		if(bounds.width() * bounds.height() > rect.width()*rect.height()){
  			if(bounds.left < 0) bounds.left = 0;
  			if(bounds.top < 0) bounds.top = 0;
  			
  			if(bounds.right > rect.right) bounds.right = rect.right;
  			if(bounds.bottom > rect.bottom) bounds.bottom = rect.bottom;
  		}
  		
  		// Makes the offsets relative to the bounds. For example, an offset of 500 with bounds.left
  		// 300 gives 200, so showAt places the window 200 pixels left of the touch x.
  		offsetX -= bounds.left;
  		offsetY -= bounds.top;
  	}
    
  	private static void setItemsVisible(boolean visible){
  		// Does nothing when no selection manager exists.
  		if(SelectionManager.getInstance() == null){
  			return ;
  		}
  		
  		List<SelectableView> selects = SelectionManager.getInstance().getSelected();
  		if(selects != null && selects.size() > 0){
  			
  			for(SelectableView child : selects){
  				BSControl control = child.layoutText();
				if(control != null && control.isLock()) continue;
				
  				((View)child).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  				
  				if(child.getSelectedTipView() != null)
  					child.getSelectedTipView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  			}
  		}
  	}
  	
    public DragMultObjView(Context context, int touchOffsetX, int touchOffsetY) {
    	
        super(context);
        
        ownsSnapshot = false;
        
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        
        offsetX = touchOffsetX;
        offsetY = touchOffsetY;
        
        // 收集相关的控件
        collectItems();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Ignores the measure specs and always takes the size of the combined bounds.
    	setMeasuredDimension(bounds.width(), bounds.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	int x, y;
        for(ItemSnapshot item : items){
        	
        	// 转换为本视图内的坐标
            x = item.left - bounds.left;
            y = item.top - bounds.top;
            if(item.image != null)
            	canvas.drawBitmap(item.image, x, y, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ownsSnapshot && snapshot != null && !snapshot.isRecycled()) {
            snapshot.recycle();
        }
        snapshot = null;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public final int[] showAt(IBinder windowToken, int x, int y) {

        // A sub-panel window needs the parent window's token. FLAG_LAYOUT_NO_LIMITS lets the image
        // extend past the screen edges.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 
                x - offsetX, y - offsetY,
	        	WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
	        	WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.token = windowToken;
        params.setTitle("DragView");
        layoutParams = params;

        windowManager.addView(this, params);
        
        // Hide the dragged items and their tips
        setItemsVisible(false);
        
        
        // The unclamped region bounds are returned here, so they can differ from the clamped
        // bounds.
        Rect r = region.getBounds();
        int[] retPoint = new int[] {r.left, r.top};
        
        return retPoint;
    }

    public final void moveTo(int x, int y) {
        final WindowManager.LayoutParams params = layoutParams;
        // Requires showAt to have run first; otherwise layoutParams is null.
        params.x = x - offsetX;
        params.y = y - offsetY;
        windowManager.updateViewLayout(this, params);
    }

    public final void dismiss() {
    	// Restores visibility for whatever is selected at this moment, not the set captured in the
    	// constructor.
    	setItemsVisible(true);
    	windowManager.removeView(this);
    }

    /**
     * Forces a drawing cache with a transparent background and copies it. Returns null if no cache
     * is produced or the copy runs out of memory; the finally block restores the view's cache
     * settings in every case.
     */
    private static Bitmap captureView(View v) {
        v.clearFocus();
        v.setPressed(false);

        final boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        final int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A stale cache built with a non-transparent background is destroyed, so the rebuild uses
        // the transparent color.
        if (color != 0) {
            v.destroyDrawingCache();
        }

        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("DragObjView", "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }

        try{
	        // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
	        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
	        
	        return bitmap;
        } catch(OutOfMemoryError e){
        	e.printStackTrace();
        }
        finally{
	        // Restore the view
	        v.destroyDrawingCache();
	        v.setWillNotCacheDrawing(willNotCache);
	        v.setDrawingCacheBackgroundColor(color);
        }
        
        return null;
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

/*
 * Shows the off-screen bitmap that StrokeUtils draws into and feeds stroke points to it.
 * prepareBitmap creates a square ARGB bitmap, calls StrokeUtils.init on it the first time and
 * clears it on every call; onDraw copies it to the screen. startStroke and continueStroke either
 * draw at once and record the dirty rectangle, or, when useThread is set, queue points for
 * DrawThread, which posts redraws itself. Dirty rectangles are batched: the first one schedules
 * InvalidateTask 20 ms later, and that task invalidates every collected rectangle. Touch input is
 * only handled after setEvent installs the listener, which routes each gesture to a static
 * PointerHandler chosen on touch-down.
 */
package com.dorlanex.handyNote.freedraw;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.tools.PointerHandleManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ColorTint;
import unnamed.PageInfo;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.StrokePoint;

/**
 * 
 * @ClassName: TempFreeDrawView 
 * @Description: 手写绘制View
 */
public class TempFreeDrawView extends View {
	 
	/**
	 * Posted through handler, so it runs on the thread that created the view, which may call
	 * invalidate(Rect) directly.
	 */
	final class InvalidateTask implements Runnable {
		 
	        public final void run() {
	                for (Rect rect : dirtyRects) {
	                        invalidate(rect);
	                }
	                // Emptying the list lets the next rectangle added by invalidateStrokeRect
	                // schedule the task again.
	                dirtyRects.clear();
	        }
	         
	}
	 
	/**
	 * Consumer of pendingStrokes when useThread is set; it runs until stopped becomes true.
	 */
	final class DrawThread extends Thread {
        private void drawItem(StrokePoint item) {
            if (item != null) {
                // Tag -1 starts a stroke, -2 only requests a redraw, and any other tag extends the
                // stroke; a segment triggers a redraw only when strokeTo returns true.
                if (item.pointTag == -1) {
                    StrokeUtils.newStroke((int) item.x, (int) item.y, item.pressure);
                } else if (item.pointTag == -2) {
                    postInvalidate();
                } else if (StrokeUtils.strokeTo((int) item.x, (int) item.y, item.pressure, item.pointTag)) {
                    postInvalidate();
                }
            }
        }
        
        @Override
        public final void run() {
            while (!stopped) {
                StrokePoint item = null;
                synchronized (pendingStrokes) {
                    // The loop re-checks after every wake-up, so a notify on an empty queue, as
                    // setEvent sends, just puts the thread back to waiting.
                    while (pendingStrokes.size() == 0 && !stopped) {
                        try {
                            pendingStrokes.wait();
                        } catch (InterruptedException ex) {    
                        }
                    }
                    item = pendingStrokes.poll();
                }
                if (item != null) {
                    drawItem(item);
                }
            }

            // After stopped is set, points still queued are drawn before the thread exits.
            StrokePoint item = null;
            do {
                item = pendingStrokes.poll();
                if (item == null) {
                    break;
                }
                drawItem(item);
            } while (item != null);
            
            drawThread = null;
        }

    };
	

	/**
	 * Static, so every instance shares one handler; it is set on touch-down and cleared on
	 * touch-up.
	 */
	public static PointerHandler pointerHandler;
	
	protected boolean stopped = false;
	protected boolean useThread = false;
	
	protected int touchX = 0;
	protected int touchY = 0;
	
    protected LinkedList<StrokePoint> pendingStrokes = null;
    protected Bitmap bitmap = null;
    protected DrawThread drawThread = null;
    protected boolean useInvalidateQueue = true;
    protected Handler handler = null;
    protected List<Rect> dirtyRects = null;
    protected int pendingX = -1;
    protected int pendingY = -1;
    
    /**
     * One runnable is reused, so at most one invalidate pass is pending while dirtyRects is
     * non-empty.
     */
    InvalidateTask invalidateTask = new InvalidateTask();
    
    public TempFreeDrawView(Context context) {
    	super(context);
    	initView();
    }

    public TempFreeDrawView(Context context, AttributeSet attrs) {
    	super(context, attrs, 0);
    	initView();
    }
    
    public TempFreeDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView(){
    	// 触发StrokeUtils的静态初始化，加载native库
    	new StrokeUtils();
    	this.setFocusable(false);
    	this.setClickable(false);
        this.setFocusableInTouchMode(false);
        // Touch handling stays off until setEvent installs touchListener.
        setOnTouchListener(null);
        if (useInvalidateQueue) {
        	handler = new Handler();
        	dirtyRects = new ArrayList<Rect>();
        }
        touchX = 0;
        touchY = 0;
        // The queue and thread exist only when useThread is set; otherwise pendingStrokes stays
        // null, so every use of it is guarded by the same flag.
        if (useThread) {
        	drawThread = new DrawThread();
        	drawThread.setPriority(2);
        	pendingStrokes = new LinkedList<StrokePoint>();
        	drawThread.start();
        }
    }
    
    //TempFreeDrawView给其他类调用的接口
    public static void drawStroke(PageInfo pageInfo){
    	StrokeUtils.addStroke(pageInfo);
    }

    //绘制暂存态的笔画
    public final void startStroke(StrokePoint item) {
        // 指定笔画类型
        StrokeUtils.selectBrush(ColorTint.getInstance().brush.getValue(), ColorTint.getInstance().width.getValue());
        // 指定笔画颜色
        StrokeUtils.setColor(ColorTint.getInstance().color.getValue());
        // Brush and color are applied before the first point, so newStroke draws with the current
        // tool settings.
        if (useThread) {
            pendingStrokes.add(item);
        } else {

            StrokeUtils.newStroke((int) item.x, (int) item.y, item.pressure);
            // Reads the bounding box of the step that was just drawn, so only that area is
            // redrawn.
            invalidateStrokeRect();
        }
    }

    public final void releaseBitmap() {
        if (bitmap != null) {
            // onDraw checks isRecycled, so a recycled bitmap is simply not drawn.
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 使绘制有效
     */
    private void invalidateStrokeRect() {
        int left = StrokeUtils.getStrokeLeft();
        int top = StrokeUtils.getStrokeTop();
        int right = StrokeUtils.getStrokeRight();
        int bottom = StrokeUtils.getStrokeBottom();

        // The box is clamped to the view: a left of -3 becomes 0, and a right of 1090 in a
        // 1080-wide view becomes 1080.
        if (left < 0) {
            left = 0;
        }

        if (top < 0) {
            top = 0;
        }

        if (right > getWidth()) {
            right = getWidth();
        }

        if (bottom > getHeight()) {
            bottom = getHeight();
        }

        if (useInvalidateQueue) {
            dirtyRects.add(new Rect(left, top, right, bottom));
            // Only the first rectangle after the list was emptied schedules the task; later ones
            // within those 20 ms are flushed in the same pass.
            if (dirtyRects.size() == 1) {
                handler.postDelayed(invalidateTask, 20);
            }
        } else {
            // Without the queue each step invalidates its own rectangle at once.
            invalidate(left, top, right, bottom);
        }
    }

    
    //在执行时间允许的范围内使用线程完成绘制
    public final void continueStroke(StrokePoint item) {
        if (useThread) {
            synchronized (pendingStrokes) {
                pendingStrokes.add(item);
                // Wakes DrawThread if it is waiting on the empty queue.
                pendingStrokes.notify();
            }
        } else {
            StrokeUtils.strokeTo((int) item.x, (int) item.y, item.pressure, item.pointTag);
            invalidateStrokeRect();
        }
    }
    
    public static void endStroke() {
        StrokeUtils.endStroke();
    }
    
    public void setEvent(){
        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        // Turns on touch handling that initView left off.
        this.setOnTouchListener(touchListener);
        if (useThread) 
        {
            synchronized (pendingStrokes) 
            {
            	// Drops queued points that were not drawn yet.
            	pendingStrokes.clear();
                pendingStrokes.notify();
            }
        }
    }

    
    //创建或清空用于绘制的bitmap
    public final void prepareBitmap() {

        if (bitmap == null) {
        	//此用来确定画布大小
            int[] c = ScreenManager.getScreenSize(ScreenManager.getContext());
            
            int width , height;
            // Both sides use the longer screen dimension so the bitmap covers either orientation:
            // a 1080x1920 screen gives 1920x1920.
            if (c[0] > c[1])
            {
            	width  = c[0];
            	height = c[0];
            }
            else
            {
            	width  = c[1];
            	height = c[1];
            }
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    // StrokeUtils is initialized only when the bitmap is first created; later
                    // calls reuse it and only clear it.
                    StrokeUtils.init(bitmap);
                } else {
                    Log.e("TempFreeDrawView", "Failed to create bitmap for freedrea: " + width + "x" + height);
                }
            }
        }

        if (bitmap != null) {
            // Filling with 0 makes every pixel fully transparent.
            bitmap.eraseColor(0);
        }
    }
    
    /**
     * 将数据复制到屏幕对象canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap is drawn unscaled at the view origin, so points are in view coordinates.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int[] size = ScreenManager.getScreenSize(getContext());
        // The cast requires a RelativeLayout.LayoutParams; the view is resized to the new screen
        // size and redrawn.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            setLayoutParams(layoutParams);
            invalidate();
        }
    }
    
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        public final boolean onTouch(View v, MotionEvent event) {
            // getAction is compared unmasked, so cancel and extra-pointer events match no case and
            // are consumed by the final return.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(v, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointerHandler != null) {
                        return pointerHandler.pointerMove(v, event);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (pointerHandler != null) {
                        boolean r = pointerHandler.pointerUp(v, event);
                        // Clearing the handler after up makes the next touch-down pick a fresh
                        // one.
                        pointerHandler = null;
                        return r;
                    }

                    break;
            }
            return true;
        }
    };

    public static boolean handleTouchDown(View v, MotionEvent event) {
    	// The handler depends on the page view's current edit mode; when none applies, the event
    	// is still consumed so later events keep arriving.
    	pointerHandler = PointerHandleManager.getPointerAware(ScreenManager.getPageView().getEditState().getCurrentMode(),v);
        if (pointerHandler != null) {
            return pointerHandler.pointerDown(v, event);
        }
        return true;
    }

}

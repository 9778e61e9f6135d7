/*
 * A touch overlay view that routes finger events to pointer handlers and paints a cached bitmap
 * plus an optional path. setEvent makes the view visible and focusable, installs the touch
 * listener, resets the brush and sizes the cache bitmap through invalidateRects. The listener
 * picks a handler when the first finger goes down (from PointerHandleManager) or when more fingers
 * join (scroll for two, lasso for more) and keeps it in the static pointerHandler, which move and
 * up events use until up clears it. Queued create actions are run by executeCreateCommands, which
 * reposts itself on the view's Handler while entries remain.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.freedraw.FreedrawLibs;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.tools.MultPointerLassoHandler;
import com.dorlanex.handyNote.tools.PointerHandleManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrushEngine;
import unnamed.CreateObjectAction;
import unnamed.PathPoint;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectionManager;

public class TempFreeDrawView extends View
{               
    /**
     * Cleared by InvalidateTask after each run.
     */
    private boolean pendingInvalidate = false;
    private int fixedWidth;
    private int fixedHeight;
    private Paint bitmapPaint;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private InvalidateTask invalidateTask;
    protected Handler handler = null;
    private BrushEngine freedrawState;
    private Path currentPath = null;
    private Path lastPath = null;
    private Paint pathPaint = null;
    private int lastX = 0;
    private int lastY = 0;
    private float scale = 1.0f;
    private boolean drawingPath = false;
    private boolean active = true;
    /**
     * While true, onDraw skips the cache bitmap; it starts true and invalidateRects clears it once
     * a page view exists.
     */
    public boolean bitmapStale = true;
    private RedrawRectsTask redrawTask;
    private boolean executing = false;
    /**
     * Rects that RedrawRectsTask hands to invalidateRects; null there means the whole view.
     */
    private List<Rect> pendingRects;
    /**
     * Area InvalidateTask redraws; it is emptied after each post.
     */
    private Rect dirtyRect;
    /**
     * Static, so one active handler is shared by every instance; set on first and extra finger
     * down, cleared on up.
     */
    public static PointerHandler pointerHandler;
    private List<PathPoint> drawCommands;
    private boolean tabPressed;
    private boolean ready;
    /**
     * Queue drained by executeCreateCommands.
     */
    private List<CreateObjectAction> createCommands;
    private Rect tmpRect;
    private ExecuteCommandsTask executeTask;
    private int counter;
    private boolean busy;

    
    public TempFreeDrawView(final Context context) {
        super(context);
        this.invalidateTask = new InvalidateTask();
        this.redrawTask = new RedrawRectsTask();
        this.pendingRects = null;
        this.dirtyRect = new Rect();
        this.drawCommands = new ArrayList<PathPoint>();
        this.tabPressed = false;
        this.ready = false;
        this.createCommands = new ArrayList<CreateObjectAction>();
        this.tmpRect = new Rect();
        this.executeTask = new ExecuteCommandsTask();
        this.counter = 0;
        this.busy = false;
        this.initialize();
    }
    
    public TempFreeDrawView(final Context context, final AttributeSet set) {
        super(context, set);
        this.invalidateTask = new InvalidateTask();
        this.redrawTask = new RedrawRectsTask();
        this.pendingRects = null;
        this.dirtyRect = new Rect();
        this.drawCommands = new ArrayList<PathPoint>();
        this.tabPressed = false;
        this.ready = false;
        this.createCommands = new ArrayList<CreateObjectAction>();
        this.tmpRect = new Rect();
        this.executeTask = new ExecuteCommandsTask();
        this.counter = 0;
        this.busy = false;
        this.initialize();
    }
    
    public TempFreeDrawView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.invalidateTask = new InvalidateTask();
        this.redrawTask = new RedrawRectsTask();
        this.pendingRects = null;
        this.dirtyRect = new Rect();
        this.drawCommands = new ArrayList<PathPoint>();
        this.tabPressed = false;
        this.ready = false;
        this.createCommands = new ArrayList<CreateObjectAction>();
        this.tmpRect = new Rect();
        this.executeTask = new ExecuteCommandsTask();
        this.counter = 0;
        this.busy = false;
        this.initialize();
    }
    
    /**
     * Runs each queued action in order, then removes the ones it ran; null entries and entries
     * added after the size was read stay queued, are logged, and trigger a retry after 1500 ms
     * through executeTask. Removing any pending callback first keeps at most one retry queued.
     */
    public final void executeCreateCommands() {
        if (this.handler != null) {
            this.handler.removeCallbacks((Runnable)this.executeTask);
        }
        this.executing = true;
        final int size = this.createCommands.size();
        final CreateObjectAction[] array = new CreateObjectAction[size];
        for (int i = 0; i < size; ++i) {
            // Re-checks the bound in case the list shrank while earlier actions ran.
            if (i < this.createCommands.size()) {
                final CreateObjectAction createObjectAction = this.createCommands.get(i);
                if (createObjectAction != null) {
                    createObjectAction.execute();
                    array[i] = createObjectAction;
                }
            }
        }
        // Removal waits until after the loop so indexes stay stable during execution; each array
        // slot removes one matching entry.
        for (CreateObjectAction o : array) {
            if (o != null) {
                this.createCommands.remove(o);
            }
        }
        if (this.createCommands.size() > 0) {
            Log.i("TempFreeDrawView-v3", "executeCreateCommand:\u7b2c\u4e8c\u6b21\u6267\u884c:" + this.createCommands.size());
        }
        // retry the remaining commands later
        if (this.createCommands.size() > 0 && this.handler != null) {
            this.handler.postDelayed((Runnable)this.executeTask, 1500L);
        }
        this.executing = false;
    }
    
    /**
     * Shared setup for all three constructors; -16777216 is 0xFF000000, opaque black, and the thin
     * FILL_AND_STROKE paint fills path interiors.
     */
    private void initialize() {
        this.handler = new Handler();
        this.freedrawState = new BrushEngine();
        this.cacheCanvas = new Canvas();
        (this.pathPaint = new Paint()).setStyle(Paint.Style.FILL_AND_STROKE);
        this.pathPaint.setStrokeWidth(0.1f);
        this.pathPaint.setAntiAlias(true);
        (this.bitmapPaint = new Paint()).setColor(-16777216);
    }
    
    /**
     * Target size for the cache bitmap, used at the next invalidateRects and only when both values
     * are positive.
     */
    public void setFixedWH(final int fixedWidth, final int fixedHeight) {
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }
    
    /**
     * Sizes the cache bitmap to the fixed size or, failing that, the screen size from
     * ScreenManager, recreating it on mismatch, then invalidates each given rect or, for null, the
     * whole view. Nothing changes while ScreenManager has no page view; otherwise pendingRects and
     * bitmapStale are cleared so onDraw paints the bitmap again.
     */
    public final void invalidateRects(final List<Rect> list) {
        // Cancels a queued RedrawRectsTask, since this call redraws now.
        this.handler.removeCallbacks((Runnable)this.redrawTask);
        int[] screenSize;
        if (this.fixedWidth > 0 && this.fixedHeight > 0) {
            screenSize = new int[] { this.fixedWidth, this.fixedHeight };
        }
        else {
            screenSize = ScreenManager.getScreenSize(this.getContext());
        }
        if (ScreenManager.getPageView() != null) {
            // Recycling before dropping the reference releases the old pixel memory at once
            // instead of at collection.
            if (this.cacheBitmap != null && (this.cacheBitmap.getWidth() != screenSize[0] || this.cacheBitmap.getHeight() != screenSize[1])) {
                this.cacheBitmap.recycle();
                this.cacheBitmap = null;
            }
            if (this.cacheBitmap == null) {
                this.cacheBitmap = Bitmap.createBitmap(screenSize[0], screenSize[1], Bitmap.Config.ARGB_8888);
                if (this.cacheBitmap != null) {
                    this.cacheCanvas.setBitmap(this.cacheBitmap);
                }
            }
            if (this.cacheBitmap != null) {
                this.cacheCanvas.translate(0.0f, 0.0f);
                this.cacheCanvas.translate(0.0f, 0.0f);
                if (list != null) {
                    for (final Rect rect : list) {
                        rect.offset(0, 0);
                        this.invalidate(rect);
                    }
                }
                else {
                    this.invalidate();
                }
            }
            this.pendingRects = null;
            this.bitmapStale = false;
        }
    }
    
    /**
     * Frees the cache bitmap; the next invalidateRects recreates it because the field is null.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
            this.cacheBitmap.recycle();
            this.cacheBitmap = null;
        }
    }
    
    /**
     * Paints the bitmap only while it exists, is not recycled and is not stale, then overlays
     * currentPath when drawingPath is set.
     */
    protected void onDraw(final Canvas canvas) {
        if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled() && !this.bitmapStale) {
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, this.bitmapPaint);
        }
        if (this.currentPath != null && this.drawingPath) {
            canvas.drawPath(this.currentPath, this.pathPaint);
        }
    }
    
    /**
     * Must run before touches reach this view's logic, as it installs touchListener; brushinit
     * exceptions are swallowed so setup still redraws the whole view and clears tabPressed.
     */
    public void setEvent() {
    	this.setVisibility(View.VISIBLE);
        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(this.touchListener);
        this.freedrawState = new BrushEngine();
        final BrushEngine freedrawState = this.freedrawState;
        try {
			FreedrawLibs.brushinit();
		}
		catch (Exception ex) {}
        this.invalidateRects(null);
        final boolean b = false;
        this.tabPressed = b;
    }
    
    /**
     * First-finger entry: clears any selection, asks PointerHandleManager for a handler for this
     * view passing 36L, stores it in the shared field and returns its pointerDown result, or true
     * when none is found.
     */
    public static boolean handlePointerDown(final View view, final MotionEvent action) {
        boolean b = true;
        if (SelectionManager.getInstance().hasSelection()) {
            SelectionManager.getInstance().clearSelection();
        }
        final PointerHandler pointerAware = PointerHandleManager.getPointerAware(36L, view);
        TempFreeDrawView.pointerHandler = pointerAware;
        if (pointerAware != null) {
            b = TempFreeDrawView.pointerHandler.pointerDown(view, action);
        }
        return b;
    }
    
    /**
     * Extra-finger entry: replaces the stored handler with a ContainerScrollHandler for two
     * pointers or a MultPointerLassoHandler for three or more, so later move and up events reach
     * the new one; with one pointer nothing changes and it returns true.
     */
    public static boolean handleMultiPointerDown(final View view, final MotionEvent motionEvent) {
        boolean b = true;
        final int pointerCount = motionEvent.getPointerCount();
        if (pointerCount > 1) {
            SelectionManager.getInstance().clearSelection();
            // two fingers scroll, more fingers lasso
            if (pointerCount == 2) {
                final ContainerScrollHandler pointerHandler = new ContainerScrollHandler();
                TempFreeDrawView.pointerHandler = pointerHandler;
                b = pointerHandler.pointerDown(view, motionEvent);
            }
            else {
                final MultPointerLassoHandler pointerHandler2 = new MultPointerLassoHandler();
                TempFreeDrawView.pointerHandler = pointerHandler2;
                b = pointerHandler2.pointerDown(view, motionEvent);
            }
        }
        return b;
    }
    
    /**
     * Returns true in every case.
     */
    public static boolean checkPointerHandler() {
        if (TempFreeDrawView.pointerHandler != null) {
            final PointerHandler pointerHandler = TempFreeDrawView.pointerHandler;
        }
        return true;
    }
    
    /**
     * Rebuilds the cache only for a non-zero size while a bitmap already exists and the view is
     * VISIBLE (0); otherwise the next invalidateRects sizes it.
     */
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        if (n != 0 && n2 != 0 && this.cacheBitmap != null && this.getVisibility() == 0) {
            this.invalidateRects(null);
        }
        super.onSizeChanged(n, n2, n3, n4);
    }
    
    /**
     * 61 is KeyEvent.KEYCODE_TAB; a Tab press sets tabPressed, which setEvent clears, and the
     * event still reaches the superclass.
     */
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        if (n == 61) {
            this.tabPressed = true;
            Log.i("TempFreeDrawView-v3", "onkeydown");
        }
        return super.onKeyDown(n, keyEvent);
    }
    
    public boolean onKeyUp(final int n, final KeyEvent keyEvent) {
        if (n == 61) {
            Log.i("TempFreeDrawView-v3", "onkeyup");
        }
        return super.onKeyUp(n, keyEvent);
    }
    
    /**
     * Posts an invalidate for the accumulated dirtyRect and empties it; postInvalidate also works
     * from off the UI thread. pendingInvalidate is cleared whether or not anything was dirty.
     */
    final class InvalidateTask implements Runnable
    {
        public final void run() {
            if (!TempFreeDrawView.this.dirtyRect.isEmpty()) {
                Log.i("TempFreeDrawView-v3", "1");
                TempFreeDrawView.this.postInvalidate(TempFreeDrawView.this.dirtyRect.left, TempFreeDrawView.this.dirtyRect.top, TempFreeDrawView.this.dirtyRect.right, TempFreeDrawView.this.dirtyRect.bottom);
                Log.i("TempFreeDrawView-v3", "2");
                TempFreeDrawView.this.dirtyRect.setEmpty();
            }
            TempFreeDrawView.this.pendingInvalidate = false;
        }
    }
    
    /**
     * Deferred invalidateRects that uses whatever pendingRects holds when it runs.
     */
    final class RedrawRectsTask implements Runnable
    {
        public final void run() {
            TempFreeDrawView.this.invalidateRects(TempFreeDrawView.this.pendingRects);
        }
    }
    

    
    /**
     * Retry runnable that executeCreateCommands posts for itself.
     */
    public final class ExecuteCommandsTask implements Runnable
    {
        public final void run() {
            TempFreeDrawView.this.executeCreateCommands();
        }
    }
    
    /**
     * Masked action codes: 0 DOWN, 1 UP, 2 MOVE, 5 POINTER_DOWN, 6 POINTER_UP; any other action is
     * consumed.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        public final boolean onTouch(final View view, final MotionEvent motionEvent) {
            switch (motionEvent.getAction() & 0xFF) {
                default: {
                    return true;
                }
                case 0: {
                    // The stored handler's pointerDown decides the result; without a handler it is
                    // true.
                    if (!TempFreeDrawView.this.handlePointerDown(view, motionEvent)) {
                        return false;
                    }
                    return true;
                }
                case 2: {
                    // Moves go to whichever handler the last down event stored; with none they are
                    // just consumed.
                    if (TempFreeDrawView.pointerHandler != null) {
                        return TempFreeDrawView.pointerHandler.pointerMove(view, motionEvent);
                    }
                    return true;
                }
                case 6: {
                    TempFreeDrawView.this.checkPointerHandler();
                    return true;
                }
                case 5: {
                    TempFreeDrawView.this.handleMultiPointerDown(view, motionEvent);
                    return true;
                }
                case 1: {
                    // Returns the handler's result and clears the shared handler so the next
                    // gesture starts with none.
                    if (TempFreeDrawView.pointerHandler != null) {
                        final boolean pointerUp = TempFreeDrawView.pointerHandler.pointerUp(view, motionEvent);
                        TempFreeDrawView.pointerHandler = null;
                        return pointerUp;
                    }
                    return true;
                }
            }
        }
    };
}

/*
 * Gesture callbacks for one shelf item view that turn a long press into a drag. A long press
 * builds a DragView snapshot of the item and overlays it on
 * ShelfMainActivity.currentInstance.container at the item's screen position. It also tells the
 * nearest CancelInterceptable ancestor to stop intercepting touches, so the drag keeps them. A
 * large fling hands interception back to that ancestor. Double-tap events set longPressed and
 * defer to LongPressCallback, and single tap up reports the drop through DropCallback. The
 * callback fields are package-private and have no setters here.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.main.ShelfMainActivity;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.CancelInterceptable;
import unnamed.GestureDetector;
import unnamed.ImageUtil;
import unnamed.NoteIntents;
import unnamed.ScreenManager;
import unnamed.R;

public final class SimpleDocItemActionListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    View view;
    NoteIntents.SectionQuery.SectionInfo item;
    
    /**
     * Size of the drag image; 0 means it is taken from the view when the drag view is built.
     */
    int width;
    int height;
    
    /**
     * Stays null until a drag view is built, so only the first successful long press creates one.
     */
    DragView dragView;
    DragListener dragListener;
    LongPressCallback longPressCallback;
    DropCallback dropCallback;
    public boolean dragAllowed;
    public boolean dragStarted;
    public boolean longPressed;
    
    public SimpleDocItemActionListener(NoteIntents.SectionQuery.SectionInfo item, View view, int width, int height) {
        this.item = item;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        longPressed = true;
        // Returns false when no long-press callback is set.
        return longPressCallback != null ? longPressCallback.onLongPress() : false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts when either axis moves more than 120 and has a velocity above 200. For
        // example, a vertical travel of 150 at velocity 300 qualifies and gives touch interception
        // back to the parent, which can then scroll.
        float deltaY = Math.abs(e1.getY() - e2.getY());
        float deltaX = Math.abs(e1.getX() - e2.getX());
        if (deltaY > 120.0F && Math.abs(velocityY) > 200.0F ||
                deltaX > 120.0F && Math.abs(velocityX) > 200.0F) {
            setParentCancelIntercept(false);
        }

        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Password folders cannot be dragged
        if (item instanceof PasswordFolderBean)
        {
            return;
        }
        // Disable parent intercept
        if (this.dragView == null) {
            setParentCancelIntercept(true);
            createDragView();
        }

        // Start drag
        this.dragStarted = true;
        if (this.dragListener != null) {
            DragListener listener = this.dragListener;
        }
    }

    @Override
    public final void onShowPress(MotionEvent e) {}

    @Override
    public final boolean onSingleTapUp() {
        // Always consumes the tap; the drop callback is told the drag ended, if one is set.
        if (dropCallback != null) {
            dropCallback.onDragEnd();
        }
        
        return true;
    }
    
    private void createDragView() {
        if (this.dragView == null && this.view != null) {
            if (this.width == 0) this.width = this.view.getWidth();
            if (this.height == 0) this.height = this.view.getHeight();
            
            // Without a CancelInterceptable ancestor, no drag view is built and dragView stays
            // null.
            CancelInterceptable parent = findInterceptParent(view);
            if (parent != null) {
                parent.setCancelIntercept(true);
                
                int[] offset = new int[2];
                // Screen coordinates are shifted up by the visible frame offset before they are
                // used as top margin in the container.
                this.view.getLocationOnScreen(offset);
                offset[1] -= ScreenManager.getVisibleFrameOffset();
                ShelfMainActivity active = ShelfMainActivity.currentInstance;
                // Without a current activity or container nothing is added, and a later long press
                // tries again.
                if (active != null && active.container != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    dragView = new DragView(this.view.getContext(), item);
                    Bitmap bitmap = null;
                    if(view==null){
                    	bitmap=ImageUtil.drawableToBitmap(view.getContext().getResources().getDrawable(
                                R.drawable.default_image));
                    }else{
                    	// Snapshots the view through its drawing cache. If that yields null, it
                    	// draws the view into a new bitmap, using 100 by 100 when the size is
                    	// still 0.
                    	view.setDrawingCacheEnabled(true);
                        bitmap = view.getDrawingCache(true);
                        
                        if (bitmap == null) {
                            if (width == 0) width = 100;
                            if (height == 0) height = 100;
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas cs=new Canvas(bitmap);
                            this.view.draw(cs);    
                        }
                    }
                    dragView.setImageBitmap(bitmap);
                    // The drag image sits 4 pixels right of and below the item.
                    params.leftMargin = offset[0] + 4;
                    params.topMargin = offset[1] + 4;
                    dragView.setLayoutParams(params);
                    active.container.addView(dragView);
                }
            }
        }
    }
    
    private void setParentCancelIntercept(boolean flag) {
        if (view != null) {
            CancelInterceptable par = findInterceptParent(view);
            if (par != null) {
                par.setCancelIntercept(flag);
            }
        }
    }
    
    /**
     * Walks up from v's parent and returns the first ancestor that implements CancelInterceptable,
     * or null. v itself is never tested.
     */
    public static CancelInterceptable findInterceptParent(View v) {
        CancelInterceptable result = null;
        while (v != null) {
            if (v.getParent() instanceof CancelInterceptable) {
                result = (CancelInterceptable) v.getParent();
                break;
            }
            v = (View) v.getParent();
        }
        
        return result;
    }
    
    public interface DragListener {
    }
    
    /**
     * Called from onSingleTapUp when the drag is released.
     */
    public interface DropCallback {
        public boolean onDragEnd();
    }
    
    public interface LongPressCallback {
        public boolean onLongPress();
    }
    
    /**
     * Image view carrying the dragged item. It skips drawing when it has no drawable or its bitmap
     * is missing or recycled, because Canvas throws when asked to draw a recycled bitmap.
     */
    public static class DragView extends ImageView {
        public NoteIntents.SectionQuery.SectionInfo item;

        public DragView(Context context, NoteIntents.SectionQuery.SectionInfo item) {
            super(context);
            this.item = item;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            boolean recycled = false;
            Drawable d = getDrawable();
            // A missing drawable is treated like a recycled bitmap, so nothing is drawn;
            // non-bitmap drawables draw normally.
            if (d == null) {
                recycled = true;
            } else if (d != null && (d instanceof BitmapDrawable)) {
                BitmapDrawable bd = (BitmapDrawable) d;
                if (bd != null) {
                    Bitmap bitmap = bd.getBitmap();
                    if (bitmap == null || bitmap.isRecycled()) {
                        recycled = true;
                    }
                }
            }
            
            if (!recycled) {
                super.onDraw(canvas);
            }
        }
    }
}

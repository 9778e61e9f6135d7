/*
 * Shows a delete zone while a drag is in progress and runs the registered delete action when
 * something is dropped on it. onStart builds the slide and fade animations once, measures the
 * view's rectangle on screen and gives it to the drag controller as the drop bounds. onStop clears
 * those bounds and hides the view again. Drag enter and exit flip the transition drawable to
 * highlight the zone. setDragController must be called before the first onStart, and the view's
 * drawable must be a TransitionDrawable.
 */
package com.dorlanex.handyNote.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import unnamed.Action;
import unnamed.DragController;
import unnamed.DropTarget;
import unnamed.MenuActionRegistry;
import unnamed.R;
import unnamed.SelectableView;

/**
 * 
 * 选中对象删除布局
 *
 */
public class BSObjectDeleteZone extends ImageView implements DragController.DragListener, DropTarget{
	private DragController dragController;

	/**
	 * Static, so every instance shares these two flags; the constructor and onDrop both reset them
	 * to false and null.
	 */
	public static boolean dropPending = false;
	public static String dropTarget = null;
	private TransitionDrawable transition;
	private final int[] location = new int[2];
	private final RectF zoneRect = new RectF();
	private AnimationSet showAnimation;
	private Animation showFade;
	private AnimationSet hideAnimation;
	private Animation hideFade;
	private final Paint paint = new Paint();
	private boolean shown;
	/**
	 * Taken from the DeleteZone style attribute; 1 makes the zone slide vertically, and any other
	 * value makes it slide horizontally.
	 */
	private int direction;
	private View targetView;
	
	public BSObjectDeleteZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
    public BSObjectDeleteZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int color = context.getResources().getColor(R.color.delete_color_filter);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeleteZone, defStyle, 0);
        // Index 0 is the first DeleteZone styleable entry; 1 is used when the attribute is absent.
        direction = a.getInt(0, 1);
        a.recycle();
        
        dropPending = false;
        dropTarget = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws if the drawable is not a TransitionDrawable; onStart, onDragEnter and
        // onDragExit all use this field without a null check.
        transition = (TransitionDrawable) getDrawable();
    }

    @Override
    public final void onStart() {
        shown = true;

        // Each animation is built only once, on the first onStart, and then reused; direction is
        // fixed in the constructor, so it does not change between drags.
        if (showAnimation == null) {
            showAnimation = new MatrixAnimationSet();
            showAnimation.setInterpolator(new AccelerateInterpolator());
            showAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));

            if (direction == 1) {
                // Starts one full own height below the final position and slides up to it while
                // fading in.
                showAnimation.addAnimation(new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                ));
            } else {
                showAnimation.addAnimation(new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f
                ));
            }
            showAnimation.setDuration(200);
        }

        if (showFade == null) {
            showFade = new AlphaAnimation(0.0f, 1.0f);
            showFade.setDuration(200);
        }
        
        if (hideAnimation == null) {
            hideAnimation = new MatrixAnimationSet();
            hideAnimation.setInterpolator(new AccelerateInterpolator());
            hideAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));

            if (direction == 1) {
                // Here the literal 1 is the value of Animation.RELATIVE_TO_SELF, so the zone
                // slides down by its own height as it fades out.
                hideAnimation.addAnimation(new MatrixTranslateAnimation(
                        Animation.ABSOLUTE, Animation.ABSOLUTE,
                        0.0f, Animation.RELATIVE_TO_SELF, 1, +1.0f
                ));
            } else {
                // In this branch the literal 0 is the value of Animation.ABSOLUTE, so only X
                // moves, sliding right by one own width.
                hideAnimation.addAnimation(new MatrixTranslateAnimation(
                        Animation.RELATIVE_TO_SELF, Animation.RELATIVE_TO_SELF,
                        +1.0f, Animation.ABSOLUTE, 0,
                        0.0f
                ));
            }
            hideAnimation.setDuration(200);
        }

        if (hideFade == null) {
            hideFade = new AlphaAnimation(1.0f, 0.0f);
            // fillAfter keeps the faded-out end state after the animation finishes, instead of
            // snapping back to fully opaque.
            hideFade.setFillAfter(true);
            hideFade.setDuration(200);
        }

        getLocationOnScreen(location);
        // Screen coordinates. For example, location (0, 1700) with a 1080x120 view gives the rect
        // (0, 1700, 1080, 1820).
        zoneRect.set(location[0], location[1],
                location[0] + getRight() - getLeft(), location[1] + getBottom() - getTop());
        dragController.setBounds(zoneRect);

        // Returns the drawable to its first layer, so every drag starts with the zone
        // unhighlighted.
        transition.resetTransition();
        startAnimation(showAnimation);

        if (targetView != null) targetView.startAnimation(hideFade);
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        // Guards against repeated stops, so bounds are cleared and the hide animation runs once
        // per onStart.
        if (shown) {
            shown = false;

            dragController.setBounds(null);
            startAnimation(hideAnimation);

            if (targetView != null) targetView.startAnimation(showFade);
            setVisibility(View.GONE);
        }
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /* ================================== drop target ================================== */

    @Override
    public final void onDrop(SelectableView dragView) {
        // A null drag view is ignored. The dragged view is not passed to the action, which must
        // find its target by its own means.
        if (dragView != null) {
        	
        	dropPending = false;
            dropTarget = null;
        	
            // If no action is registered under this key, the drop does nothing.
            final Action action = MenuActionRegistry.getAction("simple_menu_obj_delete");
            if(action!=null)
            	action.execute();
            
        }
    }

    @Override
    public final void onDragEnter(int x, int y, SelectableView dragView) {
        // reverseTransition toggles between the drawable's two layers, so enter and exit must come
        // in pairs to leave the zone unhighlighted.
        transition.reverseTransition(250);
    }

    @Override
    public final void onDragOver(int x, int y, SelectableView dragView) {
    }

    @Override
    public final void onDragExit() {
        transition.reverseTransition(250);
    }

    @Override
    public final boolean acceptsDrop(SelectableView dragView) {
        return true;
    }
    
    /**
     * Built with shareInterpolator false. It reports that it changes the transformation matrix but
     * not the view bounds.
     */
    final static class MatrixAnimationSet extends AnimationSet {
        MatrixAnimationSet() {
            super(false);
        }

        @Override public final boolean willChangeTransformationMatrix() {
            return true;
        }

        @Override
        public final boolean willChangeBounds() {
            return false;
        }
    }
    
    /**
     * Both start values are fixed at 0.0f, so only the end types and values are passed in.
     */
    final static class MatrixTranslateAnimation extends TranslateAnimation {
        public MatrixTranslateAnimation(int fromXType, int toXType, float toXValue,
                int fromYType, int toYType, float toYValue) {
            super(fromXType, 0.0f, toXType, toXValue, fromYType, 0.0f,
                    toYType, toYValue);
        }

        @Override public final boolean willChangeTransformationMatrix() {
            return true;
        }

        @Override
        public final boolean willChangeBounds() {
            return false;
        }
    }
    
}

/*
 * An image view that acts as a delete target. Construction sets a tint paint, reads a mode
 * attribute and clears the static deleting state shared by all instances. After inflation its
 * drawable is kept as a transition drawable, and the owner supplies the activity and the
 * touch-state controller through setters.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlanex.handyNote.activity.BSActivity;
import unnamed.TouchStates;
import unnamed.R;

/**
 * 对象删除操作区
 */
public class ObjectDeleteZone extends ImageView {

    /**
     * Static, so all instances and other code share one deleting flag and one object name, and
     * creating any zone resets both.
     */
    public static boolean isDeleting = false;

    public static String deletingObject = null;

    private TransitionDrawable highlightDrawable;

    private BSActivity launcher;
    private TouchStates dragController; // Drag controller

    private final int[] screenLocation = new int[2];
    private final RectF bounds = new RectF();

    private final Paint filterPaint = new Paint();

    private int mode;

    public ObjectDeleteZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources resources = context.getResources();
        final int color = resources.getColor(R.color.delete_color_filter);
        // SRC_ATOP tints only pixels that are already drawn with the delete color.
        filterPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeleteZone, defStyle, 0);
        // Index 0 of the DeleteZone attributes, defaulting to 1 when absent.
        mode = a.getInt(0, 1);
        a.recycle();
        ObjectDeleteZone.isDeleting = false;
        ObjectDeleteZone.deletingObject = null;
    }

    public ObjectDeleteZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drawable set in XML must be a TransitionDrawable or this cast throws.
        highlightDrawable = (TransitionDrawable) getDrawable();
    }

    public void setLauncher(BSActivity launcher) {
        this.launcher = launcher;
    }

    public void setDragController(TouchStates dragController) {
        this.dragController = dragController;
    }
}

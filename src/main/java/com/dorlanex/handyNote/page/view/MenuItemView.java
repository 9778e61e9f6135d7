/*
 * Renders a menu bar entry made of an optional icon, an optional title and an optional up or down
 * drop indicator, configured from HandyNote_MenuItem attributes. The attribute constructor reads
 * these values and inflates the item layout into this view; onFinishInflate then finds the child
 * views and applies the values; onMeasure resizes the item to fit the title plus the indicator
 * within the configured bounds. The view also keeps its own set of attach-state listeners and
 * notifies them on attach and detach.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.R;
import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

import java.util.HashSet;
import java.util.Set;

import unnamed.ImageViewUtil;

/**
 * 菜单栏按钮项目
 * 
 */
public class MenuItemView extends RelativeLayout implements View_HasStateListenerSupport
{
	Drawable iconDrawable;
	ImageView iconView;
	TextView titleView;
	View dropTopView;
	View dropDownView;
	String title;
	int maxWidth = 0;
	int minWidth = 0;
	
	int textColor = 0;
	float textSize = 0;
	
	int dropDirection = -1;
	
	boolean disabled = false;
	

	/**
	 * Item view构造器
	 * 
	 * @param context
	 */
	public MenuItemView(Context context)
	{
		super(context);
	}

	/**
	 * Only this constructor reads attributes and inflates the item layout; the other two
	 * constructors leave the item empty.
	 */
	public MenuItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Index 0 is the icon, 1 the title, 2 the text color (default -1), 3 the text size, 4 and
		// 5 the minimum and maximum width, and 6 the drop direction (default -1).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HandyNote_MenuItem);
		iconDrawable = a.getDrawable(0);
		title = a.getString(1);
		dropDirection = a.getInteger(6, -1);
		textColor = a.getColor(2, -1);
		textSize = a.getDimensionPixelSize(3, 0);
		minWidth = a.getDimensionPixelSize(4, 0);
		maxWidth = a.getDimensionPixelSize(5, 0);
		a.recycle();
		
		// attachToRoot is true, so the layout's children are added directly under this view.
		LayoutInflater.from(context).inflate(R.layout.menu_item, MenuItemView.this, true);		
	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		iconView =  (ImageView) findViewById(R.id.menu_item_img);
		titleView = (TextView) findViewById(R.id.menu_item_txt);
		
		// With both an icon and a title, the icon is drawn on the left inside the title view and
		// the separate image view is hidden; with only an icon, it goes into the image view; with
		// no icon, the image view is hidden.
		if (titleView != null && iconDrawable != null && title != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
			if(iconView != null)
			{
				iconView.setVisibility(View.GONE);
			}
		}
		else if(iconView != null && iconDrawable != null)
		{
			iconView.setImageDrawable(iconDrawable);
		}
		else if(iconView != null)
		{
			iconView.setVisibility(GONE);
		}
		
		if(titleView != null && title != null){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
			// -1 is the unset marker; opaque white is also -1 as an int, so a white color
			// attribute leaves the default color in place.
			if(textColor != -1){
				titleView.setTextColor(textColor);
			}
			if(textSize > 0.0){
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}
		else if(title == null && titleView != null)
		{
			titleView.setVisibility(GONE);
		}
		dropTopView = findViewById(R.id.drop_top);
		dropDownView = findViewById(R.id.drop_down);
		// Direction 1 shows the top indicator, any other non-negative value shows the bottom one,
		// and -1 keeps the visibility given in the layout.
		if(dropDirection >= 0){
			if(dropDirection == 1){
				dropTopView.setVisibility(View.VISIBLE);
				dropDownView.setVisibility(View.INVISIBLE);
			}
			else{
				dropTopView.setVisibility(View.INVISIBLE);
				dropDownView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setIconResource(int resId)
	{
		// Ids of 0 or less are ignored.
		if (resId > 0 && iconView != null)
		{
			iconView.setImageResource(resId);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	public final void setTitle(String text)
	{
		if (titleView != null)
		{
			titleView.setText(text);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public final void setTitleResource(int resId)
	{
		if (titleView != null)
		{
			titleView.setText(resId);
			titleView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setDisable(boolean disable){
		// Calls that repeat the current state do nothing; the icon view is looked up here if it is
		// still null.
		if(disabled != disable){
			
			if (iconView == null){
				iconView = (ImageView)findViewById(R.id.menu_item_img);
			}
			
			
			if(iconView != null){			
				ImageViewUtil.applyDimmed(iconView, disable);
				iconView.setClickable(false);
			}
			// Clickability of the item itself is toggled, while the icon is made non-clickable in
			// both cases so that its clicks go to the item.
			setClickable(!disable);
			disabled = disable;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	public void addOnAttachStateChangeListener(View_OnAttachStateChangeListener listener) {
		attachListeners.add(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(View_OnAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }

    /**
     * A HashSet, so adding the same listener twice registers it once, and notification order is
     * not fixed.
     */
    private final Set<View_OnAttachStateChangeListener> attachListeners = new HashSet<View_OnAttachStateChangeListener>();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (View_OnAttachStateChangeListener listener : attachListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (View_OnAttachStateChangeListener listener : attachListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int curWidth = getMeasuredWidth();
		if(titleView == null){
			return;
		}
		// The desired width is the title plus any visible indicator, raised to minWidth and capped
		// at maxWidth when maxWidth is positive; title 80 and indicator 20 with minimum 120 and no
		// maximum give 120, and title 130 and indicator 20 with maximum 90 give 90.
		int ew = minWidth;
		int titleWidth = titleView.getMeasuredWidth();
		int dw = 0;
		if(dropTopView != null && dropTopView.getVisibility() == View.VISIBLE){
			dw = dropTopView.getMeasuredWidth();
		}
		else if(dropDownView != null && dropDownView.getVisibility() == View.VISIBLE){
			dw = dropDownView.getMeasuredWidth();
		}
		// 宽度限制在minWidth和maxWidth之间
		int vw = maxWidth > 0 ? Math.min(Math.max(titleWidth + dw, minWidth), maxWidth) : Math.max(titleWidth + dw, minWidth);
        int mh = MeasureSpec.getMode(widthMeasureSpec);
        // A second measure pass with an exact width runs only when the parent did not fix the
        // width and the wanted width differs from the first pass.
        if (mh != MeasureSpec.EXACTLY && vw != curWidth) {
	        super.onMeasure(MeasureSpec.makeMeasureSpec(vw, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
    }
}

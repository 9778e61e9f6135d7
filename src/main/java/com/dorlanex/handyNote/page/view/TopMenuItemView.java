/*
 * A single menu button built from a MenuEntry. bind shows the entry's title, icon and drop arrows
 * and sends taps to the entry's action. setDisable dims the icon and turns off clicks, remembering
 * the last state so repeat calls are skipped. The view keeps its own set of attach-state listeners
 * and notifies each one after the framework attach and detach callbacks.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.ImageDimmer;
import unnamed.MenuItemRegistry.MenuEntry;
import unnamed.TopMenu.BaseMenuAction;
import unnamed.R;

public class TopMenuItemView extends RelativeLayout implements
		View_HasStateListenerSupport {

	ImageView iconView;
	Drawable icon = null;
	public MenuEntry menuItem;
	/**
	 * Starts false, so setDisable(false) on a fresh item returns at once.
	 */
	boolean disabled = false;
	/**
	 * Because this is a HashSet, a listener added twice is notified once, and notification order
	 * is unspecified.
	 */
	private final Set<View_OnAttachStateChangeListener> attachListeners = new HashSet<View_OnAttachStateChangeListener>();

	public TopMenuItemView(Context context) {
		super(context);
	}

	public TopMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * A null entry leaves the view untouched. Arrows show only for hidden entries with a key other
	 * than top_menu_page: unchecked shows drop_top and checked shows drop_down; other entries keep
	 * the layout's arrow visibility. Calling bind again replaces the click listener.
	 */
	public final void bind(final MenuEntry entry) {
		if (entry == null) {
			return;
		}

		this.menuItem = entry;

		findViewById(R.id.menu_item_img);
		TextView titleView = (TextView) findViewById(R.id.menu_item_txt);

		if (titleView != null) {
			titleView.setText(entry.title);
		}
		
		View  drop_top =  findViewById(R.id.drop_top);
		View drop_down =  findViewById(R.id.drop_down);
		boolean isShowArrow = 
		(this.menuItem != null && this.menuItem.hidden && this.menuItem.key!=null && !this.menuItem.key.equalsIgnoreCase("top_menu_page")? true: false);
		if (isShowArrow) {
			if (!this.menuItem.checked) {
				drop_top.setVisibility(View.VISIBLE);
				drop_down.setVisibility(View.INVISIBLE);
			} else {
				drop_top.setVisibility(View.INVISIBLE);
				drop_down.setVisibility(View.VISIBLE);
			}
		}
		// A null icon keeps whatever image the layout already has.
		showIcon(entry.icon);
	
		this.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View anchor) {
				// The tapped view is stored as the anchor before execute, so the action can
				// position itself relative to this item.
				if (entry.action instanceof BaseMenuAction) {
					((BaseMenuAction) entry.action).anchorView = anchor;
				}
				entry.action.execute();
			}
		});
	}

	private void showIcon(Drawable ic) {
		if (ic != null) {
			ImageView img = (ImageView) findViewById(R.id.menu_item_img);
			if (img != null) {
				img.setImageDrawable(ic);
			}
		}
	}

	public final void setIcon(Drawable ic) {
		showIcon(ic);
	}

	/**
	 * Returns early when the state is unchanged. The icon view is looked up once and cached. The
	 * icon's click is turned off in both states, and the item's own clickable flag is set to the
	 * opposite of isDisabled.
	 */
	public void setDisable(boolean isDisabled) {
		if (disabled == isDisabled) {
			return;
		}

		if (this.iconView == null) {
			iconView = ((ImageView) findViewById(R.id.menu_item_img));
		}

		// set icon dim style
		if (this.iconView != null) {
			ImageDimmer.setImageDimmed(this.iconView, isDisabled);
			this.iconView.setClickable(false);
		}

		this.setClickable(!isDisabled);
		disabled = isDisabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void addOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		this.attachListeners.add(listener);
	}

	public void removeOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		this.attachListeners.remove(listener);
	}

	/**
	 * super runs first, then each registered listener is called with this view;
	 * onDetachedFromWindow follows the same order.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Iterator<View_OnAttachStateChangeListener> iterator = this.attachListeners
				.iterator();
		while (iterator.hasNext()) {
			View_OnAttachStateChangeListener listener = iterator
					.next();
			listener.onViewAttachedToWindow(this);
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Iterator<View_OnAttachStateChangeListener> iterator = this.attachListeners
				.iterator();
		while (iterator.hasNext()) {
			View_OnAttachStateChangeListener listener = iterator
					.next();
			listener.onViewDetachedFromWindow(this);
		}
	}
}

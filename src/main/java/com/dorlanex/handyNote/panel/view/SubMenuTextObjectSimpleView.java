/*
 * A text-object panel with a close button, a background toggle and an edit button, whose data
 * panel is sized after each attach. onFinishInflate finds the children and wires the clicks.
 * onAttachedToWindow records the static instance and, 100 ms later, sets the data panel's height
 * from the page container's toolbar in portrait, or from a fixed dimension in landscape.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.EditorPanel;
import unnamed.ScreenManager;
import unnamed.TextMenu;
import unnamed.R;

public class SubMenuTextObjectSimpleView extends LinearLayout {

	ResourcePanelTextObjectSimpleView panel;
	public static SubMenuTextObjectSimpleView instance;
	View backgroundView;
	View editButton;

	public SubMenuTextObjectSimpleView(Context context) {
		super(context);
		instance = this;

	}

	public SubMenuTextObjectSimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	
	/**
	 * Bound to the looper of the thread that constructs the view, so the delayed sizing runs
	 * there.
	 */
	Handler handler = new Handler();
	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				boolean isPortrait = ScreenManager.isPortrait();
				EditorPanel container = ScreenManager.getPageContainer();
				if (container == null)
					return;
				// panel is not null-checked, so the layout must supply R.id.data of this type.
				ViewGroup.LayoutParams params = panel.getLayoutParams();
				if(params != null){
					if(isPortrait){
						View toolBar = container.getToolbarView();
						if(toolBar != null){
							int measuredHeight = toolBar.getMeasuredHeight();
							// In portrait the panel takes the toolbar's full measured height; with
							// no toolbar the height stays unchanged, but a layout is still
							// requested.
							params.height = measuredHeight;
						}
					}else
						params.height = (int) getContext().getResources().getDimension(R.dimen.data_height);
					SubMenuTextObjectSimpleView.this.requestLayout();
				}
			}
		}, 100);
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		// The pending delayed runnable is not removed, so it can still run after the view
		// detaches.
		if (instance != null && (this == instance)) {
			instance = null;
		}
		super.onDetachedFromWindow();
	}


	LinearLayout subToolbarLeft;
	LinearLayout subToolbarRight;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.subToolbarLeft = (LinearLayout) this
				.findViewById(R.id.sub_toolbar_left);
		this.subToolbarRight = (LinearLayout) this
				.findViewById(R.id.sub_toolbar_right);
		this.panel = (ResourcePanelTextObjectSimpleView) this
				.findViewById(R.id.data);
		View closeButton = this.findViewById(R.id.close);
		if (closeButton != null) {
			// Hides the whole panel through the page container's controller, not just the data
			// view.
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EditorPanel container = ScreenManager.getPageContainer();
					if (container != null)
						container.getPanelController().hidePanel();
				}
			});
		}
		this.backgroundView = this.findViewById(R.id.background);
		this.editButton = this.findViewById(R.id.edit);
		if (this.backgroundView != null) {
			// Tapping the background toggles the data panel between visible and gone.
			this.backgroundView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(panel.getVisibility() != View.VISIBLE){
						panel.setVisibility(View.VISIBLE);
					}else{
						panel.setVisibility(View.GONE);
					}
						
				}
			});
		}
		if (this.editButton != null) {
			this.editButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View view) {
					// A new keyboard action is created and executed on each tap.
					TextMenu.KeyboardAction action = new TextMenu.KeyboardAction();
					action.execute();
				}
			});
		}
	}
};

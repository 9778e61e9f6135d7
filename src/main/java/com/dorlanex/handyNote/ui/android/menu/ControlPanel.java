/*
 * A floating panel view that inflates its own button layout, runs a registered action when one of
 * its ActionButtons is clicked, and shows or hides itself through messages to a private Handler.
 * Show and hide each come in a 500 ms fade variant and an instant variant, chosen by the message
 * code.
 */
package com.dorlanex.handyNote.ui.android.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ZoomButton;

import java.util.ArrayList;

import unnamed.ActionRegistry;
import unnamed.R;

/**
 * 控制面板
 */
public class ControlPanel extends LinearLayout implements View.OnClickListener {
	public final ArrayList<ActionButton> actionButtons = new ArrayList<ActionButton>();

	/**
	 * Built with the default constructor, so it is bound to the looper of the thread that creates
	 * the panel, and visibility changes run there after the sender returns.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case ShowALPHA_IN:
				final AlphaAnimation animationin = new AlphaAnimation(0f, 1f);
				animationin.setDuration(500);
				ControlPanel.this.startAnimation(animationin);
				ControlPanel.this.setVisibility(View.VISIBLE);
				ControlPanel.this.postInvalidate();
				break;
			case ShowNO_ALPHA_OUT:
				ControlPanel.this.setVisibility(View.VISIBLE);
				break;

			case HideALPHA_OUT:
				final AlphaAnimation animationout = new AlphaAnimation(1F, 0F);
				animationout.setDuration(500);
				ControlPanel.this.startAnimation(animationout);
				ControlPanel.this.setVisibility(View.GONE);
				ControlPanel.this.postInvalidate();
				break;

			case HideNO_ALPHA_OUT:
				ControlPanel.this.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Message codes read by mHandler; any other value falls to its default branch and is ignored.
	 */
	private static final int ShowALPHA_IN = 0;
	private static final int ShowNO_ALPHA_OUT = 1;
	private static final int HideALPHA_OUT = 2;
	private static final int HideNO_ALPHA_OUT = 3;

	public final LinearLayout	toolsPlate;

	public ControlPanel(Context context) {
		super(context);
		setFocusable(false);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.control_panel, this, true);
		toolsPlate = (LinearLayout) findViewById(R.id.tools_plate);
	}

	/**
	 * Consumes every touch, so touches on the panel never reach views beneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 点击时，将控制面板放置到最上面
		 */
		this.bringToFront();
		return true;
	}

	@Override
	public void onClick(View view) {
		ActionButton ab = (ActionButton) view;
		ActionRegistry.run(ab.actionKey);
		if (ab.closeOnClick) {
			// Sent as a message rather than run inline, so the fade-out starts only after the
			// action has run and this click has returned.
			mHandler.sendEmptyMessage(ControlPanel.HideALPHA_OUT);
		}
	}

	public class ActionButton extends ZoomButton {
		public String	actionKey;
		public boolean	closeOnClick;

		protected ActionButton() {
			super(null);
		}
	}

	/**
	 * Reports focus when any button in actionButtons has it; an empty list gives false.
	 */
	@Override
	public boolean hasFocus() {
		for (ActionButton ab : actionButtons) {
			if (ab.hasFocus()) {
				return true;
			}
		}
		return false;
	}

}

package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.R;
import unnamed.TipView;

/**
 * Base of the tip layouts that TipManager shows at the bottom of the screen. Each tip names its
 * key (the layout and string of the same name) and its height, which lifts the popup by as much.
 */
public abstract class AbsTipView extends LinearLayout implements TipView {

	public AbsTipView(Context context) {
		super(context);
	}

	public AbsTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract String getTipId();

	public abstract int getTipHeight();

	@Override
	public int getYOffset() {
		return getTipHeight();
	}

	/** The string named like the tip's key, or null when there is none. */
	@Override
	public String getTipText() {
		try {
			return getContext().getString(R.string.class.getField(getTipId()).getInt(null));
		} catch (Exception e) {
			return null;
		}
	}
}

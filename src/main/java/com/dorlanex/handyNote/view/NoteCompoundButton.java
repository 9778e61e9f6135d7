/*
 * An ImageButton that keeps a checked flag like a CompoundButton. Clicking toggles the flag, the
 * flag adds state_checked to the drawable state so state-list drawables can show it, and it
 * survives instance-state save and restore. Accessibility events announce the state only when the
 * base class adds nothing.
 */
package com.dorlanex.handyNote.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.ImageButton;

import java.util.HashSet;

/**
 * An image button that can be checked, like a CompoundButton.
 */
public class NoteCompoundButton extends ImageButton implements Checkable {

	private boolean checked;

	/**
	 * Kept in step with the view's drawable state; only the three-argument constructor fills it
	 * from getDrawable, otherwise it stays null until setButtonDrawable is called.
	 */
	private Drawable buttonDrawable;

	/**
	 * Extra listeners told of each click after the normal OnClickListener, in HashSet order.
	 */
	private HashSet<android.view.View.OnClickListener> clickListeners = new HashSet<android.view.View.OnClickListener>();
	private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public NoteCompoundButton(Context context) {
		super(context,null);
	}

	public NoteCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public NoteCompoundButton(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		setButtonDrawable(getDrawable());
		setChecked(false);
	}

	public void setButtonDrawable(Drawable d) {
		buttonDrawable = d;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {

		boolean populated = super.dispatchPopulateAccessibilityEvent(event);
		if (!populated) {
			String text = checked ? "checked" : "not checked";
			event.getText().add(text);
			event.setChecked(checked);
		}
		return populated;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (buttonDrawable != null) {
			int[] myDrawableState = getDrawableState();
			buttonDrawable.setState(myDrawableState);
			invalidate();
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Requests one spare slot so state_checked can be merged in without growing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}

		return drawableState;

	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets buttonDrawable invalidate this view and schedule its own animations.
		return super.verifyDrawable(who) || who == buttonDrawable;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setChecked(ss.checked);
		requestLayout();

	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superData = super.onSaveInstanceState();
		SavedState ss = new SavedState(superData);
		ss.checked = isChecked();
		return ss;
	}

	/**
	 * SavedState ，saving checked status
	 */
	static class SavedState extends BaseSavedState {
		boolean checked;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Read with readValue to match writeValue in writeToParcel; fields must be read in the
			// same order they were written.
			checked = (Boolean) in.readValue(null);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeValue(checked);
		}

		@Override
		public String toString() {
			return "CompoundButton.SavedState{"
					+ Integer.toHexString(System.identityHashCode(this)) + " checked=" + checked + "}";
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	@Override
	public boolean performClick() {
		// Toggles before the base click, so every listener already sees the new state.
		toggle();
		final boolean handled = super.performClick();
		for (View.OnClickListener listener : clickListeners) {
			listener.onClick(this);
		}
		return handled;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Only a real change refreshes the drawable state, so repeated calls with the same value
		// do no work.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	public void toggle() {
		setChecked(!checked);
	}
}

/*
 * Text field that clears the page's current selection whenever it takes focus, before the normal
 * focus handling runs.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import unnamed.SelectionManager;

public class WebAutoCompleteTextView extends AutoCompleteTextView {

	public WebAutoCompleteTextView(Context context) {
		super(context);
	}

	public WebAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Checks isFocused() rather than the focused argument, and does so before calling super; a
        // null SelectionManager skips the clearing.
        if (isFocused() && SelectionManager.getInstance() != null) {
            SelectionManager.getInstance().clearSelection();
        }
        
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

}

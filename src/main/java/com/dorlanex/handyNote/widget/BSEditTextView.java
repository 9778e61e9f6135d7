/*
 * TextView that behaves as an editable text field. It is focusable, uses arrow-key movement and
 * forces every text it is given into an editable buffer. It adjusts the input method options when
 * a connection is created.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

public class BSEditTextView extends TextView {
	
	
	public BSEditTextView(Context context) {
		// Passes null attributes and -1 as the style argument, so no XML attributes are read.
		super(context, null, -1);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	@Override
    protected boolean getDefaultEditable() {
        return true;
    }
	
	@Override
    protected MovementMethod getDefaultMovementMethod() {
        return ArrowKeyMovementMethod.getInstance();
    }
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// always keep the text editable
		super.setText(text, BufferType.EDITABLE);
	}
	
	/**
	 * The cast to Editable holds only because setText always stores an editable buffer.
	 */
	public void setSelection(int start, int stop) {
        Selection.setSelection((Editable) super.getText(), start, stop);
    }
	 
    public void setSelection(int index) {
        Selection.setSelection((Editable) super.getText(), index);
    }
    
	@Override
	public void setEllipsize(TextUtils.TruncateAt ellipsis) {
		if (ellipsis == TextUtils.TruncateAt.MARQUEE) {
			// MARQUEE is refused here; every other mode is passed on unchanged.
			throw new IllegalArgumentException("EditText cannot use the ellipsize mode "
					+ "TextUtils.TruncateAt.MARQUEE");
		}
        super.setEllipsize(ellipsis);
   }
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = super.onCreateInputConnection(outAttrs);
        // no enter action, no extract UI
        outAttrs.imeOptions |= 1073741824;
        outAttrs.imeOptions |= 268435456;
        // The input type is copied from the view, and the caps mode is only filled in when the
        // superclass returned a connection.
        outAttrs.inputType = getInputType();
        if (ic != null)
            outAttrs.initialCapsMode = ic.getCursorCapsMode(getInputType());
         
        return ic;
	}
}

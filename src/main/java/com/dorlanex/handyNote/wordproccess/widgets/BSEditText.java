/*
 * Keeps this word view's text editable at all times: getText turns any non-editable text into an
 * editable buffer the first time it is read, and setText ignores the buffer type it is given.
 * Selection calls go through SelectionHelper on the same spannable. Input handling goes to one
 * ArrowKeyHandler that every instance shares.
 */
package com.dorlanex.handyNote.wordproccess.widgets;

import android.content.Context;
import android.text.Editable;

import unnamed.SelectionHelper;
import unnamed.TextStyleConfig;
import unnamed.ArrowKeyHandler;
import unnamed.EditorDelegate;

public class BSEditText extends BSWordView {

    public BSEditText(Context context) {
        super(context);
    }

    // lazily creates the shared ArrowKeyHandler instance
    @Override protected final EditorDelegate getInputHelper() {
        if (ArrowKeyHandler.INSTANCE == null) {
            ArrowKeyHandler.INSTANCE = new ArrowKeyHandler();
        }
        return ArrowKeyHandler.INSTANCE;
    }

    @Override
    public Editable getText() {
        CharSequence text = super.getText();
        // Null is returned as null, and text that is already Editable is returned unchanged; any
        // other text is set again as EDITABLE and read back.
        if (text == null || text instanceof Editable) {
            return (Editable) text;
        }
        super.setText(text, BufferType.EDITABLE);
        return (Editable) super.getText();
    }

    public final Editable getEditable() {
        return (Editable) super.getSpannable();
    }

    // the buffer type is always forced to EDITABLE
    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(text, BufferType.EDITABLE);
    }

    public void setSelection(int start, int stop) {
        SelectionHelper.setSelection((Editable) super.getSpannable(), start, stop);
    }

    public void setSelection(int index) {
        SelectionHelper.setSelection((Editable) super.getSpannable(), index);
    }

    @Override
    public void setEllipsize(TextStyleConfig.EllipsizeMode where) {
        // MARQUEE is rejected before the superclass sees it, and every other mode is passed
        // through.
        if (where == TextStyleConfig.EllipsizeMode.MARQUEE) {
            throw new IllegalArgumentException("EditText cannot use the ellipsize mode TextUtils.TruncateAt.MARQUEE");
        }
        super.setEllipsize(where);
    }
}

/*
 * Image view whose layoutText returns the page-image object, which is set only when setControl
 * receives a HandyNotePageImageObject. The inherited control field is set in every case, and
 * onDraw and setHitRegion read it.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNotePageImageObject;

public class HandyNotePageImageView extends HandyNoteImageView {
    public HandyNotePageImageObject pageImageObject = null;

    @Override
    public final BSControl layoutText() {
        return pageImageObject;
    }

    public HandyNotePageImageView(Context context) {
        super(context);
    }

    @Override
    public void setControl(BSControl control2) {
        control = control2;
        if (control instanceof HandyNotePageImageObject) {
            pageImageObject = (HandyNotePageImageObject) control2;
        }
    }
}

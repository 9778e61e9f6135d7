/*
 * A word-processing container view that adds only emptyText, a static helper returning an empty
 * string.
 */
package com.dorlanex.handyNote.widget.handwriting;

import android.content.Context;

import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

public class HandWritingView extends WordProccessContainerView {

    public HandWritingView(Context context) {
        super(context);
    }

    public static String emptyText() {
        return "";
    }

}

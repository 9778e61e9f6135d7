/*
 * A word-processing container view that adds only the single-context constructor its creator
 * calls.
 */
package com.dorlanex.handyNote.widget.evernote;

import android.content.Context;

import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

/**
 * Evernote的文本显示View
 */
public class EvernoteWordProccessContainerView extends WordProccessContainerView {
    public EvernoteWordProccessContainerView(Context context) {
        super(context);
    }
}

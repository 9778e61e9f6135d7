/*
 * A plain View subclass whose only member passes the context to View.
 */
package com.dorlanex.handyNote.wordproccess.inputmethod;

import android.content.Context;
import android.view.View;

public class HandyNoteInputReceiver extends View{

	public HandyNoteInputReceiver(Context context) {
		super(context);
	}
}

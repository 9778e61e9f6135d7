/*
 * Collects typed text in an EditText and, when the keyboard sends Next or Done, inserts it into
 * targetView at that view's cursor offset. It then empties and hides itself, hides the soft
 * keyboard, returns focus to targetView and puts the caret just after the inserted text.
 */
package com.dorlanex.handyNote.wordproccess.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import unnamed.SelectionHelper;

public class HandyNoteTextInputReceiver extends EditText {
	
    protected HandyNoteTextInputReceiver(Context context) {
		super(context);
	}
    

	@Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);

        return conn;
    }
	
	@Override
	public void onEditorAction(int actionCode) {
		Log.v("HandyNoteTextInput","onEditorAction "+actionCode);
		// Only Next and Done commit the input; any other action code is just logged.
		if((actionCode == EditorInfo.IME_ACTION_NEXT)||(actionCode == EditorInfo.IME_ACTION_DONE)){
			commitInput();
		}
	}
	
	private HandyNoteTextView targetView;	

	private int cursorPosition;

	
	private void commitInput() {
		if(targetView==null)
			return;
		StringBuffer buffer = new StringBuffer();
		// Copies the characters into a separate string before setText("") empties this field.
		for(int i=0;i<length();i++){
			buffer.append(getText().charAt(i));
		}
		String t = buffer.toString();
		int edit_start = targetView.getCursorOffset();
		targetView.getEditableText().insert(edit_start, t);
		setText("");
		this.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) ( targetView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if(imm.isActive()){
	        imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }
		// The caret goes right after the insert: edit_start 5 with text "abc" gives 8. It is reset
		// to 0 once the selection is set.
		cursorPosition = edit_start + t.length();
		Log.v("HandyNoteTextInput", "edit_start="+edit_start+";currSelectStart="+cursorPosition);
		targetView.requestFocus(View.FOCUS_DOWN);
		SelectionHelper.setSelection(targetView.getEditableText(), cursorPosition); 
		cursorPosition  = 0;
	}
}

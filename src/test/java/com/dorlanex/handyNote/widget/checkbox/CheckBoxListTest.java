package com.dorlanex.handyNote.widget.checkbox;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;

/** The text panel's checkbox button turns the selected lines into a checklist whose boxes tick on tap. */
@RunWith(RobolectricTestRunner.class)
public class CheckBoxListTest {

	@Test
	public void selectedLinesGetCheckBoxesThatTickOnTap() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("List");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_text").performClick();
		PageWidgets.settle();
		View page = (View) ScreenManager.getPageView();
		int[] at = new int[2];
		page.getLocationOnScreen(at);
		View root = editor.getWindow().getDecorView();
		long t = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 60, at[1] + 80, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 80, 0));
		PageWidgets.settle();

		WordProccessContainer box = PageWidgets.onPage(WordProccessContainer.class);
		WordProccessView text = ((WordProccessContainerView) box.getDefaultView()).getTextView();
		text.onCreateInputConnection(new EditorInfo()).commitText("milk\neggs", 1);
		text.setSelection(0, text.getEditable().length());
		editor.findViewById(R.id.text_checkbox).performClick();
		PageWidgets.settle();

		List<CheckBoxView> boxes = new ArrayList<CheckBoxView>();
		for (ObjectSpan span : text.getEditable().getSpans(0, text.getEditable().length(), ObjectSpan.class)) {
			if (span.getView() instanceof CheckBoxView) boxes.add((CheckBoxView) span.getView());
		}
		assertEquals(2, boxes.size());
		boxes.get(0).performClick();
		assertEquals(1, ((CheckBoxModel) boxes.get(0).layoutText()).ck_state);
		assertEquals(0, ((CheckBoxModel) boxes.get(1).layoutText()).ck_state);
	}
}

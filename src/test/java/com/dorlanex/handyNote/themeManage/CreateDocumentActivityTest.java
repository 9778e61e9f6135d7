package com.dorlanex.handyNote.themeManage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CreateDocumentActivityTest {
	@Test
	public void createSendsTheNameToTheEditorAsANewNotebook() {
		CreateDocumentActivity screen = Robolectric.buildActivity(CreateDocumentActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.document_name)).setText("Diary");
		screen.findViewById(R.id.create).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", intent.getComponent().getClassName());
		assertEquals("com.dorlanex.action.page.newdoc", intent.getAction());
		assertEquals("Diary", intent.getStringExtra("docName"));
	}
}

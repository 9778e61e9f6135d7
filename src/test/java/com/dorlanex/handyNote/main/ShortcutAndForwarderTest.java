package com.dorlanex.handyNote.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityComponents;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAndForwarderTest {
	@Test
	public void shortcutOpensTheNotebookInTheEditor() {
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra("docId", "d1").putExtra("docName", "Trip");
		CreateNoteShortcuts screen = Robolectric.buildActivity(CreateNoteShortcuts.class, request).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("Trip", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.dorlanex.handyNote.main.HandyNote", shortcut.getComponent().getClassName());
		assertEquals("d1", shortcut.getStringExtra("docId"));
	}

	@Test
	public void forwarderRoutesItsCommands() {
		Intent create = new Intent().putExtra(ActivityComponents.EXTRA_COMMAND, ActivityComponents.COMMAND_CREATE_DOCUMENT);
		HandyNoteForwarder forwarder = Robolectric.buildActivity(HandyNoteForwarder.class, create).setup().get();
		assertEquals("com.dorlanex.handyNote.themeManage.CreateDocumentActivity",
				shadowOf(forwarder).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forwarder.isFinishing());

		Intent shelf = new Intent().putExtra(ActivityComponents.EXTRA_COMMAND, ActivityComponents.COMMAND_SHELF);
		forwarder = Robolectric.buildActivity(HandyNoteForwarder.class, shelf).setup().get();
		assertEquals("com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity",
				shadowOf(forwarder).getNextStartedActivity().getComponent().getClassName());
	}
}

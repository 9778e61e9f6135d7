package com.dorlanex.handyNote.help;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlanex.handyNote.main.HandyNoteTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TipManager;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** The editor's crash reporter would end the JVM on a later test's stray thread. */
	@After
	public void removeTheCrashReporter() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void editorShowsItsTipUntilTipsAreOff() throws Exception {
		// tips are on in a new install (Robolectric keeps the manager of an earlier test)
		TipManager.getInstance().setEnabled(true);
		HandyNoteTest.openNewNotebook("Tips");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(TipManager.tipPopup.isShowing());
		assertTrue(TipManager.tipPopup.getContentView() instanceof TipMenuNav);
		TipManager.tipPopup.dismiss();

		// the settings' tips switch turns them all off
		TipManager.getInstance().setEnabled(false);
		TipManager.tipPopup = null;
		HandyNoteTest.openNewNotebook("No tips");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertNull(TipManager.tipPopup);
		TipManager.getInstance().setEnabled(true);
	}
}

/*
 * Checks the crash path. Opening the editor installs a CrashHandler as the default uncaught
 * exception handler. On a crash the handler kills the process, exits with status 10 and starts
 * BugReportActivity with the trace. The crash helper runs the handler under a temporary
 * SecurityManager so the exit becomes an exception. The test then follows the report intent into
 * the activity and through its send button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.dorlanex.core.exception.BugReportActivity;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	/** Lets the handler run to its System.exit, which is stopped there so the test JVM lives on. */
	static void crash(Thread.UncaughtExceptionHandler handler, Throwable error) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission is overridden to allow everything, so the only call this manager stops
		// is the exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), error);
			// Reached only if the handler returns without calling exit.
			fail("the process goes on after a crash");
		} catch (SecurityException e) {
			assertEquals("exit 10", e.getMessage());
		} finally {
			// The earlier security manager is put back and the default handler is cleared, so
			// later tests run without the crash handler.
			System.setSecurityManager(before);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void aCrashInTheEditorOpensTheBugReportThatMailsTheTrace() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Crash");
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		crash(handler, new IllegalStateException("boom in the editor"));
		// Robolectric records the kill instead of ending the JVM, so it can be asserted
		// afterwards.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// The handler started the report activity from the editor, and that intent carries the
		// trace the report screen shows.
		Intent report = shadowOf(editor).getNextStartedActivity();
		assertEquals(BugReportActivity.class.getName(), report.getComponent().getClassName());
		BugReportActivity bug = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
		TextView text = (TextView) bug.findViewById(R.id.report_text);
		assertTrue(text.getText().toString().contains("boom in the editor"));

		// Sending starts an ACTION_SEND intent with the stack trace as its text and finishes the
		// report screen.
		bug.findViewById(R.id.send_report).performClick();
		Intent mail = shadowOf(bug).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom in the editor"));
		assertTrue(bug.isFinishing());
	}
}

/*
 * Checks that a StringPref value set before an XSQLiteConfig is built on a path that cannot be
 * created still reads back afterwards, so the failing database must not change what the preference
 * reads.
 */
package com.dorlanex.core.config;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringPref;

@RunWith(RobolectricTestRunner.class)
public class XSQLiteConfigTest {
	@Test
	public void settingsStillReadWhenAnotherConfigDatabaseCannotBeCreated() throws Exception {
		new StringPref("Test", "color", "red").setValue("blue");
		// a database path under a plain file, so the file cannot be created
		File plain = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain");
		plain.createNewFile();
		// The path's parent is a regular file, so nothing can be made there; the test also fails
		// if this constructor throws.
		new XSQLiteConfig(RuntimeEnvironment.getApplication(), plain.getPath() + "/settings.db");
		assertEquals("blue", new StringPref("Test", "color", "red").getValue());
	}
}

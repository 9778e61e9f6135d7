/*
 * Resets the static state that Robolectric carries between tests and then creates
 * DocumentProvider, which opens the database. Tests call openDatabase before touching notebooks or
 * pages.
 */
package com.dorlanex.handyNote.note.database;

import com.dorlanex.handyNote.note.provider.DocumentProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import unnamed.ActivityComponents;

/**
 * What a new process has when a test begins: no open database and no recent list bound to an
 * earlier one (Robolectric keeps static state from test to test); then, as Android does at
 * process start, the content provider is created, which opens the database.
 */
public final class ProcessStart {
	public static void openDatabase() {
		// nor the crash reporter that an earlier test's screen installed for the whole JVM
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Cleared so that creating the provider below opens a database of its own instead of
		// keeping an earlier test's one.
		SQLiteHandyNoteDatabase.myDatabase = null;
		try {
			// The field is reached by name through reflection. If it does not exist, the failure
			// is rethrown as IllegalStateException.
			Field recent = RecentOpen.class.getDeclaredField("ourInstance");
			recent.setAccessible(true);
			recent.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Robolectric.setupContentProvider(DocumentProvider.class, ActivityComponents.AUTHORITY);
	}
}

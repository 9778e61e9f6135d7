/*
 * Base for gallery screens that publishes the most recently created or resumed instance in a
 * static field, so views can read its pause flag and current page and ask it to close or change
 * interactivity.
 */
package com.dorlanex.note.reader;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsGalleryActivity extends Activity {
	public static AbsGalleryActivity current = null;
	public Boolean paused = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}

	public void onResume() {
		current = this;
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();

		// The reference is cleared only if this instance still holds it, so a newer resumed
		// activity stays published.
		if (current != null && this == current) {
			current = null;
		}
	}

	public abstract void setInteractive(boolean interactive);

	public abstract int getCurrentPage();

	public abstract void closeGallery();

	public static boolean isPaused() {
		if (current == null) {
			return false;
		}
		return current.paused.booleanValue();
	}
}

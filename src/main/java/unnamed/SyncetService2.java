/*
 * An IntentService whose every intent, whatever its extras, triggers one syncNow on the shared
 * SectionRegistry, on the service's worker thread.
 */
package unnamed;

import android.app.IntentService;
import android.content.Intent;

/**
 * Runs a sync of the linked Dropbox folder now, off the main thread (SyncHelper.startSync starts
 * it for a forced sync).
 */
public final class SyncetService2 extends IntentService {
	public SyncetService2() {
		super("SyncetService2");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SectionRegistry.getInstance(this).syncNow(this);
	}
}

/*
 * License-check callback for sharing one section: a true result logs a share event and opens the
 * share menu for the section's id, with the other two arguments null; a false result does nothing.
 */
package com.dorlanex.handyNote.shelf.simple;

import unnamed.Analytics;
import unnamed.NoteIntents;
import unnamed.SubMenuManager;
import unnamed.LicenseChecker;

final class ShareSectionCallback implements
		LicenseChecker.Callback {
	final SimpleDocShelfActivity shelf;
	private final NoteIntents.SectionQuery.SectionInfo section;

	ShareSectionCallback(SimpleDocShelfActivity paramSimpleDocShelfActivity,
			NoteIntents.SectionQuery.SectionInfo paramSectionInfo) {
		this.shelf = paramSimpleDocShelfActivity;
		this.section = paramSectionInfo;
	}

	@Override
	public final boolean onResult(boolean paramBoolean) {
		if (paramBoolean) {
			Analytics.logEvent("event_share");
			SubMenuManager.openShare(this.shelf, this.section.sectionId, null,
					null);
		}
		return paramBoolean;
	}
}

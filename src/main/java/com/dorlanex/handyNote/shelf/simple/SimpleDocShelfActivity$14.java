package com.dorlanex.handyNote.shelf.simple;

import unnamed.Analytics;
import unnamed.NoteIntents;
import unnamed.SubMenuManager;
import unnamed.LicenseChecker;

final class SimpleDocShelfActivity$14 implements
		LicenseChecker.Callback {
	final SimpleDocShelfActivity shelf;
	private final NoteIntents.SectionQuery.SectionInfo section;

	SimpleDocShelfActivity$14(SimpleDocShelfActivity paramSimpleDocShelfActivity,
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

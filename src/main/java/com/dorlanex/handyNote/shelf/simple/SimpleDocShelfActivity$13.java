package com.dorlanex.handyNote.shelf.simple;

import unnamed.CopyDocumentTask;
import unnamed.NoteIntents;
import unnamed.LicenseChecker;

final class SimpleDocShelfActivity$13 implements
		LicenseChecker.Callback {
	final SimpleDocShelfActivity shelf;
	private final NoteIntents.SectionQuery.SectionInfo section;

	SimpleDocShelfActivity$13(SimpleDocShelfActivity paramSimpleDocShelfActivity,
			NoteIntents.SectionQuery.SectionInfo paramSectionInfo) {
		this.shelf = paramSimpleDocShelfActivity;
		this.section = paramSectionInfo;
	}

	@Override
	public final boolean onResult(boolean paramBoolean) {
		if (paramBoolean)
			new CopyDocumentTask(this.shelf, this.section.sectionId,
					new SimpleDocShelfActivity$13$1(this)).execute();
		return paramBoolean;
	}
}

/*
 * License-check callback for copying one section: a true result starts a copy task for the
 * section's id, and that task's completion callback refreshes the shelf list.
 */
package com.dorlanex.handyNote.shelf.simple;

import unnamed.CopyDocumentTask;
import unnamed.NoteIntents;
import unnamed.LicenseChecker;

final class CopySectionCallback implements
		LicenseChecker.Callback {
	final SimpleDocShelfActivity shelf;
	private final NoteIntents.SectionQuery.SectionInfo section;

	CopySectionCallback(SimpleDocShelfActivity paramSimpleDocShelfActivity,
			NoteIntents.SectionQuery.SectionInfo paramSectionInfo) {
		this.shelf = paramSimpleDocShelfActivity;
		this.section = paramSectionInfo;
	}

	@Override
	public final boolean onResult(boolean paramBoolean) {
		if (paramBoolean)
			new CopyDocumentTask(this.shelf, this.section.sectionId,
					new CopyFinishedCallback(this)).execute();
		// The flag goes back to the checker unchanged, whether or not a copy started.
		return paramBoolean;
	}
}

/*
 * Maps the three header radio buttons to list modes: the first two set listMode to "all" or
 * "recent" and reload the list, and the load thread reads that value to choose its query; the
 * third runs a separate shelf action.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.widget.RadioGroup;
import unnamed.R;


final class ListModeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final SimpleDocShelfActivity shelf;

	ListModeChangeListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// Selecting the mode that is already active returns early, so re-checking the same button
		// never triggers a reload.
		if (checkedId == R.id.radio1) {
			if ((this.shelf.listMode != null)
					&& (this.shelf.listMode.equals("all")))
				return;
			// A null listMode counts as different, so the first pick of either button always
			// reloads.
			this.shelf.listMode = "all";
		} else if (checkedId == R.id.radio2) {
			if ((this.shelf.listMode != null)
					&& (this.shelf.listMode.equals("recent")))
				return;
			this.shelf.listMode = "recent";
		} else if (checkedId == R.id.radio3) {
			// The third button runs an action instead of switching mode; the check is then moved
			// back to the button matching the current mode.
			this.shelf.onRadio3Selected();
			// put the check back on the current list mode
			if ((this.shelf.listMode != null)
					&& (group != null))
				group.check(this.shelf.listMode.equals("recent")?R.id.radio2:R.id.radio1);
			// The group.check above re-enters this listener with the current mode's button, which
			// hits the early return; this return skips the reload, since listMode did not change.
			return;
		}
		// Reached only when the mode actually changed to "all" or "recent".
		this.shelf.refreshList();
	}
}

/*
 * Background loader that builds the shelf's display list for one page offset and hands it to the
 * UI thread. In recent mode it turns up to 10 recently opened entries into beans; otherwise it
 * queries 100 sections from loadOffset in the current folder with the shelf's sort settings and
 * query option, and on the first page adds the add tip and password folder entries. The result
 * replaces displayItems in one locked step, and message 1 on the shelf handler tells the UI to
 * redraw from it.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.os.Message;

import com.dorlanex.handyNote.note.database.ConflictedFolderBean;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.note.database.RecentOpen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NoteIntents;
import unnamed.ItemAdapter;
import unnamed.SignatureStore;
import unnamed.StringUtils;

final class ShelfLoadThread extends Thread {
	final SimpleDocShelfActivity shelf;
	private final int index;
	private final String filter;

	ShelfLoadThread(SimpleDocShelfActivity shelf, int offset) {
		this.shelf = shelf;

		this.filter = null;
		this.index = offset;
	}

	@Override
	public final void run() {
		// Set at the start of run, before the query, so a scroll listener computing loadOffset +
		// 100 builds on this page's offset.
		this.shelf.loadOffset = this.index;
		List items = new ArrayList();
		if ((!StringUtils.isBlank(this.shelf.listMode))
				&& (this.shelf.listMode.equalsIgnoreCase("recent"))) {
			items = new ArrayList();
			// Recent mode shows at most 10 entries and skips any whose document no longer exists.
			List recentObjects = RecentOpen.Instance().listRecentObjects(10);
			if ((recentObjects != null) && (recentObjects.size() > 0)) {
				Iterator iterator = recentObjects.iterator();
				while (iterator.hasNext()) {
					RecentOpen.RecentObject recent = (RecentOpen.RecentObject) iterator
							.next();
					DocumentDao document = DocumentDao
							.getById(recent.resId);
					if (document == null)
						continue;
					items.add(document.dao2Bean());
				}
			}
		} else {
			// Sort column: sortType 1 sorts by upper-cased name, any other value by update time.
			// For example, type 1 with "desc" gives "upper(name) desc".
			String sortColumn = "updateTime ";
			if (this.shelf.sortType == 3)
				sortColumn = "updateTime ";
			else if (this.shelf.sortType == 1)
				sortColumn = "upper(name) ";
			String order = this.shelf.sortOrder;
			// Any order other than "asc" or "desc" falls back to "asc".
			if ((StringUtils.isBlank(order))
					|| ((!order.equals("asc")) && (!order
							.equals("desc"))))
				order = "asc";
			String orderBy = new StringBuilder(String.valueOf(sortColumn)).append(
					order).toString();

			this.shelf.sectionList = NoteIntents.SectionQuery.queryFilteredSections(
					this.shelf, orderBy, this.filter,
					this.shelf.loadOffset, 100, this.shelf.currentFolderId,
					this.shelf.queryOption);
			// If the section query returns null, only these extra items are shown, with no tip and
			// no password folder.
			items.addAll(this.shelf.extraItems);
			if (this.shelf.sectionList != null) {
				// Offset 0 is a fresh load, so the extra items are dropped and the page replaces
				// them.
				if (this.shelf.loadOffset == 0)
					items.clear();
				// A later page shows only its own 100 sections plus the extras, because the
				// display list is replaced rather than appended to.
				items.addAll(this.shelf.sectionList);
				if (this.shelf.loadOffset == 0) {
					// The tip and password folder objects are created once and kept on the shelf,
					// so contains() finds the same instance on each reload.
					if (this.shelf.addTipItem == null)
						this.shelf.addTipItem = new ItemAdapter.AddTipItem();
					// The add tip goes first except in the conflicted folder; contains() stops it
					// being added twice.
					if ((!ConflictedFolderBean
							.isConflictedFolder(this.shelf.currentFolderId))
							&& (!items.contains(this.shelf.addTipItem))) {
						items.add(0, this.shelf.addTipItem);
					}
					if (this.shelf.passwordFolder == null)
						this.shelf.passwordFolder = new PasswordFolderBean();
					// In the root folder with the signature shown, the password folder goes at
					// index 1, after the tip, or at index 0 if the list is empty.
					if ((StringUtils.isBlank(this.shelf.currentFolderId))
							&& (SignatureStore.isSignatureShown(this.shelf))
							&& (!items.contains(this.shelf.passwordFolder)))
						items.add(items.size() > 0 ? 1 : 0,
								this.shelf.passwordFolder);
				}
			}
		}
		// The display list is replaced as a whole before the handler is told to refresh.
		// Under the list's lock, as the handler reads it: two loads at once (the one of onCreate
		// and the one of onResume) would otherwise add their entries twice.
		synchronized (this.shelf.displayItems) {
			this.shelf.displayItems.clear();
			this.shelf.displayItems.addAll(items);
		}
		// Clearing the local list after the copy leaves displayItems intact, since addAll copied
		// the references into it.
		items.clear();
		Message message = Message.obtain();
		// Message 1 is this loader's signal; the activation receiver uses message 2 on the same
		// handler.
		message.what = 1;
		this.shelf.handler.sendMessage(message);
	}
}

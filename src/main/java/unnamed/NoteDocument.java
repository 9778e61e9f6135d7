/*
 * Document record extended with a column count, an export layout mode and its page list, which
 * start as one column, the keep-layout format and an empty list.
 */
package unnamed;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.util.ArrayList;
import java.util.List;

public final class NoteDocument extends DocumentDao implements NoteEntity {
	public int columnCount = 1;
	public ExportHelper.ExportFormat layoutMode = ExportHelper.ExportFormat.note_keepLayout;
	
	public List<PageDao> pages = new ArrayList<PageDao>();

	public final int getColumnCount() {
		return columnCount;
	}

	public final void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public final void setLayoutMode(ExportHelper.ExportFormat layoutMode) {
		this.layoutMode = layoutMode;
	}
	public final List<PageDao> getPages() {
		return pages;
	}

	/**
	 * True only when the creator string is non-null and contains ".memo." anywhere, as in
	 * "x.memo.y"; a null creator counts as not a memo.
	 */
	public final boolean isMemoDocument() {
		String appCreater = this.getAppCreater();
		if (appCreater != null && appCreater.indexOf(".memo.") != -1) {
			return true;
		}
		return false;
	}
}

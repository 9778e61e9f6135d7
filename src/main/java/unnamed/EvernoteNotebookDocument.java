/*
 * Extends Evernote's Notebook with a local document id and the Evernote id it maps to;
 * setEvernoteId writes a changed id through DocumentDao before caching it.
 */
package unnamed;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.evernote.edam.type.Notebook;

public final class EvernoteNotebookDocument extends Notebook {
	
	private static final long serialVersionUID = 1L;
	
	public String docId;
	
	public String evernoteId;
	
	public final void setEvernoteId(String evernoteId) {
		if (StringUtils.isBlank(docId) || StringUtils.isBlank(evernoteId)) {
			return;
		}
		// The comparison ignores case, so an id that differs only in case is not written again.
		if (evernoteId.equalsIgnoreCase(this.evernoteId)) {
			return;
		}
		
		DocumentDao.updateEvernoteId(docId, evernoteId);
		this.evernoteId = evernoteId;
	}

}

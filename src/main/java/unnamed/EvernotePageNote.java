/*
 * Extends Evernote's Note with a local page id, page number and the Evernote id it maps to;
 * setEvernoteId writes a changed id through PageDao before caching it.
 */
package unnamed;

import com.dorlanex.handyNote.note.database.PageDao;
import com.evernote.edam.type.Note;

public final class EvernotePageNote extends Note {

	private static final long serialVersionUID = 1L;
	
	public String pageId;
	
	public int pageNo;
	
	public String evernoteId;
	
	public final void setEvernoteId(String evernoteId) {
		if (StringUtils.isBlank(pageId) || StringUtils.isBlank(evernoteId)) {
			return;
		}
		// The comparison ignores case, so an id that differs only in case is not written again.
		if (evernoteId.equalsIgnoreCase(this.evernoteId)) {
			return;
		}
		
		PageDao.updateEvernoteId(pageId, evernoteId);
		this.evernoteId = evernoteId;
	}

}

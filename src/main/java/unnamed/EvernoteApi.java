/*
 * Exposes single NoteStore and UserStore calls from the Evernote client library as static helpers.
 * Each method takes a fresh client from the session's ClientFactory and authenticates with the
 * session's token. On any exception it prints the stack trace and returns a fallback instead of
 * throwing: an empty list, an empty Note, null or an empty string. No state is kept between calls.
 */
package unnamed;

import com.evernote.client.android.ClientFactory;
import com.evernote.client.android.EvernoteSession;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.TException;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.List;

public final class EvernoteApi {
	/**
	 * Returns the notes of one notebook; when the request fails, the result is an empty list.
	 */
	public static List<Note> listNotes(EvernoteSession session, String noteBookGuid) {
		List<Note> notes = new ArrayList<Note>();
		try {
			ClientFactory cf = session.getClientFactory();
			NoteStore.Client noteStore = cf.createNoteStore();
			NoteFilter filter = new NoteFilter();
			filter.setNotebookGuid(noteBookGuid);
			filter.setOrder(1);
			// Fetches from offset 0 up to 10000 notes in a single request; the filter's order code
			// 1 is passed as is.
			NoteList noteList = noteStore.findNotes(session.getAuthToken(), filter, 0,
					10000);
			notes = noteList.getNotes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each returned title is printed to standard output.
		for(Note n : notes){
			System.out.println(n.getTitle());
		}
		return notes;
	}
	
    /**
     * A null guid returns null without contacting the server, while a failed fetch returns a new
     * empty Note, so callers must handle both cases.
     */
    public static Note getNoteWithContent(EvernoteSession session, String guid){
		Note note = null;
		if(guid == null){
			return note;
		}
		
		note = new Note();
		try {
			ClientFactory cf = session.getClientFactory();
			NoteStore.Client noteStore = cf.createNoteStore();
			// The four true flags ask for the note content plus resource data, recognition data
			// and alternate data.
			note = noteStore.getNote(session.getAuthToken(), guid, true, true, true, true);
		} catch (TTransportException e) {
			e.printStackTrace();
		} catch (EDAMUserException e) {
			e.printStackTrace();
		} catch (EDAMSystemException e) {
			e.printStackTrace();
		} catch (EDAMNotFoundException e) {
			e.printStackTrace();
		} catch (TException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return note;
	}
	
    public static Note getNoteWithoutContent(EvernoteSession session, String guid){
		Note note = new Note();
		try {
			ClientFactory cf = session.getClientFactory();
			NoteStore.Client noteStore = cf.createNoteStore();
			// With all four flags false, only metadata is fetched, without content or resource
			// bodies.
			note = noteStore.getNote(session.getAuthToken(), guid, false, false, false, false);
		} catch (TTransportException e) {
			e.printStackTrace();
		} catch (EDAMUserException e) {
			e.printStackTrace();
		} catch (EDAMSystemException e) {
			e.printStackTrace();
		} catch (EDAMNotFoundException e) {
			e.printStackTrace();
		} catch (TException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return note;
	}
	
	/**
	 * Returns null when the lookup fails.
	 */
	public static Notebook getNotebook(EvernoteSession session, String notebookGUID){
		Notebook defaultnotebook = null;
		try{
			ClientFactory cf = session.getClientFactory();
			NoteStore.Client client = cf.createNoteStore();
			defaultnotebook = client.getNotebook(session.getAuthToken(), notebookGUID);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return defaultnotebook;
	}
	
	public static String getUsername(EvernoteSession session) {
		// Stays an empty string when the user lookup fails.
		String username = "";
		try {
			ClientFactory cf = session.getClientFactory();
			UserStore.Client ustore = cf.createUserStore();
			username = ustore.getUser(session.getAuthToken()).getUsername();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return username;
	}
}

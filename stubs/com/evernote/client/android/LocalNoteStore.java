// Stand-in for Evernote's note store server (not served): a small local note store, in this
// process, that keeps the notebooks, tags and notes it is sent and hands them back. It answers only
// the signed-in local user's token (see EvernoteSession).
package com.evernote.client.android;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.Tag;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TProtocol;
import com.evernote.thrift.transport.TTransport;
import com.evernote.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalNoteStore extends NoteStore.Client {

    private static LocalNoteStore instance;

    private final Map<String, Notebook> notebooks = new LinkedHashMap<String, Notebook>();
    private final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();
    private final Map<String, Note> notes = new LinkedHashMap<String, Note>();
    private int updateCount;

    private LocalNoteStore() {
        super(noWire());
    }

    public static synchronized LocalNoteStore getInstance() {
        if (instance == null) {
            instance = new LocalNoteStore();
        }
        return instance;
    }

    /** A protocol with no wire under it: the store answers every call itself. */
    static TProtocol noWire() {
        return new TBinaryProtocol(new TTransport() {
            public boolean isOpen() {
                return false;
            }

            public void open() throws TTransportException {
                throw new TTransportException("local store has no wire");
            }

            public void close() {
            }

            public int read(byte[] buf, int off, int len) throws TTransportException {
                throw new TTransportException("local store has no wire");
            }

            public void write(byte[] buf, int off, int len) throws TTransportException {
                throw new TTransportException("local store has no wire");
            }
        });
    }

    private static void checkToken(String token) throws EDAMUserException {
        if (!EvernoteSession.LOCAL_TOKEN.equals(token)) {
            throw new EDAMUserException(EDAMErrorCode.AUTH_EXPIRED);
        }
    }

    private static EDAMNotFoundException notFound(String what, String guid) {
        EDAMNotFoundException e = new EDAMNotFoundException();
        e.setIdentifier(what);
        e.setKey(guid);
        return e;
    }

    @Override
    public synchronized List<Notebook> listNotebooks(String token) throws EDAMUserException {
        checkToken(token);
        List<Notebook> list = new ArrayList<Notebook>();
        for (Notebook nb : notebooks.values()) {
            list.add(nb.deepCopy());
        }
        return list;
    }

    @Override
    public synchronized Notebook getNotebook(String token, String guid) throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        Notebook nb = guid == null ? null : notebooks.get(guid);
        if (nb == null) {
            throw notFound("Notebook.guid", guid);
        }
        return nb.deepCopy();
    }

    /**
     * Notebook names are not checked here, so two notebooks can share a name, unlike Evernote's
     * service, which rejects a duplicate name with a data conflict.
     */
    @Override
    public synchronized Notebook createNotebook(String token, Notebook notebook) throws EDAMUserException {
        checkToken(token);
        Notebook nb = notebook.deepCopy();
        nb.setGuid(UUID.randomUUID().toString());
        nb.setUpdateSequenceNum(++updateCount);
        notebooks.put(nb.getGuid(), nb);
        return nb.deepCopy();
    }

    @Override
    public synchronized int updateNotebook(String token, Notebook notebook) throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        if (notebook.getGuid() == null || !notebooks.containsKey(notebook.getGuid())) {
            throw notFound("Notebook.guid", notebook.getGuid());
        }
        Notebook nb = notebook.deepCopy();
        nb.setUpdateSequenceNum(++updateCount);
        notebooks.put(nb.getGuid(), nb);
        return updateCount;
    }

    @Override
    public synchronized Tag getTag(String token, String guid) throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        Tag tag = guid == null ? null : tags.get(guid);
        if (tag == null) {
            throw notFound("Tag.guid", guid);
        }
        return tag.deepCopy();
    }

    /**
     * Tag names are not checked here either, so duplicate names are kept, where Evernote's service
     * answers a data conflict.
     */
    @Override
    public synchronized Tag createTag(String token, Tag tag) throws EDAMUserException {
        checkToken(token);
        Tag t = tag.deepCopy();
        t.setGuid(UUID.randomUUID().toString());
        t.setUpdateSequenceNum(++updateCount);
        tags.put(t.getGuid(), t);
        return t.deepCopy();
    }

    private String defaultNotebookGuid() {
        for (Notebook nb : notebooks.values()) {
            if (nb.isDefaultNotebook()) {
                return nb.getGuid();
            }
        }
        Notebook nb = new Notebook();
        nb.setName("Notes");
        nb.setDefaultNotebook(true);
        nb.setGuid(UUID.randomUUID().toString());
        nb.setUpdateSequenceNum(++updateCount);
        notebooks.put(nb.getGuid(), nb);
        return nb.getGuid();
    }

    private Note store(Note note) throws EDAMNotFoundException {
        Note n = note.deepCopy();
        if (!n.isSetNotebookGuid()) {
            n.setNotebookGuid(defaultNotebookGuid());
        } else if (!notebooks.containsKey(n.getNotebookGuid())) {
            throw notFound("Note.notebookGuid", n.getNotebookGuid());
        }
        long now = System.currentTimeMillis();
        if (!n.isSetCreated()) {
            n.setCreated(now);
        }
        n.setUpdated(now);
        n.setUpdateSequenceNum(++updateCount);
        if (n.isSetContent()) {
            n.setContentLength(n.getContent().length());
        }
        if (n.getResources() != null) {
            for (Resource r : n.getResources()) {
                r.setNoteGuid(n.getGuid());
                if (!r.isSetGuid()) {
                    r.setGuid(UUID.randomUUID().toString());
                }
            }
        }
        notes.put(n.getGuid(), n);
        return n;
    }

    /**
     * Neither the title nor the ENML content is validated here, unlike Evernote's service, which
     * rejects a note with a missing title or malformed content.
     */
    @Override
    public synchronized Note createNote(String token, Note note) throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        Note n = note.deepCopy();
        n.setGuid(UUID.randomUUID().toString());
        n.unsetCreated();
        return strip(store(n), true, true);
    }

    @Override
    public synchronized Note updateNote(String token, Note note) throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        Note old = note.getGuid() == null ? null : notes.get(note.getGuid());
        if (old == null) {
            throw notFound("Note.guid", note.getGuid());
        }
        Note n = note.deepCopy();
        n.setCreated(old.getCreated());
        return strip(store(n), true, true);
    }

    /**
     * The recognition and alternate-data flags are ignored in this stub, so resources never carry
     * recognition data, as they can from Evernote's service.
     */
    @Override
    public synchronized Note getNote(String token, String guid, boolean withContent, boolean withResourcesData,
            boolean withResourcesRecognition, boolean withResourcesAlternateData)
            throws EDAMUserException, EDAMNotFoundException {
        checkToken(token);
        Note n = guid == null ? null : notes.get(guid);
        if (n == null) {
            throw notFound("Note.guid", guid);
        }
        return strip(n, withContent, withResourcesData);
    }

    private static Note strip(Note stored, boolean withContent, boolean withResourcesData) {
        Note n = stored.deepCopy();
        if (!withContent) {
            n.unsetContent();
        }
        if (!withResourcesData && n.getResources() != null) {
            for (Resource r : n.getResources()) {
                if (r.getData() != null) {
                    r.getData().unsetBody();
                }
            }
        }
        return n;
    }

    /**
     * Only the filter's notebook guid is honoured here, and notes always come newest first. Search
     * words, tag guids and the ascending flag of Evernote's NoteFilter have no effect.
     */
    @Override
    public synchronized NoteList findNotes(String token, NoteFilter filter, int offset, int maxNotes)
            throws EDAMUserException {
        checkToken(token);
        List<Note> found = new ArrayList<Note>();
        for (Note n : notes.values()) {
            if (filter == null || !filter.isSetNotebookGuid() || filter.getNotebookGuid().equals(n.getNotebookGuid())) {
                found.add(strip(n, false, false));
            }
        }
        final boolean byCreated = filter != null && filter.getOrder() == NoteSortOrder.CREATED.getValue();
        Collections.sort(found, new Comparator<Note>() {
            public int compare(Note a, Note b) {
                long x = byCreated ? a.getCreated() : a.getUpdated();
                long y = byCreated ? b.getCreated() : b.getUpdated();
                return x < y ? 1 : (x == y ? 0 : -1);
            }
        });
        NoteList list = new NoteList();
        list.setStartIndex(offset);
        list.setTotalNotes(found.size());
        list.setNotes(new ArrayList<Note>(found.subList(Math.min(offset, found.size()),
                Math.min(found.size(), offset + Math.max(0, maxNotes)))));
        return list;
    }
}

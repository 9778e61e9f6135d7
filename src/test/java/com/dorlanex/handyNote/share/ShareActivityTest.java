/*
 * Checks the sharing activity against a notebook "Trip" (id doc1) with two pages. The @Before step
 * creates the database rows, page bitmaps and page XML files that every test then opens through
 * the intent extra docId. The export tests click a target and poll with await until the activity
 * finishes or stops being busy, then inspect the PDF file, the local Evernote note store, or the
 * local Dropbox folder. await turns the asynchronous export into sequential steps, because it
 * keeps running the main looper while it waits.
 */
package com.dorlanex.handyNote.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioGroup;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.SQLiteHandyNoteDatabase;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.evernote.client.android.LocalNoteStore;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.type.Note;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DropboxManager;
import unnamed.EvernoteSessionHolder;
import unnamed.NoteIntents;
import unnamed.R;

/** Sharing a notebook: exported as a file and handed on, or sent to Evernote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Polls up to 6000 times with a 10 ms sleep, about a minute. Each pass runs the main looper so
     * that callbacks posted by background work get delivered. A timeout does not fail here; the
     * caller's later assertions do. The final idle delivers anything the last completed step
     * posted.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 6000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void notebookWithTwoPages() throws Exception {
        // The database object is created before any DAO is used.
        new SQLiteHandyNoteDatabase();
        DocumentDao doc = new DocumentDao();
        doc.setName("Trip");
        doc.insert("doc1");
        for (int n = 1; n <= 2; n++) {
            PageDao page = new PageDao();
            page.setSectionId("doc1");
            page.setPageNo(n);
            // Page ids page1 and page2 are the names the bitmap and XML files below reuse, so
            // every page row has matching files.
            page.insert("page" + n, true);
            Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            File f = new File(Paths.pageBitmapPath(), "page" + n + ".png");
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // The page XML carries the same id and section as the row and is written to
            // docPath/doc1/pageN.xml.
            Page content = new Page();
            content.id = "page" + n;
            content.sectionId = "doc1";
            File xml = new File(Paths.docPath() + "/doc1/page" + n + ".xml");
            xml.getParentFile().mkdirs();
            Files.write(xml.toPath(), content.toXML().getBytes(StandardCharsets.UTF_8));
        }
    }

    private ShareActivity open() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the test clicks them.
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("docId", "doc1")).setup().get();
    }

    @Test
    public void notebookSavedToTheSdCardAsPdfHasOnePagePerNotePage() throws Exception {
        final ShareActivity share = open();
        ((RadioGroup) share.findViewById(R.id.formatGroup)).check(R.id.pdf);
        share.findViewById(R.id.sdcard).performClick();
        await(() -> share.isFinishing());

        // The exported file is named as name(id).pdf, here "Trip(doc1).pdf".
        File pdf = new File(Paths.getExportPdfPath(), "Trip(doc1).pdf");
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as text
        // without decoding errors.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        // "/Count 2" is the page count in the PDF page tree, one page for each notebook page.
        assertTrue(text.contains("/Count 2"));
    }

    @Test
    public void currentPageShareWithNoOpenPageEndsTheExport() throws Exception {
        // currPageNo asks for just page 1, but no editor is open, so the export has no current
        // page. The test only requires that the activity still finishes.
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("docId", "doc1").putExtra("currPageNo", "1")).setup().get();
        ((RadioGroup) share.findViewById(R.id.formatGroup)).check(R.id.pdf);
        share.findViewById(R.id.sdcard).performClick();
        await(() -> share.isFinishing());
        // This assertion is needed because await returns silently on timeout.
        assertTrue(share.isFinishing());
    }

    @Test
    public void notebookSentToEvernoteLandsInTheNoteStore() throws Exception {
        final ShareActivity share = open();
        EvernoteSessionHolder.getInstance().authenticate(share);
        ((RadioGroup) share.findViewById(R.id.formatGroup)).check(R.id.rnf);
        // The store may already hold notes, so the count is taken first and the check below is
        // relative to it.
        final int before = LocalNoteStore.getInstance().findNotes(
                EvernoteSessionHolder.getInstance().getAuthToken(), new NoteFilter(), 0, 100).getTotalNotes();
        share.findViewById(R.id.evernote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On mobile data the app asks first; the user agrees.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation appears only on mobile data. When it is absent, the upload goes ahead
        // without it.
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !share.busy);

        List<Note> notes = LocalNoteStore.getInstance().findNotes(
                EvernoteSessionHolder.getInstance().getAuthToken(), new NoteFilter(), 0, 100).getNotes();
        // One note is added per page, so two more than before.
        assertEquals(before + 2, notes.size());
        java.util.Set<String> titles = new java.util.HashSet<String>();
        for (Note n : notes) {
            titles.add(n.getTitle());
        }
        // Titles are the notebook name joined to the page number. The message lists the titles on
        // failure.
        assertTrue(titles.toString(), titles.contains("Trip_1") && titles.contains("Trip_2"));
    }

    @Test
    public void evernoteFileUploadedToDropboxWithNoNotebookIdIsTheOpenNotebook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in to Dropbox before
        app.getSharedPreferences("prefs", 0).edit().putString("ACCESS_KEY", "key").putString("ACCESS_SECRET", "secret").commit();
        NoteIntents.openDocument(app, "doc1");
        // The editor is started from the intent that openDocument queued, so doc1 is the open
        // notebook.
        HandyNote editor = HandyNoteTest.start(shadowOf(app).getNextStartedActivity());
        // Slot 0 records that the callback ran and slot 1 records its success. An array is used
        // because the anonymous class cannot assign a local variable.
        final boolean[] result = new boolean[2];
        // An empty notebook id and a null second argument are passed, so the upload must fall back
        // to the open notebook.
        DropboxManager.getInstance(editor).uploadEvernote("", null, new DropboxManager.UploadCallback() {
            public void onComplete(boolean success) {
                result[0] = true;
                result[1] = success;
            }

            public void onCancel() {
            }
        });
        await(() -> result[0]);

        assertTrue(result[1]);
        // The local Dropbox folder must hold exactly one file, named after the notebook "Trip".
        File[] sent = new File(app.getFilesDir(), "dropbox/local/Evernote").listFiles();
        assertEquals(1, sent.length);
        assertTrue(sent[0].getName(), sent[0].getName().startsWith("Trip"));
    }
}

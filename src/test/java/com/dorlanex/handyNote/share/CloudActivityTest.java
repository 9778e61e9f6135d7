/*
 * Walks the cloud flow starting from the shelf. It seeds a Note folder under the app's files
 * directory with one .hnf file and one text file. It then opens CloudActivity from the shelf's
 * menu, signs in through AuthActivity, and waits for the list to show only the note. Tapping the
 * row's download button should copy the file into the local note directory, finish the screen and
 * start ImportDocumentActivity with that file. await alternates looper idling and short sleeps
 * because the listing and the download finish after the triggering click.
 */
package com.dorlanex.handyNote.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorlanex.dropbox.client2.android.AuthActivity;
import com.dorlanex.handyNote.resource.ImportDocumentActivity;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DropboxManager;
import unnamed.R;

/** The cloud list, opened from the shelf's menu: sign in to Dropbox, list the notes there and fetch one to import it. */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    /**
     * Polls done up to 6000 times with 10 ms sleeps, idling the main looper each round, and
     * returns on timeout without failing.
     */
    private static void await(ActivityController<CloudActivity> c, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 6000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop lets work posted during the last round run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInListsTheNotesInDropboxAndATapFetchesOneForImport() throws Exception {
        File dropbox = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dropbox/local");
        File note = new File(dropbox, "Note/Trip.hnf");
        note.getParentFile().mkdirs();
        byte[] body = "zip bytes of a note".getBytes();
        Files.write(note.toPath(), body);
        // The non-.hnf file checks that the listing filters by extension; the count of 1 asserted
        // below depends on it.
        Files.write(new File(dropbox, "Note/readme.txt").toPath(), "not a note".getBytes());

        // The shelf's menu offers the cloud list; choosing it opens the list.
        SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
        assertEquals(shelf.getString(R.string.menu_cloud), shelf.optionsMenu.findItem(R.id.cloud).getTitle().toString());
        shadowOf(shelf).clickMenuItem(R.id.cloud);
        Intent opened = shadowOf(shelf).getNextStartedActivity();
        assertEquals(CloudActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CloudActivity> c = Robolectric.buildActivity(CloudActivity.class, opened).setup();
        final CloudActivity cloud = c.get();
        final ListView list = (ListView) cloud.findViewById(R.id.listView);
        // Before sign-in the list starts empty.
        assertEquals(0, list.getAdapter().getCount());

        // Sign in: the Dropbox screen (a sign-in stand-in) answers, then the list comes back.
        cloud.findViewById(R.id.LogoutBnt).performClick();
        // The sign-in button starts AuthActivity, and building that activity from the recorded
        // intent is what completes the link here.
        Intent auth = shadowOf(cloud).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        Robolectric.buildActivity(AuthActivity.class, auth).create();
        // Pause then resume mimics coming back from the sign-in screen; the test relies on the
        // resume picking up the link and loading the list.
        c.pause().resume();
        await(c, () -> list.getAdapter().getCount() > 0);

        assertTrue(DropboxManager.getInstance(cloud).isLinked());
        // Exactly one item, since readme.txt is left out.
        assertEquals(1, list.getAdapter().getCount());
        CloudActivity.CloudItem item = (CloudActivity.CloudItem) list.getAdapter().getItem(0);
        assertEquals("Trip.hnf", item.title);

        // Tapping the note downloads it and hands it to the import screen.
        CloudItemView row = (CloudItemView) list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.download).performClick();
        // The download is expected under the same name in the note directory; it is read only
        // after the screen finishes.
        File local = new File(DropboxManager.getNoteDir(), "Trip.hnf");
        // The screen finishing marks the end of the download and the hand-off to the import
        // screen.
        await(c, () -> cloud.isFinishing());

        assertArrayEquals(body, Files.readAllBytes(local.toPath()));
        Intent open = shadowOf(cloud).getNextStartedActivity();
        assertEquals(ImportDocumentActivity.class.getName(), open.getComponent().getClassName());
        // Only the suffix is checked, so the assertion does not depend on where the note directory
        // lies.
        assertTrue(open.getData().toString().endsWith("Trip.hnf"));
    }
}

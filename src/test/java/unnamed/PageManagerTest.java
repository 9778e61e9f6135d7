/*
 * Tests page persistence in the editor under Robolectric: a chosen background, the autosave timer,
 * and saving when the editor is left. Each test opens a new notebook through HandyNoteTest and
 * acts on the page that the static ScreenManager.getPageView() returns. It then checks either the
 * files written under Paths or what a reopened editor shows. PageManager.current supplies the
 * document and page ids that the saved files are named by.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {

	@Test
	@LazyApplication(LazyApplication.LazyLoad.ON)
	public void aPickedBackgroundShowsOnThePageAndIsSavedWithIt() throws Exception {
		// The device's storage is there when the app starts, so the bundled backgrounds are unpacked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With LazyApplication ON, the application is created on first access, so this call starts
		// the app only after external storage has been marked mounted above; calling it earlier
		// would start the app without storage.
		RuntimeEnvironment.getApplication();
		HandyNoteTest.openNewNotebook("Skin");
		// Polls up to 6000 times with 10 ms sleeps, about a minute in all, until ThemeManager
		// knows the background; if it never appears the loop just ends and the asserts below fail.
		for (int i = 0; i < 6000 && ThemeManager.getInstance().getNote("bg_green") == null; i++) {
			Thread.sleep(10);
		}

		// What the background panel runs when the user picks it.
		new ThemeBackgroundTasks.ApplyBackgroundTask("bg_green").execute();
		// The result is checked on the view itself, so this tests what is drawn and not only the
		// model field.
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		assertTrue(page.getBackground() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) page.getBackground()).getBitmap();
		// Samples the centre pixel; with integer division a 101×51 bitmap gives (50, 25).
		int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// the bundled picture is green
		assertTrue(Color.green(pixel) > Color.red(pixel) && Color.green(pixel) > Color.blue(pixel));
		assertEquals("bg_green", PageManager.getCurrentPage(true).backgroundId);

		// After a save and reload the background id must come back, and the view must rebuild a
		// bitmap drawable from it.
		HandyNoteTest.reopen();
		assertEquals("bg_green", PageManager.getCurrentPage(true).backgroundId);
		assertTrue(((PageContainer) ScreenManager.getPageView()).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void theOpenPageIsSavedEveryAutoSaveInterval() throws Exception {
		HandyNoteTest.openNewNotebook("Auto");
		HandyNoteIconObject icon = SelectionManagerTest.putIcon((PageContainer) ScreenManager.getPageView());
		File pageFile = new File(Paths.docPath() + "/" + PageManager.current.document.getSectionId() + "/"
				+ PageManager.current.page.getPageId() + ".xml");
		assertFalse(pageFile.exists());

		// Advances the main looper's clock by exactly the configured interval and runs every task
		// that falls due in that span, including the autosave.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				HandyNoteAndroidApplication.getInstance().autoSaveInterval.get()));
		assertTrue(pageFile.exists());
		// The file is read as UTF-8 text, and the icon's id must appear in it, which shows the new
		// object was written and not just an empty page.
		assertTrue(new String(Files.readAllBytes(pageFile.toPath()), "UTF-8").contains(icon.id));
	}

	@Test
	public void leavingTheEditorSavesThePageAndReopeningShowsTheEdits() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Saved");
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = SelectionManagerTest.putIcon(page);
		View root = editor.getWindow().getDecorView();
		SelectionManagerTest.select(root, (View) icon.getDefaultView());
		// The drag moves the icon away from where putIcon placed it, so the position check after
		// reopening shows the edit was saved.
		SelectionManagerTest.drag(root, (View) icon.getDefaultView(), 60, 30);
		// Both ids are read before the activity is destroyed, because they are needed to find the
		// thumbnail and reopen the document afterwards.
		String docId = PageManager.current.document.getSectionId();
		String pageId = PageManager.current.page.getPageId();
		// Pausing, stopping and destroying the activity is what a user's leaving the editor does,
		// and the save is expected to happen on that path.
		HandyNoteTest.controller.pause().stop().destroy();
		// The page's thumbnail, which the page list and the shelf show, follows the edit.
		assertTrue(new File(Paths.pageBitmapPath() + "/" + pageId + ".png").exists());

		Application app = RuntimeEnvironment.getApplication();
		// Opening the document only records the start intent in Robolectric, so the next line
		// fetches that intent and launches the activity from it.
		NoteIntents.openDocument(app, docId);
		HandyNoteTest.start(shadowOf(app).getNextStartedActivity());
		HandyNoteIconObject reopened = null;
		// Scans the reloaded page's objects for the icon; if there were several icons the last one
		// would win, but this page holds only one.
		for (PersistentObject object : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (object instanceof HandyNoteIconObject) {
				reopened = (HandyNoteIconObject) object;
			}
		}
		assertNotNull(reopened);
		assertEquals(icon.id, reopened.id);
		assertEquals(icon.left, reopened.left);
		assertEquals(icon.top, reopened.top);
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {

	@Test
	public void leavingTheEditorSavesThePageAndReopeningShowsTheEdits() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Saved");
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = SelectionManagerTest.putIcon(page);
		View root = editor.getWindow().getDecorView();
		SelectionManagerTest.tap(root, (View) icon.getDefaultView());
		SelectionManagerTest.drag(root, (View) icon.getDefaultView(), 60, 30);
		String docId = PageManager.current.document.getSectionId();
		HandyNoteTest.controller.pause().stop().destroy();

		Application app = RuntimeEnvironment.getApplication();
		NoteIntents.openDocument(app, docId);
		HandyNoteTest.start(shadowOf(app).getNextStartedActivity());
		HandyNoteIconObject reopened = null;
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

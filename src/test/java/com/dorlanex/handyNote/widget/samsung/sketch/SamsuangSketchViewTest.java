/*
 * Drives the S Pen sketch path end to end. The build flags are switched on, the last item of the
 * resource popup starts the S Pen editor for a result, and the test plays that editor by writing a
 * PNG into the sketch folder and answering with its URIs. It then checks the scaled picture on the
 * page and that the sketch survives a reopen.
 */
package com.dorlanex.handyNote.widget.samsung.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest;
import com.dorlanex.handyNote.panel.view.SubMenuHandWritingViewTest;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConfig;
import unnamed.R;
import unnamed.SelectionManagerTest;

/** In an S Pen build the sketch menu opens the S Pen sketch editor; the sketch it returns lands on the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SamsuangSketchViewTest {

	@Test
	public void theSketchTheSPenEditorReturnsIsShownOnThePageAndKept() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("SPen");
		// a build for S Pen devices (app.xml isAllowSpen)
		AppConfig build = ReflectionHelpers.getField(HandyNoteAndroidApplication.getInstance(), "config");
		// Both flags are set on the live application config after the notebook is open but before
		// the resource menu is tapped, which the sketch item relies on.
		build.isAllowSpen = true;
		build.flagJ = true;
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		SelectionManagerTest.idle();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The sketch entry is taken to be the last row of the popup list, so its position is count
		// − 1.
		int sketch = items.getAdapter().getCount() - 1;
		items.performItemClick(null, sketch, items.getAdapter().getItemId(sketch));
		SelectionManagerTest.idle();
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("com.dorlanex.samsung.SPenEditActivity", asked.intent.getComponent().getClassName());

		// the S Pen editor saves its picture in the sketch folder and names it in its answer
		Bitmap drawn = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		drawn.eraseColor(Color.BLUE);
		String uri = Paths.SamsungSketchPathTag + "/s1.png";
		// The file must sit where Paths.getSamsungSketchFile maps the tagged URI, since the answer
		// only names the URI and the page loads the picture from that mapped path.
		File file = new File(Paths.getSamsungSketchFile(uri));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// "allUri" names the picture just written. "fntUri" is only named in the answer; no file
		// is created for it.
		Intent answer = new Intent().putExtra("allUri", uri).putExtra("fntUri", Paths.SamsungSketchPathTag + "/s1.fnt");
		shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		// the new sketch gets selected 50 ms later
		PageWidgets.settle();

		SamsuangSketchModel model = SubMenuHandWritingViewTest.onPage(SamsuangSketchModel.class);
		View view = (View) model.getDefaultView();
		// a large sketch is shown at half its size
		assertEquals(150, view.getWidth());
		// The 300×200 picture shown at half size is 150×100, so (75, 50) is its centre pixel,
		// which must still be the blue the bitmap was filled with.
		assertEquals(Color.BLUE, SubMenuFreeDrawViewTest.shown(view, 75, 50));

		// After the notebook is closed and opened again, a sketch model must still be found on the
		// page, so the inserted sketch was saved with the note.
		HandyNoteTest.reopen();
		assertNotNull(SubMenuHandWritingViewTest.onPage(SamsuangSketchModel.class));
	}
}

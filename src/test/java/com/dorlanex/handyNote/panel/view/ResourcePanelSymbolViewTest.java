package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.page.view.PageBottomView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** The symbol panel, opened from the resource drop menu, lists the symbol files; a tapped one lands on the page as an icon. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelSymbolViewTest {

	@Test
	public void aTappedSymbolLandsOnThePageAsAnIcon() throws Exception {
		File dir = new File(Paths.symbolPath());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "star.png"));
		Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		HandyNote editor = HandyNoteTest.openNewNotebook("Symbols");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		SelectionManagerTest.idle();
		ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListAdapter items = drop.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i).toString().equals(editor.getString(R.string.menu_symbol))) {
				drop.performItemClick(null, i, items.getItemId(i));
			}
		}
		SelectionManagerTest.idle();
		View panel = ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView();
		assertTrue(panel instanceof SubMenuResourceSymbolView);
		ViewGroup list = (ViewGroup) panel.findViewById(R.id.list);
		assertEquals(1, list.getChildCount());

		SelectionManagerTest.tap(editor.getWindow().getDecorView(), list.getChildAt(0));
		HandyNoteIconObject icon = null;
		for (Object o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (o instanceof HandyNoteIconObject) icon = (HandyNoteIconObject) o;
		}
		assertEquals(Paths.SymbolPathTag + "star.png", icon.iconName);
		assertEquals(ScreenManager.getPageView(), ((View) icon.getDefaultView()).getParent());
	}
}

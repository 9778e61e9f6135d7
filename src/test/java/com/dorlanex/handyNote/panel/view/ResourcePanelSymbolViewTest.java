package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.R;
import unnamed.ScreenManager;

/** The symbol panel, opened from the resource drop menu, lists the symbol files; a tapped one lands on the page as an icon. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcePanelSymbolViewTest {

	@Test
	public void aTappedSymbolLandsOnThePageAsAnIcon() throws Exception {
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Symbols");

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_symbol);
		View panel = ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView();
		assertTrue(panel instanceof SubMenuResourceSymbolView);
		// the panel opens on the first category, whose folder holds two bundled symbols
		ViewGroup list = (ViewGroup) panel.findViewById(R.id.list);
		HandyNoteIconObject icon = PanelSteps.tapFirstItem(editor, list, HandyNoteIconObject.class);
		assertEquals(2, list.getChildCount());
		assertEquals(Paths.SymbolPathTag + "1/1.png", icon.iconName);
		assertEquals(ScreenManager.getPageView(), ((View) icon.getDefaultView()).getParent());
	}
}

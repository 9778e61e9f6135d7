/*
 * Covers text templates from the user's side. The current template sets a new text object's font
 * colour and background, the text menu's background item lists every style, and a picked style
 * replaces the background as one undoable command.
 */
package com.dorlanex.handyNote.wordproccess.template;

import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.idle;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.tapTextMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.SubMenuTextObjectSimpleView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CommandHistory;
import unnamed.R;
import unnamed.TextTemplate;
import unnamed.WordProcessAction;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TextTemplateManagerTest {

	/**
	 * A new text object starts from the current template; the background item of its menu lists
	 * the template styles, and the one picked dresses the text (undo takes it off again).
	 */
	@Test
	public void aTemplateStyleChosenFromTheMenuDressesTheTextObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Template");
		// as a tap on a template's preview chooses it
		TextTemplate template = TextTemplateManager.templates[11];
		TextTemplateManager.setCurrentTemplate(template);
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_text").performClick();
		idle();
		WordProccessView text = WordProcessAction.getWordProcessView();
		// layoutText returns the text model for the view, cast here so its background index can be
		// read after the menu pick.
		WordProccessContainer word = (WordProccessContainer) text.initPaint().layoutText();
		assertEquals(template.getFontColor(), text.getCurrentTextColor());
		assertEquals(R.drawable.text_note_style_2, shadowOf(text.getBackground()).getCreatedFromResId());

		tapTextMenu(editor, R.string.simple_menu_txt_bg);
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		assertTrue(panel.getCurrentPanelView() instanceof SubMenuTextObjectSimpleView);
		GridView styles = (GridView) panel.getCurrentPanelView().findViewById(R.id.list);
		assertEquals(TextTemplateManager.styleBackgroundIds.length, styles.getAdapter().getCount());
		// The clicked view is built by the adapter for row 9 so the grid's item listener sees a
		// real row view, with position and id both 9.
		styles.performItemClick(styles.getAdapter().getView(9, null, styles), 9, 9);
		idle();

		// The pick stores the row index, and the drawable switches from the template's style to
		// text_note_style.
		assertEquals(9, word.txtBackgroundRsId);
		assertEquals(R.drawable.text_note_style, shadowOf(text.getBackground()).getCreatedFromResId());
		CommandHistory.getDefault().undo();
		// Undo returns the index to 11, the value the text had from templates[11] before the pick.
		assertEquals(11, word.txtBackgroundRsId);
	}
}

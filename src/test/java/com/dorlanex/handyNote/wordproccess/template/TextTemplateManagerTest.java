package com.dorlanex.handyNote.wordproccess.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.widget.ContainerView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.TextTemplate;

@RunWith(RobolectricTestRunner.class)
public class TextTemplateManagerTest {

	/** A text object made from a template takes the template's font colour and background style. */
	@Test
	public void templateFillsANewTextObject() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Container page = new Container();
		ContainerView target = new ContainerView(activity);
		target.setControl(page);
		activity.setContentView(target);

		TextTemplate template = TextTemplateManager.templates[9];
		TextHandler.createWord(target, template, 300, 100, 10, 20);

		WordProccessContainer word = (WordProccessContainer) page.getObjectManager().getObjects().get(0);
		assertEquals(template.getFontColor(), word.txtFontColor);
		assertEquals(9, word.txtBackgroundRsId);
		WordProccessContainerView box = (WordProccessContainerView) word.getDefaultView();
		box.initTextView();
		WordProccessView text = box.getTextView();
		assertEquals(template.getFontColor(), text.getCurrentTextColor());
		Drawable background = text.getBackground();
		assertNotNull(background);
		assertEquals(R.drawable.text_note_style, shadowOf(background).getCreatedFromResId());
	}
}

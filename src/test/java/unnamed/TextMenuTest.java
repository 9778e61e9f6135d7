package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextMenuTest {

	private static WordProccessView textObject(String content) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WordProccessContainer model = new WordProccessContainer();
		model.width = 300;
		model.height = 100;
		model.word = content;
		WordProccessContainerView box = new WordProccessContainerView(activity);
		box.setControl(model);
		activity.setContentView(box);
		box.initTextView();
		return box.getTextView();
	}

	/** At a bare cursor the colour button colours the text typed next, and only that. */
	@Test
	public void colourAtTheCursorStylesTheNextTypedText() {
		WordProccessView text = textObject("red black");
		Editable content = text.getEditable();
		text.setSelection(content.length());
		TextMenu.applyForegroundColor(text, Color.BLUE);
		assertEquals(0, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
		text.onCreateInputConnection(new EditorInfo()).commitText("xy", 1);
		ForegroundColorSpan[] blue = content.getSpans(9, 11, ForegroundColorSpan.class);
		assertEquals(1, blue.length);
		assertEquals(Color.BLUE, blue[0].getForegroundColor());
		assertEquals(9, content.getSpanStart(blue[0]));
		assertEquals(11, content.getSpanEnd(blue[0]));
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.widget.ContainerView;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTextTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Puts the text object on a page as the program does, through its view factory. */
	private static WordProccessContainerView show(Activity activity, Container model, WordProccessContainer word) {
		ContainerView page = new ContainerView(activity);
		page.setControl(model);
		activity.setContentView(page);
		word.setParent(model);
		WordProccessContainerView box = (WordProccessContainerView) ViewObjectFactory.createView(page, word);
		box.initTextView();
		return box;
	}

	/** A styled text object is written into the page file and read back with its styles. */
	@Test
	public void styledTextSurvivesSavingThePage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WordProccessContainer word = new WordProccessContainer();
		word.width = 300;
		word.height = 100;
		word.word = "Bold & <under>";
		Editable typed = show(activity, new TopContainer(), word).getTextView().getEditable();
		typed.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		typed.setSpan(new UnderlineSpan(), 7, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		File page = folder.newFile("page.xml");
		FileOutputStream out = new FileOutputStream(page);
		out.write(("<page>" + word.toXML() + "</page>").getBytes("UTF-8"));
		out.close();
		TopContainer loaded = new TopContainer();
		new DefaultPageLoader(loaded).loadPageFile(page.getPath());

		WordProccessContainer back = (WordProccessContainer) loaded.getObjectManager().getObjects().get(0);
		Editable shown = show(activity, loaded, back).getTextView().getEditable();
		assertEquals("Bold & <under>", shown.toString());
		StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals(4, shown.getSpanEnd(bold));
		assertEquals(7, shown.getSpanStart(shown.getSpans(0, shown.length(), UnderlineSpan.class)[0]));
	}
}

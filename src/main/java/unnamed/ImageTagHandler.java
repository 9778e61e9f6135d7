/*
 * Loads the image named by an element's src through a URL stream and shows it as an image span
 * over the tag's range. An object replacement character is appended as its anchor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

import java.io.IOException;
import java.net.URL;

public final class ImageTagHandler extends TagHandler {

	public WordProccessContainer container;

	/**
	 * 构造
	 * 
	 * @param container
	 */
	public ImageTagHandler(WordProccessContainer container) {
		this.container = container;
	}

	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {

		// Without a container nothing is appended, not even the placeholder character.
		if (container == null) {
			return;
		}

		String src = tag.getAttribute("src");

		// The placeholder is appended whether or not the image loads, so a failed load leaves a
		// bare replacement character.
		tagText.append("\uFFFC");

		Bitmap imgBitmap = loadBitmap(src);
		if (imgBitmap != null) {
			Drawable bmd = new BitmapDrawable(imgBitmap);
			// Bounds are the bitmap's pixel size minus one on each axis.
			bmd.setBounds(0, 0, imgBitmap.getWidth() - 1,
					imgBitmap.getHeight() - 1);
			tagText.setSpan(new ImageSpan(bmd), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Opens and decodes the stream on the calling thread. A malformed URL or read failure is an
	 * IOException and yields null, as does data BitmapFactory cannot decode.
	 */
	private static Bitmap loadBitmap(String src) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory
					.decodeStream(new URL(src).openStream());
		} catch (IOException e) {
		}
		return bitmap;
	}

}

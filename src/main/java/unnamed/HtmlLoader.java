/*
 * Turns an HTML string into styled text and shows it in the given HandyNoteTextView. HtmlParser
 * builds the Spanned and calls back into the loader below for each image source it meets.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.util.Log;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import java.io.InputStream;

public final class HtmlLoader {
	private HandyNoteTextView textView;//内容显示view对象
	
	private static boolean logEnabled = true;
	private static String logTag = "StyledTextConverter";  
	
	public HtmlLoader(HandyNoteTextView tv) {
		textView = tv;
	}
	
	public final void setHtml(String html) {
		Spanned spanned = HtmlParser.fromHtml(html, new HtmlParser.DrawableLoader() {
			@Override
			public final Drawable loadDrawable(String src) {
				Log.d(logTag, "--- sethtml: src=" + src);
				Drawable dw = null;
				if (src.startsWith("content://")) {
					Uri uri = Uri.parse(src);
					try {
						InputStream is = textView.getContext().getContentResolver().openInputStream(uri);						
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						dw = drawable;						
						// The drawable's bounds must be set before it is returned, since a
						// Drawable with default bounds of 0,0,0,0 draws nothing; here they match
						// the bitmap's intrinsic size.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());					
						is.close();
					}
					catch (Exception e) {
						// Any exception while opening or decoding the stream is swallowed, and the
						// image comes back as null.
						Log.e(logTag, "--- set html: Failed to loaded content " + uri, e);
						dw =  null;
					}
				}				
				else {
					Log.d(logTag, "  unknown src=" + src);
				}
				return dw;
			}
		});
		textView.setText(spanned);
	}
}

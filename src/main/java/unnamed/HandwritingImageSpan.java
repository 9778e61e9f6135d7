/*
 * An inline text span that shows a handwritten character as an image. The image is either passed
 * in, or loaded lazily from the file named by the character key, with a placeholder resource used
 * when loading fails. Measuring and drawing are left to DynamicDrawableSpan, which takes its size
 * from this drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.dorlanex.core.config.Paths;

/**
 * 手写汉字图像文字跨度
 */
public class HandwritingImageSpan extends DynamicDrawableSpan implements NoteSpan {

	private Drawable drawable;
	private String characterKey;
	private Context context;

	public HandwritingImageSpan(Context context, Drawable drawable, String characterKey) {
		this.context = context;
		this.drawable = drawable;
		this.characterKey = characterKey;
	}


	@Override
	public Drawable getDrawable() {
		// A cached drawable is returned directly. Because a failed load stores null, the next call
		// tries the file again.
		if (drawable != null)
			return drawable;
		// A blank key returns null without touching the file system.
		if (StringUtils.isBlank(this.characterKey))
			return null;
		Drawable drawable = null;
		{
			String filePath = Paths.getHandwritingCharacterFile(this.characterKey);
			final Bitmap bitmap = ImageUtil.decodeFileOriented(filePath, 0);
			drawable = NoteUtils.toDrawable(this.context, bitmap);
			if (drawable == null) {
				if (this.context != null) {
					Resources resources = this.context.getResources();
					int drawableId = R.drawable.unknown_image;
					drawable = resources.getDrawable(drawableId);
					// Bounds are set to the intrinsic size because DynamicDrawableSpan measures
					// the span from them.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
			this.drawable = drawable;
		}
		return drawable;
	}

	public final String getCharacterKey() {
		return this.characterKey;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		return super.getSize(paint, text, start, end, fm);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		super.draw(canvas, text, start, end, x, top, y, bottom, paint);
	}

}

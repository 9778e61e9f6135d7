/*
 * Shared defaults and small helpers for notes: text size and padding, masking touch actions,
 * measuring line height, scaling and wrapping bitmaps, and saving a handwriting bitmap to a
 * generated location. The helpers share no state beyond the two size fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.dorlanex.core.config.Paths;

import java.io.File;

public final class NoteUtils {
    
    public static int defaultTextSize = 72;
    public static int defaultPadding = 12;
    public static int textSize;
    public static int padding;
    
	static {
		// The working values start from the defaults, so a change to textSize or padding leaves
		// the defaults intact.
		textSize = NoteUtils.defaultTextSize;
		padding = NoteUtils.defaultPadding;
	}
	
	public static void ensureConfigured() {
		if(ScreenManager.getContext() == null) {
		}
	}

	public static int getMaskedAction(MotionEvent event) {
		// Masking removes the pointer-index bits, so a second finger going down (0x0105) reads as
		// ACTION_POINTER_DOWN (5).
		return event.getAction() & MotionEvent.ACTION_MASK;
	}

	
	/**
	 * zoomRatio is used directly as the text size; the height is the distance from ascent to
	 * descent, rounded up because ascent is negative.
	 */
	public static int measureTextHeight(Typeface typeface, float zoomRatio) {
		Paint p = new Paint();
		p.setTextSize(zoomRatio);
		if(typeface != null)
			p.setTypeface(typeface);
		Paint.FontMetrics metrics = p.getFontMetrics();
		
		int ret = (int) Math.ceil(metrics.descent - metrics.ascent);
		return ret;
	}
	/**
	 * 按指定高度等比缩放图片
	 */
	public static Bitmap scaleToHeight(Bitmap bmp, int height){
		Bitmap result = null;
		if (bmp != null && ScreenInfo.getInstance(ScreenManager.getContext()).getDisplayMetrics() != null) {
			// The width keeps the aspect ratio; for example, a 200×100 bitmap scaled to height 50
			// gets ratio 0.5 and becomes 100×50. The result is null when bmp is null or the
			// display metrics are unavailable.
			float ratio = (float) height / bmp.getHeight();
			int w2 = (int) (bmp.getWidth() * ratio * 1.0f);
			int h2 = (int) (height * 1.0f);
			result = Bitmap.createScaledBitmap(bmp, w2, h2, true);
		}
		return result;
	}
	
	public static Drawable toDrawable(Context ctx, Bitmap bmp) {
		Drawable ret = null;
		// Passing the context's resources lets the drawable use the screen density; without a
		// context the deprecated constructor is used.
		if(ctx != null)
			ret = new BitmapDrawable(ctx.getResources(), bmp);
		else 
			ret = new BitmapDrawable(bmp);
		
		int w = ret.getIntrinsicWidth();
		
		// A drawable reports a negative intrinsic size when it has none, so this clamps the bounds
		// to 0 instead.
		w = w > 0 ? w : 0;
		int h = ret.getIntrinsicHeight();
		h = h > 0 ? h : 0;

		ret.setBounds(0, 0, w, h);
		
		return ret;
	}
	
	
	/**
	 * Returns the generated URI after writing the PNG, or the blank file name when the URI cannot
	 * be mapped to a file.
	 */
	public static String saveHandwritingImage(Bitmap bm){
		
		String imageUri = Paths.generateHandwritingCharacterUri();
		String fileName = Paths.getHandwritingCharacterFile(imageUri);
		if(!StringUtils.isBlank(fileName)){
			// The parent directory is created first so the bitmap write does not fail on a missing
			// folder.
			File dir = new File(fileName.substring(0, fileName.lastIndexOf("/")));
			if(!dir.exists()){
				dir.mkdirs();
			}
			// 存手写图片
			BitmapConverter.writeBitmap(fileName, bm, Bitmap.CompressFormat.PNG, false);
			return imageUri;
		}
		
		return fileName;
	}
}

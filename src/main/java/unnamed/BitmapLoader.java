/*
 * Loads a bitmap from a file path through BitmapConverter with the current sampleSize, using the
 * registered screen activity as context.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class BitmapLoader{
	public int sampleSize=0;
	public HashMap<String, String> stringCache = new HashMap();
	public HashMap<String, Bitmap> bitmapCache = new HashMap();
	
	public final Bitmap loadBitmap(String path)
	{
		Bitmap bitmap = null;
		try {
			bitmap = BitmapConverter.loadBitmapWithOptions(
					ScreenManager.getActivity(), path,
					sampleSize, true, false, false);
		} catch (Exception ex) {

			// A failure is printed and the method returns null instead of throwing.
			ex.printStackTrace();
		}
		return bitmap;
	}
}

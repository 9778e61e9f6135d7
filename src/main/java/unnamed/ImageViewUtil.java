/*
 * Dims an ImageView's drawable to alpha 80 of 255 and makes the view unclickable, or restores full
 * alpha and clickability; a null view or drawable is returned untouched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewUtil {
	public static ImageView applyDimmed(ImageView iv, boolean flag) {
		if (iv != null) {
			 Drawable d = iv.getDrawable();
			 if (d != null) {
		 		try {
		 			// Mutating first keeps the alpha change from reaching other drawables that
		 			// share this one's state.
		 			d.mutate();
		 			d.setAlpha(flag ? 80 : 255);
		 		} catch (Exception e) {
		 		}
		         iv.setImageDrawable(d);
		         if (flag) {
		        	 iv.setClickable(false);
		         }
		         else {
		        	 iv.setClickable(true);
		         }
		         iv.postInvalidate();
			 }
		 }
		return iv;
	}
}

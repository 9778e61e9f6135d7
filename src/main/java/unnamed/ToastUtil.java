/*
 * Shows a long toast only for a non-null context and non-blank text, and ignores any exception
 * that displaying it throws.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	/**
	 * 显示Toast
	 */
	public static final void showToast(Context context, String info) {
		if (context != null && !StringUtils.isBlank(info)) {
			try {
				Toast.makeText(context, info, Toast.LENGTH_LONG).show();
			} catch (Exception e) {

			}
		}
	}

}

/*
 * Static helpers over an Activity's window: hideKeyboard asks InputMethodManager to hide input for
 * the focused view's window, and isKeyboardShowing compares the visible frame with the decor
 * view's height. The other two methods are aliases.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and tells whether it is showing.
 */
public final class KeyboardUtil {
	private KeyboardUtil() {
	}

	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focused = activity.getCurrentFocus();
		if (focused == null) {
			// With nothing focused, the decor view's window token is used, since hiding needs a
			// token from this window.
			focused = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * The keyboard counts as showing when it covers more than a quarter of the window.
	 */
	public static boolean isKeyboardShowing(Context context) {
		if (!(context instanceof Activity)) {
			return false;
		}
		View root = ((Activity) context).getWindow().getDecorView();
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		int height = root.getHeight();
		// E.g. with a height of 1920 and visible.bottom at 1000, 920 > 480, so the keyboard counts
		// as showing. A zero height before layout gives false.
		return height > 0 && height - visible.bottom > height / 4;
	}

	public static boolean isKeyboardShown(Context context) {
		return isKeyboardShowing(context);
	}
}

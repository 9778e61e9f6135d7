/*
 * Shows the colour chooser dialog and remembers the last colour of each target in a static map.
 * The target is read when the dialog opens, OK stores the chosen colour under it, and at most one
 * dialog is open at a time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorlanex.handyNote.generaltools.colorchooser.commoncolor.CommonColorView;

import java.util.HashMap;
import java.util.Map;

/**
 * The colour chooser dialog. The last colour of each target ("ForegroundColor",
 * "BackgroundColor", ...) is remembered, and the dialog opens on the colour of the current
 * target; OK hands the chosen colour to the listener.
 */
public final class ColorPicker {
	/**
	 * Shared by all pickers, so a colour remembered in one dialog is the starting colour of the
	 * next dialog for the same target.
	 */
	private static final Map<String, Integer> colors = new HashMap<String, Integer>();
	private static String target = "ForegroundColor";
	private static AlertDialog openDialog;

	private final ColorChangeListener listener;

	public ColorPicker(ColorChangeListener listener) {
		this.listener = listener;
	}

	public static void setTarget(String key) {
		target = key;
	}

	public static void setColor(String key, int color) {
		colors.put(key, color);
	}

	public static void rememberColor(String key, int color) {
		colors.put(key, color);
	}

	public static int getColor(String key) {
		Integer color = colors.get(key);
		// A target with no remembered colour starts as opaque black.
		return color != null ? color : 0xFF000000;
	}

	/**
	 * Closes a dialog that is still open, so it does not outlive its activity.
	 */
	public static void release() {
		if (openDialog != null) {
			if (openDialog.isShowing()) {
				openDialog.dismiss();
			}
			openDialog = null;
		}
	}

	public final void show(Context context) {
		// Any earlier dialog is closed first, so only the newest one is tracked and shown.
		release();
		// The key is captured now, so a setTarget while the dialog is open does not change where
		// OK stores the colour.
		final String key = target;
		final CommonColorView view = new CommonColorView(context, listener, getColor(key));
		view.initViews();
		openDialog = new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int color = view.getColor();
						rememberColor(key, color);
						if (listener != null) {
							// The palette argument is always null here, and only the colour is
							// passed on.
							listener.onColorChanged(null, color);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		openDialog.show();
	}
}

/*
 * Checks a document name against length, reserved phrases and a character pattern, reporting the
 * first rule broken as an Exception carrying a localized message; it returns true only when all
 * checks pass.
 */
package unnamed;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 文档命名验证器
 */
public final class FileNameValidator {
	
	/**
	 * Allows 1 to 32 characters, none of backslash, slash, colon, angle brackets, asterisk,
	 * question mark, double quote or pipe; matches() requires the whole name to fit.
	 */
	private final static Pattern namePattern = Pattern.compile("^[^\\\\/:<>*?\"|]{1,32}");

	public static boolean validateFileName(Context context, String name) throws Exception {
		if (name == null || name.length() == 0) {
			throw new Exception(context.getString(R.string.select_mode_alert_put_filename));
		}
		
		if(name.length() > 32) {
			throw new Exception(context.getString(R.string.select_mode_alert_filename_toolong));
		}
		
        // Case-insensitive, so "My Conflicted Copy" is rejected; the sync id marker below is
        // checked case-sensitively.
        if (name.toLowerCase().indexOf("conflicted copy") != -1) {
            throw new Exception(context.getString(R.string.select_mode_alert_unreglar_name));
        }
        
        if (name.indexOf("_AppBody_Sync_Id_") != -1) {
            throw new Exception(context.getString(R.string.select_mode_alert_unreglar_name));
        }
		
		if (!namePattern.matcher(name).matches()) {
			throw new Exception(context.getString(R.string.select_mode_alert_unreglar_name));
		}
		return true;
	}
}

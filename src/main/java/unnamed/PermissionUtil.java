/*
 * Checks whether a permission name appears, compared case-insensitively, among the permissions the
 * app's own package requests; a null context, blank name or missing package info gives false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PermissionUtil {
	
	public static boolean hasPermission(Context context, String permission) {
		if (context == null || StringUtils.isBlank(permission)) {
			return false;
		}
		try {
			// requestedPermissions lists what the manifest asks for, not what has been granted.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = pi.requestedPermissions;
			if (permissions != null && permissions.length > 0) {
				for (String perm: permissions) {
					if (perm.equalsIgnoreCase(permission)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}
}

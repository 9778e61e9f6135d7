/*
 * Wraps package-manager and system lookups so that callers get false, null or an empty list, not
 * an exception, when a context, package or action is missing. Opening a product takes two steps.
 * open first tries tryOpen, which finds the package's launcher activity through getComponentName
 * and starts it. Only when that fails does openProduct build a store link from the store name.
 * Several methods are plain aliases that delegate to isPackageInstalled or queryServices.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-manager queries about this and other products (installed packages, services, features,
 * permissions), and opening a product: launching it when installed, or its page in a store.
 */
public final class ProductOpener {

	private ProductOpener() {
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Reads a system property such as "ro.product.device"; null when it can't be read. */
	public static String getSystemProperty(String name) {
		try {
			// SystemProperties is not public API, so it is reached by reflection; Throwable is
			// caught because a missing class or method, or a refused call, can surface as any of
			// several errors.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String value = (String) get.invoke(null, name);
			// A blank value is also reported as null, so callers test only for null.
			return StringUtils.isBlank(value) ? null : value;
		} catch (Throwable e) {
			return null;
		}
	}

	public static boolean hasSystemFeature(Context context, String feature) {
		return context != null && context.getPackageManager().hasSystemFeature(feature);
	}

	/** Whether this app holds the given permission. */
	public static boolean hasPermission(Context context, String permission) {
		return context != null && context.getPackageManager().checkPermission(permission,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || StringUtils.isBlank(packageName)) {
			return false;
		}
		try {
			// The call serves only as an existence test: an unknown package throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** A resource package is available when it is installed. */
	public static boolean isAvailable(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** Whether the Google Play store app is installed. */
	public static boolean isStoreAvailable(Context context) {
		return isPackageInstalled(context, "com.android.vending");
	}

	/** The services that answer the given action. */
	public static List<ComponentName> queryServices(Context context, String action) {
		List<ComponentName> result = new ArrayList<ComponentName>();
		if (context == null || StringUtils.isBlank(action)) {
			return result;
		}
		// Results without serviceInfo are skipped; the list is never null and is empty when the
		// context or action is missing.
		List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(new Intent(action), 0);
		if (infos != null) {
			for (ResolveInfo info : infos) {
				if (info.serviceInfo != null) {
					result.add(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
				}
			}
		}
		return result;
	}

	public static List<ComponentName> findServices(Context context, String action) {
		return queryServices(context, action);
	}

	/** The launcher activity of an installed package, or null. */
	public static ComponentName getComponentName(Context context, String packageName) {
		if (!isPackageInstalled(context, packageName)) {
			return null;
		}
		// getLaunchIntentForPackage returns null for a package with no launcher activity, so
		// tryOpen fails and open falls back to the store.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		return launch == null ? null : launch.getComponent();
	}

	/** Launches an installed package; false when it is not installed or can't be started. */
	public static boolean tryOpen(Context context, String packageName) {
		ComponentName component = getComponentName(context, packageName);
		if (component == null) {
			return false;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(component);
			// NEW_TASK lets a context that is not an activity start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Opens the page of a package in the given store; false when no store app could open it. */
	public static boolean openProduct(Context context, String packageName, String store) {
		if (context == null || StringUtils.isBlank(packageName)) {
			return false;
		}
		String uri;
		if (PackageResolver.AMAZON.equalsIgnoreCase(store)) {
			uri = "amzn://apps/android?p=" + packageName;
		} else if (PackageResolver.SAMSUNG.equalsIgnoreCase(store)) {
			uri = "samsungapps://ProductDetail/" + packageName;
		} else {
			uri = "market://details?id=" + packageName;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Launches the package when it is installed, else opens its page in the store. */
	public static void open(Activity activity, String packageName, String store) {
		if (!tryOpen(activity, packageName)) {
			// The result of openProduct is not passed on, so a caller of open can't tell whether
			// anything was shown.
			openProduct(activity, packageName, store);
		}
	}
}

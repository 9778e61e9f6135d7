/*
 * Reports whether a non-blank file name ends in ".iap", ignoring case, so "Pack.IAP" is true and a
 * blank name is false.
 */
package unnamed;

public class IapFiles {
	public static boolean isIapFile(String filename) {
		if(StringUtils.isBlank(filename)) {
			return false;
		} else {
			if(filename.toLowerCase().endsWith(".iap")) {
				return true;
			}
		}
		return false;
	}
}

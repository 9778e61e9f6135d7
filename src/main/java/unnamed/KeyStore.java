/*
 * Holds two id/secret pairs in static fields, shared process-wide and read through getters. Each
 * setter replaces its pair only when both values are non-blank according to StringUtils.isBlank;
 * otherwise the previous pair stays.
 */
package unnamed;

public final class KeyStore {
	
	private static String primaryId = "YOUR_PRIMARY_APP_KEY";

	private static String primarySecret = "YOUR_PRIMARY_APP_SECRET";
	
	private static String secondaryId = "YOUR_SECONDARY_APP_KEY";
	
	private static String secondarySecret = "YOUR_SECONDARY_APP_SECRET";
	
	/**
	 * The id and secret are assigned together or not at all, so a pair never ends up half updated.
	 */
	public static void setPrimary(final String id, final String secret) {
		if(!StringUtils.isBlank(id) && !StringUtils.isBlank(secret)) {
			primaryId = id;
			primarySecret = secret;			
		}
	}
	
	public static String getPrimaryId() {
		return primaryId;
	}
	
	public static String getPrimarySecret() {
		return primarySecret;
	}

	public static void setSecondary(final String id, final String secret) {
		if(!StringUtils.isBlank(id) && !StringUtils.isBlank(secret)) {
			secondaryId = id;
			secondarySecret = secret;			
		}
	}
	
	public static String getSecondaryId() {
		return secondaryId;
	}
	
	public static String getSecondarySecret() {
		return secondarySecret;
	}
}

/*
 * Writes the given app id and secret into static fields of Utility, replacing any earlier values.
 */
package com.dorlanex.handyNote.share.facebook;

/**
 * Holds the Facebook application credentials of this build for the Facebook sharing code.
 */
public final class Hackbook {
	public static void setAppCredentials(String appId, String appSecret) {
		Utility.appId = appId;
		Utility.apiSecret = appSecret;
	}
}

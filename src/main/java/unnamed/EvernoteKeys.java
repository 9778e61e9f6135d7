/*
 * Holds the consumer key and secret used to open Evernote sessions as static state shared by every
 * caller, and fixes the service to production.
 */
package unnamed;

import com.evernote.client.android.EvernoteSession;

public final class EvernoteKeys {
	
	private static String consumerKey = "YOUR_CONSUMER_KEY";
	private static String consumerSecret = "YOUR_CONSUMER_SECRET";

	/**
	 * Evernote service the sessions are opened against.
	 */
	public static final EvernoteSession.EvernoteService service = EvernoteSession.EvernoteService.PRODUCTION;
	
	/**
	 * Both values are replaced together and only when neither is blank; otherwise the earlier pair
	 * stays.
	 */
	public static void setKeys(String cKey, String cSecret) {
		if (!StringUtils.isBlank(cKey) && !StringUtils.isBlank(cSecret)) {
			EvernoteKeys.consumerKey = cKey;
			EvernoteKeys.consumerSecret = cSecret;
		}
	}
	
	public static String getConsumerKey() {
		return consumerKey;
	}
	
	public static String getConsumerSecret() {
		return consumerSecret;
	}
	
	public static EvernoteSession.EvernoteService getService() {
		return EvernoteKeys.service;
	}

}

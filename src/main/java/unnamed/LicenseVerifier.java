/*
 * Runs one licence check. check returns at once when the session already allows access; otherwise
 * it sends a random nonce and the package name to LicensingServer, whose callback goes to
 * handleResponse. That method records NOT_LICENSED, RETRY or LICENSED in the shared LicenseSession
 * and gives the listener the same outcome, so later checks can answer from the session.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.android.vending.licensing.LicensingServer;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Asks the licensing server whether this app is licensed and tells a LicenseListener. A LICENSED
 * answer counts only when its signature verifies against the app's public key; every other answer
 * refuses access.
 */
public final class LicenseVerifier {
	public static final int ERROR_INVALID_PUBLIC_KEY = 5;
	public static final int ERROR_NOT_MARKET_MANAGED = 3;

	private final Context context;
	private final LicenseSession session;
	private final String publicKey;
	private final SecureRandom random = new SecureRandom();
	/**
	 * Set by release; it only stops new checks, and a callback already pending still runs
	 * handleResponse.
	 */
	private boolean released;

	public LicenseVerifier(Context context, LicenseSession session, String publicKey) {
		this.context = context;
		this.session = session;
		this.publicKey = publicKey;
	}

	public final synchronized void check(final LicenseListener listener) {
		if (released || listener == null) {
			return;
		}
		if (session.allowAccess()) {
			listener.onSuccess();
			return;
		}
		// A fresh nonce for each request; the signed answer must echo it, so a signed answer to an
		// earlier request fails.
		final long nonce = random.nextLong();
		LicensingServer.checkLicense(nonce, session.getRequest().getPackageName(), new LicensingServer.ResultListener() {
			@Override
			public void verifyLicense(int responseCode, String signedData, String signature) {
				handleResponse(listener, nonce, responseCode, signedData, signature);
			}
		});
	}

	private void handleResponse(LicenseListener listener, long nonce, int responseCode, String signedData, String signature) {
		if (responseCode == LicensingServer.LICENSED || responseCode == LicensingServer.LICENSED_OLD_KEY) {
			// The key is decoded on every licensed answer. A key that is not Base64-encoded X.509
			// RSA reports ERROR_INVALID_PUBLIC_KEY and leaves the session unchanged.
			PublicKey key = decodeKey(publicKey);
			if (key == null) {
				listener.onError(ERROR_INVALID_PUBLIC_KEY);
				return;
			}
			// The signed data must start with "code|nonce|", e.g. responseCode 2 and nonce -7
			// require the prefix "2|-7|". A bad signature or a mismatched prefix is recorded as
			// RETRY, not NOT_LICENSED.
			if (!verify(key, signedData, signature) || signedData == null
					|| !signedData.startsWith(responseCode + "|" + nonce + "|")) {
				session.processServerResponse(LicenseSession.RETRY);
				listener.onFailure(LicenseSession.RETRY);
				return;
			}
			session.processServerResponse(LicenseSession.LICENSED);
			listener.onSuccess();
		} else if (responseCode == LicensingServer.NOT_LICENSED) {
			session.processServerResponse(LicenseSession.NOT_LICENSED);
			listener.onFailure(LicenseSession.NOT_LICENSED);
		} else {
			// Any other server code is recorded as RETRY.
			session.processServerResponse(LicenseSession.RETRY);
			listener.onFailure(LicenseSession.RETRY);
		}
	}

	private static PublicKey decodeKey(String encoded) {
		try {
			byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean verify(PublicKey key, String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			// Any exception during verification, such as bad Base64 or null data, yields false,
			// which handleResponse treats as RETRY.
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * No further checks are made once released.
	 */
	public final synchronized void release() {
		released = true;
	}
}

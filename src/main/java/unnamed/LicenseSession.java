/*
 * Shared across LicenseVerifier checks: processServerResponse overwrites the last answer, and
 * allowAccess compares it with LICENSED. A new session starts at RETRY, so access is refused until
 * a LICENSED answer is recorded.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the last answer of the licensing server for one request and decides from it whether
 * access is allowed: only a verified LICENSED answer allows it.
 */
public final class LicenseSession {
	public static final int LICENSED = 0x0100;
	public static final int NOT_LICENSED = 0x0231;
	public static final int RETRY = 0x0123;

	private final Context context;
	private final LicenseRequest request;
	private int lastResponse = RETRY;

	public LicenseSession(Context context, LicenseRequest request) {
		this.context = context;
		this.request = request;
	}

	public final LicenseRequest getRequest() {
		return request;
	}

	public final void processServerResponse(int response) {
		lastResponse = response;
	}

	public final boolean allowAccess() {
		return lastResponse == LICENSED;
	}
}

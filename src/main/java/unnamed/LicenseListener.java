/*
 * Receives the result of LicenseVerifier.check, exactly one of the three calls per answer.
 */
package unnamed;

/**
 * Told the outcome of a licence check.
 */
public interface LicenseListener {
	void onSuccess();

	/**
	 * Access is refused; reason is LicenseSession.NOT_LICENSED or LicenseSession.RETRY.
	 */
	void onFailure(int reason);

	void onError(int errorCode);
}

/*
 * Holds the salt, the package name and the device id in final fields; LicenseVerifier reads the
 * package name for its server request.
 */
package unnamed;

/**
 * Who asks for a licence: the app's salt, its package and the device.
 */
public final class LicenseRequest {
	private final byte[] salt;
	private final String packageName;
	private final String deviceId;

	public LicenseRequest(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getDeviceId() {
		return deviceId;
	}
}

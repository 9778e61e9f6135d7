/*
 * Button callback taking no arguments; HardwareKey declares one value, DELETE.
 */
package unnamed;

public interface OnHardwareButtonListener {
	public enum HardwareKey {
		DELETE,
	}

	void onHardwareButton();
}

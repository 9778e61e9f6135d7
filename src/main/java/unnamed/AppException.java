/*
 * Unchecked AndroidRuntimeException subclass that just passes a detail message to its parent.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class AppException extends AndroidRuntimeException {
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
}

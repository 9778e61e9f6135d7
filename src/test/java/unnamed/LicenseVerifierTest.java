/*
 * Checks LicenseVerifier when the licence server refuses. Each check reports NOT_LICENSED to the
 * listener and access stays denied. After release, further checks report nothing. Outcome logs
 * each callback as a string, so both the order and the count of calls can be compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseVerifierTest {

	/** Records what the verifier tells its listener. */
	static final class Outcome implements LicenseListener {
		final List<String> calls = new ArrayList<String>();

		public void onSuccess() { calls.add("success"); }

		public void onFailure(int reason) { calls.add("failure " + reason); }

		public void onError(int errorCode) { calls.add("error " + errorCode); }
	}

	@Test
	public void licenceServerRefusesSoAccessStaysDeniedUntilReleased() {
		Context context = RuntimeEnvironment.getApplication();
		LicenseSession session = new LicenseSession(context,
				new LicenseRequest(new byte[] { 1, 2, 3 }, context.getPackageName(), "device"));
		LicenseVerifier verifier = new LicenseVerifier(context, session, "YOUR_BASE64_LICENSE_PUBLIC_KEY");
		Outcome outcome = new Outcome();

		verifier.check(outcome);
		// A second check gets the same failure, so a refusal is reported again rather than
		// swallowed.
		verifier.check(outcome);
		assertEquals("[failure " + LicenseSession.NOT_LICENSED + ", failure " + LicenseSession.NOT_LICENSED + "]",
				outcome.calls.toString());
		assertFalse(session.allowAccess());

		verifier.release();
		// After release the call count stays at two, so this check reached no listener.
		verifier.check(outcome);
		assertEquals(2, outcome.calls.size());
	}
}

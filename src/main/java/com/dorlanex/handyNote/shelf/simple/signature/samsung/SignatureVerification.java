package com.dorlanex.handyNote.shelf.simple.signature.samsung;

import com.dorlanex.handyNote.shelf.simple.signature.VerifiPasswordActivity;
import com.samsung.spensdk.SCanvasView;

/**
 * Verifies the protection of the password folder on S Pen builds (isConfigFlagM) against the
 * signature registered with the pen SDK. Without a signature pad on this host it is typed.
 */
public class SignatureVerification extends VerifiPasswordActivity {
	@Override
	protected boolean matches(String text) {
		return SCanvasView.verifySignature(this, text);
	}
}

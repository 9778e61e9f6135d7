package com.dorlanex.handyNote.shelf.simple.signature.samsung;

import com.dorlanex.handyNote.shelf.simple.signature.SetPasswordActivity;
import com.samsung.spensdk.SCanvasView;

/**
 * Registers the protection of the password folder on S Pen builds (isConfigFlagM): the signature
 * is registered with the pen SDK. Without a signature pad on this host the signature is typed.
 */
public class SignatureRegistration extends SetPasswordActivity {
	@Override
	protected void save(String text) {
		super.save(text);
		SCanvasView.registerSignature(this, text);
	}
}

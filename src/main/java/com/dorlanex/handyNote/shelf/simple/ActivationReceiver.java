/*
 * Broadcast receiver bound to one shelf activity: each broadcast logs an analytics event and posts
 * message 2 to the shelf's handler, so the shelf reacts on the handler's thread.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import unnamed.Analytics;

final class ActivationReceiver extends BroadcastReceiver {
	final SimpleDocShelfActivity shelf;

	ActivationReceiver(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Analytics.logEvent("event_activited");
		Message message = Message.obtain();
		message.what = 2;
		this.shelf.handler.sendMessage(message);
	}
}

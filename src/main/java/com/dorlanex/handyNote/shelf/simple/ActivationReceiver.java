package com.dorlanex.handyNote.shelf.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import unnamed.Analytics;

final class ActivationReceiver extends BroadcastReceiver {
	final SimpleDocShelfActivity shelf;

	ActivationReceiver(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Analytics.logEvent("event_activited");
		Message localMessage = Message.obtain();
		localMessage.what = 2;
		this.shelf.handler.sendMessage(localMessage);
	}
}

package com.dorlanex.handyNote.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import unnamed.MarketTabsFragment;

/**
 * The app's products (resource and app packages) in a screen of their own: the add-ons tabs.
 */
public class AllProductsActivity extends SherlockFragmentActivity {

	public static void show(Context context) {
		Intent intent = new Intent(context, AllProductsActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new MarketTabsFragment()).commit();
		}
	}
}

/*
 * Shows a purchase screen for the Plasma in-app billing library, with one list of items for sale
 * and one of items already bought. Both lists are filled asynchronously through the PlasmaListener
 * callbacks that this activity implements. onCreate builds the Plasma client and registers the
 * activity as its listener. It also wires two buttons, each of which empties a list and then asks
 * Plasma for fresh data under a new id from IapTransactionCounter. The callbacks append results to
 * the adapters only on STATUS_SUCCESS with a non-null payload, and a row's purchase button
 * requests that row's item.
 */
package com.dorlanex.handyNote.iap.samsung;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;

import unnamed.IapResourceTask;
import unnamed.IapTransactionCounter;
import unnamed.R;

public class PlasmaActivity extends Activity implements PlasmaListener {
	/**
	 * Renders items for sale; each row's button starts a purchase through the activity's plasma
	 * field, which the click handler reads at tap time.
	 */
	final class ItemAdapter extends ArrayAdapter<ItemInformation> {
		private ArrayList<ItemInformation> items = null;

		public ItemAdapter(Context context, int textViewResourceId, ArrayList<ItemInformation> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * Row views are recycled, so every field and the click listener are written again below
		 * and a reused row never keeps the previous item's purchase target; a null item leaves the
		 * recycled row as it was.
		 */
		public final View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(R.layout.samsung_iap_row, null);
			}

			// Reads the list handed to the constructor while clear() and add() go through
			// ArrayAdapter, so rows line up only while the adapter works on that same list.
			final ItemInformation item = items.get(position);
			if (item != null) {
				TextView name = (TextView) v.findViewById(R.id.txvItemName);
				name.setText(item.getItemName());
				TextView price = (TextView) v.findViewById(R.id.txvItemPrice);

				// Two decimals when the currency has a minor unit, none otherwise: 1.5 becomes
				// "1.50" or "2"; String.format uses the default locale, so the separator can be a
				// comma.
				String fmt = item.getCurrencyUnitHasPenny() ? "%.2f" : "%.0f";
				String priceStr = String.format(fmt, item.getItemPrice());

				StringBuffer buf = new StringBuffer();
				// The currency unit goes before or after the number with no space, e.g. "$1.50" or
				// "1.50€".
				if (item.getCurrencyUnitPrecedes()) {
					buf.append(item.getCurrencyUnit());
					buf.append(priceStr);
				} else {
					buf.append(priceStr);
					buf.append(item.getCurrencyUnit());
				}

				price.setText(buf.toString());
				TextView description = (TextView) v.findViewById(R.id.txvItemDescription);
				description.setText(item.getItemDescription());
				Button purchaseButton = (Button) v.findViewById(R.id.btnPurchaseItem);
				purchaseButton.setOnClickListener(new Button.OnClickListener() {
					public final void onClick(View view) {
						// Each tap takes a fresh transaction id; the outcome arrives later in
						// onPurchaseItemFinished.
						plasma.requestPurchaseItem(IapTransactionCounter.nextTransactionId(view.getContext()), item.getItemId());
					}
				});
			}
			return v;
		}
	}

	/**
	 * Uses the same row layout as ItemAdapter for bought items: the description slot shows the
	 * payment id and the purchase button is hidden.
	 */
	final class PurchasedItemAdapter extends ArrayAdapter<PurchasedItemInformation> {
		private ArrayList<PurchasedItemInformation> items = null;

		public PurchasedItemAdapter(Context context, int textViewResourceId, ArrayList<PurchasedItemInformation> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(R.layout.samsung_iap_row, null);
			}
			PurchasedItemInformation item = items.get(position);

			if (item != null) {
				TextView name = (TextView) v.findViewById(R.id.txvItemName);
				name.setText(item.getItemName());
				TextView price = (TextView) v.findViewById(R.id.txvItemPrice);

				String fmt = item.getCurrencyUnitHasPenny() ? "%.2f" : "%.0f";
				String priceStr = String.format(fmt, item.getItemPrice());

				StringBuffer buf = new StringBuffer();
				if (item.getCurrencyUnitPrecedes()) {
					buf.append(item.getCurrencyUnit());
					buf.append(priceStr);
				} else {
					buf.append(priceStr);
					buf.append(item.getCurrencyUnit());
				}

				price.setText(buf.toString());
				TextView description = (TextView) v.findViewById(R.id.txvItemDescription);
				description.setText(item.getPaymentId());
				Button purchaseButton = (Button) v.findViewById(R.id.btnPurchaseItem);
				purchaseButton.setVisibility(View.GONE);
			}
			return v;
		}
	}

	private ItemAdapter itemAdapter = null;
	private PurchasedItemAdapter purchasedItemAdapter = null;
	private Plasma plasma = null;

	/**
	 * The Plasma listener is this activity.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.samsung_iap_main);

		plasma = new Plasma("YOUR_ITEM_GROUP_ID", this);
		plasma.setPlasmaListener((PlasmaListener) this);
		plasma.setDeveloperFlag(1);

		// Both lists start empty and grow only through the listener callbacks.
		final ArrayList<ItemInformation> items = new ArrayList<ItemInformation>();
		this.itemAdapter = new ItemAdapter(this, R.layout.samsung_iap_row, items);
		final ArrayList<PurchasedItemInformation> purchasedItems = new ArrayList<PurchasedItemInformation>();
		this.purchasedItemAdapter = new PurchasedItemAdapter(this, R.layout.samsung_iap_row, purchasedItems);
		ListView itemListView = (ListView) findViewById(R.id.lsvItemList);
		itemListView.setAdapter(this.itemAdapter);
		ListView purchasedListView = (ListView) findViewById(R.id.lsvPurchasedItemList);
		purchasedListView.setAdapter(this.purchasedItemAdapter);
		Button getItemListButton = (Button) findViewById(R.id.btnGetItemList);
		getItemListButton.setOnClickListener(new Button.OnClickListener() {
			public final void onClick(View view) {
				// Emptying first makes a second press replace the list, unless replies to an
				// earlier press are still due, since the callbacks append without checking the
				// transaction id.
				itemAdapter.clear();
				plasma.requestItemInformationList(IapTransactionCounter.nextTransactionId(view.getContext()), 1, 15);

				new IapResourceTask(view.getContext(), new IapResourceTask.ResourceListener() {
				}).execute();
			}
		});
		Button getPurchasedItemListButton = (Button) findViewById(R.id.btnGetPurchasedItemList);
		getPurchasedItemListButton.setOnClickListener(new Button.OnClickListener() {
			public final void onClick(View view) {
				purchasedItemAdapter.clear();
				plasma.requestPurchasedItemInformationList(IapTransactionCounter.nextTransactionId(view.getContext()), 1, 15);
			}
		});
		return;
	}

	public void onItemInformationListReceived(int transactionId, int statusCode, ArrayList<ItemInformation> items) {
		// Failed or null replies leave the list unchanged; add() refreshes the bound ListView each
		// time.
		if (statusCode == Plasma.STATUS_SUCCESS && items != null) {
			for (ItemInformation item : items) {
				itemAdapter.add(item);
			}
		}
	}

	public void onPurchasedItemInformationListReceived(int transactionId, int statusCode,
			ArrayList<PurchasedItemInformation> items) {
		if (statusCode == Plasma.STATUS_SUCCESS && items != null) {
			for (PurchasedItemInformation item : items) {
				purchasedItemAdapter.add(item);
			}
		}
	}

	/** Only a paid purchase joins the purchased list. */
	public void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation item) {
		// A failed purchase or a null item adds nothing, and no check is made against rows already
		// listed.
		if (statusCode == Plasma.STATUS_SUCCESS && item != null) {
			purchasedItemAdapter.add(item);
		}
	}
}

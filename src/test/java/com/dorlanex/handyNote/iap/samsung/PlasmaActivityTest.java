package com.dorlanex.handyNote.iap.samsung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PurchasedItemInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PlasmaActivityTest {
	private static final String GROUP = "YOUR_ITEM_GROUP_ID";
	private static final ItemInformation BLUE = new ItemInformation("t1", "Blue", "A blue notebook", 1.5, "$", true, true);

	private PlasmaActivity activity;

	@Before
	public void setUp() {
		Plasma.reset();
		Plasma.putItem(GROUP, BLUE);
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		activity = Robolectric.buildActivity(PlasmaActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheItemsAndAPurchaseStaysUnpaid() {
		click(R.id.btnGetItemList);
		assertEquals(1, ((ListView) activity.findViewById(R.id.lsvItemList)).getAdapter().getCount());
		View row = row(R.id.lsvItemList, 0);
		assertEquals("Blue", text(row, R.id.txvItemName));
		assertEquals("$1.50", text(row, R.id.txvItemPrice));

		row.findViewById(R.id.btnPurchaseItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.btnGetPurchasedItemList);
		assertEquals(0, ((ListView) activity.findViewById(R.id.lsvPurchasedItemList)).getAdapter().getCount());
	}

	@Test
	public void aPaidPurchaseJoinsThePurchasedList() {
		Plasma.setPurchased(GROUP, new PurchasedItemInformation(BLUE, "pay-7"));
		click(R.id.btnGetItemList);
		row(R.id.lsvItemList, 0).findViewById(R.id.btnPurchaseItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		View bought = row(R.id.lsvPurchasedItemList, 0);
		assertEquals("pay-7", text(bought, R.id.txvItemDescription));
		assertEquals(View.GONE, bought.findViewById(R.id.btnPurchaseItem).getVisibility());
	}
}

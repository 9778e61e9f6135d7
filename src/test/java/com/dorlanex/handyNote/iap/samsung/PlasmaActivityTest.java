package com.dorlanex.handyNote.iap.samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.handyNote.iap.DownloadFinishActivityTest;
import com.dorlanex.handyNote.network.HandyNoteDownloader;
import com.dorlanex.handyNote.network.HandyNoteDownloaderCallback;
import com.dorlanex.handyNote.network.HandyNoteDownloaderService;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PurchasedItemInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import unnamed.IapStoreServer;
import unnamed.R;
import unnamed.ThemeDocument;

@RunWith(RobolectricTestRunner.class)
public class PlasmaActivityTest {
	private static final String GROUP = "YOUR_ITEM_GROUP_ID";
	private static final ItemInformation BLUE = new ItemInformation("t1", "Blue", "A blue notebook", 1.5, "$", true, true);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private IapStoreServer server;
	private PlasmaActivity activity;
	private String packageUrl;

	@Before
	public void setUp() throws Exception {
		Plasma.reset();
		Plasma.putItem(GROUP, BLUE);
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		activity = Robolectric.buildActivity(PlasmaActivity.class).setup().get();
		String store = activity.getString(R.string.store_server);
		packageUrl = store + "/packages/t1.iap";
		File list = new File(folder.getRoot(), "store/iap/iap_doc_template_resource.json");
		list.getParentFile().mkdirs();
		Files.write(list.toPath(), ("{\"t1\":{\"type\":\"doc\",\"itemType\":\"theme\",\"title\":\"Blue\","
				+ "\"description\":\"d\",\"downloadUrl\":\"" + packageUrl + "\","
				+ "\"previewIcons\":[],\"refrence\":[]}}").getBytes("UTF-8"));
		server = IapStoreServer.start(folder.getRoot(), store);
	}

	@After
	public void tearDown() {
		server.stop();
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
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Waits for a started activity, as the downloader's threads start them. */
	private static Intent nextStartedActivity() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void aPaidPurchaseDownloadsAndInstallsTheItemsStorePackage() throws Exception {
		DownloadFinishActivityTest.writeStorePackage(new File(folder.getRoot(), "packages/t1.iap"), "blue", true);
		Plasma.setPurchased(GROUP, new PurchasedItemInformation(BLUE, "pay-7"));
		click(R.id.btnGetItemList);
		row(R.id.lsvItemList, 0).findViewById(R.id.btnPurchaseItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		View bought = row(R.id.lsvPurchasedItemList, 0);
		assertEquals("pay-7", text(bought, R.id.txvItemDescription));
		assertEquals(View.GONE, bought.findViewById(R.id.btnPurchaseItem).getVisibility());
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(HandyNoteDownloader.class.getName(), download.getComponent().getClassName());
		assertEquals(packageUrl, download.getDataString());
		assertEquals("t1", download.getStringExtra("com.dorlanex.handynote.android.network.iap_refrence"));

		// The downloader fetches the package from the store and hands it on to be installed.
		Robolectric.buildActivity(HandyNoteDownloader.class, download).setup();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(HandyNoteDownloaderService.class, service).create().startCommand(0, 1);
		Intent downloaded = nextStartedActivity();
		assertEquals(HandyNoteDownloaderCallback.class.getName(), downloaded.getComponent().getClassName());
		Robolectric.buildActivity(HandyNoteDownloaderCallback.class, downloaded).setup();
		ThemeDocument theme = null;
		for (int i = 0; i < 6000 && theme == null; i++) {
			Thread.sleep(50);
			theme = ThemeManager.getInstance().getDocumentTheme("blue");
		}
		assertEquals("t1", theme.iapReference);
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IapResourceTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private IapStoreServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = IapStoreServer.start(folder.getRoot(), activity.getString(R.string.store_server));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void putStoreList(File root, String json) throws Exception {
		File list = new File(root, "store/iap/iap_doc_template_resource.json");
		list.getParentFile().mkdirs();
		Files.write(list.toPath(), json.getBytes("UTF-8"));
	}

	static String item(String title, String url) {
		return "{\"type\":\"doc\",\"itemType\":\"theme\",\"title\":\"" + title + "\",\"description\":\"d\","
				+ "\"downloadUrl\":\"" + url + "\",\"previewIcons\":[\"a.png\"],"
				+ "\"refrence\":[{\"id\":\"samsung\",\"value\":\"100\"}]}";
	}

	/** Runs the task as PlasmaActivity does and returns what its listener was handed. */
	@SuppressWarnings("unchecked")
	private List<IapModels.IapItem> load() throws Exception {
		final Object[] got = { "not called" };
		IapResourceTask task = new IapResourceTask(activity, new IapResourceTask.ResourceListener() {
			public void onResourcesLoaded(List<IapModels.IapItem> items) {
				got[0] = items;
			}
		});
		task.execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (List<IapModels.IapItem>) got[0];
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
		}
	}

	@Test
	public void listsTheStorePackagesAndKeepsThemForOfflineUse() throws Exception {
		putStoreList(folder.getRoot(), "{\"t1\":" + item("Blue", "http://127.0.0.1/p/t1.iap") + "}");
		setOnline(true);

		List<IapModels.IapItem> items = load();
		assertEquals(1, items.size());
		IapModels.IapItem item = items.get(0);
		assertEquals("t1", item.id);
		assertEquals("Blue", item.title);
		assertEquals("http://127.0.0.1/p/t1.iap", item.downloadUrl);
		assertEquals("100", item.references.get("samsung").value);

		// Offline, the list comes from the copy kept at the last fetch, not from the server.
		putStoreList(folder.getRoot(), "{}");
		setOnline(false);
		items = load();
		assertEquals(1, items.size());
		assertEquals("Blue", items.get(0).title);
	}

	@Test
	public void aMissingOrBrokenListGivesNoItems() throws Exception {
		setOnline(true);
		assertNull(load());

		putStoreList(folder.getRoot(), "not json");
		assertNull(load());
	}
}

package com.dorlanex.handyNote.iap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.handyNote.themeManage.CreateDocumentActivity;
import com.dorlanex.handyNote.themeManage.ThemeManager;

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
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppPaths;
import unnamed.R;
import unnamed.ThemeDocument;

@RunWith(RobolectricTestRunner.class)
public class DownloadFinishActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() {
		// The user starts at the shelf.
		Robolectric.buildActivity(SimpleDocShelfActivity.class).setup();
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	/** A store package: resource.xml naming one notebook theme, and that theme's folder. */
	public static void writeStorePackage(File file, String documentId, boolean withManifest) throws Exception {
		file.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		if (withManifest) {
			zip.putNextEntry(new ZipEntry("resource.xml"));
			zip.write(("<resource type=\"doc\"><document id=\"" + documentId
					+ "\" name=\"Blue notebook\" cover=\"c1\" pages=\"p1\"/></resource>").getBytes("UTF-8"));
		}
		zip.putNextEntry(new ZipEntry("blue/DOCUMENT.XML"));
		zip.write(("<document format_version=\"2\" sectionId=\"blue\" name=\"Blue\" pageNum=\"1\" firstPageId=\"p1\""
				+ " recentPageId=\"p1\"><pages><page pageId=\"p1\" sectionId=\"blue\" pageNo=\"1\" width=\"800\""
				+ " height=\"1280\"/></pages></document>").getBytes("UTF-8"));
		zip.close();
	}

	private File storePackage(String name, String documentId, boolean withManifest) throws Exception {
		File file = new File(folder.getRoot(), name);
		writeStorePackage(file, documentId, withManifest);
		return file;
	}

	private DownloadFinishActivity install(File iap) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(iap));
		intent.putExtra("com.dorlanex.handynote.android.network.iap_refrence", "t1");
		DownloadFinishActivity activity = Robolectric.buildActivity(DownloadFinishActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void installsADownloadedThemeThatMakesANewNotebook() throws Exception {
		DownloadFinishActivity activity = install(storePackage("blue.iap", "blue", true));

		assertTrue(activity.isFinishing());
		ThemeDocument theme = ThemeManager.getInstance().getDocumentTheme("blue");
		assertEquals("t1", theme.iapReference);
		assertTrue(new File(AppPaths.getDataDir(null) + "blue/DOCUMENT.XML").exists());

		// The new-notebook screen offers the theme; creating with it makes the notebook and opens it.
		CreateDocumentActivity create = Robolectric.buildActivity(CreateDocumentActivity.class).setup().get();
		GridView grid = (GridView) create.findViewById(R.id.themes);
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("blue".equals(((ThemeDocument) grid.getAdapter().getItem(i)).getId())) {
				position = i;
			}
		}
		grid.performItemClick(null, position, position);
		((EditText) create.findViewById(R.id.document_name)).setText("Trip");
		create.findViewById(R.id.create).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DocumentDao notebook = DocumentDao.getById(open.getStringExtra("docId"));
		assertEquals("Trip", notebook.getName());
		assertEquals("blue", notebook.getTheme());
	}

	@Test
	public void aBrokenPackageInstallsNothing() throws Exception {
		DownloadFinishActivity activity = install(storePackage("nomanifest.iap", "blue", false));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
		assertEquals(activity.getString(R.string.resource_parseXML_error),
				((TextView) activity.findViewById(R.id.error_text)).getText().toString());
		assertNull(ThemeManager.getInstance().getDocumentTheme("blue"));

		// A theme id that climbs out of the themes folder is refused.
		install(storePackage("escape.iap", "../escape", true));
		assertNull(ThemeManager.getInstance().getDocumentTheme("../escape"));
		assertFalse(new File(AppPaths.getDataDir(null) + "../escape").exists());
	}

	/** A bought theme with its categories, previews and a background is still there after the app starts again. */
	@Test
	public void aDownloadedThemeIsStillThereAfterARestart() throws Exception {
		File iap = new File(folder.getRoot(), "full.iap");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(iap));
		zip.putNextEntry(new ZipEntry("resource.xml"));
		zip.write(("<resource type=\"doc\"><document id=\"blue\" name=\"Blue notebook\" cover=\"c1\" pages=\"p1\""
				+ " category=\"work\" previews=\"blue_1.jpg\" version=\"1\"><desc>Blue</desc></document>"
				+ "<background id=\"bg_blue\" name=\"Blue\" file=\"bg_blue.png\" stretch=\"1\"/></resource>").getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("blue/DOCUMENT.XML"));
		zip.write("<document/>".getBytes("UTF-8"));
		zip.close();
		install(iap);

		// The app's start reloads the themes, with the bought ones from where the install kept them.
		ThemeManager.getInstance().release();
		ThemeManager.getInstance().reload();
		ThemeDocument theme = ThemeManager.getInstance().getDocumentTheme("blue");
		assertArrayEquals(new String[] {"work"}, theme.categories);
		assertArrayEquals(new String[] {"blue_1.jpg"}, theme.previews);
		assertEquals(AppPaths.getBackgroundDir(null) + "bg_blue.png", ThemeManager.getInstance().getNote("bg_blue").getStretchedFile());
	}
}

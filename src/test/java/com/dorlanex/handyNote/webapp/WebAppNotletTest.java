/*
 * Checks web-app notlets. notletPackage builds .nlt zip files in the temp directory, and each test
 * hands them to the editor as an activity result with request code 2034, whose extras give the
 * file's path and name. PageWidgets.settle is called repeatedly to let registration finish. The
 * first test registers the same id twice and checks the notlet index. The second places the
 * notlet, checks the page its web view loaded, and calls the notlet plugin through the JavaScript
 * bridge by reflection.
 */
package com.dorlanex.handyNote.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NotletInfo;
import unnamed.NotletXmlEntry;
import unnamed.NotletManager;
import unnamed.ScreenManager;

/**
 * A web-app package (.nlt) that the file chooser hands back is registered as a notlet; the widget panel then
 * places it, its web view opens the package's index page, and the page keeps its data through the notlet plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppNotletTest {

	/**
	 * The package holds a notlet.xml declaring id "hello" in category 5 as a web app, and a
	 * www/index.html page.
	 */
	static File notletPackage() throws Exception {
		File zip = new File(System.getProperty("java.io.tmpdir"), "hello.nlt");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("notlet.xml"));
		out.write(("<notlets><notlet id=\"hello\" resourceId=\"hello\" cate=\"5\" name=\"hello\" webapp=\"true\""
				+ " singleClassName=\"com.dorlanex.handyNote.webapp.HandyNoteWebAppModel\"/></notlets>").getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("www/index.html"));
		out.write("<html><body>Hello</body></html>".getBytes("UTF-8"));
		out.close();
		return zip;
	}

	/**
	 * This variant has only the XML and puts the name into the attribute unescaped, so entity text
	 * such as "Q&amp;A" parses to "Q&A". It writes hello2.nlt, so the first package's file is left
	 * alone.
	 */
	static File notletPackage(String name) throws Exception {
		File zip = new File(System.getProperty("java.io.tmpdir"), "hello2.nlt");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("notlet.xml"));
		out.write(("<notlets><notlet id=\"hello\" resourceId=\"hello\" cate=\"5\" name=\"" + name + "\" webapp=\"true\""
				+ " singleClassName=\"com.dorlanex.handyNote.webapp.HandyNoteWebAppModel\"/></notlets>").getBytes("UTF-8"));
		out.close();
		return zip;
	}

	/** Registering a web app again updates its entry in the notlet index, whatever its name holds. */
	@Test
	public void aWebAppRegisteredAgainKeepsItsNewName() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Apps");
		// Both packages declare id "hello", so the second registration must replace the first
		// entry rather than add another.
		for (File zip : new File[] { notletPackage(), notletPackage("Q&amp;A") }) {
			shadowOf(editor).callOnActivityResult(2034, Activity.RESULT_OK,
					new Intent().putExtra("link_path", zip.getPath()).putExtra("link_name", zip.getName()));
			for (int i = 0; i < 5; i++) PageWidgets.settle();
		}

		// One entry remains, and it carries the decoded name from the second package.
		assertEquals(1, NotletManager.getNotletsFromXml().size());
		NotletXmlEntry entry = NotletManager.getNotletsFromXml().iterator().next();
		assertEquals("Q&A", entry.getLocalizedName());
		assertEquals("hello", new NotletInfo(entry).getResourceId());
	}

	@Test
	public void aRegisteredWebAppIsPlacedAndLoadsItsPage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Apps");
		File zip = notletPackage();
		shadowOf(editor).callOnActivityResult(2034, Activity.RESULT_OK,
				new Intent().putExtra("link_path", zip.getPath()).putExtra("link_name", zip.getName()));
		for (int i = 0; i < 5; i++) PageWidgets.settle();
		// Category 5 matches the cate declared in the package's XML.
		PageWidgets.insertWidget(editor, 5, 1);

		HandyNoteWebAppModel app = PageWidgets.onPage(HandyNoteWebAppModel.class);
		assertEquals("hello", app.widget_resource_id);
		ViewGroup container = (ViewGroup) app.getDefaultView();
		assertSame(ScreenManager.getPageView(), container.getParent());
		HandyNoteWebAppView web = (HandyNoteWebAppView) container.getChildAt(0);
		String page = shadowOf(web).getLastLoadedUrl();
		// The package is unpacked under webapps/<id>, and the web view loads its index page from
		// there.
		assertTrue(page, page.endsWith("/webapps/hello/www/index.html"));
		assertTrue(new File(Uri.parse(page).getPath()).exists());

		// The page's script keeps its data through the notlet plugin, over the JavaScript bridge.
		Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
		// exec is reached by reflection on the bridge object's class and made accessible. The
		// arguments are service, action, callback id and a JSON argument array.
		Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
		exec.setAccessible(true);
		exec.invoke(bridge, "NotletPlugin", "setData", "cb1", "[\"score 3\"]");
		PageWidgets.settle();
		assertEquals("score 3", app.web_value);

		// A data file that can't be written is reported to the page's script, not passed as saved.
		new File(com.dorlanex.core.config.Paths.getNotletDataFile("hello")).mkdirs();
		exec.invoke(bridge, "NotletPlugin", "syncData", "cb2", "[\"hello\", \"{}\"]");
		PageWidgets.settle();
		// The failure reaches the script as a callback call for cb2 with false as its first
		// argument after the id.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("(\"cb2\",false"));
	}
}

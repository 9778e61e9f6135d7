/*
 * Robolectric tests that drive the web widget through the notebook editor. Each test opens a new
 * notebook, inserts the widget through PageWidgets and takes the container from the model it finds
 * on the page. The two recursive finders then walk a view tree to reach the WebView or the address
 * field of the latest dialog. The tests check that a typed address is loaded, that no "android"
 * script object is registered at SDK 16, and that detaching and reattaching the container keeps
 * its children and a live WebView. They also check that a page's confirm dialog outlives the back
 * key.
 */
package com.dorlanex.handyNote.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.WebViewHolder;

/** The web widget asks for an address and its web view on the page loads it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewWidgetTest {

	/**
	 * Depth-first search in child order: returns the view itself if it is a WebView, else the
	 * first WebView found below it, else null (a leaf that is not a WebView gives null at once).
	 */
	static WebView findWebView(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				// A null from one child branch means the loop goes on to the next sibling; the
				// first hit ends the whole search.
				if (w != null) return w;
			}
		}
		return null;
	}

	@Test
	public void theWebWidgetLoadsTheTypedAddress() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Web");
		PageWidgets.insertWidget(editor, 5, 0);
		HandyNoteWebModel model = PageWidgets.onPage(HandyNoteWebModel.class);
		View container = (View) model.getDefaultView();
		// The default view must already be attached, with the page view from ScreenManager as its
		// direct parent.
		assertSame(ScreenManager.getPageView(), container.getParent());

		// Inserting the widget must itself have shown the address dialog, since this takes
		// whatever dialog was shown last.
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		// The field is found by type under the dialog's decor view, so the first
		// AutoCompleteTextView anywhere in the dialog is used.
		AutoCompleteTextView address = (AutoCompleteTextView) findAutoComplete(input.getWindow().getDecorView());
		address.setText("http://www.example.org/");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling after the click lets queued work run before the loaded address is read.
		PageWidgets.settle();
		String loaded = shadowOf(findWebView(container)).getLastLoadedUrl();
		// A prefix check, so a loaded address that only adds to this prefix still passes; the
		// message shows the actual value on failure.
		assertTrue(loaded, loaded.startsWith("http://www.example.org"));
	}

	/** Before Android 4.2 a page's scripts reach every public method of an exposed object, so none is exposed there. */
	@Test
	public void theWebViewExposesNoObjectToPagesOnOldPlatforms() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Web");
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is static and shared by every test in the process; only the insertion runs at
		// 16, and the finally block restores the real value even if insertion throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			PageWidgets.insertWidget(editor, 5, 0);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		View container = (View) PageWidgets.onPage(HandyNoteWebModel.class).getDefaultView();
		// Null means no object was registered under the name "android" on this WebView.
		assertNull(shadowOf(findWebView(container)).getJavascriptInterface("android"));
	}

	/** Taken off the page and put back, the web object shows its image, address and buttons once each. */
	@Test
	public void aWebObjectPutBackOnThePageHasEachLayerOnce() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Web");
		PageWidgets.insertWidget(editor, 5, 0);
		ViewGroup container = (ViewGroup) PageWidgets.onPage(HandyNoteWebModel.class).getDefaultView();
		// The count right after insertion is the baseline; a detach and reattach must leave it the
		// same, so a count of 3 must stay 3.
		int layers = container.getChildCount();
		ViewGroup page = (ViewGroup) container.getParent();
		page.removeView(container);
		page.addView(container);
		assertEquals(layers, container.getChildCount());
	}

	/** Taken off the page and put back over its saved image, refresh loads the address in a live web view. */
	@Test
	public void refreshOnAWebObjectPutBackOnThePageLoadsInALiveWebView() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Web");
		PageWidgets.insertWidget(editor, 5, 0);
		HandyNoteWebModel model = PageWidgets.onPage(HandyNoteWebModel.class);
		HandyNoteWebViewContainer container = (HandyNoteWebViewContainer) model.getDefaultView();
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		((AutoCompleteTextView) findAutoComplete(input.getWindow().getDecorView())).setText("http://www.example.org/");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PageWidgets.settle();
		WebView web = container.webView;
		// The page-finished callback is called by hand on the client the widget installed, because
		// Robolectric's WebView does not load pages.
		web.getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// An empty file named after the model id in the web view cache directory makes a saved
		// image exist for the reattach.
		File saved = new File(WebViewHolder.getWebViewCacheDir(), model.id + ".jpg");
		// The directory is created first because createNewFile fails when the parent does not
		// exist.
		saved.getParentFile().mkdirs();
		saved.createNewFile();
		ViewGroup page = (ViewGroup) container.getParent();
		page.removeView(container);
		// Once detached, the container's handler must have no pending message with what equal to
		// 0.
		assertFalse(container.messageHandler.hasMessages(0));
		page.addView(container);
		container.findViewById(R.id.button_webview_refresh).performClick();
		// The webView field is read again after the click, so the check applies to whatever
		// WebView the refresh left in place: it must not be destroyed and must have loaded the
		// address.
		assertFalse(shadowOf(container.webView).wasDestroyCalled());
		assertTrue(shadowOf(container.webView).getLastLoadedUrl().startsWith("http://www.example.org"));
	}

	/** The back key does not close a page's confirm question unanswered; its buttons still answer it. */
	@Test
	public void theBackKeyLeavesAPageConfirmQuestionOpenForItsButtons() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Web");
		PageWidgets.insertWidget(editor, 5, 0);
		WebView web = findWebView((View) PageWidgets.onPage(HandyNoteWebModel.class).getDefaultView());
		// A JsResult with no receiver; its shadow records cancel, so the outcome can be read after
		// the dialog closes.
		JsResult result = new JsResult(null);
		shadowOf(web).getWebChromeClient().onJsConfirm(web, "http://www.example.org/", "Leave?", result);
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		question.onBackPressed();
		assertTrue(question.isShowing());
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the button posted before the result is checked.
		PageWidgets.idle();
		assertTrue(shadowOf(result).wasCancelled());
	}

	/**
	 * Same depth-first search as findWebView, but it stops at the first AutoCompleteTextView and
	 * returns it as a plain View.
	 */
	static View findAutoComplete(View v) {
		if (v instanceof AutoCompleteTextView) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View w = findAutoComplete(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}
}

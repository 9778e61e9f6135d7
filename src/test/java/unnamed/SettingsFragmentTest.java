/*
 * Tests the shelf's navigation drawer screens by building SimpleDocShelfActivity and picking
 * drawer items as a user would. It checks that settings switches change the values that
 * TipManager, TextTemplateManager, ScreenManager and the application read, that entries start
 * their activities, and that About shows the version and sends feedback. The frames helper
 * advances and draws the window so that drawer slides finish before anything is clicked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.handyNote.defaultSetting.SettingDrawActivty;
import com.dorlanex.handyNote.defaultSetting.SettingFontActivty;
import com.dorlanex.handyNote.defaultSetting.SettingSyncActivty;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	/** Lets frames pass, drawing each (Robolectric draws nothing by itself), so the drawer's slide ends. */
	public static void frames(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// the whole window: a view outside the canvas is not drawn, so its slide would not move
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888));
		// Fifty rounds of 20 ms give one second of looper time, and each round draws the window so
		// the animation moves on.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			decor.draw(canvas);
		}
	}

	/** Picks a drawer item of the shelf, as a user does, and returns the fragment it shows. */
	public static Object openDrawerItem(SimpleDocShelfActivity shelf, int item) {
		// The drawer must be fully open before the list is clicked, hence the frames call between
		// the two steps.
		shelf.drawerLayout.openDrawer(shelf.drawerView);
		frames(shelf);
		ListView drawerList = (ListView) shelf.findViewById(R.id.drawer_menu_list);
		// performItemClick takes a view, position and id; here the id equals the position, and 2
		// gives Settings while 4 gives About in these tests.
		drawerList.performItemClick(null, item, item);
		frames(shelf);
		// Returns whatever fragment now fills the main layout, and callers cast it to the type
		// they expect.
		return shelf.getSupportFragmentManager().findFragmentById(R.id.simple_shelf_main_layout);
	}

	@Test
	public void drawerSettingsStoreTheSwitchesWhereTheAppReadsThem() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		SettingsFragment settings = (SettingsFragment) openDrawerItem(shelf, 2);
		assertTrue(settings.isVisible());
		HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();

		boolean tips = TipManager.getInstance().isEnabled();
		// Each switch is clicked twice: the first click checks the flipped value, and the second
		// puts it back to its starting state.
		settings.tipsSwitch.performClick();
		assertEquals(!tips, TipManager.getInstance().isEnabled());
		settings.tipsSwitch.performClick();

		boolean spell = TextTemplateManager.getInstance().isSpellCheckEnabled();
		settings.spellcheckSwitch.performClick();
		assertEquals(!spell, TextTemplateManager.getInstance().isSpellCheckEnabled());
		settings.spellcheckSwitch.performClick();

		boolean screenOn = app.dontTurnScreenOff.getValue();
		settings.turnOffScreenSwitch.performClick();
		assertEquals(!screenOn, app.dontTurnScreenOff.getValue());
		settings.turnOffScreenSwitch.performClick();

		int orientation = ScreenManager.getInstance().getScreenOrientation();
		settings.horizontalScreenButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ScreenManager.getInstance().getScreenOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shelf.getRequestedOrientation());
		// Puts back the starting orientation so the landscape choice does not carry over.
		ScreenManager.getInstance().setScreenOrientation(orientation);

		// Without a confirmation the shelf's back key quits at once.
		settings.quitConfirmSwitch.setChecked(true);
		assertTrue(app.quitWithoutConfirm.getValue());
		shelf.onBackPressed();
		assertTrue(shelf.isFinishing());
		settings.quitConfirmSwitch.setChecked(false);
	}

	@Test
	public void settingsOpenTheirScreens() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		SettingsFragment settings = (SettingsFragment) openDrawerItem(shelf, 2);
		View[] entries = { settings.syncDropboxSetting, settings.fontTitle, settings.drawTitle,
				settings.setLiveWallpaperTitle };
		Class<?>[] screens = { SettingSyncActivty.class, SettingFontActivty.class, SettingDrawActivty.class,
				com.dorlanex.handyNote.wallpaper.SettingsActivity.class };
		// The two arrays are parallel: clicking entry i must start screen i, and each
		// getNextStartedActivity call consumes one recorded intent.
		for (int i = 0; i < entries.length; i++) {
			entries[i].performClick();
			Intent next = shadowOf(shelf).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsTheVersionAndSendsFeedback() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		AboutFragment about = (AboutFragment) openDrawerItem(shelf, 4);
		TextView version = (TextView) about.getView().findViewById(R.id.about_version);
		assertTrue(version.getText().toString().endsWith(HandyNoteAndroidApplication.getInstance().getVersionName()));
		about.getView().findViewById(R.id.send_feedback_btn).performClick();
		// Feedback starts a chooser, and the mail intent wrapped in its EXTRA_INTENT must be a
		// SENDTO.
		Intent chooser = shadowOf(shelf).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
	}
}

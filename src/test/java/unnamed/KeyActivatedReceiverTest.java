/*
 * Checks what happens when a key app broadcasts its activated packages and none of them is this
 * app. KeyReceiver handles the broadcast, nothing is activated or authorized, and the
 * KeyActivatedReceiver registered by the test makes SettingsFragment hide its key section. The
 * settings screen is reached through the shelf's drawer, with MarketTabsFragmentTest.frames
 * letting each drawer animation finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.key.KeyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class KeyActivatedReceiverTest {

	/** KeyManager keeps the first caller's context for the process; each test's app is a new one. */
	@Before
	public void forgetTheKeyManagerOfEarlierTests() throws Exception {
		// Clears the private static instance by reflection, so the next getInstance builds a new
		// one bound to this test's context.
		Field instance = KeyManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void aKeyForAnotherAppActivatesNothingAndRefreshesTheKeySettings() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		shelf.drawerLayout.openDrawer(shelf.drawerView);
		MarketTabsFragmentTest.frames(shelf);
		((ListView) shelf.findViewById(R.id.drawer_menu_list)).performItemClick(null, 2, 2);
		MarketTabsFragmentTest.frames(shelf);
		// Drawer item 2 has replaced the main layout with the settings fragment, which is looked
		// up only after the frames have run.
		SettingsFragment settings = (SettingsFragment) shelf.getSupportFragmentManager()
				.findFragmentById(R.id.simple_shelf_main_layout);
		shelf.registerReceiver(new KeyActivatedReceiver(settings), new IntentFilter("com.handynote.key.activited"));
		// The key section is forced visible first, so GONE afterwards can only come from the
		// refresh.
		settings.keyCategory.setVisibility(View.VISIBLE);

		// A key app reports the packages that it activates: only other apps.
		Intent key = new Intent();
		key.putExtra("action", "activition_action");
		// Neither entry is this app's own package name; one only shares it as a prefix, with ".x"
		// after it.
		key.putExtra("activation_packages", "com.example.other;" + shelf.getPackageName() + ".x");
		new KeyReceiver().onReceive(shelf, key);
		// Runs the work left on the main looper, including delivery of the key-activated broadcast
		// to the settings receiver.
		shadowOf(Looper.getMainLooper()).idle();

		KeyManager keys = KeyManager.getInstance(shelf);
		assertFalse(keys.isActivated(shelf));
		assertFalse(keys.isAuthorized(shelf, com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication.getInstance().getConfigPackageName()));
		// The key-activated broadcast made the settings refresh their key section.
		assertEquals(View.GONE, settings.keyCategory.getVisibility());
	}
}

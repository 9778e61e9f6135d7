/*
 * Launches the real app under Robolectric as a smoke run. start reads the manifest to find the
 * application class and, when that class loads, runs the nested Run class through JUnitCore. Run
 * resolves the launcher activity, sets it up, saves the drawn screen as start.png and prints every
 * visible non-empty text. Failures in Run are printed rather than failing start.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric, its host. Android creates the application class that
 * the manifest names and launches its launcher activity; the screen is saved as a PNG under the
 * build directory and the texts it shows are printed. Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart {

	@Test
	public void start() throws Exception {
		String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
		// Takes the first android:name inside the application tag.
		Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
		app.find();
		// If the application class cannot be loaded, start prints a note and returns without
		// launching.
		try {
			Class.forName(app.group(1));
		} catch (ClassNotFoundException e) {
			System.out.println("START: the application class " + app.group(1)
					+ " is not in the build yet (the shelf part is missing)");
			return;
		}
		// Running Run through JUnitCore gives it the Robolectric runner and its annotations, so
		// its failures come back in the Result.
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("START failed: " + failure.getTrace());
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@org.robolectric.annotation.experimental.LazyApplication(
			org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
	public static class Run {
		@Test
		public void launch() throws Exception {
			// as on a device whose storage is present: the app unpacks its bundled themes there
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			android.app.Application app = RuntimeEnvironment.getApplication();
			System.out.println("START: application " + app.getClass().getName());
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			// Asks the package manager for the MAIN/LAUNCHER activity of the app's own package, as
			// declared in the manifest.
			ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
			String name = launcher.activityInfo.name;
			Class<? extends Activity> cls;
			try {
				cls = Class.forName(name).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				System.out.println("START: the launcher " + name + " is not in the build yet (the shelf part is missing)");
				return;
			}
			// setup drives the activity through create, start and resume to a visible state, and
			// the idle afterwards runs its posted work before drawing.
			Activity activity = Robolectric.buildActivity(cls, main).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("START: launched " + name);
			View decor = activity.getWindow().getDecorView();
			// Bitmap sizes of 0 are rejected, so each dimension is kept at least 1 for a decor
			// view not yet laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The build.dir system property picks the folder; without it the PNG goes to "target".
			File png = new File(System.getProperty("build.dir", "target"), "start.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("START: screen saved to " + png);
			printTexts(decor);
		}

		private static void printTexts(View view) {
			// Only shown TextViews with some text are printed, walking the tree depth-first in
			// child order.
			if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
				System.out.println("TEXT: " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}

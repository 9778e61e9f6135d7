/*
 * Checks FilterUtils in two ways. Applying the gray filter to a solid red bitmap must give equal
 * colour channels, while the original filter keeps the pixel unchanged. A FilterTask on a path
 * with no picture must report failure, with a null path, through its callback. Native graphics
 * mode makes the bitmap pixels real, so getPixel returns the filtered colour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterUtilsTest {

    @Test
    public void grayFilterTakesTheColourOutAndOriginalLeavesIt() {
        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(200, 40, 40));
        int gray = FilterUtils.applyFilter(red, FilterUtils.GRAY, 100).getPixel(0, 0);
        // The channels may differ by 1 to allow for rounding.
        assertEquals(Color.red(gray), Color.green(gray), 1);
        assertEquals(Color.green(gray), Color.blue(gray), 1);
        assertEquals(Color.rgb(200, 40, 40), FilterUtils.applyFilter(red, FilterUtils.ORIGINAL, 100).getPixel(0, 0));
    }

    @Test
    public void missingPictureReportsFailure() throws Exception {
        // One-element arrays let the anonymous callback write results that the test can read. The
        // path starts non-null, so a null afterwards proves the callback set it.
        final Boolean[] result = new Boolean[1];
        final String[] path = new String[] { "x" };
        FilterUtils.FilterTask task = new FilterUtils.FilterTask(new FilterUtils.FilterTask.FilterCallback() {
            public void onFilterResult(boolean success, String filepath) {
                result[0] = success;
                path[0] = filepath;
            }
        }, "/no/such/picture.png", FilterUtils.SEPIA, 100);
        task.start();
        // join waits for the worker thread to end. Idling the main looper then runs anything the
        // task left queued there, so the callback has been delivered before the asserts.
        task.join();
        ShadowLooper.idleMainLooper();
        assertFalse(result[0]);
        assertNull(path[0]);
        assertEquals("Gray", FilterUtils.getFilterLabel(RuntimeEnvironment.getApplication(), "gray"));
    }
}

/*
 * Tests how PenDetector decides whether a touch comes from a pen, using ShadowBuild to fake the
 * device's manufacturer and model before detection runs. PenDetector keeps a static instance, so
 * the @After method clears it by reflection and each test detects its device afresh. The touch
 * helpers build a one-pointer ACTION_DOWN event with a chosen tool type, button state and contact
 * size, and these are the inputs the detector classifies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import name.dorlemex.lib.pen.ViewHackSamsungNote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PenDetectorTest {

    @After
    public void forgetDevice() {
        // Without this reset, the next test would reuse the device detected by the previous one,
        // and its ShadowBuild values would have no effect.
        ReflectionHelpers.setStaticField(PenDetector.class, "instance", null);
    }

    private static MotionEvent touch(int toolType, int buttons) {
        // A contact size of 0 is the default, and the pen rule tested at the end of this class
        // depends on it.
        return touch(toolType, buttons, 0);
    }

    private static MotionEvent touch(int toolType, int buttons, float contactSize) {
        MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties() };
        props[0].id = 0;
        props[0].toolType = toolType;
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
        coords[0].x = 10;
        coords[0].y = 20;
        coords[0].pressure = 0.5f;
        // touchMajor carries the contact size, and one of the devices tested below uses it to tell
        // pen from finger.
        coords[0].touchMajor = contactSize;
        long now = SystemClock.uptimeMillis();
        // Arguments after the coords are meta state 0, the given button state, x and y precision
        // 1, device id 0, edge flags 0, source 0 and flags 0; the down time and event time are
        // both now.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, props, coords, 0, buttons, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void deviceWithoutPenTakesEveryTouchAsFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PenDetector.init(activity);
        // On the default Robolectric build no pen is detected, so even a stylus tool type below is
        // treated as a finger.
        assertFalse(PenDetector.isPenSupported());
        assertFalse(PenDetector.supportsPressure());
        assertFalse(PenDetector.supportsFingerEraser());
        assertFalse(PenDetector.isPenEvent(touch(MotionEvent.TOOL_TYPE_STYLUS, 0)));
    }

    @Test
    public void samsungNoteTellsSPenFromFingerAndReportsItsButton() {
        // The build values must be set before the activity is built and before getInstance,
        // because detection reads them.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("GT-N7100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // A one-element array lets the anonymous listener count presses despite Java's
        // effectively-final rule.
        final int[] presses = { 0 };
        PenDetector.getInstance(activity).register(screen, new OnHardwareButtonListener() {
            @Override
            public void onHardwareButton() {
                presses[0]++;
            }
        });

        assertTrue(PenDetector.isPenSupported());
        assertTrue(PenDetector.isPenEvent(touch(MotionEvent.TOOL_TYPE_STYLUS, 0)));
        assertFalse(PenDetector.isPenEvent(touch(MotionEvent.TOOL_TYPE_FINGER, 0)));

        // register is expected to add a ViewHackSamsungNote as the screen's first child, and the
        // hover events are sent to it directly.
        ViewHackSamsungNote hack = (ViewHackSamsungNote) screen.getChildAt(0);
        MotionEvent hover = touch(MotionEvent.TOOL_TYPE_STYLUS, MotionEvent.BUTTON_SECONDARY);
        assertTrue(hack.accepts(hover));
        // Two hover events with the secondary button held count as one press, so the listener
        // fires once per press and not once per event.
        hack.onHoverEvent(hover);
        hack.onHoverEvent(hover);
        assertEquals(1, presses[0]);
    }

    @Test
    public void thinkpadTakesATouchWithoutContactSizeForItsPen() {
        ShadowBuild.setModel("ThinkPad Tablet");
        PenDetector.init(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(PenDetector.isPenSupported());
        assertTrue(PenDetector.isPressureUnreliable());
        // With an unknown tool type, a contact size of 0 counts as the pen, while a size of 12
        // counts as a finger.
        assertTrue(PenDetector.isPenEvent(touch(MotionEvent.TOOL_TYPE_UNKNOWN, 0)));
        assertFalse(PenDetector.isPenEvent(touch(MotionEvent.TOOL_TYPE_UNKNOWN, 0, 12f)));
    }
}

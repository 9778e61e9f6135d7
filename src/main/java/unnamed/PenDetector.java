/*
 * Lazily builds one process-wide PenDetector around the StylusDetector chosen for the device, and
 * answers every pen question through it. The static queries all reduce to two calls on that
 * detector, isAvailable and isStylusEvent, plus one type check. The pressure, eraser and finger
 * variants only report whether a pen is available. init or getInstance should be called with a
 * real Context first; otherwise a static query builds the detector without one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Tells pen input from finger input. The detector is picked once from the device: a Samsung
 * Note (S Pen), a ThinkPad tablet pen, or any input device that reports a stylus source. Without
 * a pen every touch is a finger touch, and the pen options (pressure, finger eraser) stay off.
 */
public final class PenDetector {

    private static PenDetector instance;

    private final StylusDetector detector;

    private PenDetector(StylusDetector detector) {
        this.detector = detector;
    }

    public static PenDetector getInstance(Context context) {
        // The first call's context picks the detector, and later contexts are ignored.
        if (instance == null) {
            instance = new PenDetector(pick(context));
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    private static StylusDetector pick(Context context) {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // The checks run in a fixed order and the first match wins: model name first, then system
        // feature or manufacturer with model prefix, then any input device reporting a stylus
        // source, and otherwise the plain StylusDetector.
        if (model.contains("ThinkPad")) {
            return new ThinkpadDetector();
        }
        // With a null context the feature check is skipped, so only the manufacturer and model
        // prefixes can pick SamsungNoteDetector.
        boolean spen = context != null
                && context.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp");
        if (spen || ("samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && (model.startsWith("GT-N") || model.startsWith("SM-N") || model.startsWith("SM-P")))) {
            return new SamsungNoteDetector();
        }
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // Masks with all bits of SOURCE_STYLUS, so a device matches only if it reports every
            // bit of that source.
            if (device != null && (device.getSources() & InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS) {
                return new SourceStylusDetector();
            }
        }
        return new StylusDetector();
    }

    private static StylusDetector detector() {
        // Falls back to getInstance(null) when no instance exists yet.
        return instance != null ? instance.detector : getInstance(null).detector;
    }

    /** Hooks the detector's helpers (such as the S Pen button) into a screen. */
    public final void register(ViewGroup parent, OnHardwareButtonListener listener) {
        detector.attach(parent, listener);
    }

    public static boolean isPenSupported() {
        return detector().isAvailable();
    }

    public static boolean isPenEvent(MotionEvent event) {
        // isStylusEvent is never consulted when isAvailable is false.
        return isPenSupported() && detector().isStylusEvent(event);
    }

    public static boolean isPenTouch(MotionEvent event) {
        return isPenEvent(event);
    }

    public static boolean hasPressureSensor() {
        return isPenSupported();
    }

    public static boolean isPressureSensorAvailable() {
        return isPenSupported();
    }

    /** The ThinkPad pen reports weak pressure at the start of a stroke. */
    public static boolean isPressureUnreliable() {
        return detector() instanceof ThinkpadDetector;
    }

    public static boolean isPressureSupported() {
        return isPenSupported();
    }

    public static boolean supportsPressure() {
        return isPressureSupported();
    }

    /** Erasing with the finger needs pen and finger told apart. */
    public static boolean isEraserSupported() {
        return isPenSupported();
    }

    public static boolean supportsFingerEraser() {
        return isEraserSupported();
    }

    public static boolean isFingerSupported() {
        return isEraserSupported();
    }
}

/*
 * Holds the free drawing tool's pens and switches. Each of the five pen slots stores one packed
 * int: the brush style sits in the top byte (read with value >>> 24), and the colour and width
 * indexes are read through BrushMath. Those indexes pick from brushColors and from the brush's row
 * of brushWidths, which are in dp and turned into pixels with the system density. currentBrush
 * picks the slot in use, with -1 meaning the eraser, and the other switches are IntSetting,
 * BoolSetting and FloatConfig entries of group "freedraw". The tool mode is a plain field that
 * init resets to NORMAL and setMode changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Path;

/**
 * Pens of the free drawing tool. Each pen slot stores one value (see BrushMath): brush style,
 * colour index and width index. The current slot is the pen in use, -1 is the eraser. The tool
 * mode tells normal drawing, magnifier writing and lasso cutting apart.
 */
public final class FreeDrawSettings {

    public enum ToolMode {
        NORMAL, MAGNIFIER, CUT
    }

    public interface ModeCallback {
        void onComplete();
    }

    /** Brush styles, by BrushEngine's brush numbers. */
    public static final int[] brushNameIds = {
            R.drawable.freedraw_ballpen, R.drawable.freedraw_fountainpen, R.drawable.freedraw_pencillead,
            R.drawable.freedraw_writingbrush, R.drawable.freedraw_fluorescence
    };

    public static final int[] brushColorNames = {
            R.drawable.freedraw_color_black, R.drawable.freedraw_color_darkblue,
            R.drawable.freedraw_color_lightblue, R.drawable.freedraw_color_red,
            R.drawable.freedraw_color_rosered, R.drawable.freedraw_color_yellow
    };

    /**
     * Colours by colour index, in the same order as brushColorNames; a highlighter gets them
     * through ColorTint.tint.
     */
    private static final int[] brushColors = {
            Color.BLACK, 0xFF1E3C9A, 0xFF3FA9F5, 0xFFE02020, 0xFFE8457E, 0xFFF5D90A
    };

    /** Widths in dp per brush style. */
    private static final float[][] brushWidths = {
            { 1.5f, 2f, 3f, 4f, 6f },
            { 2f, 3f, 4f, 6f, 8f },
            { 1f, 1.5f, 2f, 3f, 4f },
            { 4f, 6f, 9f, 12f, 16f },
            { 8f, 12f, 16f, 20f, 26f }
    };

    /**
     * Starting brush style, colour index and width index of each slot, in slot order; for example,
     * slot 3 starts as the writing brush with colour 3 (0xFFE02020) and width index 1.
     */
    private static final int[][] slotDefaults = {
            { BrushEngine.BRUSH_BALLPEN, 0, 1 },
            { BrushEngine.BRUSH_FOUNTAIN_PEN, 1, 1 },
            { BrushEngine.BRUSH_PENCIL, 0, 2 },
            { BrushEngine.BRUSH_WRITING_BRUSH, 3, 1 },
            { BrushEngine.BRUSH_HIGHLIGHTER, 5, 2 }
    };

    private static FreeDrawSettings instance;

    /**
     * One packed value per slot, created in the constructor with the getBrushStyleId defaults.
     */
    public final IntSetting[] brushSlots = new IntSetting[slotDefaults.length];

    public final IntSetting maskWidth = new IntSetting("freedraw", "maskWidth", 0);

    /** Where the magnifier's page frame was left; a width of 0 means not placed yet. */
    public final IntSetting locatorWidth = new IntSetting("freedraw", "locatorWidth", 0);
    public final IntSetting locatorLeft = new IntSetting("freedraw", "locatorLeft", 0);
    public final IntSetting locatorTop = new IntSetting("freedraw", "locatorTop", 0);

    private final IntSetting currentBrush = new IntSetting("freedraw", "currentBrush", 0);
    private final BoolSetting pressureCheck = new BoolSetting("freedraw", "pressureCheck", false);
    private final BoolSetting fingerEraser = new BoolSetting("freedraw", "fingerEraser", false);
    private final BoolSetting directDraw = new BoolSetting("freedraw", "directDraw", false);
    private final BoolSetting forcedPressure = new BoolSetting("freedraw", "forcedPressure", false);
    private final FloatConfig fixedPressure = new FloatConfig("freedraw", "fixedPressure", 0f);

    /**
     * A plain field rather than a setting, so every new instance starts in NORMAL and init resets
     * it.
     */
    private ToolMode mode = ToolMode.NORMAL;

    private FreeDrawSettings() {
        for (int i = 0; i < brushSlots.length; i++) {
            // Each slot's default is its own slotDefaults entry, packed, so an untouched slot i
            // reads getBrushStyleId(i).
            brushSlots[i] = new IntSetting("freedraw", "slot" + i, getBrushStyleId(i));
        }
    }

    public static FreeDrawSettings getInstance() {
        if (instance == null) {
            instance = new FreeDrawSettings();
        }
        return instance;
    }

    /** A new editor starts in normal drawing mode. */
    public final void init(Context context) {
        // The context is not used; only the mode is reset, and the pen settings stay as they are.
        mode = ToolMode.NORMAL;
    }

    /** The value a slot has before the user changes it. */
    public static int getBrushStyleId(int slot) {
        // A negative slot uses entry 0 and a slot past the end wraps round: slot 7 gives 7 % 5 =
        // 2, the pencil defaults.
        int[] d = slotDefaults[(slot < 0 ? 0 : slot) % slotDefaults.length];
        return BrushMath.pack(d[0], d[1], d[2]);
    }

    public static int getBrushNameId(int brush) {
        return brushNameIds[clamp(brush, brushNameIds.length)];
    }

    /** The colour of a colour index; highlighter colours are tinted. */
    public static int getBrushColor(int colorIndex, int brush) {
        int color = brushColors[clamp(colorIndex, brushColors.length)];
        return brush == BrushEngine.BRUSH_HIGHLIGHTER ? ColorTint.tint(color) : color;
    }

    public static float[] getBrushWidths(int brush) {
        // The density comes from the system resources, not from a given Context, and a new pixel
        // array is built on every call; for example, density 2 and brush row 0 give {3, 4, 6, 8,
        // 12}.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float[] dp = brushWidths[clamp(brush, brushWidths.length)];
        float[] px = new float[dp.length];
        for (int i = 0; i < dp.length; i++) {
            px[i] = dp[i] * density;
        }
        return px;
    }

    public static float getBrushWidth(int brush, int widthIndex) {
        float[] widths = getBrushWidths(brush);
        // An index past the row picks the widest width and a negative one the thinnest.
        return widths[clamp(widthIndex, widths.length)];
    }

    /**
     * Pulls an index into 0 .. length - 1: clamp(9, 5) is 4 and clamp(-3, 5) is 0.
     */
    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /** A horizontal line of the given length starting at (x, y). */
    public static void drawStraightLine(Path path, float length, float x, float y) {
        // moveTo starts a new contour, so repeated calls add separate lines instead of joining
        // them.
        path.moveTo(x, y);
        path.lineTo(x + length, y);
    }

    public final int getSlotValue(int slot) {
        // Any slot outside the array, the eraser's -1 among them, reads slot 0.
        if (slot < 0 || slot >= brushSlots.length) {
            slot = 0;
        }
        return brushSlots[slot].getValue();
    }

    public final void setSlotValue(int slot, int value) {
        // Out-of-range slots are ignored, so a value set for the eraser's -1 changes nothing.
        if (slot >= 0 && slot < brushSlots.length) {
            brushSlots[slot].setValue(value);
        }
    }

    public final int getSlotAlpha(int slot) {
        // This is the same top byte that setBrushAttribute reads as the brush style.
        return getSlotValue(slot) >>> 24;
    }

    /**
     * Changes one part of a slot: "brush", "color" or "width". A new brush keeps the width index
     * when the brush has that many widths.
     */
    public final void setBrushAttribute(int slot, String attribute, int position) {
        int value = getSlotValue(slot);
        // The packed value is split into its three parts, one part is changed and all three are
        // packed again, so the other two survive.
        int brush = value >>> 24;
        int color = BrushMath.getColorIndex(value);
        int width = BrushMath.getWidthIndex(value);
        if ("brush".equals(attribute)) {
            // Position 9 gives brush 4; the old width index is then clamped to the new brush's
            // row, so index 3 stays 3 in a five-width row.
            brush = clamp(position, brushNameIds.length);
            width = clamp(width, brushWidths[brush].length);
        } else if ("color".equals(attribute)) {
            color = clamp(position, brushColors.length);
        } else if ("width".equals(attribute)) {
            width = clamp(position, brushWidths[brush].length);
        }
        // An attribute other than the three names repacks the same parts unchanged.
        setSlotValue(slot, BrushMath.pack(brush, color, width));
    }

    public final int getCurrentBrush() {
        return currentBrush.getValue();
    }

    public final void setCurrentBrush(int slot) {
        currentBrush.setValue(slot);
    }

    public final boolean isEraserSelected() {
        // -1 is kept as the current brush while the eraser is chosen; getCurrentSlotValue then
        // falls back to slot 0.
        return getCurrentBrush() == -1;
    }

    public final int getCurrentSlotValue() {
        return getSlotValue(getCurrentBrush());
    }

    public final int getCurrentBrushType() {
        return getCurrentSlotValue() >>> 24;
    }

    public final int getCurrentColor() {
        int value = getCurrentSlotValue();
        // The brush type is passed along so that a highlighter's colour comes back tinted.
        return getBrushColor(BrushMath.getColorIndex(value), value >>> 24);
    }

    public final float getCurrentWidth() {
        int value = getCurrentSlotValue();
        // The result is in pixels, after the density step of getBrushWidths.
        return getBrushWidth(value >>> 24, BrushMath.getWidthIndex(value));
    }

    public final float[] getCurrentWidths() {
        return getBrushWidths(getCurrentBrushType());
    }

    /** Fountain pen and writing brush make their own pressure from the drawing speed. */
    public final boolean isPressureBrush() {
        int brush = getCurrentBrushType();
        return brush == BrushEngine.BRUSH_FOUNTAIN_PEN || brush == BrushEngine.BRUSH_WRITING_BRUSH;
    }

    public final boolean isPressureCheck() {
        return pressureCheck.getValue();
    }

    public final void setPressureCheck(boolean value) {
        pressureCheck.setValue(value);
    }

    public final boolean isFingerEraser() {
        return fingerEraser.getValue();
    }

    public final void setFingerEraser(boolean value) {
        fingerEraser.setValue(value);
    }

    /** Draw every stroke live over the page, opaque ones too. */
    public final boolean isDirectDrawForced() {
        return directDraw.getValue();
    }

    public final boolean isBlackEnabled() {
        // Reads the same directDraw switch as isDirectDrawForced.
        return isDirectDrawForced();
    }

    public final boolean isForcedPressure() {
        return forcedPressure.getValue();
    }

    /** A pressure above 0 replaces the pressure of every touch. */
    public final float getFixedPressure() {
        return fixedPressure.getValue();
    }

    public final float getForcedPressure() {
        return getFixedPressure();
    }

    public final void setMode(ToolMode newMode, ModeCallback callback) {
        // The mode is set before the callback runs, and the callback runs at once on the caller's
        // thread, so it already sees the new mode.
        mode = newMode;
        if (callback != null) {
            callback.onComplete();
        }
    }

    public final boolean isNormalMode() {
        return mode == ToolMode.NORMAL;
    }

    public final boolean isMagnifierMode() {
        return mode == ToolMode.MAGNIFIER;
    }

    public final boolean isCutMode() {
        return mode == ToolMode.CUT;
    }

    public final boolean isCutActive() {
        return isCutMode();
    }
}

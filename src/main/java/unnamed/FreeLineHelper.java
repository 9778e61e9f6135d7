/*
 * Builds stroke Paints and styles for freehand lines, and owns one shared Temp_FreeLineView placed
 * over the current page view. The default style is read once from stored "graffiti" settings and
 * cached in defaultStyle, so createPaint and applyStyle both use the same color, width and blur
 * for as long as that field holds it. getFreeLineView creates the overlay the first time a page
 * view is available, and later calls only make it visible again.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.FreeLineModel;
import com.dorlanex.handyNote.widget.Temp_FreeLineView;

public final class FreeLineHelper {

    /**
     * Cached default style; stays null until createDefaultStyle first runs.
     */
    public static PaintStyle defaultStyle;
    public static final int[] SIZES = {2, 4, 6};
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.rgb(0x95, 0x37, 0x34)};

    private static Temp_FreeLineView freeLineView;

    /**
     * Only the first call reads the settings; later calls return the cached object even if the
     * stored values change. The width default passed to the setting is a random value from
     * NumberUtil.randomInt(2, 6).
     */
    private static PaintStyle createDefaultStyle() {
        if (defaultStyle == null) {
            BoolSetting setting_blur = new BoolSetting("graffiti", "blur", false);
            IntSetting setting_color = new IntSetting("graffiti", "color", Color.RED);
            IntSetting setting_size = new IntSetting("graffiti", "strokeWidth", NumberUtil.randomInt(2, 6));

            defaultStyle = new PaintStyle(setting_color.get(), setting_size.get(), setting_blur.get());
        }

        return defaultStyle;
    }

    /**
     * A null style falls back to the cached default.
     */
    public static Paint createPaint(final PaintStyle style) {
        PaintStyle _style = style;
        if (_style == null) {
            _style = createDefaultStyle();
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        // Round joins and caps keep wide strokes from showing sharp corners where segments meet or
        // end.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(_style.color);
        paint.setStrokeWidth(_style.strokeWidth);

        if (_style.blur) {
            // The blur radius is twice the stroke width, so a width of 4 gives an outer glow of
            // radius 8.
            paint.setMaskFilter(new BlurMaskFilter(_style.strokeWidth * 2f, BlurMaskFilter.Blur.OUTER));
        }

        return paint;
    }

    /**
     * Copies the default style's color, width and blur onto the model; a null model is ignored.
     */
    public static void applyStyle(final FreeLineModel freeLine) {
        if (freeLine != null) {
            PaintStyle style = createDefaultStyle();
            freeLine.color = style.color;
            freeLine.strokeWidth = style.strokeWidth;
            freeLine.blur = style.blur;
        }
    }

    /**
     * Returns null when the overlay was never created and no page view is available. On creation
     * it first clears the page's selection, then adds the overlay at the top-left corner sized to
     * the full screen.
     */
    public static Temp_FreeLineView getFreeLineView() {
        if (freeLineView == null) {
            PageView pageView = ScreenManager.getPageView();
            if (pageView != null) {
                SelectionManager controller = pageView.getController();
                if (controller != null) {
                    controller.clearSelection();
                }
                if (freeLineView != null && freeLineView.getParent() != null) {
                    ((ViewGroup) freeLineView.getParent()).removeView(freeLineView);
                }
                freeLineView = null;
                freeLineView = new Temp_FreeLineView(ScreenManager.getContext());
                int[] screenSize = ScreenManager.getScreenSize(ScreenManager.getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenSize[0], screenSize[1]);
                lp.leftMargin = 0;
                lp.topMargin = 0;
                pageView.addChildWithLayout((View) freeLineView, lp);
            }
        } else {
            // A hidden overlay is made visible again rather than recreated.
            if (freeLineView.getVisibility() == View.GONE) {
                freeLineView.setVisibility(View.VISIBLE);
            }
        }

        return freeLineView;
    }
}

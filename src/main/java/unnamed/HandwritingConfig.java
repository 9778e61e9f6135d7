/*
 * Holds the handwriting settings as one lazily created shared object. The constructor loads stored
 * widths, colors, modes, smoothing and editor height from preferences under "handwriting_txt",
 * then clamps the height to the dimension limits. The setters for width, color, modes, height and
 * smoothing write the preference first and then the cached field, so getters read memory while the
 * value persists. The input mode (0 writing, 1 erasing) decides whether width and color calls
 * touch the writing pair or the figure pair. Renderers handed in through setRenderers are paused
 * and resumed here when they are GLSurfaceViews.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写配置参数
 */
public class HandwritingConfig implements PaintSliderDimens.Defaults {

    /**默认画写模式**/
    public static int defaultWriteMode = 1;

    /**
     * Created on first use by getInstance and shared by every caller after that.
     */
    private static HandwritingConfig instance = null;
    /**
     * isWriting and isErasing test 0 and 1 respectively; any other value makes both false and
     * routes width and color to the figure pair. This value is not persisted.
     */
    private int inputMode = 0;//输入模式,默认手写模式
    /**
     * Read only by isFigure. Within this class it is set only to 0, by its initializer and by
     * reset.
     */
    private int subMode = 0;//子模式,默认编辑模式为录入模式，另一种为绘制图形。
    /**
     * Replaced wholesale by setRenderers. Null entries are skipped when pausing and resuming.
     */
    private HandwritingRenderer renderers[] = new HandwritingRenderer[2];//绘画对象
    private int writeMode = 1;//录入模式
    /**
     * Selects the height limits in setEditorHeight (1 means the full dimensions, anything else two
     * thirds of them) and the pen width in getPenWidthForMode.
     */
    private int writeMode2 = 1;//屏幕画写模式
    private int editorHeight = 0;//手写画写写字区域高度

    private final FloatConfig paintWidthPref = new FloatConfig("handwriting_txt", "paintWidth", defaultPaintWidth);//画笔宽度配置
    private final FloatConfig paintFigureWidthPref = new FloatConfig("handwriting_txt", "paintFigureWidth", defaultPaintWidth);//画笔宽度配置(绘图模式)
    private final IntSetting colorPref = new IntSetting("handwriting_txt", "color", Color.BLACK);//画笔颜色配置
    private final IntSetting figureColorPref = new IntSetting("handwriting_txt", "figureColor", Color.BLACK);//画笔颜色配置(绘图模式)

    private final IntSetting writeModePref = new IntSetting("handwriting_txt", "writeMode", 1);//录入模式配置
    private final IntSetting writeMode2Pref = new IntSetting("handwriting_txt", "writeMode2", defaultWriteMode);//画写模式配置
    private final IntSetting editorHeightPref = new IntSetting("handwriting_txt", "editorHeight", 400);//画写区域高度配置
    private final BoolSetting smoothPref = new BoolSetting("handwriting_txt", "smooth", true);//手写笔迹模糊模式

    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Field initializers run before the constructor body, so the stored widths and colors are read
     * once, at construction.
     */
    private float paintWidth = this.paintWidthPref.getValue();//画笔宽度
    private float paintFigureWidth = this.paintFigureWidthPref.getValue();
    private int color = this.colorPref.getValue();//颜色
    private int figureColor = this.figureColorPref.getValue();
    private boolean smooth;//是否执行笔迹模糊

    private boolean initialized;

    public HandwritingConfig() {
        super();
        this.writeMode = this.writeModePref.getValue();
        this.writeMode2 = this.writeMode2Pref.getValue();
        this.smooth = this.smoothPref.getValue();
        this.editorHeight = this.editorHeightPref.getValue();
        int minHeight = ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_min_height);
        int maxHeight = ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_max_height);
        int dftHeight = ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_height);
        // A stored height of 0 falls back to the default dimension before clamping. The
        // constructor always clamps to the full limits, whatever writeMode2 is. For example, with
        // min 200 and max 600, a stored 800 becomes 600.
        if (this.editorHeight == 0) this.editorHeight = dftHeight;
        if (this.editorHeight < minHeight) this.editorHeight = minHeight;
        if (this.editorHeight > maxHeight) this.editorHeight = maxHeight;
        this.initialized = true;
        NoteUtils.ensureConfigured();
    }

    public final void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }


    public final boolean isErasing() {
        return (this.inputMode == 1);
    }

    public final boolean isWriting() {
        return (this.inputMode == 0);
    }
    public final boolean isFigure() {
        // True only when inputMode is not 0 and subMode is 1.
        return !isWriting() && this.subMode == 1;
    }

    public static HandwritingConfig getInstance() {
        // The outer check skips the lock once the object exists. The inner check stops a second
        // construction when two threads pass the outer check together.
        if (instance == null) {
            synchronized (HandwritingConfig.class) {
                if (instance == null) {
                    instance = new HandwritingConfig();
                }
            }
        }
        return instance;
    }


    public static int getMaxAreaHeight() {
        return ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_max_height);
    }

    public static int getMinAreaHeight() {
        return ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_min_height);
    }

    public static int getDefaultAreaHeight() {
        // Midpoint of the full limits, rounded. For example, max 601 and min 200 give 400.5, which
        // rounds to 401.
        return Math.round((ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_max_height)
                + ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_min_height)) / 2.0f);
    }

    public static int getSoftMaxHeight() {
        // Two thirds of the full maximum; a max of 600 gives 400.
        return Math.round(0.6666667f * ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_max_height));
    }

    public static int getSoftMinHeight() {
        return Math.round(0.6666667f * ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_min_height));
    }

    public static int getSoftDefaultHeight() {
        return Math.round((getSoftMaxHeight() + getSoftMinHeight()) / 2.0f);
    }


    /**设置当手写编辑区域的高度**/
    public final void setEditorHeight(int editorHeight) {
        // The limits depend on the current writeMode2. For example, with writeMode2 0 and a full
        // max of 600, a request of 500 is clamped to 400. The max check runs last, so it wins if
        // min exceeds max.
        int maxHeight = (this.writeMode2 == 1) ? ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_max_height) : getSoftMaxHeight();
        int minHeight = (this.writeMode2 == 1) ? ScreenManager.getDimensionPixel(R.dimen.handwriting_editor_area_min_height) : getSoftMinHeight();
        if (editorHeight < minHeight) {
            editorHeight = minHeight;
        }
        if (editorHeight > maxHeight) {
            editorHeight = maxHeight;
        }
        this.editorHeightPref.setValue(editorHeight);
        this.editorHeight = editorHeight;
    }

    public final int getEditorHeight() {
        return this.editorHeight;
    }


    /**设置手写录入模式**/
    public final void setWriteMode(int writeMode) {
        // The preference is written before the cached field, matching the other persisted setters.
        this.writeModePref.setValue(writeMode);
        this.writeMode = writeMode;
    }
    public final int getWriteMode() {
        return this.writeMode;
    }

    /**设置手写画写模式**/
    public final void setWriteLayout(int writeMode2) {
        this.writeMode2Pref.setValue(writeMode2);
        this.writeMode2 = writeMode2;
    }
    public final int getWriteLayout() {
        return this.writeMode2;
    }
    /**
     * 设置绘画对象。
     */
    public final void setRenderers(HandwritingRenderer[] renderers) {
        this.renderers = renderers;
    }
    public final float getPenWidthForMode() {
        // writeMode2 0 gives 20; every other value gives 30.
        return (this.writeMode2 == 0) ? 20.0f : 30.0f;
    }
    /**
     * 获取当前画笔宽度px
     */
    public final float getCurrentPaintWidth() {
        // Any mode other than writing, including erasing, uses the figure width.
        return isWriting() ? this.paintWidth : this.paintFigureWidth;
    }

    /**
     * 当前画笔宽度与最大宽度比
     */
    public final float getCurrentPaintRatio() {
        float paintWidth = getCurrentPaintWidth();
        // Divides by the slider range, not by the maximum. For example, with a max of 30 and a min
        // of 2, a width of 10 gives 10/28, about 0.357.
        return (paintWidth / (PaintSliderDimens.Defaults.maxPaintWidth - PaintSliderDimens.Defaults.minPaintWidth));
    }
    /**
     * 获取当前使用的颜色（文字或图形）
     **/
    public final int getCurrentColor() {
        return isWriting() ? this.color : this.figureColor;
    }
    public final boolean isSmooth() {
        return this.smooth;
    }

    public final void reset() {
        // Returns to writing with sub-mode 0. Stored preferences are left untouched.
        this.inputMode = 0;
        this.subMode = 0;
    }


    /**
     * 笔迹宽度
     */
    public final void setPaintWidth(final float width) {
        // The target is chosen by the input mode at call time, so a call made while erasing
        // changes the figure width.
        if (isWriting()) {
            this.paintWidthPref.setValue(width);
            this.paintWidth = width;
        } else {
            this.paintFigureWidthPref.setValue(width);
            this.paintFigureWidth= width;
        }
    }
    public final void setColor(final int color2) {
        if (isWriting()) {
            this.colorPref.setValue(color2);
            this.color = color2;
        } else {
            this.figureColorPref.setValue(color2);
            this.figureColor = color2;
        }
    }
    /**设置开启笔迹模糊**/
    public final void setSmooth(final boolean smooth) {
        this.smoothPref.setValue(smooth);
        this.smooth = smooth;
    }


    /***
     * 设置绘图模式颜色
     * **/
    public final void setFigureColor(final int color2) {
        // Unlike setColor, this always targets the figure color, whatever the input mode.
        this.figureColorPref.setValue(color2);
        this.figureColor= color2;
    }


    /**
     * 暂停所有GLSurfaceView类型的绘画对象
     */
    public final void pauseRenderers() {
        // Only renderers that are also GLSurfaceView instances are paused; all others are ignored.
        if (this.renderers != null && this.renderers.length > 0) {
            for (HandwritingRenderer one : this.renderers) {
                if (one != null) {
                    if (one instanceof GLSurfaceView) {
                        ((GLSurfaceView) one).onPause();
                    }
                }
            }
        }
    }

    /*** 恢复所有GLSurfaceView类型的绘画对象**/
    public final void resumeRenderers() {
        // Mirrors pauseRenderers, resuming only GLSurfaceView renderers.
        if (this.renderers != null && this.renderers.length > 0) {
            for (HandwritingRenderer one : renderers) {
                if (one != null) {
                    if (one instanceof GLSurfaceView) {
                        ((GLSurfaceView) one).onResume();
                    }
                }
            }
        }
    }
}

/*
 * A magnifier strip for freehand drawing that previews strokes at its own scale and commits them
 * to the page under the freedraw locater. Touch events go through touchListener to a handler made
 * in onPointerDown, and the pen callbacks onPenDown, onPenMove and onPenUp build each stroke. A
 * stroke is drawn into cacheBitmap, or painted live in onDraw, and on pen up its points are mapped
 * into locater coordinates and pushed to CommandHistory as a HandDrawnPath. In eraser mode the
 * same callbacks find page paths along the pen's line and push reveal actions instead. show must
 * run before pen input, because it calls setEvent, which creates the brush engine and starts the
 * native brush; hide releases both. Committed stroke bounds collect in dirtyRegion and are flushed
 * to the locater 500 ms later by RegionFlushTask.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorlanex.freedraw.FreedrawLibs;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.tools.CreateFreeDraw3MagnifierHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrushEngine;
import unnamed.CommandHistory;
import unnamed.CreateObjectAction;
import unnamed.EditorPanel;
import unnamed.FreeDrawSettings;
import unnamed.HandDrawnPath;
import unnamed.NumberUtil;
import unnamed.PageListAction;
import unnamed.PageListRevealAction;
import unnamed.PageView;
import unnamed.PathBuilder;
import unnamed.PathPoint;
import unnamed.PointerHandler;
import unnamed.PenDetector;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.StrokeBuilder;
import unnamed.R;

public class MagnifierFreeDrawView extends RelativeLayout {
    // handle Touch Event
    public static PointerHandler activeTouchHandler;

    /**
     * getLargeZoomWidth divides the drawn width by this ratio: a 1080 px draw width gives 216.
     */
    public static float largeZoomRatio = 5F;

    /**
     * getSmallZoomWidth divides by this ratio: a 1080 px draw width gives 720.
     */
    public static float smallZoomRatio = 1.5F;

    /**
     * Replaced in initialize by the MagnifierFreeDrawView_Height dimension; onConfigurationChanged
     * restores viewHeight from it.
     */
    public static int defaultHeight = 160;

    public static int viewHeight = 160;

    /**
     * Screen width from ScreenManager, not the measured view width; getDrawSize and the size
     * handle's margin in show depend on it.
     */
    public static int viewWidth = 480;

    /**
     * Fallback width in dp for the size handle while it has not been measured yet, so its real
     * width still reads 0.
     */
    public static int defaultWidthDp = 32;

    /**
     * Half the screen width, used as the mask view's starting width.
     */
    public static int viewHalfWidth = 160;

    private StrokeBuilder currentStroke;

    private MaskFilter embossFilter;

    private Paint highlightPaint;

    private Path previewPath;

    Paint fillPaint;

    private Paint bitmapPaint;

    public final float unitScale = 1;

    protected View maskView;

    private MagniDragSizeView sizeView;

    /**
     * Bounds of the last committed stroke in this view's coordinates; onPenDown clears it.
     */
    RectF dirtyBounds;

    /**
     * Union of committed stroke rectangles; RegionFlushTask hands its bounds to the locater and
     * then empties it.
     */
    Region dirtyRegion;

    /**
     * Scaled background made by setBg; onDraw paints it beneath the stroke cache.
     */
    private Bitmap previewBitmap;

    /**
     * Offscreen stroke layer sized to getDrawSize; resetCanvas creates it and onDetachedFromWindow
     * recycles it.
     */
    private Bitmap cacheBitmap;

    private float lastX, lastY;

    /**
     * Field initializers run before the constructor body, so this takes viewHalfWidth before
     * initialize recomputes it; on the first instance that is 160, not half the screen.
     */
    public int maskWidth = viewHalfWidth;

    private Canvas cacheCanvas;

    private Paint strokePaint;

    /**
     * Read through the panel's magnifier by isFreeDrawEnabled; show sets it and hide clears it.
     */
    private boolean active = false;

    protected Handler handler = null;

    /**
     * hide sets this to null and setEvent creates a new one, so the brush-engine paths need show
     * to have run.
     */
    private BrushEngine brushEngine = new BrushEngine();

    private boolean strokeStarted = false;

    /**
     * Taken from the page container in show; with it null, points are not mapped and no dirty
     * region is collected.
     */
    protected FreeDrawLocater locater;

    /**
     * Set by shouldHandleTouch on each pen event; while true, onDraw paints the eraser trail
     * instead of the live stroke.
     */
    private boolean touchHandled = false;

    /**
     * Live stroke that onDraw paints when needsDirectDraw is set, instead of drawing it into the
     * cache.
     */
    private Path currentPath = null;

    private Path cachedPath = null;

    private Paint drawPaint = null;

    private Paint clearPaint = null;

    private Paint clearStrokePaint = null;

    /**
     * strokeColor, brushStyle and strokeWidth are read from FreeDrawSettings on each pen down and
     * stay fixed for that stroke.
     */
    private int strokeColor = 0;

    private int brushStyle = 0;

    private float strokeWidth = 1F;

    /**
     * When true, moves are not drawn into the cache; onDraw paints currentPath live, and onPenUp
     * draws the finished path into the cache.
     */
    private boolean needsDirectDraw = false;

    private boolean useBoundsRedraw = true;

    /**
     * While true, refreshStroke rebuilds the cache first and onDraw skips the cache bitmap;
     * resetCanvas clears it.
     */
    public boolean needRefresh = true;

    private boolean pendingFlag = false;

    private List<Rect> changedRects = null;

    /**
     * Collects the padded path bounds in refreshStroke; it is invalidated and emptied on each
     * refresh.
     */
    private Rect dirtyRect = new Rect();

    /**
     * Set by a Tab key down; onPenUp and setEvent clear it.
     */
    private boolean keyPressed = false;

    /**
     * True only during the final refreshStroke of onPenUp, so that call builds the whole stroke's
     * segments rather than the pending ones.
     */
    private boolean drawingPreview = false;

    private List<CreateObjectAction> pointsList = new ArrayList<CreateObjectAction>();

    private Rect tempRect = new Rect();

    /**
     * Reset on each pen down.
     */
    private int pointCount = 0;

    /**
     * Down creates a new handler; move and up are forwarded to it while it exists. An event with
     * no handler, or of another action, returns true and is consumed.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on a rejected down lets the view decline the rest of the
                    // gesture.
                    if (!onPointerDown(view, event)) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (activeTouchHandler != null) {
                        boolean handled = activeTouchHandler.pointerUp(view, event);
                        // Cleared after up, so a later move with no new down falls through and
                        // returns true.
                        activeTouchHandler = null;
                        return handled;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activeTouchHandler != null) {
                        return activeTouchHandler.pointerMove(view, event);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * A single instance, so removeCallbacks in onPenDown cancels the flush that the previous pen
     * up posted.
     */
    RegionFlushTask flushTask = new RegionFlushTask();

    public MagnifierFreeDrawView(Context context) {
        super(context);
        initialize();
    }

    public MagnifierFreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MagnifierFreeDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Recomputes the shared static sizes from the screen, builds every paint, and adds the size
     * handle and the translucent mask as children.
     */
    private void initialize() {
        int[] widthPix = ScreenManager.getScreenSize(getContext());
        viewHalfWidth = widthPix[0] / 2;
        viewWidth = widthPix[0];
        defaultHeight = (int) getContext().getResources().getDimension(R.dimen.MagnifierFreeDrawView_Height);
        viewHeight = defaultHeight;
        // A RelativeLayout is a ViewGroup, which by default skips onDraw; this turns drawing back
        // on so the cache and strokes are painted.
        setWillNotDraw(false);

        // The Handler binds to the looper of the constructing thread, normally the UI thread, so
        // flushTask runs there.
        handler = new Handler();
        cacheCanvas = new Canvas();

        // Fill plus a 0.1 stroke, for the closed outlines built from brush-engine points.
        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawPaint.setStrokeWidth(0.1f);
        drawPaint.setAntiAlias(true);

        // Round-joined, round-capped stroke for plain mode; onPenDown sets its width and color.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.1f);
        fillPaint.setAntiAlias(true);

        // CLEAR transfer mode erases pixels to transparent; setBg uses it to wipe the cache.
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);

        clearStrokePaint = new Paint();
        clearStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearStrokePaint.setStrokeWidth(0.1f);
        clearStrokePaint.setAntiAlias(true);

        // White, 12 px wide, with an emboss mask, used only for the eraser trail in onDraw.
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeWidth(12);
        embossFilter = new EmbossMaskFilter(new float[] {
                1, 1, 1
        }, 0.4f, 6, 3.5f);
        highlightPaint.setMaskFilter(embossFilter);

        previewPath = new Path();
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.BLACK);

        // The drag handle sits at the bottom; show sets its left margin so it rides on the mask's
        // left edge.
        sizeView = new MagniDragSizeView(getContext(), this);
        sizeView.setBackgroundResource(R.drawable.pen_panelsize2_selector);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(sizeView, params);

        // Grey at alpha 50 out of 255, over the right-hand part of the strip.
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.GRAY);
        maskView.getBackground().setAlpha(50);
        // The mask starts at half the screen width on the right; show later resizes it from the
        // stored setting.
        LayoutParams paramsBackground = new LayoutParams(viewHalfWidth, LayoutParams.MATCH_PARENT);
        paramsBackground.addRule(ALIGN_PARENT_RIGHT);
        addView(maskView, paramsBackground);
    }

    /**
     * Stores the width both on this view and in the shared settings, so the next show restores
     * it.
     */
    public void setMaskWidth(int width) {
        this.maskWidth = width;
        FreeDrawSettings.getInstance().maskWidth.setValue(width);
    }

    public final int getMaskWidth() {
        return this.maskWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height is ignored, and the cache is rebuilt only when it already exists
        // and the view is visible.
        if (w != 0 && h != 0) {
            if (cacheBitmap != null && this.getVisibility() == View.VISIBLE) {
                this.resetCanvas();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Reads the active flag of the panel's magnifier; false when no panel or magnifier exists.
     */
    public static boolean isFreeDrawEnabled() {
        EditorPanel pager = ScreenManager.getPageContainer();
        if (pager != null && pager.getMagnifier() != null) {
            return pager.getMagnifier().active;
        }
        return false;
    }

    /**
     * Hides the panel's magnifier, which also releases the native brush and hides the locater.
     */
    public static void resetLocater() {
        EditorPanel pager = ScreenManager.getPageContainer();
        if (pager != null && pager.getMagnifier() != null) {
            pager.getMagnifier().hide();
        }
    }

    /**
     * Asks the locater of the panel's magnifier to refresh; does nothing when any link in that
     * chain is null.
     */
    public static void refreshLocater() {
        EditorPanel pager = ScreenManager.getPageContainer();
        if (pager != null && pager.getMagnifier() != null && pager.getMagnifier().locater != null) {
            FreeDrawLocater locater = pager.getMagnifier().locater;
            pager.getMagnifier().locater.scheduleRefresh();
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Restores the mask width, places the handle and mask, attaches the locater, then re-arms
     * input through setEvent; hide undoes these steps.
     */
    public final void show() {
        this.setVisibility(View.VISIBLE);
        int maskWidth = FreeDrawSettings.getInstance().maskWidth.getValue();
        // A stored width of 0 falls back to the current field, so the first show uses the starting
        // width.
        if (maskWidth == 0) {
            maskWidth = this.maskWidth;
        }
        this.setMaskWidth(maskWidth);
        RelativeLayout.LayoutParams sizeLayoutParams = (RelativeLayout.LayoutParams) sizeView
                .getLayoutParams();
        // Centers the handle on the mask's left edge: screen 1080, mask 540, no padding and an
        // unmeasured handle of 96 px give 1080 - 540 - 48 = 492.
        int left = viewWidth - (maskWidth) - this.getPaddingRight()
                - ((sizeView.getWidth() == 0 ? ScreenInfo.getInstance(getContext()).dpToPx(
                    defaultWidthDp) : sizeView.getWidth()) / 2);
        sizeLayoutParams.leftMargin = left;
        sizeView.setLayoutParams(sizeLayoutParams);
        RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) maskView
                .getLayoutParams();
        maskLayoutParams.width = maskWidth;
        maskView.setLayoutParams(maskLayoutParams);
        this.active = true;

        // PathBuilder's static state is reset before the first stroke of this session.
        PathBuilder.reset();
        EditorPanel panel = ScreenManager.getPageContainer();
        if (panel != null) {
            locater = (panel).getFreeDrawLocater();
            if (locater != null) {
                locater.attachMagnifier(this);
            }
        }
        this.bringToFront();
        setEvent();
        if (panel != null) {
            // show sets brush type 0 and hide sets 1.
            panel.setBrushType(0);
        }
    }

    /**
     * Releasing the native brush and dropping the engine here is undone only by setEvent, so show
     * must run again before more pen input arrives.
     */
    public final void hide() {
        this.setVisibility(View.GONE);
        this.active = false;
        EditorPanel panel = ScreenManager.getPageContainer();
        if (panel != null) {
            panel.setBrushType(1);
            FreeDrawLocater panelRemoveView = panel.getFreeDrawLocater();
            if (panelRemoveView != null) {
                panelRemoveView.hide();
            }
        }
        if (brushEngine != null) {
            try {
                // A failure in the native release is swallowed, so the engine reference is still
                // dropped.
                FreedrawLibs.brushend();
            } catch (Exception e) {
            }
            this.brushEngine = null;
        }
    }

    /**
     * Based on the static screen-derived size, not the laid-out size, minus padding on each side.
     */
    public final int[] getDrawSize() {
        int[] result = new int[] {
                viewWidth, viewHeight
        };
        result[0] -= (this.getPaddingLeft() + this.getPaddingRight());
        result[1] -= (this.getPaddingTop() + this.getPaddingBottom());
        return result;
    }

    public final float getAspectRatio() {
        int[] drawSize = this.getDrawSize();

        if (drawSize[0] != 0) {
            // Height over width, for example 160 / 1080 ≈ 0.148; a zero width gives 1.
            return ((float) 1 * drawSize[1] * 1f / drawSize[0]) * 1f;
        }
        return 1f;
    }

    public final int getSmallZoomWidth() {

        return Math.round(this.getDrawSize()[0] / smallZoomRatio);
    }

    public final int getLargeZoomWidth() {

        return Math.round(this.getDrawSize()[0] / largeZoomRatio);
    }

    /**
     * Replaces previewBitmap with a scaled copy of source; a null source changes nothing.
     */
    public void setBg(Bitmap source, float wRatio, float hRatio) {
        if (source != null) {
            if ((cacheCanvas != null) || cacheBitmap == null) {
                Rect clearRect = new Rect(0, 0, viewWidth, viewHeight);
                // Wipes the whole cache to transparent before the new background shows through.
                cacheCanvas.drawRect(clearRect, clearPaint);
            }
            Matrix m = new Matrix();
            float sourceWidth = (float) source.getWidth();
            float sourceHeight = (float) source.getHeight();

            // CENTER keeps the aspect ratio by using the smaller scale: a 200x100 source with
            // ratios 2 and 3 maps into 400x300 at scale 2, so the copy is 400x200.
            m.setRectToRect(
                    new RectF(0F, 0F, sourceWidth, sourceHeight),
                    new RectF(0F, 0F, sourceWidth * wRatio, sourceHeight * hRatio),
                    Matrix.ScaleToFit.CENTER);
            previewBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(),
                    m, true);
            this.invalidate();

        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes are recomputed only while visible; the locater is told to update its size first.
        if (this.getVisibility() == View.VISIBLE) {
            EditorPanel pager = ScreenManager.getPageContainer();
            if (pager != null) {
                FreeDrawLocater locater = pager.getFreeDrawLocater();
                if (locater != null) {
                    locater.updateSize();
                }
            }
            int[] widthPix = ScreenManager.getScreenSize(getContext());
            viewHalfWidth = widthPix[0] / 2;
            viewWidth = widthPix[0];
            viewHeight = defaultHeight;
        }
    }

    /**
     * Asks the page skin on every call, with no null checks, so a page view must exist; the answer
     * picks between the brush engine and plain strokes.
     */
    private static boolean isBrushEngineEnabled() {
        return ScreenManager.getPageView().getPageContainerSkinView().enableBrushMode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the cache when detached; resetCanvas creates it again later.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    /**
     * Keeps the cache when its size still matches getDrawSize; otherwise it recycles it and
     * allocates a new ARGB_8888 bitmap.
     */
    private void resetCanvas() {
        if (cacheCanvas == null) {
            cacheCanvas = new Canvas();
        }
        int[] drawsize = this.getDrawSize();
        if (this.cacheBitmap != null) {
            if (this.cacheBitmap.getWidth() != drawsize[0] || this.cacheBitmap.getHeight() != drawsize[1]) {
                this.cacheBitmap.recycle();
                this.cacheBitmap = null;
            }
        }
        if (cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(drawsize[0], drawsize[1],
                    Bitmap.Config.ARGB_8888);
            if (this.cacheBitmap != null) {
                this.cacheCanvas.setBitmap(cacheBitmap);
            }
        }

        if (this.cacheBitmap != null) {
            this.cacheCanvas.translate(0, 0);
            cacheCanvas.translate(0, 0);
            this.invalidate();
        }
        changedRects = null;
        needRefresh = false;
    }

    /**
     * Pads the path bounds by 5 px and clamps only left and top at 0; a null path gives an empty
     * rect. Bounds (2,10,50,60) become (0,5,55,65).
     */
    private static Rect computeDirtyRect(Path path) {
        Rect dirtyRect = new Rect();
        if (path != null) {
            RectF pathBounds = new RectF();
            path.computeBounds(pathBounds, false);
            pathBounds.left -= 5;
            pathBounds.top -= 5;
            if (pathBounds.left < 0) {
                pathBounds.left = 0;
            }
            if (pathBounds.top < 0) {
                pathBounds.top = 0;
            }
            pathBounds.right += 5;
            pathBounds.bottom += 5;
            pathBounds.roundOut(dirtyRect);
        }
        return dirtyRect;
    }

    /**
     * Brush mode draws filled outlines with drawPaint; plain mode draws with strokePaint.
     */
    private Paint getDrawPaint() {
        return isBrushEngineEnabled() ? drawPaint : strokePaint;
    }

    /**
     * Chooses eraser mode when finger-eraser is on, a pen is supported and this event is not from
     * the pen, or when the eraser tool is selected; it also records the choice in touchHandled.
     */
    private boolean shouldHandleTouch(MotionEvent event) {
        boolean handled = false;
        if ((FreeDrawSettings.getInstance().isFingerEraser() && PenDetector.isPenSupported()
                && !PenDetector.isPenEvent(event))
                || FreeDrawSettings.getInstance().isEraserSelected()) {
            this.touchHandled = true;
            handled = true;
        } else {
            this.touchHandled = false;
        }
        return handled;
    }

    /**
     * Cancels a pending region flush, clamps the point, captures the stroke settings, then starts
     * either the eraser trail or a stroke.
     */
    public final void onPenDown(MotionEvent event, float touchX, float touchY, float pressure) {
        this.touchHandled = false;
        dirtyBounds = null;
        if (handler != null) {
            handler.removeCallbacks(flushTask);
        }
        this.bringToFront();
        float[] point = new float[] {
                touchX, touchY
        };
        if (point[0] < 0) {
            point[0] = 0;
        }
        if (point[1] < 0) {
            point[1] = 0;
        }
        // After clamping, any coordinate that was at or below zero reads 0, which shows a toast
        // with both values.
        if (point[0] <= 0 || point[1] <= 0) {
            Toast.makeText(getContext(), "Invalid Point: x= " + point[0] + " y=" + point[1],
                    Toast.LENGTH_LONG).show();
        }
        touchX = point[0];
        touchY = point[1];
        pointCount = 0;
        this.strokeStarted = false;
        this.currentPath = null;
        this.cachedPath = null;
        // paint stroke
        this.strokeColor = FreeDrawSettings.getInstance().getCurrentColor();
        this.brushStyle = FreeDrawSettings.getInstance().getCurrentBrushType();
        this.strokeWidth = FreeDrawSettings.getInstance().getCurrentWidth();
        drawPaint.setColor(strokeColor);
        dirtyRect.setEmpty();

        PageView pageView = ScreenManager.getPageView();

        lastX = touchX;
        lastY = touchY;
        if (shouldHandleTouch(event)) {
            pageView.getController().clearSelection();
            this.previewPath.reset();
            this.previewPath.moveTo(touchX, touchY);
        } else {
            // A color whose alpha byte is below 0xFF, such as 0x80FF0000, or a forced setting,
            // makes the stroke draw live rather than into the cache.
            if ((!((strokeColor & 0xFF000000) == 0xFF000000)) || FreeDrawSettings.getInstance().isDirectDrawForced()) {
                this.needsDirectDraw = true;
            } else {
                this.needsDirectDraw = false;
            }

            // Brush mode sets the native width and starts the native stroke with the point's
            // pressure.
            if (isBrushEngineEnabled()) {
                drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                drawPaint.setStrokeWidth(0.1f);
                brushEngine.setBrushStyle(this.brushStyle);
                FreedrawLibs.setbrushwidth(this.strokeWidth);
                BrushEngine.startStroke(touchX, touchY, pressure);
            } else {
                // Plain mode always draws live and doubles the width: a setting of 3 gives a 6 px
                // stroke.
                this.needsDirectDraw = true;
                this.strokeWidth = FreeDrawSettings.getInstance().getCurrentWidth() * 2F;
                strokePaint.setStrokeWidth(this.strokeWidth);
                strokePaint.setColor(strokeColor);
                this.currentStroke = new StrokeBuilder(strokePaint, touchX, touchY);
            }

            // Draws the first point at once so the stroke appears on touch.
            this.refreshStroke();
        }
    }

    // maps a point of this view onto the locater's coordinates
    private float[] mapPointToView(float x, float y) {
        float[] point = new float[] {
                x, y
        };
        // Without a locater the point is returned unchanged.
        if (locater != null) {
            int left = this.getPaddingLeft(), top = this.getPaddingTop();
            int[] size = this.getDrawSize();
            int[] locaterSize = locater.getContentSize();
            // Scales by content width over draw width, then offsets by the locater's left edge and
            // padding: x 200, widths 540 and 1080, left 100 and padding 10 give 200 * 0.5 + 110 =
            // 210.
            point[0] = (x - left) * (locaterSize[0] * 1f / size[0] * 1f)
                    + (locater.getLeft() + locater.getPaddingLeft());
            point[1] = locater.getTop() + locater.getPaddingTop()
                    + (y - top) * (locaterSize[1] * 1f / size[1] * 1f);
        }
        return point;
    }

    /**
     * Returns a new list of new points, each mapped through mapPointToView; the source list is not
     * changed.
     */
    private List<PathPoint> mapPoints(List<PathPoint> sourcePointList) {
        List<PathPoint> pointList = new ArrayList<PathPoint>();
        for (PathPoint updatePoint : sourcePointList) {
            float[] updatePointArray = this.mapPointToView(updatePoint.x, updatePoint.y);
            PathPoint point = new PathPoint(updatePointArray[0], updatePointArray[1]);
            pointList.add(point);
        }
        return pointList;
    }

    /**
     * In eraser mode it erases along the last segment and extends the trail; otherwise it adds the
     * point to the brush engine or the plain stroke.
     */
    public final void onPenMove(MotionEvent event, float touchX, float touchY, float pressure,
            int historyLength) {
        PageContainerSkinView skinView = ScreenManager.getPageView().getPageContainerSkinView();
        if (shouldHandleTouch(event)) {
            float[] p1 = this.mapPointToView(lastX, lastY);
            float[] p2 = this.mapPointToView(touchX, touchY);
            // The segment from the last point to this one, in locater coordinates, selects the
            // page paths to erase; a non-empty result becomes one undoable reveal action.
            ArrayList<HandDrawnPath> drawList = skinView.findPathsOnLine(
                (int) p1[0], (int) p1[1], (int) p2[0], (int) p2[1]);
            if (drawList != null && drawList.size() > 0) {
                PageListRevealAction clearAction = new PageListRevealAction(skinView, skinView
                        .getModel(), drawList);
                CommandHistory.getDefault().push(clearAction);
            }

            float deltaX = Math.abs(touchX - lastX);
            float deltaY = Math.abs(touchY - lastY);
            // Moves under 0.1 px on both axes add nothing.
            if (deltaX >= 0.1f || deltaY >= 0.1f) {
                // The control point is the last point and the end is the midpoint: last (10,10)
                // and touch (20,14) end at (15,12).
                this.previewPath.quadTo(lastX, lastY, (touchX + lastX) / 2F, (touchY + lastY) / 2F);
                lastX = touchX;
                lastY = touchY;
                if (previewPath != null) {
                    RectF previewBounds = new RectF();
                    previewPath.computeBounds(previewBounds, true);
                    Rect previewRect = new Rect();
                    previewBounds.roundOut(previewRect);
                    // The whole trail's bounds, padded by 5 px, are invalidated, not just the new
                    // segment.
                    previewRect.left -= 5;
                    previewRect.top -= 5;
                    previewRect.right += 5;
                    previewRect.bottom += 5;
                    this.invalidate(previewRect);
                }
            }
        } else {
            float deltaX = Math.abs(touchX - lastX);
            float deltaY = Math.abs(touchY - lastY);
            if (deltaX >= 0.1f || deltaY >= 0.1f) {
                if (isBrushEngineEnabled()) {
                    int pointNum = BrushEngine.addPoint(touchX, touchY, pressure, historyLength);
                    this.refreshStroke();
                    // the native point buffer is nearly full: commit this stroke and go on with a new one
                    if (pointNum == (FreedrawLibs.getmaxpoints() - 2)) {
                        // Commits the full stroke and starts a new one at the same point, which
                        // resets per-stroke state; with a maximum of 1000 this happens when
                        // addPoint returns 998.
                        this.onPenUp(event, touchX, touchY, pressure, historyLength);
                        this.onPenDown(event, touchX, touchY, pressure);
                    }
                } else {
                    this.currentStroke.addPoint(touchX, touchY);
                    this.refreshStroke();
                }
            }
        }
        // Updated even for moves under the threshold, so each event is compared with the one just
        // before it.
        lastX = touchX;
        lastY = touchY;
    }

    /**
     * Eraser mode clears the trail and refreshes the locater; otherwise it finishes the stroke,
     * maps it into locater coordinates and commits it to the page.
     */
    public final void onPenUp(MotionEvent event, float touchX, float touchY, float pressure,
            int historyLength) {
        PageContainerSkinView skinView = ScreenManager.getPageView().getPageContainerSkinView();
        if (shouldHandleTouch(event)) {
            previewPath.reset();
            if (locater != null) {
                locater.scheduleRefresh();
            }
        } else {
            List<PathPoint> pointsArray;
            Path path;
            if (isBrushEngineEnabled()) {
                // The final point is added only when it differs from the last move.
                if (lastX != touchX || lastY != touchY) {
                    BrushEngine.addPoint(touchX, touchY, pressure, historyLength);
                    if (!this.needsDirectDraw) {
                        this.refreshStroke();
                    }
                }
                // One refresh with drawingPreview set builds the whole stroke's segments for the
                // final image.
                this.drawingPreview = true;
                this.refreshStroke();
                this.drawingPreview = false;
                pointsArray = brushEngine.getPoints();
                path = PathBuilder.buildPath(pointsArray);
            } else {
                if (lastX != touchX || lastY != touchY) {
                    this.currentStroke.addPoint(touchX, touchY);
                }
                this.drawingPreview = true;
                this.refreshStroke();
                this.drawingPreview = false;
                path = this.currentStroke.path;
                pointsArray = this.currentStroke.points;
            }

            // A stroke of one point or none commits nothing.
            if (path != null && pointsArray != null && pointsArray.size() > 1) {
                String linePoints = null;
                if (pointsArray != null) {
                    // Each point is written in locater coordinates as x, underscore, y, comma,
                    // with each number formatted by NumberUtil.formatFloat.
                    StringBuffer sb = new StringBuffer();
                    for (PathPoint point : pointsArray) {
                        float[] touchPoint = this.mapPointToView(point.x, point.y);
                        sb.append(NumberUtil.formatFloat(touchPoint[0]));
                        sb.append("_");
                        sb.append(NumberUtil.formatFloat(touchPoint[1]));
                        sb.append(",");
                    }
                    linePoints = sb.toString();
                }

                List<PathPoint> mapings = mapPoints(pointsArray);
                // The saved path is rebuilt from the mapped points; plain mode expands them into a
                // stroke outline with the current paint.
                Path mappedPath = isBrushEngineEnabled() ? PathBuilder.buildPath(mapings)
                        : PathBuilder.buildStrokePath(getDrawPaint(), mapings);

                float pathWidth;
                // Only plain mode with a locater scales the width: 6 px at a 540 / 1080 ratio
                // becomes 3.
                if (isBrushEngineEnabled() || locater == null) {
                    pathWidth = strokeWidth;
                } else {
                    int[] size = this.getDrawSize();
                    pathWidth = strokeWidth * (locater.getContentSize()[0] * 1f / size[0] * 1f);
                }

                HandDrawnPath drawPath = new HandDrawnPath(
                        skinView,
                        mappedPath,
                        linePoints,
                        brushStyle,
                        pathWidth,
                        isBrushEngineEnabled() ? 0 : 1, strokeColor);
                drawPath.markDirty();
                ArrayList<HandDrawnPath> list = new ArrayList<HandDrawnPath>();
                list.add(drawPath);
                PageListAction drawAction = new PageListAction(skinView, skinView.getModel(), list,
                    (byte) 0);
                // Pushing the action makes the new path undoable.
                CommandHistory.getDefault().push(drawAction);
                RectF dirtyBounds = new RectF();

                // These bounds come from the unmapped path, so they are in this view's
                // coordinates.
                path.computeBounds(dirtyBounds, true);

                if (this.locater != null) {
                    this.dirtyBounds = dirtyBounds;
                    if (this.dirtyBounds != null) {
                        if (dirtyRegion == null) {
                            dirtyRegion = new Region();
                        }
                        Rect usedRect = new Rect();
                        this.dirtyBounds.roundOut(usedRect);
                        dirtyRegion.op(usedRect, Region.Op.UNION);
                        if (handler != null) {
                            // Each pen down cancels this post, so a quick run of strokes flushes
                            // once, 500 ms after the last pen up, covering their union.
                            handler.postDelayed(flushTask, 500L);
                        }
                    }
                }

                skinView.registerPath(drawPath);
                // Live-drawn strokes are drawn into the cache only now, and the live path is
                // dropped.
                if (cacheCanvas != null && cacheBitmap != null && this.needsDirectDraw) {
                    cacheCanvas.drawPath(path, getDrawPaint());
                    this.invalidate(computeDirtyRect(path));
                    this.currentPath = null;
                }
            }
            // Cleared for both modes so onDraw stops painting a live path.
            this.needsDirectDraw = false;
        }
        this.keyPressed = false;
        this.touchHandled = false;
        ScreenManager.setPageViewEnabled(true);
    }

    /**
     * Builds the current stroke's path for the mode, draws it into the cache unless it is drawn
     * live, and invalidates the padded bounds.
     */
    private void refreshStroke() {
        boolean refresh = false;
        Path path;
        if (isBrushEngineEnabled()) {
            // Live mode builds the whole stroke from all points each time and leaves it for
            // onDraw.
            if (this.needsDirectDraw) {
                path = PathBuilder.buildPath(brushEngine.getPoints());
                currentPath = path;
            } else if (drawingPreview) {
                // The final pass uses every stroke segment.
                path = PathBuilder.buildSegmentPath(brushEngine.getStrokeSegments(), true);
                cachedPath = null;
            } else {
                // Otherwise only the segments not yet drawn are built, so each move adds just the
                // new piece to the cache.
                path = PathBuilder.buildSegmentPath(brushEngine.getPendingSegments(), false);
            }
        } else {
            // Plain mode uses the whole accumulated stroke path each time.
            currentPath = currentStroke.path;
            path = currentPath;
        }
        if (path != null) {
            // A pending refresh rebuilds the cache before drawing into it.
            if (needRefresh) {
                this.resetCanvas();
            }
            computeDirtyRect(path);
            Rect pathDirtyRect;
            if (this.useBoundsRedraw) {
                pathDirtyRect = computeDirtyRect(path);
                if (this.cacheCanvas != null && this.cacheBitmap != null && !this.needsDirectDraw) {
                    cacheCanvas.drawPath(path, this.getDrawPaint());
                }
            } else {
                pathDirtyRect = computeDirtyRect(this.currentStroke.path);
            }

            if (pathDirtyRect != null && !pathDirtyRect.isEmpty()) {
                this.dirtyRect.union(pathDirtyRect);
            }
            refresh = true;
        }

        if (refresh) {
            // Invalidates the collected rect, then empties it for the next refresh.
            this.invalidate(this.dirtyRect);
            this.dirtyRect.setEmpty();
        }
    }

    /**
     * Makes the view focusable and clickable, installs the touch listener, and starts a fresh
     * brush engine and native brush; native start failures are swallowed.
     */
    public void setEvent() {
        this.setFocusable(true);
        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(touchListener);
        this.brushEngine = new BrushEngine();
        try {
            FreedrawLibs.brushinit();
        } catch (Exception e) {
        }
        this.keyPressed = false;
        // The cache is built only when missing, so existing strokes survive a re-show.
        if (cacheBitmap == null) {
            this.resetCanvas();
        }
    }

    /**
     * Clears any selection, then makes a new handler, held in the static field that move and up
     * events use.
     */
    public final boolean onPointerDown(View v, MotionEvent event) {
        if (SelectionManager.getInstance().hasSelection()) {
            SelectionManager.getInstance().clearSelection();
        }

        activeTouchHandler = new CreateFreeDraw3MagnifierHandler(this);

        return activeTouchHandler.pointerDown(v, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            Log.i("MagnifierFreeDrawView", "onkeyup");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            // Marks the Tab key as down; the flag lasts until the next pen up or setEvent.
            this.keyPressed = true;
            Log.i("MagnifierFreeDrawView", "onkeydown");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            canvas.drawBitmap(previewBitmap, getPaddingLeft(), getPaddingTop(), bitmapPaint);
        }
        // The cache is skipped while needRefresh is set, and the state is logged instead.
        if (cacheBitmap != null && !cacheBitmap.isRecycled() && !needRefresh) {
            canvas.drawBitmap(cacheBitmap, getPaddingLeft(), getPaddingTop(), bitmapPaint);
        } else {
            Log.i("MagnifierFreeDrawView", "onDraw:mBitmap is " + (cacheBitmap == null)
                    + " or mBitmap isRecycled=" + (cacheBitmap != null && !cacheBitmap.isRecycled())
                    + " mNeedRefreshBmp is " + needRefresh);
        }
        // The eraser trail takes precedence over a live stroke.
        if (touchHandled && previewPath != null) {
            canvas.drawPath(previewPath, highlightPaint);
        } else if (currentPath != null && needsDirectDraw) {
            canvas.drawPath(currentPath, getDrawPaint());
        }
    }

    /**
     * Runs on the view's handler; it asks the locater to follow the bounds of the collected
     * region, then empties the region for the next strokes.
     */
    public final class RegionFlushTask implements Runnable {
        @Override
        public final void run() {
            if (locater != null && dirtyRegion != null) {
                locater.followRect(dirtyRegion.getBounds());
                dirtyRegion.setEmpty();
            }
        }
    }
}

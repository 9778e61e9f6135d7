/*
 * A drawing surface that turns touch strokes into saved paths and paints them into an offscreen
 * bitmap. The touch listener picks a PointerHandler on each first finger down, and stroke events
 * then pass through onStrokeBegin, onStrokeMove and onStrokeEnd in that order. Ink strokes become
 * HandDrawnPath objects, which are registered in pathIds/pathsById and pushed onto the default
 * CommandHistory. Eraser strokes instead collect the paths they cross and push an action for them.
 * The edit methods (move, color, remove, refresh) repaint into the shared cacheBitmap/cacheCanvas
 * from OffscreenBuffer, which onDraw copies to the screen. saveStrokes writes the registry into
 * the model's f_pnt string, and restorePaths rebuilds it from the model.
 */
package com.dorlanex.handyNote.pageSkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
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
import com.dorlanex.handyNote.freedraw3.FreeDrawLocater;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.tools.MultPointerLassoHandler;
import com.dorlanex.handyNote.tools.PointerHandleManager;
import com.dorlanex.handyNote.widget.AbstractContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PenDetector;
import unnamed.AppResources;
import unnamed.BoolSetting;
import unnamed.IntSetting;
import unnamed.StringPref;
import unnamed.ZipUtils;
import unnamed.NumberUtil;
import unnamed.StringUtils;
import unnamed.ScreenManager;
import unnamed.CommandBatch;
import unnamed.BrushEngine;
import unnamed.PathBuilder;
import unnamed.PathPoint;
import unnamed.StrokeBuilder;
import unnamed.CreateObjectAction;
import unnamed.SelectionManager;
import unnamed.EditState;
import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.BaseViewListener;
import unnamed.PointerHandler;
import unnamed.PageListAction;
import unnamed.PageListRevealAction;
import unnamed.PointerTouchListener;
import unnamed.OffscreenBuffer;
import unnamed.HandDrawnPath;
import unnamed.PathSelector;
import unnamed.BrushHandler;
import unnamed.PropertiesCommand;
import unnamed.FreeDrawSettings;
import unnamed.CommandHistory;
import unnamed.PageView;
import unnamed.R;

/**
 * The view registers itself as its own selected listener in initPaints. It rejects drops and
 * returns false from every selection and drag callback, so selection never moves the page
 * container itself.
 */
public class PageContainerSkinView extends AbstractContainer implements
        SelectableView.ViewEventListener {

    /**
     * One settings section name shared by the three preferences below.
     */
    private static final String FREEDRAW_SECTION = "FreeDraw";

    /**
     * Static, so one active handler is shared by every instance. ACTION_DOWN sets it, ACTION_UP
     * clears it, and a wide two-finger touch replaces it with a ContainerScrollHandler.
     */
    public static PointerHandler pointerHandler;

    public final IntSetting pressureSetting =
            new IntSetting(FREEDRAW_SECTION, "pressvalue", 1);
    /**
     * Read by getDefaultAlpha; defaults to true.
     */
    public final BoolSetting fixedPressSetting =
            new BoolSetting(FREEDRAW_SECTION, "fixedPress", true);
    public final StringPref copyDataSetting =
            new StringPref(FREEDRAW_SECTION, "copeData", "");

    protected Handler handler = null;

    /**
     * Bitmap and canvas are fetched from the OffscreenBuffer singleton in refreshCache. Every
     * committed stroke is painted here, and every draw into them first checks that both are
     * non-null.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    /**
     * Holds the points and segments of the current brush stroke. It is created together with
     * FreedrawLibs.brushinit (applyContainerStyle, setEvent) and set to null together with
     * brushend (onObjectDeleted, setInteractionDisabled).
     */
    private BrushEngine inputState = new BrushEngine();
    private StrokeBuilder strokeBuilder;

    private boolean hasStroke = false;
    /**
     * The in-progress stroke that onDraw paints over the bitmap while liveDraw is true; it is set
     * to null once the stroke is committed to the cache.
     */
    private Path currentPath = null;
    private Path tempPath = null;

    private Paint penPaint = null;
    private Paint strokePaint = null;
    private Paint clearFillPaint = null;
    private Paint clearStrokePaint = null;
    /**
     * Previous sample position. It is used for the 0.1 px movement threshold, for the lasso
     * segment end, and for tap detection in onStrokeEnd.
     */
    private float lastX, lastY;
    private int penColor = 0;
    private int brushType = 0;
    private float penWidth = 1.0F;
    /**
     * When true, the growing stroke is drawn on screen every frame and painted into the cache only
     * at stroke end. When false, each pending segment is painted straight into the cache as it
     * arrives.
     */
    private boolean liveDraw = false;
    /**
     * Set back to true by every enableBrushMode call. In redrawCurrentPath it decides whether the
     * path's own bounds are used and whether the path is painted into the cache.
     */
    private boolean fullRedraw = true;
    /**
     * Trail of the eraser/lasso gesture, smoothed with quadratic segments and drawn with
     * highlightPaint.
     */
    private Path previewPath;
    private Paint bitmapPaint;

    /**
     * Handed to BrushHandler in cut mode. Its pathsById/selectedIds are what commitSelection and
     * setProperties4Action act on.
     */
    private PathSelector pathSelector;//选择模式

    /**
     * While true, onDraw skips the bitmap and redrawCurrentPath refetches it first; refreshCache
     * sets it back to false.
     */
    public boolean needRefreshBitmap = true;
    private boolean dirtyFlag = false;
    private List<Rect> rectCache = null;
    /**
     * Collects the bounds touched by one redrawCurrentPath call; it is invalidated and emptied at
     * the end of that call.
     */
    private Rect dirtyRect = new Rect();
    /**
     * Set by a TAB key down and cleared at stroke end and in setEvent.
     */
    private boolean keyDown = false;
    /**
     * True only during the last redrawCurrentPath of a brush or StrokeBuilder stroke, so that the
     * whole segment list is rebuilt instead of only the pending part.
     */
    private boolean finalizing = false;
    private List<CreateObjectAction> pendingActions = new ArrayList<CreateObjectAction>();
    private Rect tmpRect = new Rect();
    private int eventCount = 0;

    /**
     * Red, 12 px, embossed paint used only for the lasso trail.
     */
    private Paint highlightPaint = null;

    /**
     * onMultiPointerDown sends pointerUp to the old handler only if this is true.
     */
    private boolean hasMoved = false;//是否有过移动
    private MaskFilter embossFilter;
    /**
     * Mirrors the last checkLassoMode result. While it is true, onDraw paints previewPath.
     */
    private boolean lassoActive = false;

    /**
     * Any value above zero replaces the pressure of the first point of each brush stroke; later
     * points keep their measured pressure.
     */
    public float pressureOverride = -1.0F;

    /**
     * Child marker view added in initPaints at index 0 and hidden at first.
     */
    private FreeDrawLocater freeDrawLocater;

    public final FreeDrawLocater getFreeDrawLocater() {
        return freeDrawLocater;
    }

    /**
     * Installed by setEvent and removed by setInteractionDisabled. Returning false on ACTION_DOWN
     * refuses the whole gesture. Returning true for other actions keeps the gesture, even when
     * there is no handler to forward to.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Masking strips the pointer index, so a second or third finger still matches
            // ACTION_POINTER_DOWN/UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!PageContainerSkinView.this.onPointerDown(view, event)) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (PageContainerSkinView.pointerHandler != null) {
                        boolean pointerUp = PageContainerSkinView.pointerHandler.pointerUp(view, event);
                        // Cleared after delivery, so stray MOVE events after the gesture fall
                        // through to the final return true and do nothing.
                        PageContainerSkinView.pointerHandler = null;
                        return pointerUp;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PageContainerSkinView.pointerHandler != null) {
                        return PageContainerSkinView.pointerHandler.pointerMove(view, event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel only drops the lasso highlight. The static handler is left in place
                    // until the next ACTION_DOWN replaces it.
                    if (PageContainerSkinView.this.lassoActive) {
                        PageContainerSkinView.this.lassoActive = false;
                        PageContainerSkinView.this.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    PageContainerSkinView.this.onMultiPointerDown(view, event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PageContainerSkinView.checkPointerHandler();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Registry of drawn paths by id. Several methods only act when its size equals pathIds.size().
     */
    public HashMap<String, HandDrawnPath> pathsById = new HashMap<String, HandDrawnPath>();
    /**
     * Drawing and saving order of the registry. registerPath keeps each id once, so re-registering
     * a path keeps its original position.
     */
    public List<String> pathIds = new ArrayList<String>();

    /**
     * Every constructor ends in initPaints, so paints, selector and locater always exist before
     * any stroke starts.
     */
    public PageContainerSkinView(Context context) {
        super(context);
        initPaints();
    }

    public PageContainerSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PageContainerSkinView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    public final boolean acceptsDrop(SelectableView view) {
        return false;
    }

    /**
     * Runs only once the view has a parentContainer. It clears the shared offscreen bitmap, sizes
     * itself to the model's width/height and adds itself to the parent. It then restarts the
     * native brush and repaints the stored paths, so the clear has to come before restorePaths.
     */
    @Override
    public final void applyContainerStyle(ControlEvent.EventPayload args) {
        if (parentContainer != null) {
            OffscreenBuffer.getInstance().clearBitmap();
            setFixedWH(layoutText().width, layoutText().height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutText().width, layoutText().height);
            parentContainer.addItemWithLayout((SelectableView) this, params);
            parentContainer.setPageContainerSkinView(this);
            inputState = new BrushEngine();
            // Errors from the native brush setup are ignored, and the stored paths are still
            // restored.
            try {
                FreedrawLibs.brushinit();
            } catch (Exception e) {
            }
            restorePaths();
        }
    }

    /**
     * Calls brushend only when inputState is non-null, then empties the registry. Blanking f_pnt
     * and calling clearCach leaves the model with nothing for a later restorePaths to rebuild.
     */
    @Override
    public final void onObjectDeleted(ControlEvent.EventPayload args) {
        super.onObjectDeleted(args);
        if (inputState != null) {
            try {
                FreedrawLibs.brushend();
            } catch (Exception e) {
            }
            inputState = null;
        }
        clearPathRegistry();
        PageContainerSkinModel model = (PageContainerSkinModel) layoutText();
        if (model != null) {
            model.f_pnt = "";
            model.clearCach();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the view to the model's size before the normal measure pass runs.
        setFixedWH(layoutText().width, layoutText().height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 获取压感值
     */
    public final float getDefaultAlpha() {
        // Returns 0.9 while fixedPressSetting is on (its default) and 0 when it is off.
        return fixedPressSetting.get() ? 0.9F : 0.0F;
    }

    /**
     * Sets fullRedraw to true and returns it. Callers use the result to choose between the native
     * brush path drawn with penPaint and the StrokeBuilder path drawn with strokePaint.
     */
    public final boolean enableBrushMode() {
        fullRedraw = true;
        return fullRedraw;
    }

    private void initPaints() {
        // setWillNotDraw(false) is needed for onDraw to be called on this container.
        setSelectedListener(this);
        PathBuilder.init();
        setWillNotDraw(false);
        pathSelector = new PathSelector(this);

        cacheCanvas = new Canvas();
        penPaint = new Paint();
        // Brush outlines are filled shapes, so penPaint fills them and adds only a 0.1 px edge.
        penPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        penPaint.setStrokeWidth(0.1F);
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        clearFillPaint = new Paint();
        // The two CLEAR paints erase pixels of the cache bitmap to transparent instead of painting
        // over them.
        clearFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearFillPaint.setStyle(Paint.Style.FILL);
        clearStrokePaint = new Paint();
        clearStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearStrokePaint.setStrokeWidth(0.1F);
        clearStrokePaint.setAntiAlias(true);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setColor(0xFFFF0000);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeWidth(12.0F);
        // EmbossMaskFilter takes the light direction, ambient light 0.4, specular 6 and blur
        // radius 3.5 for the lasso trail's raised look.
        float[] direction = new float[]{1, 1, 1};
        float light = 0.4f;
        float material = 6;
        float radius = 3.5f;
        embossFilter = new EmbossMaskFilter(direction, light, material, radius);
        highlightPaint.setMaskFilter(embossFilter);

        previewPath = new Path();
        bitmapPaint = new Paint();
        bitmapPaint.setColor(0xFF000000);
        clearPathRegistry();
        freeDrawLocater = new FreeDrawLocater(getContext());
        freeDrawLocater.setBackgroundResource(R.drawable.free_draw_locater);
        // -2 is WRAP_CONTENT. The top margin keeps the locater one minimum touch size plus 20 px
        // below the top edge.
        RelativeLayout.LayoutParams freeDrawLocaterLp = new RelativeLayout.LayoutParams(-2, -2);
        freeDrawLocaterLp.leftMargin = 0;
        freeDrawLocaterLp.topMargin = (ScreenManager.minTouchSize + 20);
        freeDrawLocater.setLayoutParams(freeDrawLocaterLp);
        // Index 0 puts the locater first in child order, behind later children.
        addView(freeDrawLocater, 0);
        freeDrawLocater.setVisibility(View.INVISIBLE);
    }

    private Paint currentPaint() {
        return enableBrushMode() ? penPaint : strokePaint;
    }

    /**
     * Only the references are dropped; the bitmap belongs to OffscreenBuffer. onDraw fetches it
     * again through refreshCache if the view is shown later.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cacheCanvas = null;
        cacheBitmap = null;
    }

    private void refreshCache() {
        this.cacheBitmap = OffscreenBuffer.getInstance().getBitmap();
        this.cacheCanvas = OffscreenBuffer.getInstance().getCanvas();
        rectCache = null;
        needRefreshBitmap = false;
    }

    /**
     * Pads the control-point bounds by 5 px and clamps left/top at 0. For example, bounds
     * (2,10)-(50,60) become Rect(0,5,55,65). A null path gives an empty Rect.
     */
    private static Rect getPathBounds(Path path) {
        Rect bounds = new Rect();
        if (path != null) {
            RectF rect = new RectF();
            path.computeBounds(rect, false);
            int extend = 5;
            rect.left -= extend;
            rect.top -= extend;
            if (rect.left < 0)
                rect.left = 0;
            if (rect.top < 0)
                rect.top = 0;
            rect.right += extend;
            rect.bottom += extend;
            rect.roundOut(bounds);
        }
        return bounds;
    }

    /**
     * The gesture counts as erasing when the eraser tool is selected, or when finger-eraser is on,
     * pen input is supported and this event is not from the pen. It runs on every event, so the
     * mode can change in the middle of a gesture.
     */
    private boolean checkLassoMode(MotionEvent event) {
        boolean state = ((FreeDrawSettings.getInstance().isFingerEraser() &&
                PenDetector.isPenSupported() &&
                !PenDetector.isPenEvent(event)) ||
                FreeDrawSettings.getInstance().isEraserSelected());
        if (state) {
            this.lassoActive = true;
        } else {
            lassoActive = false;
        }
        return state;
    }

    /**
     * Resets all per-stroke state and reads the color, brush type and width from FreeDrawSettings.
     * An eraser stroke clears the page selection and starts previewPath. An ink stroke starts
     * either the native brush or a StrokeBuilder and paints its first point.
     */
    public final void onStrokeBegin(MotionEvent event, float x, float y, float pressure) {
        lassoActive = false;
        hasMoved = false;
        // Raised above sibling views so the new stroke is not hidden behind them.
        bringToFront();

        eventCount = 0;
        hasStroke = false;
        currentPath = null;
        tempPath = null;
        penColor = FreeDrawSettings.getInstance().getCurrentColor();
        brushType = FreeDrawSettings.getInstance().getCurrentBrushType();
        penWidth = FreeDrawSettings.getInstance().getCurrentWidth();
        penPaint.setColor(penColor);
        dirtyRect.setEmpty();
        PageView view = ScreenManager.getPageView();

        lastX = x;
        lastY = y;

        if (checkLassoMode(event)) {
            view.getController().clearSelection();
            previewPath.reset();
            previewPath.moveTo(x, y);
        } else {
            // Live drawing is off only when the alpha byte is 0xFF and isBlackEnabled is false.
            // For example, 0xFF2060A0 with the flag off goes segment by segment into the cache,
            // while 0x802060A0 is drawn live.
            if ((penColor & 0xFF000000) == 0xFF000000 && !FreeDrawSettings.getInstance().isBlackEnabled()) {
                liveDraw = false;
            } else {
                liveDraw = true;
            }

            if (enableBrushMode()) {
                penPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                penPaint.setStrokeWidth(0.1F);
                inputState.setBrushType(brushType);
                if (pressureOverride > 0) {
                    pressure = pressureOverride;
                }
                // The native brush width must be set before startStroke so that the first point
                // uses it.
                FreedrawLibs.setbrushwidth(penWidth);
                BrushEngine.startStroke(x, y, pressure);
            } else {
                liveDraw = true;
                // StrokeBuilder strokes use twice the chosen width; 3 becomes 6 px. The doubled
                // value is also what gets stored in the HandDrawnPath.
                penWidth *= 2;
                strokePaint.setStrokeWidth(penWidth);
                strokePaint.setColor(penColor);
                strokeBuilder = new StrokeBuilder(strokePaint, x, y);
            }
            redrawCurrentPath();
        }
    }

    /**
     * In eraser mode it collects every path under the segment from the last sample to this one and
     * pushes an action for them. It also extends the highlighted trail. In ink mode it feeds
     * points that moved at least 0.1 px on either axis to the brush or StrokeBuilder.
     */
    public final void onStrokeMove(MotionEvent event, float x, float y, float pressure, int tool) {
        ScreenManager.getPageView();
        if (checkLassoMode(event)) {

            ArrayList<HandDrawnPath> intersectingPaths = findPathsOnLine((int) lastX, (int) lastY, (int) x, (int) y);

            // An action is pushed only when the segment actually crossed at least one path.
            if (intersectingPaths != null && (0 < intersectingPaths.size())) {
                PageListRevealAction revealAction = new PageListRevealAction(this, (PageContainerSkinModel) layoutText(), intersectingPaths);
                CommandHistory.getDefault().push(revealAction);
            }

            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            if ((dx >= 0.1F) || (dy >= 0.1F)) {
                // The previous sample is the control point and the midpoint is the end point. For
                // example, last (10,10) and now (20,14) curve toward (15,12), which smooths the
                // trail.
                previewPath.quadTo(lastX, lastY, (this.lastX + x) / 2.0F, (this.lastY + y) / 2.0F);
                lastX = x;
                lastY = y;

                // The whole trail's bounds plus 5 px are invalidated, not only the new segment.
                if (previewPath != null) {
                    RectF rect = new RectF();
                    previewPath.computeBounds(rect, true);
                    Rect bounds = new Rect();
                    rect.roundOut(bounds);
                    bounds.left -= 5;
                    bounds.top -= 5;
                    bounds.right += 5;
                    bounds.bottom += 5;
                    invalidate(bounds);
                }
            }
        } else {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            if ((dx >= 0.1F) || (dy >= 0.1F)) {
                hasMoved = true;
                if (enableBrushMode()) {
                    int addPoint = BrushEngine.addPoint(x, y, pressure, tool);
                    redrawCurrentPath();
                    // the native buffer is nearly full: close this stroke and continue with a new one
                    if (addPoint == FreedrawLibs.getmaxpoints() - 2) {
                        // The same point ends the old stroke and starts the new one, so the two
                        // saved paths join without a gap.
                        onStrokeEnd(event, x, y, pressure, tool);
                        onStrokeBegin(event, x, y, pressure);
                    }
                } else {
                    strokeBuilder.addPoint(x, y);
                    redrawCurrentPath();
                }
            }
        }
        // Updated even when the move was under the threshold, so the next check measures from this
        // sample.
        lastX = x;
        lastY = y;
    }

    /**
     * Adds the final point and rebuilds the full stroke. A stroke with at least two points is then
     * turned into a HandDrawnPath, pushed as a PageListAction and registered. Live strokes are
     * painted into the cache at this point, and the page view is enabled again afterwards.
     */
    public final void onStrokeEnd(MotionEvent event, float x, float y, float pressure, int tool) {
        ScreenManager.getPageView();
        hasMoved = false;
        if (checkLassoMode(event)) {
            computeDirtyRect();
            previewPath.reset();
            lassoActive = false;
            invalidate();
        } else {
            List<PathPoint> points;
            Path path;
            if (enableBrushMode()) {
                // A release at the exact previous position with fewer than 3 points is treated as
                // a tap. It gets an extra point offset by penWidth on both axes; width 4 at
                // (100,100) adds (104,104), which leaves a visible dot.
                if ((lastX == x) && (lastY == y)) {
                    if (inputState.getPoints().size() < 3) {
                        lastX = penWidth + x;
                        lastY = penWidth + y;
                        BrushEngine.addPoint(lastX, lastY, pressure, 0);
                        if (!liveDraw) {
                            redrawCurrentPath();
                        }
                    }
                } else {
                    BrushEngine.addPoint(x, y, pressure, tool);
                    if (!liveDraw) {
                        redrawCurrentPath();
                    }
                }
                finalizing = true;
                redrawCurrentPath();
                finalizing = false;
                points = inputState.getPoints();
                path = PathBuilder.build(points);
            } else {
                if ((lastX != x) || (lastY != y)) {
                    strokeBuilder.addPoint(x, y);
                }
                finalizing = true;
                redrawCurrentPath();
                finalizing = false;
                path = strokeBuilder.path;
                points = strokeBuilder.points;
                Log.i("PageContainerSkinView", "endStrok:point1 num=" + points.size());
            }
            // Strokes with fewer than two points are neither saved nor added to the history.
            if ((path != null) && (points != null) && (points.size() > 1)) {
                String pointsStr = serializePoints(points);
                // The point string is kept for saving. The type flag is 1 for StrokeBuilder
                // strokes and 0 for brush strokes.
                HandDrawnPath counterpart = new HandDrawnPath(this, path, pointsStr, brushType, penWidth, !enableBrushMode() ? 1 : 0, penColor);
                ArrayList<HandDrawnPath> pathList = new ArrayList<HandDrawnPath>();
                pathList.add(counterpart);
                PageListAction action = new PageListAction(this, (PageContainerSkinModel) layoutText(), pathList);
                CommandHistory.getDefault().push(action);
                registerPath(counterpart);
                // Only live strokes are painted here; non-live strokes were already painted
                // segment by segment in redrawCurrentPath.
                if ((this.cacheCanvas != null) && (this.cacheBitmap != null) && liveDraw) {
                    cacheCanvas.drawPath(path, currentPaint());
                    invalidate(getPathBounds(path));
                    currentPath = null;
                }
            }
            liveDraw = false;
            fullRedraw = true;
        }
        keyDown = false;
        if (lassoActive) {
            lassoActive = false;
            Rect bounds = computeDirtyRect();
            previewPath.reset();
            if (bounds != null) {
                invalidate(bounds);
            }
        }
        ScreenManager.setPageViewEnabled(true);
    }

    /**
     * Each point is written as formatFloat(x) + "_" + formatFloat(y) + ",", so the result always
     * ends in a comma. A null list gives null.
     */
    private static String serializePoints(List<PathPoint> points) {
        if (null != points) {
            StringBuffer strBuf = new StringBuffer();
            for (PathPoint item : points) {
                strBuf.append(NumberUtil.formatFloat(item.x));
                strBuf.append("_");
                strBuf.append(NumberUtil.formatFloat(item.y));
                strBuf.append(",");
            }
            return strBuf.toString();
        }
        return null;
    }

    /**
     * Picks the path for this update. Live brush strokes rebuild the whole point list and become
     * currentPath for onDraw. The final pass rebuilds all segments, and other passes build only
     * the pending segments. StrokeBuilder strokes use its path. Non-live paths are painted into
     * the cache, and the area they cover is invalidated.
     */
    private void redrawCurrentPath() {
        boolean dirty = true;
        Path path;
        if (enableBrushMode()) {
            if (liveDraw) {
                path = PathBuilder.build(inputState.getPoints());
                currentPath = path;
            } else if (finalizing) {
                path = PathBuilder.buildSegmentPath(inputState.getStrokeSegments(), true);
                tempPath = null;
            } else {
                path = PathBuilder.buildSegmentPath(inputState.getPendingSegments(), false);
            }
        } else {
            currentPath = strokeBuilder.path;
            path = currentPath;
        }
        if (path != null) {
            // Makes sure the cache references are current before anything is painted into them.
            if (needRefreshBitmap) {
                refreshCache();
            }
            Rect bounds;
            if (fullRedraw) {
                bounds = getPathBounds(path);
                if ((this.cacheCanvas != null) && (this.cacheBitmap != null) && !liveDraw) {
                    cacheCanvas.drawPath(path, currentPaint());
                }
            } else {
                bounds = getPathBounds(strokeBuilder.path);
            }
            if ((bounds != null) && !bounds.isEmpty()) {
                dirtyRect.union(bounds);
            }
        } else {
            // A null path means there is nothing new, so no invalidate happens.
            dirty = false;
        }
        if (dirty) {
            // Emptied after each use, so the next call repaints only its own area.
            invalidate(dirtyRect);
            dirtyRect.setEmpty();
        }
    }

    /**
     * Unpadded, rounded-out bounds of the lasso trail. It returns null only when previewPath is
     * null.
     */
    private Rect computeDirtyRect() {
        Rect bounds;
        if (previewPath == null) {
            bounds = null;
        } else {
            RectF rect = new RectF();
            previewPath.computeBounds(rect, true);
            bounds = new Rect();
            rect.roundOut(bounds);
        }
        return bounds;
    }

    public final PageContainerSkinModel getModel() {
        return (PageContainerSkinModel) layoutText();
    }

    public final void disableInteraction() {
        // Passes force = false, so the touch listener is removed only outside edit mode, while the
        // native brush is always ended.
        this.setInteractionDisabled(false);
    }

    /**
     * Removes focus, clicks and the touch listener when forced or when not editing. The native
     * brush and inputState are always released if present; setEvent restores both.
     */
    public final void setInteractionDisabled(boolean force) {
        if (force || !EditState.getMode().isEditing()) {
            this.setFocusable(false);
            this.setClickable(false);
            this.setFocusableInTouchMode(false);
            this.setOnTouchListener(null);
        }
        if (null != inputState) {
            try {
                FreedrawLibs.brushend();
            } catch (Exception e) {
            }
            inputState = null;
        }
    }

    /**
     * Pairs with setInteractionDisabled: adds the touch listener again and starts the native brush
     * with a new BrushEngine.
     */
    public void setEvent() {
        this.setFocusable(true);
        this.setClickable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(touchListener);
        inputState = new BrushEngine();
        try {
            FreedrawLibs.brushinit();
        } catch (Exception e) {
        }
        // A TAB press made before interaction was restored does not carry over.
        keyDown = false;
    }

    /**
     * Clears any page selection, then picks the handler for the whole gesture: cut mode uses the
     * path selector, magnifier mode a PointerTouchListener, and anything else
     * PointerHandleManager. With no handler, the gesture is still accepted, and later events find
     * no handler to forward to.
     */
    public final boolean onPointerDown(View view, MotionEvent event) {
        if (SelectionManager.getInstance().hasSelection()) {
            SelectionManager.getInstance().clearSelection();
        }
        if (FreeDrawSettings.getInstance().isCutMode()) {
            pointerHandler = new BrushHandler(pathSelector);
        } else if (FreeDrawSettings.getInstance().isMagnifierMode()) {
            pointerHandler = new PointerTouchListener();
        } else {
            pointerHandler = PointerHandleManager.getPointerAware(36L, view);
        }
        return pointerHandler != null ? pointerHandler.pointerDown(view, event) : true;
    }

    public final void resetSelector() {
        pathSelector.reset();
        invalidate();
    }

    /*
     * 多点触摸情况下,目前开启两指移动
     */
    public final boolean onMultiPointerDown(View view, MotionEvent event) {
        boolean result = false;
        if (event.getPointerCount() > 1) {
            if (!(BaseViewListener.getPointerDistance(event) < 50.0F)) {
                if (lassoActive) {
                    lassoActive = false;
                    Rect bounds = computeDirtyRect();
                    previewPath.reset();
                    if (bounds != null) {
                        invalidate(bounds);
                    }
                }
                if ((pointerHandler != null) &&
                        !(pointerHandler instanceof ContainerScrollHandler) &&
                        !(pointerHandler instanceof MultPointerLassoHandler) &&
                        hasMoved) {
                    pointerHandler.pointerUp(view, event);
                }
                pathSelector.reset();
                SelectionManager.getInstance().clearSelection();
                pointerHandler = new ContainerScrollHandler();
                result = pointerHandler.pointerDown(view, event);
            }
        } else {
            result = true;
        }
        return result;
    }

    public static boolean checkPointerHandler() {
        if (pointerHandler != null) {
            PointerHandler current = pointerHandler;
        }
        return true;
    }

    /**
     * The cache is refetched only for a non-zero size, an existing bitmap and a visible view,
     * before the superclass handles the change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if ((w != 0) && (h != 0) && (this.cacheBitmap != null) && (this.getVisibility() == View.VISIBLE)) {
            refreshCache();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            Log.i("PageContainerSkinView", "onkeyup");
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * TAB only sets keyDown; the event still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_TAB) {
            keyDown = true;
            Log.i("PageContainerSkinView", "onkeydown");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the cache bitmap at the origin when it is usable. Otherwise it logs and refetches it
     * for later frames. At most one overlay follows: the cut selector's path, the lasso trail, or
     * the live stroke, in that priority.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cacheBitmap != null && !cacheBitmap.isRecycled() && !needRefreshBitmap) {
            canvas.drawBitmap(cacheBitmap, 0.0F, 0.0F, bitmapPaint);
        } else {
            Log.i("PageContainerSkinView", "onDraw:mBitmap is null :" + (cacheBitmap == null) + " or mBitmap isRecycled=" + (cacheBitmap != null && cacheBitmap.isRecycled()) + " mNeedRefreshBmp is " + needRefreshBitmap);
            // A bitmap that is present but waiting only on needRefreshBitmap is not refetched
            // here; redrawCurrentPath does that.
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                refreshCache();
            }
        }
        if (FreeDrawSettings.getInstance().isCutActive() && this.pathSelector != null) {
            PathSelector selector = this.pathSelector;
            // The selector receives this frame's canvas each time. Its path is drawn directly only
            // while it has no usable bitmap of its own.
            selector.canvas = canvas;
            if ((selector.bitmap == null || selector.bitmap.isRecycled()) && selector.path != null) {
                canvas.drawPath(selector.path, selector.paint);
            }
        } else if (lassoActive && previewPath != null) {
            canvas.drawPath(previewPath, highlightPaint);
        } else if (currentPath != null && liveDraw) {
            canvas.drawPath(currentPath, currentPaint());
        }
    }

    /**
     * A duplicate id keeps its place in pathIds, but the map entry is replaced by the new object.
     */
    public final void registerPath(HandDrawnPath path) {
        if (!this.pathIds.contains(path.getId())) {
            this.pathIds.add(path.getId());
        }
        this.pathsById.put(path.getId(), path);
    }

    private void clearPathRegistry() {
        this.pathIds.clear();
        this.pathsById.clear();
    }

    /**
     * Acts only on a non-empty registry whose list and map sizes match. It adds one reveal action
     * covering every path in pathIds order.
     */
    public final void addPathsToBatch(CommandBatch batch) {
        if ((batch != null) && (this.pathsById != null) && (this.pathsById.size() > 0) && (this.pathIds != null) && (this.pathIds.size() == this.pathsById.size())) {
            ArrayList<HandDrawnPath> pathList = new ArrayList<HandDrawnPath>();
            for (String pathId : this.pathIds) {
                pathList.add(this.pathsById.get(pathId));
            }
            if (pathList.size() > 0) {
                batch.add(new PageListRevealAction(this, (PageContainerSkinModel) layoutText(), pathList));
            }
        }
    }

    /**
     * Moves each path. The cache is wiped and repainted only when globalInvalidate is set.
     */
    public final void movePaths(List<HandDrawnPath> paths, float deltaX, float deltaY, boolean globalInvalidate) {
        if (paths != null) {
            for (HandDrawnPath drawnPath : paths) {
                drawnPath.moveBy(deltaX, deltaY);
            }
            if (globalInvalidate) {
                redrawAllPaths();
            }
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Sets one color on every given path and repaints everything when isPress is set.
     */
    public void setColor4Command(List<HandDrawnPath> paths, int color, boolean isPress) {
        if (paths != null) {
            for (HandDrawnPath drawnPath : paths) {
                drawnPath.setColor(color);
            }
            if (isPress) {
                this.redrawAllPaths();
            }
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Colors are looked up by path id, and an id missing from the map gets opaque black
     * 0xFF000000.
     */
    public void setColor4Command(List<HandDrawnPath> paths, HashMap<String, Integer> colors, boolean fresh) {
        if (paths != null) {
            for (HandDrawnPath drawnPath : paths) {
                Integer newColor = colors.get(drawnPath.getId());
                drawnPath.setColor(newColor != null ? newColor.intValue() : 0xFF000000);
            }
            if (fresh) {
                this.redrawAllPaths();
            }
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Registers each path again. With refresh set, it also paints each path into the cache over
     * the existing pixels and invalidates the padded union of their bounds.
     */
    public final void refreshPaths(List<HandDrawnPath> paths, boolean refresh) {
        if (paths != null) {
            Region repaintArea = new Region();
            for (HandDrawnPath drawnPath : paths) {
                if (drawnPath != null) {
                    this.registerPath(drawnPath);
                }
                if (refresh) {
                    drawnPath.getPaint().setColor(drawnPath.color);
                    if ((this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                        this.cacheCanvas.drawPath(drawnPath.path, drawnPath.getPaint());
                    }
                    if (drawnPath.bounds != null) {
                        repaintArea.op(drawnPath.bounds, Region.Op.UNION);
                    }
                }
            }
            if (refresh && (paths.size() > 0)) {
                this.invalidate(HandDrawnPath.getPaddedBounds(repaintArea));
            }
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Unregisters each path and erases its bounding box from the cache with CLEAR. The box can
     * also wipe parts of neighboring strokes, so every remaining path that meets the padded union
     * is painted again. For example, removing a path with bounds (10,10,50,50) clears that box,
     * and a remaining stroke crossing x = 40 is restored.
     */
    public final void removePaths(List<HandDrawnPath> paths) {
        Region repaintArea = new Region();
        for (HandDrawnPath drawnPath : paths) {
            String pathId = drawnPath.getId();
            this.pathIds.remove(pathId);
            this.pathsById.remove(pathId);
            if ((drawnPath != null) && (drawnPath.path != null) &&
                    (this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                this.cacheCanvas.drawRect(drawnPath.bounds, this.clearFillPaint);
            }
            if (drawnPath.bounds != null) {
                repaintArea.op(drawnPath.bounds, Region.Op.UNION);
            }
        }
        if ((this.pathsById != null) && (this.pathIds != null)) {
            for (String pathId : this.pathIds) {
                HandDrawnPath remaining = this.pathsById.get(pathId);
                if (remaining.intersectsRect(HandDrawnPath.getPaddedBounds(repaintArea))) {
                    remaining.getPaint().setColor(remaining.color);
                    if ((this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                        this.cacheCanvas.drawPath(remaining.path, remaining.getPaint());
                    }
                }
            }
        }
        this.invalidate(HandDrawnPath.getPaddedBounds(repaintArea));
        ScreenManager.setPageViewEnabled(true);
    }

    /**
     * Runs only if the selector's map and id list are non-empty and the same size. It pushes one
     * reveal action for the selected paths in selectedIds order, then empties the selection.
     */
    public final void commitSelection() {
        HashMap<String, HandDrawnPath> selectedMap = this.pathSelector.pathsById;
        List<String> selectedIds = this.pathSelector.selectedIds;
        if ((selectedMap != null) && (selectedMap.size() > 0) &&
                (selectedIds != null) && (selectedIds.size() == selectedMap.size())) {
            ArrayList<HandDrawnPath> pathList = new ArrayList<HandDrawnPath>();
            for (String pathId : selectedIds) {
                pathList.add(selectedMap.get(pathId));
            }
            PageListRevealAction actReveal = new PageListRevealAction(this, (PageContainerSkinModel) layoutText(), pathList);
            CommandHistory.getDefault().push(actReveal);
            selectedMap.clear();
            this.pathSelector.reset();
        }
    }

    /**
     * Shows a short toast and then commits the current selection.
     */
    public final void showUnsupported() {
        Toast.makeText(getContext(), "Development...", Toast.LENGTH_SHORT).show();
        this.commitSelection();
    }

    /**
     * Pushes a PropertiesCommand carrying the action code for the selected paths in selectedIds
     * order. Unlike commitSelection, it keeps the selection and redraws it.
     */
    public void setProperties4Action(int action) {
        HashMap<String, HandDrawnPath> posMap = this.pathSelector.pathsById;
        List<String> selectedIds = this.pathSelector.selectedIds;
        if ((posMap != null) && (posMap.size() > 0) &&
                (selectedIds != null) && (selectedIds.size() == posMap.size())) {
            ArrayList<HandDrawnPath> selectedPaths = new ArrayList<HandDrawnPath>();
            for (String pathId : selectedIds) {
                selectedPaths.add(posMap.get(pathId));
            }
            PropertiesCommand updateAction = new PropertiesCommand(this, (PageContainerSkinModel) layoutText(), selectedPaths, action);
            CommandHistory.getDefault().push(updateAction);
            pathSelector.redrawSelection();
        }
    }

    /**
     * Joins each registered path's toString in pathIds order, with ";" after each entry. Ids
     * without a map entry are skipped, and an empty registry stores "".
     */
    public final void saveStrokes() {
        StringBuffer pathsBuf = new StringBuffer();
        if ((pathsById != null) && (pathIds != null)) {
            for (String pathId : pathIds) {
                HandDrawnPath path = pathsById.get(pathId);
                if (path != null) {
                    pathsBuf.append(path.toString() + ";");
                }
            }
        }
        ((PageContainerSkinModel) layoutText()).f_pnt = pathsBuf.toString();
    }

    /**
     * Makes sure a cache exists first. The model's cached objects are preferred when their id list
     * is non-empty and matches the map size; they are rebound to this view, painted and
     * registered. Otherwise f_pnt is decoded and parsed. The whole view is always invalidated.
     */
    private void restorePaths() {
        if (this.cacheBitmap == null || this.cacheBitmap.isRecycled()) {
            refreshCache();
        }
        PageContainerSkinModel model = (PageContainerSkinModel) layoutText();
        if (model != null) {
            HashMap<String, HandDrawnPath> oldPaths = model.getCachPaths();
            List<String> oldPathIds = model.getCachPathIds();
            if ((oldPathIds != null) && (oldPathIds.size() > 0) &&
                    (oldPaths != null) && (oldPaths.size() == oldPathIds.size())) {
                for (String pathId : oldPathIds) {
                    HandDrawnPath p = oldPaths.get(pathId);
                    p.setContainer(this);
                    if ((this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                        cacheCanvas.drawPath(p.path, p.getPaint());
                    }
                    this.registerPath(p);
                }
            } else {
                String pathsStr = ZipUtils.decodeZippedString(model.f_pnt);
                if (!StringUtils.isBlank(pathsStr)) {
                    // One trailing ";" is removed before splitting, so "a;b;" gives ["a","b"] and
                    // no empty last entry.
                    String[] pathStrs = (pathsStr.endsWith(";") ? pathsStr.substring(0, pathsStr.length() - 1) : pathsStr).split(";");
                    for (String pathStr : pathStrs) {
                        try {
                            HandDrawnPath path = new HandDrawnPath(this, pathStr);
                            path.getPaint().setColor(path.color);
                            if ((this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                                cacheCanvas.drawPath(path.path, path.getPaint());
                            }
                            this.registerPath(path);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        this.invalidate();
    }

    /**
     * Parses the same format as restorePaths into new HandDrawnPath objects, without painting or
     * registering them. Blank or undecodable input gives an empty list, never null.
     */
    public static List<HandDrawnPath> parsePaths(PageContainerSkinView container, String pathsStr) {
        List<HandDrawnPath> pathsList = new ArrayList<HandDrawnPath>();
        if (!StringUtils.isBlank(pathsStr)) {
            String unzipedPathStrs = ZipUtils.decodeZippedString(pathsStr);
            if (!StringUtils.isBlank(unzipedPathStrs)) {
                String[] strePaths = (unzipedPathStrs.endsWith(";") ? unzipedPathStrs.substring(0, unzipedPathStrs.length() - 1) : unzipedPathStrs).split(";");
                for (String pathStr : strePaths) {
                    try {
                        HandDrawnPath path = new HandDrawnPath(container, pathStr);
                        path.getPaint().setColor(path.color);
                        pathsList.add(path);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return pathsList;
            }
        }
        return pathsList;
    }

    /**
     * Erases the model-sized area of the cache, then repaints every registered path in pathIds
     * order, so later ids end up on top. The whole view is invalidated.
     */
    private void redrawAllPaths() {
        if (cacheCanvas != null && cacheBitmap != null) {
            Rect r1 = new Rect(0, 0, ((PageContainerSkinModel) layoutText()).width, ((PageContainerSkinModel) layoutText()).height);
            cacheCanvas.drawRect(r1, this.clearFillPaint);
        }
        if ((this.pathsById != null) && (this.pathIds != null)) {
            for (String pathId : this.pathIds) {
                HandDrawnPath p = this.pathsById.get(pathId);
                if (p != null) {
                    p.getPaint().setColor(p.color);
                    if ((cacheCanvas != null) && (cacheBitmap != null)) {
                        cacheCanvas.drawPath(p.path, p.getPaint());
                    }
                }
            }
        }
        this.invalidate();
    }

    /**
     * Repaints only paths whose ids are still registered. The union of their bounds is padded by 5
     * px with left/top clamped at 0, so (20,30,80,90) becomes (15,25,85,95) before invalidation.
     */
    public final void refreshRegion(List<HandDrawnPath> paths) {
        if ((paths != null) && (paths.size() > 0)) {
            Region repaintArea = new Region();
            for (HandDrawnPath p : paths) {
                if ((p != null) && this.pathsById.containsKey(p.getId())) {
                    p.getPaint().setColor(p.color);
                    if ((cacheCanvas != null) && (cacheBitmap != null)) {
                        cacheCanvas.drawPath(p.path, p.getPaint());
                        repaintArea.union(p.bounds);
                    }
                }
            }
            Rect bounds = repaintArea.getBounds();
            if (bounds != null) {
                int extend = 5;
                bounds.left -= extend;
                bounds.top -= extend;
                if (bounds.left < 0) {
                    bounds.left = 0;
                }
                if (bounds.top < 0) {
                    bounds.top = 0;
                }
                bounds.right += extend;
                bounds.bottom += extend;
            }
            this.invalidate(bounds);
        }
    }

    /**
     * Erases keepRect in the cache and then repaints every registered path whose id is not in
     * keepSet. Inside that rectangle only those other paths remain, while keepSet paths keep any
     * pixels outside it. It does not invalidate the view itself.
     */
    public final void clearOutside(HashMap<String, HandDrawnPath> keepSet, Rect keepRect) {
        if ((keepSet != null) && (keepSet.size() != 0) && (keepRect != null) &&
                (this.cacheCanvas != null) && (this.cacheBitmap != null)) {
            this.cacheCanvas.drawRect(keepRect, this.clearFillPaint);
            if (this.pathsById != null) {
                Object[] paths = this.pathsById.values().toArray();
                for (int index = 0; index < paths.length; index++) {
                    HandDrawnPath drawnPath = (HandDrawnPath) paths[index];
                    if (!keepSet.containsKey(drawnPath.getId())) {
                        drawnPath.getPaint().setColor(drawnPath.color);
                        if ((this.cacheCanvas != null) && (this.cacheBitmap != null)) {
                            this.cacheCanvas.drawPath(drawnPath.path, drawnPath.getPaint());
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the line from (lastX, lastY) to (x, y) column by column and
     * collects every path that contains one of the covered pixels.
     */
    public final ArrayList<HandDrawnPath> findPathsOnLine(int lastX, int lastY, int x, int y) {
        boolean stepping = true;
        ArrayList<HandDrawnPath> intersectingPaths = new ArrayList<HandDrawnPath>();
        ArrayList<HandDrawnPath> tmpPaths = new ArrayList<HandDrawnPath>();
        int step;
        // The sign of the step sets the column walk direction; a vertical segment uses +1 and runs
        // only one column.
        if (x < lastX) {
            step = -1;
        } else {
            step = 1;
        }
        if (this.pathsById != null) {
            Object[] objs = this.pathsById.values().toArray();
            for (Object obj : objs) {
                tmpPaths.add((HandDrawnPath) obj);
            }
            int currentX = lastX;
            while (stepping) {
                int targetY;
                int currentY;
                // A vertical segment scans lastY to y in a single column. The first column of a
                // sloped segment checks only lastY. Each later column scans from the line's y at
                // the previous column to its y at this one. For example, (0,0) to (2,5) checks y
                // 0, then 0 to 2, then 2 to 5.
                if (lastX == x) {
                    targetY = y;
                    currentY = lastY;
                } else if (currentX == lastX) {
                    targetY = lastY;
                    currentY = lastY;
                } else {
                    currentY = lastY + (currentX - step - lastX) * (y - lastY) / (x - lastX);
                    targetY = (int) ((currentX - lastX) * (y - lastY) / (x - lastX) + lastY + 0.999);
                }
                int stepY = currentY < targetY ? 1 : -1;
                boolean scanning = true;
                while (scanning) {
                    // Iterating backwards lets remove(i) run without skipping entries, and
                    // removing a hit ensures each path is returned once.
                    for (int i = tmpPaths.size() - 1; i >= 0; i--) {
                        HandDrawnPath candidate = tmpPaths.get(i);
                        if (candidate.containsPoint(currentX, currentY)) {
                            intersectingPaths.add(candidate);
                            tmpPaths.remove(i);
                        }
                    }
                    if (currentY == targetY) {
                        scanning = false;
                    }
                    currentY += stepY;
                }
                if (currentX == x) {
                    stepping = false;
                }
                currentX += step;
            }
            return intersectingPaths;
        }
        return intersectingPaths;
    }

    /**
     * Returns the same locater as getFreeDrawLocater.
     */
    public final FreeDrawLocater getLocator() {
        return freeDrawLocater;
    }

    @Override
    public final boolean onSelected() {
        new RuntimeException();
        return false;
    }

    @Override
    public final boolean onDragStart(SelectableView view) {
        return false;
    }

    @Override
    public final boolean onDragMove(SelectableView view) {
        return false;
    }

    @Override
    public final boolean onDragEnd(SelectableView view) {
        return false;
    }
}

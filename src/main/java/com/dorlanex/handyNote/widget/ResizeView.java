/*
 * Draws and drives the selection frame around a selected view (the owner). The frame is an outline
 * around contentRect plus up to eight circular handles, and touches on it become move, resize and
 * rotate edits. updateSize builds contentRect and the handles. setHitRegion then rotates the hit
 * path by angle and registers the handles in hMap, and updateHandleCenters reads them back from
 * hMap, so those three run in that order. saveState records the starting rect, origin and angle
 * that rotateToward and resizeHandle add their offsets to, and computeOffset turns a touch point
 * into the hit ids that resizeHandle interprets.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.drag.DragObjView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ColorConfig;
import unnamed.EditState;
import unnamed.Geometry;
import unnamed.MenuManager;
import unnamed.GeometryUtil;
import unnamed.ResizeGeometry;
import unnamed.RotateAction;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.TouchHandle;
import unnamed.R;

public class ResizeView extends WidgetSelectedTipView {

    /**
     * Shared by every instance and reset to 24dp in pixels by each constructor. All handle
     * positions are measured from it, because contentRect starts handleSize in from the view's
     * top-left corner.
     */
    public static int handleSize = 24;
    public static int handleRadius = 12;
    /**
     * Side length in pixels at or below which edge handles are hidden (see getVisibleHandles and
     * isTiny). It is computed from 72dp only while it is still 0, so the first instance sets it
     * for all.
     */
    public static int minSizeThreshold = 0;
    /**
     * Fill paint in the outline's colour, recreated by every updateSize and handed to each handle.
     */
    private Paint handleDrawPaint;
    public RectF contentRect;

    /**
     * Last hit id produced by computeOffset, shared across instances. computeOffset clears it to 0
     * before testing handles and stores the final id, but its early returns for 21 and 0 leave it
     * untouched.
     */
    public static int lastHitType = 0;
    /**
     * The eight handles, rebuilt by updateSize, moved by buildCircle in resizeHandle and
     * registered in hMap under ids 2 to 9 by setCircleShape.
     */
    private TouchHandle handleTopLeft, handleTopRight, handleBottomLeft,
            handleBottomRight, handleLeftMiddle, handleRightMiddle,
            handleTopMiddle, handleBottomMiddle;
    private Paint handleFillPaint, transparentPaint;
    /**
     * Margins this view last applied itself. getLeftOrigin and getTopOrigin prefer them while
     * positive, because getLeft and getTop only change after the next layout pass.
     */
    private float lastLeft;
    private float lastTop;
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * While set, the bottom middle handle shows the "more" bitmap, and computeOffset reports 21
     * for touches on it before any edit-state check.
     */
    boolean bottomHandleActive;
    /**
     * Recomputed in updateSize: true only when angle is a multiple of 180 and the control allows
     * proportional zoom. It selects the locked bitmap for the bottom-right handle and makes
     * resizeHandle rescale drags on id 5 to keep the width to height ratio.
     */
    boolean keepAspectRatio;
    private Paint outlinePaint;
    /**
     * Rotation of the frame in degrees. Drawing, the hit path and the measured size all derive
     * from it, and resizeHandle treats 0, 90, 180 and 270 differently from other angles.
     */
    public float angle;
    private Paint anglePaint;
    private Paint embossPaint;
    private MaskFilter embossFilter;
    private Bitmap pointBitmap;
    private Bitmap moveBitmap;
    private Bitmap moreBitmap;
    private Bitmap lockedBitmap;
    private Bitmap rotateBitmap;
    /**
     * Set by rotateToward during a rotation drag. onDraw then writes the current angle as text
     * over the view, outside the rotated canvas, so it stays upright.
     */
    boolean drawRotateAngle;
    /**
     * Set by beginRotate. While true with a single selection, the top-left handle draws the move
     * bitmap, and computeOffset reports a touch on the top-left handle as 1 (move) instead of its
     * own id.
     */
    boolean rotating;
    /**
     * Copied from the control. When true, the top-right handle draws the rotate bitmap with a
     * single selection, and a touch on it yields 20 whether or not several objects are selected.
     */
    boolean allowRotate;
    /**
     * Outline of the whole frame (content plus handle margin) in view coordinates, after the same
     * shift and rotation that onDraw applies. hitRegion is built from it.
     */
    public Path hitPath;
    boolean showDragImage;

    /**
     * Handles by id, filled by setCircleShape. getHandle returns null for ids not yet put, which
     * is why updateHandleCenters must run after setHitRegion.
     */
    Map<Integer, TouchHandle> hMap = Collections
            .synchronizedMap(new HashMap<Integer, TouchHandle>());

    public ResizeView(Context context, SelectableView view,
                      Paint paint) {
        super(context, null, view);
        // The caller's paint object is kept as the outline and restyled in place below as a grey
        // rounded stroke, so the caller's instance changes too.
        this.outlinePaint = paint;
        if (view.layoutText() != null)
            this.angle = view.layoutText().angle;
        if (minSizeThreshold == 0)
            minSizeThreshold = ScreenInfo.getInstance(context).dpToPx(72);
        // Recomputed on every construction with this context's ScreenInfo. handleRadius is half of
        // it, so a handle circle spans handleSize.
        handleSize = ScreenInfo.getInstance(context).dpToPx(24);
        handleRadius = handleSize / 2;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(124, 124, 124));
        this.anglePaint = new TextPaint();
        anglePaint.setTextAlign(Paint.Align.CENTER);
        anglePaint.setColor(Color.RED);
        anglePaint.setAntiAlias(true);
        anglePaint.setTextSize(48);
        // Must come after the outline paint is configured, because updateSize copies
        // outlinePaint's colour into the handle paint.
        applyInitSize();

        this.embossPaint = new Paint(outlinePaint);
        this.embossPaint.setColor(Color.RED);
        this.embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f,
                6, 3.5f);
        this.embossPaint.setMaskFilter(embossFilter);
        if (pointBitmap == null) {
            pointBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.resize_point);
        }

        if (moveBitmap == null) {
            moveBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.move_normal);
        }
        if (moreBitmap == null) {
            moreBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.resize_more);
        }
        if (lockedBitmap == null) {
            lockedBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.resize_locked);
        }
        if (rotateBitmap == null) {
            rotateBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.rotate_normal);
        }
        this.rotating = false;
        // Unlike the angle read at the top, this reads the control without a null check.
        this.allowRotate = view.layoutText().allowRotate();
    }

    public final RectF getContentRect() {
        return this.contentRect;
    }

    /**
     * Marks a rotation as started: the top-left handle switches to the move bitmap and answers
     * touches with 1. Only the square around the top-right handle is invalidated here.
     */
    public final void beginRotate() {
        this.rotating = true;
        this.invalidate(new Rect(
                (int) (this.handleTopRight.centerX - this.handleTopRight.radius),
                (int) (this.handleTopRight.centerY - this.handleTopRight.radius),
                (int) (this.handleTopRight.centerX + this.handleTopRight.radius),
                (int) (this.handleTopRight.centerY + this.handleTopRight.radius)));
    }

    public final void showBottomHandle() {
        this.bottomHandleActive = true;
        this.invalidate();
    }

    public final void hideBottomHandle() {
        this.bottomHandleActive = false;
        this.invalidate();
    }

    public static void clearState() {
    }

    /** 设置控件初始大小 */
    public final void updateSize(int width, int height) {
        if ((this.owner != null) && (this.owner.layoutText() != null))
            this.angle = this.owner.layoutText().angle;
        this.screenSize = ScreenManager.getScreenSize(getContext());
        this.allowRotate = this.owner.layoutText().allowRotate();
        this.keepAspectRatio = ((this.angle % 180.0f == 0) && this.owner
                .layoutText().allowProportionalZoom());
        int i = handleSize;
        int j = handleSize;
        // k and m are the content's right and bottom edges in view coordinates.
        int k = width + i;
        int m = height + j;// 总高
        this.handleDrawPaint = new Paint();
        this.handleDrawPaint.setColor(this.outlinePaint.getColor());
        this.handleDrawPaint.setAntiAlias(true);
        this.handleDrawPaint.setFilterBitmap(true);
        this.handleDrawPaint.setDither(true);
        this.handleDrawPaint.setStyle(Paint.Style.FILL);
        this.contentRect = new RectF(i, j, k, m);
        this.transparentPaint = new Paint();
        this.transparentPaint.setColor(Color.TRANSPARENT);
        this.handleFillPaint = new Paint();
        this.handleFillPaint.setColor(ColorConfig.getFillColor());
        this.handleFillPaint.setAntiAlias(true);
        this.handleFillPaint.setStyle(Paint.Style.FILL);
        // 8个锚点
        this.handleTopLeft = new TouchHandle(handleSize, handleSize,
                handleRadius, this.handleDrawPaint);
        this.handleTopRight = new TouchHandle(k, handleSize, handleRadius,
                this.handleDrawPaint);
        this.handleBottomLeft = new TouchHandle(handleSize, m, handleRadius,
                this.handleDrawPaint);
        this.handleBottomRight = new TouchHandle(k, m, handleRadius,
                this.handleDrawPaint);
        // m / 2 + handleRadius lands on the content's vertical middle: with height 50 and
        // handleSize 24, 74 / 2 + 12 = 49 = 24 + 25. Integer division can put it half a pixel off
        // when the sums are odd; the top and bottom middles use the same formula on k.
        this.handleLeftMiddle = new TouchHandle(handleSize, m / 2
                + handleRadius, handleRadius, this.handleDrawPaint);
        this.handleRightMiddle = new TouchHandle(k, m / 2 + handleRadius,
                handleRadius, this.handleDrawPaint);
        this.handleTopMiddle = new TouchHandle(k / 2 + handleRadius,
                handleSize, handleRadius, this.handleDrawPaint);
        this.handleBottomMiddle = new TouchHandle(k / 2 + handleRadius, m,
                handleRadius, this.handleDrawPaint);
        setHitRegion();
        updateHandleCenters();
    }

    /**
     * Size of the unrotated frame: content plus a handleSize margin on every side. For example,
     * 100x50 content with handleSize 24 gives 148x98.
     */
    private float[] getHandleBoxSize() {
        // 控件高+锚点高
        return new float[]{this.contentRect.width() + handleSize * 2,
                this.contentRect.height() + handleSize * 2};
    }

    /**
     * Resets the frame to the control's initial width and height, replacing any size set by
     * resizeHandle. It does nothing when the owner has no control.
     */
    public final void applyInitSize() {
        if (this.owner.layoutText() != null) {
            int[] whs = this.owner.layoutText().getInitWH();
            updateSize(whs[0], whs[1]);
        }
    }

    private TouchHandle getHandle(int type) {

        return this.hMap.get(Integer.valueOf(type));
    }

    /** 设置命中区域 */
    public void setHitRegion() {
        float[] originWH = getRotatedSize();// 旋转后wh
        float[] handleWH = getHandleBoxSize();// 当前状态wh
        float originW = originWH[0];
        float originH = originWH[1];
        float[] originOffset = new float[2];
        // At angle 0 the shift stays (0,0) and the path is not transformed at all.
        if (this.angle != 0.0f) {
            float[] hbs = getHandleBoxSize();
            originOffset[0] = originW / 2 - hbs[0] / 2;
            originOffset[1] = originH / 2 - hbs[1] / 2;
        }
        float offset = 0.0f;
        float pivotX = handleWH[0] / 2.0f;
        float pivotY = handleWH[1] / 2.0f;

        this.hitRegion = new Region();
        this.hitPath = new Path();
        this.hitPath.addRect(offset, offset, handleWH[0], handleWH[1], Path.Direction.CW);
        if (this.angle != 0.0f) {
            // preTranslate followed by preRotate applies rotate first and translate second to each
            // point: it is turned about the frame center, then shifted by originOffset.
            Matrix matrix = new Matrix();
            matrix.preTranslate(originOffset[0], originOffset[1]);
            matrix.preRotate(this.angle, pivotX, pivotY);
            this.hitPath.transform(matrix);
        }
        RectF bounds = new RectF();
        this.hitPath.computeBounds(bounds, true);
        Rect clipRect = new Rect();
        bounds.round(clipRect);

        // The clip is the path's rounded bounds, so the region covers the rotated rectangle's
        // interior and nothing outside it.
        this.hitRegion.setPath(this.hitPath, new Region(clipRect));
        this.handleTopLeft.applyTransform(2, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleTopRight.applyTransform(3, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleBottomLeft.applyTransform(4, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleBottomRight.applyTransform(5, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleTopMiddle.applyTransform(9, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleLeftMiddle.applyTransform(6, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleRightMiddle.applyTransform(7, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        this.handleBottomMiddle.applyTransform(8, this.angle, pivotX, pivotY,
                originOffset[0], originOffset[1]);
        setCircleShape();
    }

    /**
     * Stores left and top as the touch offset and passes x back unchanged.
     */
    public final int setTouchOffset(int x, int left, int top) {
        this.touchOffsetX = left;
        this.touchOffsetY = top;
        return x;
    }

    /**
     * Translates a handle id into the edge code used by computeHandleOffset and the growth checks
     * in resizeHandle. Codes 1, 4, 3 and 6 move two edges (corners), 2 and 5 only the left or
     * right edge, and 7 and 8 only the top or bottom edge. Id 21, the active bottom handle, is
     * treated like the bottom middle (8). Any other id gives -1, which matches no case in
     * resizeHandle's switch.
     */
    private static int mapHandleType(int handleType) {
        switch (handleType) {
            case 2:// 左上
                return 1;
            case 3:// 右上
                return 4;
            case 4:// 左下
                return 3;
            case 5:// 右下
                return 6;
            case 9:// 上中
                return 7;
            case 6:// 左中
                return 2;
            case 7:// 右中
                return 5;
            case 21:
            case 8:// 下中
                return 8;
        }
        return -1;
    }

    /**
     * Extent that RotateAction reports for a handleSize square at the current angle.
     * setLayoutParams subtracts it from the requested position to allow for the margin between the
     * view edge and the content.
     */
    public final float[] getRotatedOffset() {
        return RotateAction.getRotatedSize(this.angle, handleSize, handleSize);
    }

    /**
     * A stored margin of 0 or below counts as unset and falls back to getLeft(), which reflects
     * only the last completed layout; getTopOrigin works the same way.
     */
    public final float getLeftOrigin() {
        float left = this.lastLeft > 0.0f ? this.lastLeft : getLeft();
        return left;
    }

    public final float getTopOrigin() {
        float top = this.lastTop > 0.0f ? this.lastTop : getTop();
        return top;
    }

    public void setDrawViewState(boolean drawView) {
    }

    /**
     * Applies to the canvas the same shift and rotation that setHitRegion applies to the hit path,
     * so drawn handles line up with where touches land. At angle 0 all four values stay zero and
     * the canvas is untouched. The angle label is drawn after restore so its text is not rotated.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float centerX = 0.0f;
        float centerY = 0.0f;
        float[] wh = new float[4];
        if (this.angle != 0.0f) {
            float[] hbs = getHandleBoxSize();// 控件加锚点的w/h
            float[] rOriginOffset = getRotatedSize();// 旋转后的w/h
            centerX = hbs[0] / 2;
            centerY = hbs[1] / 2;
            wh[0] = centerX;// 中心点
            wh[1] = centerY;
            // Half of how much the rotated extent exceeds the unrotated frame on each axis, which
            // centers the rotated frame in the measured view.
            wh[2] = (rOriginOffset[0] - hbs[0]) / 2;
            wh[3] = (rOriginOffset[1] - hbs[1]) / 2;
        }

        canvas.translate(wh[2], wh[3]);
        canvas.rotate(this.angle, wh[0], wh[1]);
        // The owner is captured into a bitmap on every draw while showDragImage is set, and drawn
        // with dragMatrix.
        if (this.showDragImage && this.owner != null) {// 拖拽
            Bitmap bitmap = DragObjView.captureView((View) this.owner);
            if (bitmap != null)
                canvas.drawBitmap(bitmap, this.dragMatrix, null);
        }
        // 绘制控件边框
        canvas.drawRect(this.contentRect, this.outlinePaint);

        // All handle drawing depends on pointBitmap having decoded. The "more" bitmap on the
        // active bottom handle is drawn even when editing is off.
        if (pointBitmap != null) {
            if (this.bottomHandleActive)
                this.handleBottomMiddle.drawBitmap(canvas, moreBitmap);
            if (canEdit()) {// 可以拖动
                // A tiny object (see isTiny) shows only the bottom-right handle, so all its
                // resizing goes through that corner; computeOffset checks the same way.
                if (isTiny()) {// 如果控件小于72
                    if (this.keepAspectRatio) {
                        this.handleBottomRight.drawBitmap(canvas, lockedBitmap);
                    } else {
                        this.handleBottomRight
                                .drawBitmap(canvas, pointBitmap);
                    }
                } else {// 如果控件>72 正常绘制
                    boolean hasMultiSelected = SelectionManager.getInstance()
                            .hasMultipleSelected();
                    // 左下
                    handleBottomLeft.drawBitmap(canvas, pointBitmap);
                    // With a single selection and a rotation in progress, the top-left handle
                    // shows the move bitmap, matching computeOffset, which then reports a touch
                    // there as 1.
                    if (hasMultiSelected || !rotating) {
                        // 左上
                        handleTopLeft.drawBitmap(canvas, pointBitmap);
                    } else {
                        handleTopLeft.drawBitmap(canvas, moveBitmap);
                    }
                    // 右上
                    if (hasMultiSelected || !allowRotate) {
                        handleTopRight.drawBitmap(canvas, pointBitmap);
                    } else {
                        handleTopRight.drawBitmap(canvas, rotateBitmap);
                    }
                    if (keepAspectRatio) {
                        this.handleBottomRight.drawBitmap(canvas, lockedBitmap);
                    } else {// 右下
                        this.handleBottomRight.drawBitmap(canvas, pointBitmap);
                    }
                    boolean[] whs = getVisibleHandles();
                    if (whs[0])
                        this.handleLeftMiddle.drawBitmap(canvas, pointBitmap);
                    if (whs[2])
                        this.handleRightMiddle.drawBitmap(canvas, pointBitmap);
                    if (whs[1])
                        this.handleTopMiddle.drawBitmap(canvas, pointBitmap);
                    // The bottom middle point is skipped while the active bottom handle already
                    // shows the "more" bitmap in the same place.
                    if ((!this.bottomHandleActive) && (whs[3])) {
                        this.handleBottomMiddle.drawBitmap(canvas, pointBitmap);
                    }
                }
            }
        }
        canvas.restore();
        // The label is centered horizontally on the hit region, and its baseline is chosen so the
        // text bounds sit vertically centered in the view. With height 200 and bounds top -35,
        // bottom 0: rectH is 35 and the baseline is 200 - (0 + 82) = 118, so the text spans about
        // 83 to 118.
        if (this.drawRotateAngle) {
            String str = String.valueOf(((int) this.angle)) + "°";
            Rect rect = new Rect();
            this.anglePaint.getTextBounds(str, 0, str.length(), rect);
            int rectH = rect.bottom - rect.top;
            canvas.drawText(str, getCenter()[0], this.getHeight()
                            - (rect.bottom + (this.getHeight() - rectH) / 2),
                    this.anglePaint);
        }

    }

    /**
     * False when there is no owner or control, so such a frame counts as unlocked for canEdit.
     */
    public final boolean isLocked() {
        return (this.owner != null) && (this.owner.layoutText() != null)
                && (this.owner.layoutText().isLock());
    }

    /**
     * Editing needs an unlocked control and an edit mode outside the four listed values. When
     * false, no handles are drawn, and computeOffset returns 0 for everything except the active
     * bottom handle.
     */
    private boolean canEdit() {// 可编辑状态
        return (!isLocked())
                && (EditState.getMode().getCurrentMode() != 15L)
                && (EditState.getMode().getCurrentMode() != 39L)
                && (EditState.getMode().getCurrentMode() != 42L)
                && (EditState.getMode().getCurrentMode() != 43L);
    }

    /**
     * Returns 21 for the active bottom handle, 0 when editing is off, otherwise the result of
     * computeOffset. Records the result in lastHitType.
     */
    public final int checkHandleHit(int x, int y) {
        // These two checks are the same as the ones at the top of computeOffset, so the result
        // always equals computeOffset's result for the same point.
        if ((this.bottomHandleActive)
                && (this.handleBottomMiddle.hitTest(x, y) != -1))
            return 21;
        if (!canEdit())// 不可编辑
            return 0;
        int hitId = computeOffset(x, y);
        lastHitType = hitId;
        return hitId;
    }

    /**
     * Classifies a touch point in view coordinates. It returns 21 for the active bottom handle, 0
     * when editing is off or nothing is hit, 1 inside the frame body (a move), 20 for the
     * top-right handle when rotation is allowed, and otherwise the hit handle's hitId. Handles are
     * tested in a fixed order: bottom-right, bottom middle, right middle, top-right, top-left, top
     * middle, bottom-left, left middle. Where circles overlap on a small frame, the earlier one
     * wins.
     */
    @Override
    public final int computeOffset(int x, int y) {
        if ((this.bottomHandleActive) && (this.handleBottomMiddle.hitTest(x, y) != -1)) {
            return 21;
        }
        if (!this.canEdit()) {
            return 0;
        }
        int hitId;
        getGlobalVisibleRect(new Rect());
        boolean[] handleArray;
        if (this.bottomHandleActive && this.handleBottomMiddle.hitTest(x, y) != -1) {
            hitId = 21;
        } else {
            lastHitType = 0;
            // For a tiny object only the bottom-right handle is live. Any other point inside the
            // hit region counts as a move (1), and everything else as a miss (0).
            if (this.isTiny() && this.handleBottomRight.hitTest(x, y) != -1) { // 右下
                hitId = this.handleBottomRight.hitId;
            } else if (this.isTiny()) {
                hitId = this.hitRegion != null && this.hitRegion.contains(x, y) ? 1 : 0;
            } else {
                handleArray = this.getVisibleHandles();// 四个锚点是否显示
                TouchHandle handle = this.handleBottomRight;
                if (handle.hitTest(x, y) != -1) {// 右下
                    hitId = handle.hitId;
                } else if (!this.bottomHandleActive && handleArray[3] && (this.handleBottomMiddle.hitTest(x, y) != -1)) {
                    // 中下
                    hitId = this.handleBottomMiddle.hitId;
                } else if (handleArray[2] && (this.handleRightMiddle.hitTest(x, y) != -1)) {
                    // 中右
                    hitId = this.handleRightMiddle.hitId;
                } else if (this.handleTopRight.hitTest(x, y) != -1) {// 右上
                    hitId = allowRotate ? 20 : this.handleTopRight.hitId;
                } else if (this.handleTopLeft.hitTest(x, y) != -1) {// 左上
                    hitId = this.rotating ? 1 : this.handleTopLeft.hitId;
                } else if ((handleArray[1]) && (this.handleTopMiddle.hitTest(x, y) != -1)) {
                    // 上中
                    hitId = this.handleTopMiddle.hitId;
                } else if ((this.handleBottomLeft.hitTest(x, y) != -1)) {
                    // 左下
                    hitId = this.handleBottomLeft.hitId;
                } else if ((handleArray[0]) && (this.handleLeftMiddle.hitTest(x, y) != -1)) {
                    // 左中
                    hitId = this.handleLeftMiddle.hitId;
                } else {
                    // A point on no handle falls back to the rotated frame region. Without a
                    // region yet the answer is 0.
                    if (this.hitRegion != null) {
                        hitId = this.hitRegion.contains(x, y) ? 1 : 0;
                    } else {
                        hitId = 0;
                    }
                }
            }
        }
        lastHitType = hitId;
        return hitId;
    }

    @Override
    public final boolean containsPoint(int x, int y) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return (x >= rect.left) && (x <= rect.right)
                && (y >= rect.top) && (y <= rect.bottom);
    }

    @Override
    public void setLayoutParams(int left, int top) {
        // Keeps the current angle, so the frame is not rebuilt.
        setLayoutParams(left, top, this.angle);
    }

    @Override
    public void setLayoutParams(int left, int top, float ang) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            // -2 is RelativeLayout.LayoutParams.WRAP_CONTENT; the real size comes from onMeasure.
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }
        if (ang != this.angle) {
            this.angle = ang;
            applyInitSize();
        }
        float[] offset = getRotatedOffset();
        float newLeft = left - offset[0];
        float newTop = top - offset[1];
        layoutParams.leftMargin = (int) newLeft;
        layoutParams.topMargin = (int) newTop;

        setLayoutParams(layoutParams);
        this.lastLeft = layoutParams.leftMargin;
        this.lastTop = layoutParams.topMargin;
        MenuManager.refreshMenuOnView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float[] rotateWH = getRotatedSize();// 旋转后宽高
        int width = (int) rotateWH[0];
        if (width <= 0) {
            width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        int height = (int) rotateWH[1];
        if (height <= 0) {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Extent that RotateAction reports for the full frame (content plus margins) at the current
     * angle. onMeasure, onDraw, setHitRegion and rotateToward use it to size and center the
     * rotated frame.
     */
    private float[] getRotatedSize() {
        float[] handleBox = getHandleBoxSize();// 控件w h
        float[] rotateSize = RotateAction.getRotatedSize(this.angle,
                handleBox[0], handleBox[1]);// 控件旋转后w,h
        return new float[]{rotateSize[0], rotateSize[1]};
    }

    /**
     * Decides which edge middle handles show, indexed left, top, right, bottom, the order onDraw
     * and computeOffset read them. It uses the control's initial size, not contentRect. With a 144
     * px threshold, a 300x100 control has area 30000, above 144 * 144. It keeps top and bottom but
     * hides left and right, since only its height is at most 144. An area of at most 144 * 144
     * hides all four.
     */
    private boolean[] getVisibleHandles() {
        boolean[] isAngleShowLocalObject = {true, true, true, true};
        if ((this.owner != null) && (this.owner.layoutText() != null)) {
            int[] wh = this.owner.layoutText().getInitWH();
            if (wh[0] * wh[1] <= minSizeThreshold * minSizeThreshold) {
                isAngleShowLocalObject[0] = false;
                isAngleShowLocalObject[1] = false;
                isAngleShowLocalObject[2] = false;
                isAngleShowLocalObject[3] = false;
            } else {
                if (wh[0] <= minSizeThreshold) {
                    isAngleShowLocalObject[1] = false; // top
                    isAngleShowLocalObject[3] = false; // bottom
                }
                if (wh[1] <= minSizeThreshold) {
                    isAngleShowLocalObject[0] = false; // left
                    isAngleShowLocalObject[2] = false; // right
                }
            }
        }
        return isAngleShowLocalObject;
    }

    /**
     * A control whose initial width times height is at most minSizeThreshold squared counts as
     * tiny. For example, 100x200 = 20000 is within 144 * 144 = 20736. Returns false without an
     * owner or control.
     */
    private boolean isTiny() {
        if ((this.owner == null) || (this.owner.layoutText() == null)) {
            return false;
        }
        int[] wh = this.owner.layoutText().getInitWH();
        return wh[0] * wh[1] <= minSizeThreshold * minSizeThreshold;
    }

    /** 命中区域的中心点 */
    private float[] getCenter() {
        // Needs hitRegion already built. Because the frame is rotated about its own center, the
        // rounded bounding box keeps that center at every angle.
        Rect bounds = this.hitRegion.getBounds();
        return new float[]{bounds.centerX(), bounds.centerY()};
    }

    /**
     * Snapshot of the handle centers and the frame center, taken by updateHandleCenters.
     * rotateToward measures angles from center and topRightCenter, and resizeHandle passes the
     * whole snapshot to ResizeGeometry.
     */
    public static final class HandleAnchors {
        public float[] center = {0.0f, 0.0f};
        public float[] bottomLeftCenter = {0.0f, 0.0f};
        public float[] topLeftCenter = {0.0f, 0.0f};
        public float[] topRightCenter = {0.0f, 0.0f};
        public float[] bottomRightCenter = {0.0f, 0.0f};
        public float[] leftMiddleCenter = {0.0f, 0.0f};
        public float[] topMiddleCenter = {0.0f, 0.0f};
        public float[] rightMiddleCenter = {0.0f, 0.0f};
        public float[] bottomMiddleCenter = {0.0f, 0.0f};
    }

    /**
     * Replaced on each updateSize and saveState, but not by resizeHandle or rotateToward. During a
     * drag it therefore holds the positions from the gesture start.
     */
    private HandleAnchors handleAnchors;

    /**
     * Reads each handle through hMap by id rather than through the fields, so setCircleShape must
     * have run first. The id to handle pairing is the one setCircleShape sets up.
     */
    private void updateHandleCenters() {
        TouchHandle dn01 = getHandle(4); // 左下
        TouchHandle dn02 = getHandle(2); // 左上
        TouchHandle dn03 = getHandle(3); // 右上
        TouchHandle dn04 = getHandle(5); // 右下
        TouchHandle dn05 = getHandle(6); // 中左
        TouchHandle dn06 = getHandle(9); // 中上
        TouchHandle dn07 = getHandle(7); // 中右
        TouchHandle dn08 = getHandle(8); // 中下

        this.handleAnchors = new HandleAnchors();

        RectF dn01Bounds = dn01.getBounds();
        this.handleAnchors.bottomLeftCenter[0] = dn01Bounds.centerX();
        this.handleAnchors.bottomLeftCenter[1] = dn01Bounds.centerY();

        RectF dn02Bounds = dn02.getBounds();
        this.handleAnchors.topLeftCenter[0] = dn02Bounds.centerX();
        this.handleAnchors.topLeftCenter[1] = dn02Bounds.centerY();

        RectF dn03Bounds = dn03.getBounds();
        this.handleAnchors.topRightCenter[0] = dn03Bounds.centerX();
        this.handleAnchors.topRightCenter[1] = dn03Bounds.centerY();

        RectF dn04Bounds = dn04.getBounds();
        this.handleAnchors.bottomRightCenter[0] = dn04Bounds.centerX();
        this.handleAnchors.bottomRightCenter[1] = dn04Bounds.centerY();

        RectF dn05Bounds = dn05.getBounds();
        this.handleAnchors.leftMiddleCenter[0] = dn05Bounds.centerX();
        this.handleAnchors.leftMiddleCenter[1] = dn05Bounds.centerY();

        RectF dn06Bounds = dn06.getBounds();
        this.handleAnchors.topMiddleCenter[0] = dn06Bounds.centerX();
        this.handleAnchors.topMiddleCenter[1] = dn06Bounds.centerY();

        RectF dn07Bounds = dn07.getBounds();
        this.handleAnchors.rightMiddleCenter[0] = dn07Bounds.centerX();
        this.handleAnchors.rightMiddleCenter[1] = dn07Bounds.centerY();

        RectF dn08Bounds = dn08.getBounds();
        this.handleAnchors.bottomMiddleCenter[0] = dn08Bounds.centerX();
        this.handleAnchors.bottomMiddleCenter[1] = dn08Bounds.centerY();

        this.handleAnchors.center = getCenter();
    }

    /**
     * Gesture-start state: the content rect and view origin that resizeHandle and rotateToward add
     * their offsets to. Null means nothing was saved, in which case getSavedRectOrInit captures
     * the current values.
     */
    public RectF savedRect;
    public float savedAngle;
    public float[] savedPosition;
    /**
     * Refreshed in updateSize; the resize paths read the screen size again directly.
     */
    public int[] screenSize = new int[2];
    /**
     * Places the captured owner image when showDragImage is set; starts as the identity matrix.
     */
    Matrix dragMatrix = new Matrix();

    /**
     * Expected at the start of a rotate or resize gesture. It copies contentRect into a new RectF,
     * so later rebuilds do not change the copy, and records the current origin. It stores angle
     * minus 180 as the base that rotateToward adds its snapped delta to, and refreshes the
     * handle-center snapshot.
     */
    public final void saveState() {
        this.savedRect = new RectF(this.contentRect);
        this.savedPosition = new float[]{getLeftOrigin(), getTopOrigin()};
        this.savedAngle = (this.angle - 180.0f);
        updateHandleCenters();
    }

    /**
     * Ends a gesture: it drops the saved rect and origin so the next gesture captures fresh ones,
     * sets savedAngle to the current angle and hides the angle label.
     */
    public final void restoreState() {
        this.savedRect = null;
        this.savedPosition = null;
        this.savedAngle = this.angle;
        this.drawRotateAngle = false;
        setDrawViewState(false);
    }

    /**
     * Captures the current rect and origin when no gesture state was saved, so the resize and
     * rotate paths never read null. Once captured, they stay fixed until restoreState.
     */
    private RectF getSavedRectOrInit() {
        if (this.savedRect == null) {
            this.savedRect = new RectF(this.contentRect);
        }
        if (this.savedPosition == null) {
            this.savedPosition = new float[]{getLeftOrigin(),
                    getTopOrigin()};
        }
        return this.savedRect;
    }

    public void setDrawRotateAngle(boolean drawRotateAngle) {
        this.drawRotateAngle = drawRotateAngle;
    }

    /**
     * Turns a drag of the top-right handle, offset from its saved center, into a rotation. The
     * delta is the difference of two Geometry.angleBetween results around the saved frame center,
     * wrapped into 0 to 359 whole degrees. Returns true only when the angle changed and the frame
     * was laid out again.
     */
    public final boolean rotateToward(float moveOffsetX, float moveOffsetY) {
        this.drawRotateAngle = true;
        GeometryUtil.Point2 topRightCenter = new GeometryUtil.Point2(
                this.handleAnchors.topRightCenter[0],
                this.handleAnchors.topRightCenter[1]);
        GeometryUtil.Point2 center = new GeometryUtil.Point2(this.handleAnchors.center[0],
                this.handleAnchors.center[1]);
        GeometryUtil.Point2 movedTopRight = new GeometryUtil.Point2(topRightCenter.x + moveOffsetX,
                topRightCenter.y + moveOffsetY);
        PointF movedPoint = new PointF(movedTopRight.x, movedTopRight.y);
        PointF centerPoint = new PointF(center.x, center.y);
        PointF startPoint = new PointF(topRightCenter.x, topRightCenter.y);
        float angle = (Geometry.angleBetween(movedPoint, centerPoint)
                - Geometry.angleBetween(centerPoint, startPoint)) % 360.0f;
        int degrees = (int) (angle < 0.0f ? angle + 360.0f : angle);
        // Deltas below 2 degrees leave the angle alone and return false.
        if (degrees < 2) {
            return false;
        }
        // 角度吸附到5的倍数
        int leftOver = degrees % 5;
        // Only deltas within one degree of a multiple of 5 are applied. 44 and 46 become 45 and 49
        // becomes 50, while 47 and 48 fall through and return false without changing anything.
        if ((leftOver == 0) || (leftOver == 4) || (leftOver == 1)) {
            if (leftOver == 4) {
                degrees++;
            } else if (leftOver == 1) {
                degrees--;
            }
            // The snapped delta is added to savedAngle and the sum is brought into [0, 360).
            this.angle = ((degrees + this.savedAngle) % 360.0f);
            if (this.angle < 0.0f) {
                this.angle += 360.0f;
            }
            // Keeps the frame centered while it turns. saveWH is half the growth of the rotated
            // extent over the saved frame's extent at savedAngle, and the origin moves back from
            // savedPosition by that much. If the extent grows from 148 to 170 wide, the left
            // margin moves 11 px left.
            this.savedRect = getSavedRectOrInit();
            float[] adjustedWH = {savedRect.width() + handleSize * 2,
                    savedRect.height() + handleSize * 2};
            float savedWidth = adjustedWH[0];
            float savedHeight = adjustedWH[1];
            float[] rotatedSaved = RotateAction.getRotatedSize(savedAngle, savedWidth,
                    savedHeight);
            float[] originRect = {rotatedSaved[0], rotatedSaved[1]};
            float[] rotateWH = getRotatedSize();
            float[] saveWH = {(rotateWH[0] - originRect[0]) / 2,
                    (rotateWH[1] - originRect[1]) / 2};
            setHitRegion();
            float[] left = {savedPosition[0] - saveWH[0],
                    savedPosition[1] - saveWH[1]};
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if ((left[0] != layoutParams.leftMargin)
                    || (left[1] != layoutParams.topMargin)) {
                layoutParams.leftMargin = (int) left[0];
                layoutParams.topMargin = (int) left[1];
                this.lastLeft = layoutParams.leftMargin;
                this.lastTop = layoutParams.topMargin;
                setLayoutParams(layoutParams);
            }
            // requestLayout is needed because onMeasure derives the view size from the new angle.
            requestLayout();
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Applies a drag of the handle with the given hit id. Offsets are totals since the gesture
     * start: they are added to savedRect's size and savedPosition, not to the current rect. Angles
     * other than 0, 90, 180 and 270 go through ResizeGeometry, which returns the new size and
     * origin shift. Those four right angles use mapHandleType and computeHandleOffset instead.
     * Both paths clamp to the screen, check the control's minimum size, rebuild contentRect and
     * the handles at the handleSize inset, and lay out again.
     */
    public final boolean resizeHandle(int hitId, float moveOffsetX, float moveOffsetY) {
        angle = angle > 360.0f ? angle % 360.0f : angle;
        // 判断是否是特殊的情况
        boolean rotated = angle == 0.0f || angle == 90.0f || angle == 180.0f || angle == 270.0f;
        if (!rotated) {
            RectF savedRect = getSavedRectOrInit();
            float w = savedRect.width();
            float h = savedRect.height();
            Log.i("resize", w + ";" + h);
            float newW = 0.0f;
            float newH = 0.0f;
            float dX = 0.0f;
            float dY = 0.0f;
            boolean skip;
            // Corner ids 2 to 5 are solved per quadrant below. Every other id, including the edge
            // middles, goes to ResizeGeometry.resizeHandleBounds with the anchor snapshot.
            if (hitId == 4 || hitId == 5 || hitId == 2 || hitId == 3) {
                skip = true;
            } else {
                skip = false;
            }
            if (!skip) {
                ResizeGeometry.ResizeBounds rb = ResizeGeometry.resizeHandleBounds(hitId,
                        handleAnchors, angle, moveOffsetX, moveOffsetY, w, h);
                newW = rb.width;
                newH = rb.height;
                dX = rb.offsetX;
                dY = rb.offsetY;
            } else if (hitId == 4) {
                // 左下
                if (angle > 0.0f && angle < 90.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle,
                            moveOffsetX, moveOffsetY, w, h, true);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else if (angle > 90.0f && angle < 180.0f) {
                    // In this quadrant the same helper is called with the x and y offsets and the
                    // width and height swapped, and its results are swapped back; id 3 does the
                    // same above 270 degrees.
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle,
                            moveOffsetY, moveOffsetX, h, w, true);
                    newW = rb.height;
                    newH = rb.width;
                    dX = rb.offsetY;
                    dY = rb.offsetX;
                } else if (angle > 180.0f && angle < 270.0f) {
                    // The helpers take the angle reduced into the first quadrant by subtracting
                    // 90, 180 or 270. Several cases then zero one component of the origin shift so
                    // that side of the view stays where it was.
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle - 180.0f,
                            -moveOffsetX, -moveOffsetY, w, h, false);
                    newW = rb.width;
                    newH = rb.height;
                    dY = rb.offsetY;
                    dX = 0.0f;
                } else if (angle > 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetPosX(angle - 270.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = 0.0f;
                }
            }
            // 右上
            else if (hitId == 3) {
                if (angle > 0.0f && angle < 90.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle,
                            -moveOffsetX, -moveOffsetY, w, h, false);
                    newW = rb.width;
                    newH = rb.height;
                    dY = rb.offsetY;
                    dX = 0.0f;
                } else if (angle > 90.0f && angle < 180.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetIntY(angle - 90.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = 0.0f;
                } else if (angle > 180.0f && angle < 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle,
                            moveOffsetX, moveOffsetY, w, h, true);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else if (angle > 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegZ(angle,
                            moveOffsetY, moveOffsetX, h, w, true);
                    newW = rb.height;
                    newH = rb.width;
                    dX = rb.offsetY;
                    dY = rb.offsetX;
                }
            } else if (hitId == 2) {
                // 左上
                if (angle > 0.0f && angle < 90.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegY(angle,
                            moveOffsetX, moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else if (angle > 90.0f && angle < 180.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetPosY(angle - 90.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dY = rb.offsetY;
                    dX = 0.0f;
                } else if (angle > 180.0f && angle < 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetFlipZ(angle - 180.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = 0.0f;
                } else if (angle > 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetFlipY(angle - 270.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else {
                    newW = 0.0f;
                }
                if (angle > 90.0f && angle < 180.0f) {
                    dX = 0.0f;
                } else if (angle > 180.0f && angle < 270.0f) {
                    dY = 0.0f;
                }
            } else if (hitId == 5) {
                // 右下
                if (angle > 0.0f && angle < 90.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetIntX(angle, moveOffsetX, moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = 0.0f;
                } else if (angle > 90.0f && angle < 180.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetFlipY(angle - 90.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else if (angle > 180.0f && angle < 270.0f) {
                    // With the aspect lock, whichever offset is not the greater is recomputed from
                    // the other, using the saved size with width and height swapped. With w 200, h
                    // 100 and moveOffsetX 40 greater than moveOffsetY, moveOffsetY becomes 200 *
                    // 40 / 100 = 80.
                    if (keepAspectRatio) {
                        if (!(moveOffsetX / (1.0f * h) == moveOffsetY / (1.0f * w))) {
                            if (moveOffsetX > moveOffsetY) {
                                moveOffsetY = w * (moveOffsetX / (1.0f * h));
                            } else {
                                moveOffsetX = h * (moveOffsetY / (1.0f * w));
                            }
                        }
                    }
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetNegY(angle - 180.0f,
                            moveOffsetX, moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dX = rb.offsetX;
                    dY = rb.offsetY;
                } else if (angle > 270.0f) {
                    ResizeGeometry.ResizeBounds rb = ResizeGeometry.rotatedOffsetPosY(angle - 270.0f, moveOffsetX,
                            moveOffsetY, w, h);
                    newW = rb.width;
                    newH = rb.height;
                    dY = rb.offsetY;
                    dX = 0.0f;
                }
            }
            // New view origin: the saved origin plus the helper's shift. It is used only if the
            // checks below pass.
            float[] pos = new float[]{dX + savedPosition[0], dY + savedPosition[1]};
            // A zero or negative size is refused and leaves the frame unchanged.
            if (newW <= 0.0f || newH <= 0.0f) {
                return false;
            }
            if (this.owner instanceof WordProccessContainerView && newW > AbstractContainer.maxWidth) {
                newW = AbstractContainer.maxWidth;
            }
            int[] wh = ScreenManager.getScreenSize(getContext());// 宽/高
            BSControl control = this.owner.layoutText();// 控件
            // Size is capped at the screen size, and the word-processing container is also capped
            // at AbstractContainer.maxWidth.
            if (newW > wh[0]) {
                newW = wh[0];
            }
            if (newH > wh[1]) {
                newH = wh[1];
            }
            // 宽是否小于控件最小宽度
            if (control.getObjMiniWidth() > 0 && newW < control.getObjMiniWidth()) {
                return false;
            }
            // 高是否小于控件最小高度
            if (control.getObjMiniHeight() > 0
                    && newH < control.getObjMiniHeight()) {
                return false;
            }
            // contentRect is rebuilt at the handleSize inset, and the handles are placed on its
            // corners and edge midpoints before setHitRegion rotates them to angle.
            float[] origin = {handleSize, handleSize};
            this.contentRect = new RectF(origin[0],// 左
                    origin[1],// 顶
                    newW + origin[0],// 右
                    origin[1] + newH);// 底
            this.handleTopLeft.buildCircle(handleSize, handleSize);
            this.handleTopRight.buildCircle(handleSize + this.contentRect.width(),
                    handleSize);
            this.handleBottomLeft.buildCircle(handleSize, handleSize
                    + this.contentRect.height());
            this.handleBottomRight.buildCircle(handleSize
                    + this.contentRect.width(), handleSize
                    + this.contentRect.height());
            this.handleLeftMiddle.buildCircle(handleSize, handleSize
                    + this.contentRect.height() / 2.0F);
            this.handleRightMiddle.buildCircle(handleSize
                    + this.contentRect.width(), handleSize
                    + this.contentRect.height() / 2.0F);
            this.handleTopMiddle.buildCircle(handleSize
                    + this.contentRect.width() / 2.0F, handleSize);

            this.handleBottomMiddle.buildCircle(handleSize
                    + this.contentRect.width() / 2.0F, handleSize
                    + this.contentRect.height());
            setHitRegion();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if ((pos[0] != layoutParams.leftMargin)
                    || (pos[1] != layoutParams.topMargin)) {
                layoutParams.leftMargin = (int) pos[0];
                layoutParams.topMargin = (int) pos[1];
                this.lastLeft = layoutParams.leftMargin;
                this.lastTop = layoutParams.topMargin;
                setLayoutParams(layoutParams);
            }
            requestLayout();
            invalidate();
            // Returns false after an applied resize as well as after a refused one; only the
            // right-angle path returns true.
            return false;
        }
        // 对象本身旋转了特定角度
        angle %= 360.0f;
        rotated = angle == 0.0f || angle == 90.0f || angle == 180.0f || angle == 270.0f;
        if (!rotated) {
            return false;
        }
        RectF savedRect = getSavedRectOrInit();
        float left = handleSize;
        float top = handleSize;
        float w = savedRect.width();
        float h = savedRect.height();
        // Aspect lock on the bottom-right handle (id 5). With w 200, h 100, moveOffsetX 40 and
        // moveOffsetY 5, the ratios 0.2 and 0.05 differ and moveOffsetX is greater. moveOffsetY
        // therefore becomes 100 * 40 / 200 = 20, keeping 2:1.
        if (this.keepAspectRatio) {
            if ((hitId == 5)
                    && (moveOffsetX / (1.0f * w) != moveOffsetY / (1.0f * h))) {
                if (moveOffsetX > moveOffsetY) {
                    moveOffsetY = h * (moveOffsetX / (1.0f * w));
                } else {
                    moveOffsetX = w * (moveOffsetY / (1.0f * h));
                }
            }
        }
        // growX is 1 when the drag widens the content. That is a negative x drag on a code that
        // moves the left edge (1, 2, 3), or a positive one on a code that moves the right edge (4,
        // 5, 6). growY does the same for top edges (1, 4, 7) and bottom edges (3, 6, 8).
        int growX = 0;
        if ((mapHandleType(hitId) == 1)
                || (mapHandleType(hitId) == 2)
                || (mapHandleType(hitId) == 3)) {
            growX = moveOffsetX < 0.0f ? 1 : 0;
        } else if ((mapHandleType(hitId) == 4)
                || (mapHandleType(hitId) == 5)
                || (mapHandleType(hitId) == 6)) {
            growX = moveOffsetX > 0.0f ? 1 : 0;
        }
        int growY = 0;
        if ((mapHandleType(hitId) == 1)
                || (mapHandleType(hitId) == 4)
                || (mapHandleType(hitId) == 7)) {
            growY = moveOffsetY < 0.0f ? 1 : 0;
        } else if ((mapHandleType(hitId) == 3)
                || (mapHandleType(hitId) == 6)
                || (mapHandleType(hitId) == 8)) {
            growY = moveOffsetY > 0.0f ? 1 : 0;
        }
        // 过小且不是放大操作时不处理
        if (w < handleSize && growX == 0 && growY == 0 && h < handleSize) {
            return false;
        }
        int handleType = mapHandleType(hitId);
        // For an unmapped id (code -1), the raw offsets stay as the width and height change, with
        // no origin shift.
        float[] rotatedOffset = {moveOffsetX, moveOffsetY, 0.0f, 0.0f};
        // 按旋转角度换算成实际被拖动的锚点
        switch (handleType) {
            case 1:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(1, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(4, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(6, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(3, moveOffsetX, moveOffsetY);
                }
                break;
            case 2:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(2, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(7, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(5, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(8, moveOffsetX, moveOffsetY);
                }
                break;
            case 3:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(3, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(1, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(4, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(6, moveOffsetX, moveOffsetY);
                }
                break;
            case 4:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(4, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(6, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(3, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(1, moveOffsetX, moveOffsetY);
                }
                break;
            case 5:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(5, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(8, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(2, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(7, moveOffsetX, moveOffsetY);
                }
                break;
            case 6:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(6, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(3, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(1, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(4, moveOffsetX, moveOffsetY);
                }
                break;
            case 7:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(7, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(5, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(8, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(2, moveOffsetX, moveOffsetY);
                }
                break;
            case 8:
                if (this.angle == 0.0f) {
                    rotatedOffset = computeHandleOffset(8, moveOffsetX, moveOffsetY);
                } else if (this.angle == 90.0f) {
                    rotatedOffset = computeHandleOffset(2, moveOffsetX, moveOffsetY);
                } else if (this.angle == 180.0f) {
                    rotatedOffset = computeHandleOffset(7, moveOffsetX, moveOffsetY);
                } else if (this.angle == 270.0f) {
                    rotatedOffset = computeHandleOffset(5, moveOffsetX, moveOffsetY);
                }
                break;
            default:
                break;
        }
        // The four values are the width change, height change, left shift and top shift. At 90 and
        // 270 degrees the width and height changes are swapped, since the screen axes then run
        // along the content's other axes.
        float x = rotatedOffset[0];// 宽
        float y = rotatedOffset[1];// 高
        float dh = rotatedOffset[2];// x坐标
        float dv = rotatedOffset[3];// y坐标
        if ((this.angle == 90.0F) || (this.angle == 270.0F)) {
            float tmp = x;
            x = y;
            y = tmp;
        }
        // The width is first capped for the word-processing container, then both changes are cut
        // so that w + x and h + y stay within the screen size.
        if ((this.owner instanceof WordProccessContainerView)
                && (w + x > AbstractContainer.maxWidth)) {
            x = AbstractContainer.maxWidth - w;
        }
        int[] wh = ScreenManager.getScreenSize(getContext());
        BSControl control = this.owner.layoutText();
        if (w + x > wh[0]) {
            x = wh[0] - w;
        }
        if (h + y > wh[1]) {
            y = wh[1] - h;
        }
        // The minimum size only refuses a shrinking change (negative x or y), so a frame already
        // under the minimum can still grow.
        if ((control.getObjMiniWidth() > 0)
                && (w + x < control.getObjMiniWidth())
                && (x < 0.0F)) {
            return false;
        }
        if ((control.getObjMiniHeight() > 0)
                && (h + y < control.getObjMiniHeight())
                && (y < 0.0F)) {
            return false;
        }
        float newRight = left + (w + x);
        float newBottom = top + (h + y);
        this.contentRect = new RectF(left, top, newRight, newBottom);

        this.handleTopLeft.buildCircle(handleSize, handleSize);
        this.handleTopRight.buildCircle(handleSize + this.contentRect.width(),
                handleSize);
        this.handleBottomLeft.buildCircle(handleSize, handleSize
                + this.contentRect.height());
        this.handleBottomRight.buildCircle(handleSize
                + this.contentRect.width(), handleSize
                + this.contentRect.height());
        this.handleLeftMiddle.buildCircle(handleSize, handleSize
                + this.contentRect.height() / 2.0F);
        this.handleRightMiddle.buildCircle(handleSize
                + this.contentRect.width(), handleSize
                + this.contentRect.height() / 2.0F);
        this.handleTopMiddle.buildCircle(handleSize
                + this.contentRect.width() / 2.0F, handleSize);

        this.handleBottomMiddle.buildCircle(handleSize
                + this.contentRect.width() / 2.0F, handleSize
                + this.contentRect.height());
        setHitRegion();
        // Origin: the saved origin plus the remapped left and top shift. It is written every time,
        // unlike in the other path.
        int dx = (int) (this.savedPosition[0] + dh);
        int dy = (int) (this.savedPosition[1] + dv);
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) getLayoutParams();
        para.leftMargin = dx;
        para.topMargin = dy;
        this.lastLeft = para.leftMargin;
        this.lastTop = para.topMargin;
        setLayoutParams(para);
        Log.i("doRuleAngleUpdate", "oldW=" + w + ";oldH=" + h + ";w=" + newRight
                + ";h=" + newBottom + ";dL=" + dx + ";dT=" + dy + ";dx=" + x + ";dy="
                + y);
        requestLayout();
        invalidate();
        return true;
    }

    /** 重新计算宽高以及offset参数 */
    private static float[] computeHandleOffset(int handleType, float moveOffsetX,
                                               float moveOffsetY) {
        // dL stays 0 for the codes that never move the left edge; dT is assigned in every branch.
        float dL = 0.0f;
        float dT;
        switch (handleType) {
            case 1: // 左上
                moveOffsetX = -moveOffsetX;
                moveOffsetY = -moveOffsetY;
                dL = -moveOffsetX;
                dT = -moveOffsetY;
                break;
            case 2: // 中左
                moveOffsetX = -moveOffsetX;
                moveOffsetY = 0.0f;
                dT = 0.0f;
                dL = -moveOffsetX;
                break;
            case 3: // 左下
                moveOffsetX = -moveOffsetX;
                dL = -moveOffsetX;
                dT = 0.0f;
                break;
            case 4: // 右上
                moveOffsetY = -moveOffsetY;
                dT = -moveOffsetY;
                break;
            case 5: // 中右
                dT = 0.0f;
                moveOffsetY = 0.0f;
                break;
            case 6: // 右下
                dT = 0.0f;
                break;
            case 7: // 中上
                moveOffsetY = -moveOffsetY;
                dT = -moveOffsetY;
                moveOffsetX = 0.0f;
                break;
            case 8: // 中下
                dT = 0.0f;
                moveOffsetX = 0.0f;
                break;
            default:
                dT = 0.0f;
                break;
        }
        return new float[]{moveOffsetX, moveOffsetY, dL, dT};
    }

    /**
     * Registers the handles under their ids: 2 top-left, 3 top-right, 4 bottom-left, 5
     * bottom-right, 6 left middle, 7 right middle, 8 bottom middle, 9 top middle. These pairings
     * match the ids passed to applyTransform in setHitRegion and are the ones getHandle resolves.
     * Putting again replaces the earlier entry for each id.
     */
    public void setCircleShape() {
        hMap.put(2, handleTopLeft);
        hMap.put(3, handleTopRight);
        hMap.put(4, handleBottomLeft);
        hMap.put(5, handleBottomRight);
        hMap.put(9, handleTopMiddle);
        hMap.put(6, handleLeftMiddle);
        hMap.put(7, handleRightMiddle);
        hMap.put(8, handleBottomMiddle);
    }

    /**
     * Rotated frame region in view coordinates, rebuilt by setHitRegion; null until the first
     * updateSize.
     */
    public Region hitRegion;

    /**
     * Tests a point in view coordinates against the rotated frame. Before a region exists, it
     * converts the point to screen coordinates by adding the visible rectangle's origin and tests
     * it with containsPoint.
     */
    @Override
    public final boolean hitTest(int x, int y) {
        boolean b = false;
        if (hitRegion != null) {
            b = hitRegion.contains(x, y);
        } else {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            b = containsPoint(rect.left + x, rect.top + y);
        }
        return b;
    }
}

/*
 * Slide-out clipboard panel that expects to sit in a RelativeLayout and shows clipboard objects as
 * draggable thumbnails. The minimized and maximized flags give three states: a 31×118 tab showing
 * a TemporaryMinView, a full 525×378 panel, and a half-open state entered on touch-down while
 * minimized. From the half-open state, a net rightward drag of at least 175 pixels opens the panel
 * and a shorter one snaps it back. Opening calls reloadControls, which rebuilds a text or image
 * child for each stored object of ClipboardPreviewHelper.page at its saved temp_left/temp_top. One
 * shared touch listener drags a child out of the panel, then either inserts it into the page
 * through an InsertObjectAction on the command history or puts it back inside the panel edges.
 */
package com.dorlanex.handyNote.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.object.model.TempTxtObject;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.List;

import unnamed.PersistentObject;
import unnamed.ClipboardImageUtil;
import unnamed.ClipboardPreviewHelper;
import unnamed.ColorConfig;
import unnamed.CommandHistory;
import unnamed.EditState;
import unnamed.ImageUtil;
import unnamed.InsertObjectAction;
import unnamed.PageInfo;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.R;

/**
 * getContentLayout returns this as a RelativeLayout, so the panel holds its child views directly.
 * The touch listener casts getParent to RelativeLayout, so the panel's parent must be one.
 */
public class TemporaryContainerView extends AbstractContainer implements PageView {

    /**
     * Raw screen position of the last processed panel touch event; each move is measured from it,
     * and it then advances to the new position.
     */
    float dragStartX;
    float dragStartY;
    public boolean moved = false;
    /**
     * Reused by hitTest to hold the global bounds of the tab and of the panel, so no Rect is
     * allocated per test.
     */
    Rect minViewBounds = new Rect();
    Rect maxViewBounds = new Rect();
    /**
     * Both flags false means the half-open state, which lasts from touch-down on the tab until
     * touch-up.
     */
    public boolean minimized = true;
    public boolean maximized = false;
    boolean dragging2 = false;
    /**
     * Running sum of horizontal raw deltas in one panel drag, reset on touch-down and touch-up;
     * rightward moves add and leftward moves subtract.
     */
    float dragDistance = 0;
    /**
     * Set on each touch-down from containsPoint; while it is false, move and up events are
     * ignored.
     */
    boolean touchInside = false;
    public boolean touchIntercept = false;
    private TemporaryMinView minView;

    /**
     * The model starts at the full 525×378 size but is flagged minimized. The tab view is created
     * here but attached only by minimize, which also gives it its 31×118 layout.
     */
    public TemporaryContainerView(Context context) {
        super(context);

        this.setBackgroundResource(R.drawable.temporary_max);
        this.setCalWH(false);

        this.control = new TemporaryContainerModel();
        ((Container) this.control).scrollFlag = 0;

        this.control.width = 525;
        this.control.height = 378;

        this.minView = new TemporaryMinView(getContext());
        minView.setBackgroundResource(R.drawable.temporary_min);

    }

    /**
     * Lets the shared touch listener reach the clipboard object behind either child view type.
     */
    interface ControlHolder {

        public BSControl getControl();
    }

    /**
     * getControl returns nothing until bindControl has run.
     */
    final class TextControlView extends TextView implements ControlHolder {

        TempTxtObject textControl;

        public TextControlView(Context context) {
            super(context);
            this.setOnTouchListener(touchListener);
        }

        @Override
        public final BSControl getControl() {
            return this.textControl;
        }

        /**
         * Shows tmp_txt and, when tmp_uri is not blank, spans the whole text with a
         * HandyNoteURLSpan. getEditableText is null unless the text is held as editable, and in
         * that case no link is added.
         */
        public final void bindControl(BSControl bsControl) {
            this.textControl = (TempTxtObject) bsControl;
            setText(this.textControl.tmp_txt);
            if (!StringUtils.isBlank(this.textControl.tmp_uri)) {
                HandyNoteURLSpan urlSpan = new HandyNoteURLSpan(this.textControl.tmp_uri);
                if (this.getEditableText() != null) {
                    this.getEditableText().setSpan(urlSpan, 0, this.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }

    /**
     * Image child used for every non-text clipboard object.
     */
    final class ImageControlView extends ImageView implements ControlHolder {

        BSControl control;

        public ImageControlView(Context context) {
            super(context);
            this.setOnTouchListener(touchListener);
        }

        @Override
        public final BSControl getControl() {
            return this.control;
        }

        public final void bindControl(BSControl bsControl) {
            this.control = bsControl;
            if (this.control != null) {
                // scaleToThumbnail gives the thumbnail width and height, and both loaders receive
                // their product, for example 100×80 gives 8000.
                int[] thumbnailSize = ClipboardImageUtil.scaleToThumbnail(this.control.width, this.control.height);
                Bitmap bitmap;
                // Image objects decode their own file at imageUri; other objects load a stored
                // thumbnail keyed by their id.
                if (bsControl instanceof HandyNoteImageObject) {
                    int j = thumbnailSize[0];
                    int k = thumbnailSize[1];
                    String str = ((HandyNoteImageObject) bsControl).imageUri;
                    bitmap = ImageUtil.decodeFileOriented(str, j * k);
                } else {
                    Context context = getContext();
                    String controlId = this.control.id;
                    int i = thumbnailSize[0];
                    int j = thumbnailSize[1];
                    bitmap = ClipboardImageUtil.loadThumbnail(context, controlId, i * j);
                }
                // When the load fails, the temp_default drawable is shown in its place.
                if (bitmap == null) {
                    this.setImageResource(R.drawable.temp_default);
                } else {
                    this.setImageBitmap(bitmap);
                }
            }
            // CENTER draws the image at its own size without scaling it.
            this.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * One instance serves every child, so its fields belong to whichever child is being touched;
     * each gesture's down event resets them.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        // startRaw* track the last raw position for move deltas; startX/startY keep the touch
        // point inside the child for placing it on drop.
        float startRawX;
        float startRawY;
        int startX;
        int startY;
        boolean moved = false;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            float endRawX = event.getRawX();
            float endRawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    moved = false;
                    this.startRawX = endRawX;
                    this.startRawY = endRawY;
                    this.startX = (int) event.getX();
                    this.startY = (int) event.getY();
                    // Lifts the child out of the panel into the panel's parent, adding the panel
                    // margins to the child's so it stays in place on screen and can be dragged
                    // past the panel; e.g. panel at 0,300 and child at 40,60 becomes 40,360.
                    ControlHolder pressedHolder = (ControlHolder) view;
                    if (pressedHolder != null && pressedHolder.getControl() != null) {
                        if (!(pressedHolder instanceof View))
                            break;
                        View childView = (View) pressedHolder;
                        RelativeLayout.LayoutParams viewParames = (RelativeLayout.LayoutParams) getLayoutParams();
                        RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
                        int offsetLeft = viewParames.leftMargin + childParams.leftMargin;
                        int offsetTop = viewParames.topMargin + childParams.topMargin;
                        RelativeLayout parent = (RelativeLayout) getParent();
                        removeView(childView);
                        childParams.leftMargin = offsetLeft;
                        childParams.topMargin = offsetTop;
                        childView.setLayoutParams(childParams);
                        parent.addView(childView);

                    }
                    // Keeps the touched child drawn above its siblings.
                    view.bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.moved = true;
                    // Each delta covers only the step since the previous event, and the start
                    // point then advances, so dragControl adds one step at a time to the current
                    // margins.
                    float deltaX = (endRawX - this.startRawX);
                    float deltaY = (endRawY - this.startRawY);
                    ControlHolder draggedHolder = (ControlHolder) view;
                    TemporaryContainerView.dragControl(draggedHolder, deltaX, deltaY);
                    this.startRawX = endRawX;
                    this.startRawY = endRawY;
                    break;

                case MotionEvent.ACTION_UP:
                    // Raw coordinates are needed because the child now sits in the panel's parent,
                    // not in the panel.
                    int x = (int) endRawX;
                    int y = (int) endRawY;
                    ControlHolder t = (ControlHolder) view;
                    if (t != null && t.getControl() != null) {
                        if (!(t instanceof View))
                            break;
                        View target = (View) t;

                        // The drop zone is the panel's on-screen rectangle shrunk by 25 on the
                        // left, 48 at the top and 31 on the right and bottom; releasing outside it
                        // counts as a drop onto the page.
                        Rect dropRect = new Rect();
                        getGlobalVisibleRect(dropRect);

                        dropRect.left += 25;
                        dropRect.top += 48;
                        dropRect.right -= 31;
                        dropRect.bottom -= 31;

                        boolean putBackDirectly = !dropRect.contains(x, y);

                        if (putBackDirectly) {
                            // Without a page view, the code falls through and puts the child back
                            // into the panel.
                            ViewContainer pageView = ScreenManager.getPageView();
                            if (pageView != null) {

                                if (target.getParent() != null) {
                                    ((ViewGroup) target.getParent()).removeView(target);
                                }

                                // Drops that land on a word-processing container, or on no
                                // container, go to the page view.
                                ViewContainer destContainer = ChildViewManager.findDropTarget(null, x, y);

                                // 不能将剪贴板控件放到该位置
                                if (destContainer == null || destContainer instanceof WordProccessContainerView) {
                                    destContainer = pageView;
                                }

                                int offsetX = destContainer.getOffsetX();
                                int offsetY = destContainer.getOffsetY();
                                // Subtracting the touch point inside the child places the child's
                                // left edge, not the finger, at the drop spot; e.g. release at x
                                // 600, touched 20 pixels from the child's left, with getOffsetX
                                // 100 gives 680.
                                int absoluteX = x - this.startX + offsetX;
                                int absoluteY = y - this.startY + offsetY;

                                // Negative positions are clamped to 0.
                                if (absoluteX < 0)
                                    absoluteX = 0;
                                if (absoluteY < 0)
                                    absoluteY = 0;

                                // The insert is pushed onto the default command history; the break
                                // skips the put-back code, leaving the child detached from every
                                // parent.
                                InsertObjectAction action = new InsertObjectAction(destContainer, t.getControl(), absoluteX, absoluteY);
                                CommandHistory.getDefault().push(action);
                                break;
                            }
                        }

                        // not dropping to page, then put it back;

                        RelativeLayout.LayoutParams viewParames = (RelativeLayout.LayoutParams) getLayoutParams();
                        RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
                        // Edges are checked against the thumbnail size computed from the model,
                        // not the child view's measured size.
                        int[] imageSize = ClipboardImageUtil.scaleToThumbnail(t.getControl().width, t.getControl().height);

                        int LeftMargin = 0;
                        // rightMargin holds the vertical result and is written to topMargin below.
                        int rightMargin = 0;

                        // outside to the left, stick to the left edge
                        if (viewParames.leftMargin > childParams.leftMargin) {
                            LeftMargin = 0;
                        }
                        // outside to the right, stick to the right edge
                        else if (viewParames.leftMargin + 525 < childParams.leftMargin + imageSize[0]) {
                            LeftMargin = 525 - imageSize[0];
                        }
                        // normal drop, put it back
                        else {
                            LeftMargin = childParams.leftMargin - viewParames.leftMargin;
                        }
                        // out to top, move to 0
                        if (viewParames.topMargin > childParams.topMargin) {
                            rightMargin = 0;
                        }
                        // out to bottom, move to bottom
                        else if (viewParames.topMargin + 378 < childParams.topMargin + imageSize[1]) {
                            rightMargin = 378 - imageSize[1];
                        }
                        // normal drop, put it back
                        else {
                            rightMargin = childParams.topMargin - viewParames.topMargin;
                        }

                        ((ViewGroup) target.getParent()).removeView(target);

                        childParams.leftMargin = LeftMargin;
                        childParams.topMargin = rightMargin;
                        target.setLayoutParams(childParams);
                        addView(target);
                        // reloadControls reads temp_left and temp_top, so the new spot survives a
                        // rebuild.
                        if (t.getControl() != null) {

                            t.getControl().temp_left = LeftMargin;
                            t.getControl().temp_top = rightMargin;
                        }

                    }
                    break;

            }

            // Returning true consumes every event, so the child's own onTouchEvent never runs and
            // the rest of the gesture comes to this listener.
            return true;
        }
    };

    /**
     * Shifts the child's margins by the delta, truncated to whole pixels, and copies the result
     * into temp_left and temp_top. Nothing happens for zero deltas, a null holder or control, or a
     * holder that is not a View.
     */
    static void dragControl(ControlHolder holder, float deltaX, float deltaY) {
        if (holder != null && holder.getControl() != null && holder instanceof View && (deltaX != 0.0F || deltaY != 0.0F)) {
            View childView = (View) holder;
            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
            int leftMargin = childParams.leftMargin;
            int topMargin = childParams.topMargin;
            int newLeft = (int) (leftMargin + deltaX);
            int newTop = (int) (topMargin + deltaY);
            childParams.leftMargin = newLeft;
            childParams.topMargin = newTop;
            holder.getControl().temp_left = newLeft;
            holder.getControl().temp_top = newTop;
            childView.setLayoutParams(childParams);
        }
    }

    // when maximized, only the frame border of the panel takes the touch
    @Override
    public final boolean containsPoint(int x, int y) {
        // The border strips are: top 46 high, left 26 wide, bottom 34 high and right 38 wide,
        // inside 525×378; e.g. 100,200 falls in none of them and returns false.
        if (this.maximized) {
            Rect rectXX = new Rect(0, 0, 525, 46);
            if (rectXX.contains(x, y)) {
                return true;
            }
            Rect rectLeft = new Rect(0, 0, 26, 378);
            if (rectLeft.contains(x, y)) {
                return true;
            }
            Rect rectBottom = new Rect(0, 378 - 34, 525, 378);
            if (rectBottom.contains(x, y)) {
                return true;
            }
            Rect rectRight = new Rect(525 - 38, 0, 525, 378);
            if (rectRight.contains(x, y)) {
                return true;
            }
        } else {
            // When not maximized, every point counts, so the tab or the half-open panel can be
            // dragged from anywhere.
            return true;

        }
        return false;
    }

    /**
     * Tests a screen point against the whole panel when maximized or when there is no tab,
     * otherwise against the tab. Hitting the tab also maximizes the panel.
     */
    public final boolean hitTest(int x, int y) {
        if (this.maximized || this.minView == null) {
            getGlobalVisibleRect(this.maxViewBounds);
            return this.maxViewBounds.contains(x, y);
        } else {
            this.minView.getGlobalVisibleRect(this.minViewBounds);
            boolean b = this.minViewBounds.contains(x, y);
            if (b) {
                this.maximize();
            }
            return b;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Down events are always handled; move and up events only when the down landed where
        // containsPoint accepts, so not in a maximized panel's content area.
        if (this.touchInside || action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    int startX = (int) event.getX();
                    int startY = (int) event.getY();
                    this.touchInside = containsPoint(startX, startY);
                    dragging2 = false;
                    dragDistance = 0;
                    dragStartX = event.getRawX();
                    dragStartY = event.getRawY();
                    // Touch-down on the tab hides the tab and slides the panel out to full size at
                    // a position taken from ClipboardImageUtil fields, entering the half-open
                    // state.
                    if (this.minimized) {
                        if (minView != null) {
                            minView.setVisibility(GONE);
                        }
                        this.minimized = false;
                        BSControl model = this.getModel();
                        model.left = ClipboardImageUtil.thumbnailPadding - 494;
                        model.top = ClipboardImageUtil.thumbnailHeight - ClipboardImageUtil.thumbnailGap;
                        model.width = 525;
                        model.height = 378;
                        updateLayoutParams();
                        bringToFront();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging2 = true;
                    // Only the X delta is used; it covers the step since the last move, while
                    // dragDistance keeps the total.
                    float deltaX = event.getRawX() - dragStartX;
                    dragDistance += deltaX;
                    // A panel that is not maximized follows only rightward steps, and a maximized
                    // one only leftward steps. The margin and the model's left are updated
                    // together.
                    if ((!maximized || deltaX <= 0) && (maximized || deltaX >= 0)) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        int newX = (int) (deltaX + layoutParams.leftMargin);
                        control.left = newX;
                        layoutParams.leftMargin = newX;
                        setLayoutParams(layoutParams);
                    }
                    dragStartX = event.getRawX();
                    dragStartY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Because dragStartX advances on every move, this is only the step since the
                    // last move event.
                    float totalDragX = event.getRawX() - dragStartX;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    // After a net rightward drag of 175 or more, the panel maximizes; a maximized
                    // panel whose margin plus last step reaches 0 or less minimizes. A half-open
                    // panel that fell short, e.g. at 120, snaps back to the tab; a maximized panel
                    // still right of 0 stays open.
                    if (!maximized && dragDistance >= 175.0f) {
                        maximize();
                    } else if (maximized && layoutParams.leftMargin + totalDragX <= 0.0) {
                        minimize();
                    } else if (!minimized && !maximized) {
                        minimize();
                    }

                    dragDistance = 0;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is forced to the model's width and height whatever the parent asks, so
        // minimize and maximize resize the panel through the model.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        BSControl control = this.control;
        if (control != null)
            setMeasuredDimension(control.width, control.height);
    }

    public void setDrawChildState(boolean drawChild) {
    }

    /**
     * Copies the model's geometry into the layout params; the panel must already have
     * RelativeLayout params, i.e. be attached to a RelativeLayout.
     */
    private void updateLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = this.control.left;
        layoutParams.topMargin = this.control.top;
        layoutParams.width = this.control.width;
        layoutParams.height = this.control.height;
        setLayoutParams(layoutParams);
    }

    /**
     * Shrinks the panel to the 31×118 tab at left 0 and attaches the tab view at its top-left. The
     * tab must be re-added because reloadControls removes all children. Nothing happens when
     * getModel returns null.
     */
    public void minimize() {
        BSControl model = getModel();
        if (model != null) {
            model.left = 0;
            model.top = ClipboardImageUtil.thumbnailHeight;
            model.width = 31;
            model.height = 118;
            updateLayoutParams();

            // The tab is detached from any old parent first, since addView rejects a view that
            // already has one; any exception from adding it is ignored.
            if (minView.getParent() != null) {
                ((ViewGroup) minView.getParent()).removeView(minView);
            }
            try {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(31, 118);
                params.leftMargin = 0;
                params.topMargin = 0;
                minView.setLayoutParams(params);
                addView(minView);
            } catch (Exception e) {
            }
            if (minView != null && minView.getVisibility() == GONE) {
                minView.setVisibility(VISIBLE);
            }
            this.maximized = false;
            this.minimized = true;
        }

    }

    /**
     * Opens to 525×378 at left 0, hides the tab, raises the panel and rebuilds its children from
     * the clipboard page.
     */
    private void maximize() {
        ClipboardImageUtil.getScreenSize(getContext());
        BSControl model = getModel();
        model.left = 0;
        model.top = ClipboardImageUtil.thumbnailHeight;
        model.width = 525;
        model.height = 378;
        updateLayoutParams();
        if (minView != null && minView.getVisibility() == View.VISIBLE) {
            minView.setVisibility(GONE);
        }
        this.maximized = true;
        this.minimized = false;
        bringToFront();
        reloadControls();

    }

    /**
     * Loads the preview page on first use. If it is still absent or holds no objects, the method
     * returns without clearing, so the existing children stay.
     */
    public final void reloadControls() {
        if (ClipboardPreviewHelper.page == null) {
            ClipboardPreviewHelper.load();
        }

        if (ClipboardPreviewHelper.page == null || ClipboardPreviewHelper.page.getObjectManager() == null
                || ClipboardPreviewHelper.page.getObjectManager().size() == 0) {
            return;
        }

        // This also drops the tab view, which minimize re-adds.
        removeAllViews();

        // 解析Page的ManagedObjectList的ObjectManager中存放的所有BSControl对象
        TempTxtObject tmpTxt = null;
        for (PersistentObject ob : ClipboardPreviewHelper.page.getObjectManager().getObjects()) {
            BSControl control = (BSControl) ob;
            // 对象类型是Word对象
            if (control instanceof TempTxtObject) {

                tmpTxt = (TempTxtObject) control;
                if (tmpTxt != null) {
                    TextControlView txtCtrl = new TextControlView(this.getContext());
                    // Text children wrap their content up to 200 by 200 pixels.
                    txtCtrl.setMaxWidth(200);
                    txtCtrl.setMaxHeight(200);
                    txtCtrl.bindControl(tmpTxt);

                    txtCtrl.setBackgroundColor(ColorConfig.getBackgroundColor());

                    // Set control position
                    int cleft = tmpTxt.temp_left;
                    int ctop = tmpTxt.temp_top;

                    // Each child is placed by margins from its saved temp_left and temp_top, which
                    // the touch listener writes when a child is put back.
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = cleft;
                    params.topMargin = ctop;
                    txtCtrl.setLayoutParams(params);

                    // 将txtCtrl添加到temp页面上
                    this.addChildWithLayout(txtCtrl, params);
                }
            } else {
                // 根据类型构造ImageControlView
                if (control != null) {
                    // Every other non-null object becomes an image child, whether or not it is a
                    // HandyNoteImageObject.
                    ImageControlView ctrlView = new ImageControlView(this.getContext());
                    ctrlView.bindControl(control);
                    // Set control position
                    int cleft = control.temp_left;
                    int ctop = control.temp_top;

                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = cleft;
                    params.topMargin = ctop;
                    ctrlView.setLayoutParams(params);
                    this.addChildWithLayout(ctrlView, params);
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTouchIntercept(boolean flag) {
    }

    @Override
    public final void setPageLocked(boolean locked) {
    }

    @Override
    public final boolean isScrollLocked() {
        return false;
    }

    @Override
    public final boolean dropOnTrash(int x, int y) {
        return false;
    }

    @Override
    public final void setPageName(String name) {

    }

    @Override
    public final String getPageId() {

        return null;
    }

    @Override
    public final RelativeLayout getContentLayout() {
        // The panel is its own content layout.
        return this;
    }

    @Override
    public final boolean isPageLoaded() {

        return false;
    }

    @Override
    public final void onPageLoad() {

    }

    @Override
    public void setControl(BSControl control) {
        this.control = control;
    }

    @Override
    public void setPageContainerSkinView(PageContainerSkinView pageContainerSkinVeiw) {

    }

    @Override
    public final PageContainerSkinView getPageContainerSkinView() {
        return null;
    }

    @Override
    public void setLayoutGravity(int gravity) {

    }

    @Override
    public final void refreshPage() {

    }

    @Override
    public final Bitmap getBitmap() {
        // Uses the drawing cache when one is available. Otherwise it draws the panel onto a black
        // ARGB_8888 bitmap of the model's size. The cache stays enabled afterwards.
        setDrawingCacheEnabled(true);
        Bitmap bmp = this.getDrawingCache(true);
        if (bmp == null) {
            bmp = Bitmap.createBitmap(control.width, control.height, Bitmap.Config.ARGB_8888);
            Canvas bmpCanvas = new Canvas(bmp);
            bmpCanvas.drawColor(Color.BLACK);
            this.draw(bmpCanvas);
        }
        return bmp;
    }

    @Override
    public final boolean isDirty() {
        return false;
    }

    @Override
    public final EditState getEditState() {
        return null;
    }

    @Override
    public final SelectionManager getController() {
        return null;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public final void reloadPage() {

    }

    @Override
    public final PageInfo getCurrentPageInfo() {
        return null;
    }

    @Override
    public final List<PageInfo> getPageInfoList() {
        return null;
    }

    /**
     * Returns null when the control has been replaced, for example through setControl, by
     * something that is not a TemporaryContainerModel.
     */
    private TemporaryContainerModel getModel() {
        if (control instanceof TemporaryContainerModel) {
            return (TemporaryContainerModel) control;
        }
        return null;
    }

    public void setModel(TemporaryContainerModel newModel) {
        this.control = newModel;
    }

    /**
     * Returns the panel's model unchanged.
     */
    @Override
    public final BSControl layoutText() {
        return control;
    }

}

/*
 * Renders a contact card on a page: a ContactModel supplies the field values and geometry, a
 * ContactTemplate looked up by the model's contact_template lays out one ContactItem per field
 * through buildItem, and the items sit in a key-to-item map that the inner ShowView paints.
 * Template layout runs only in refreshTemplate, which runs only when setupView posts a message to
 * refreshHandler, so each pass happens later on the handler's looper thread. Editor events arrive
 * through onChange, which attaches, moves, detaches or re-lays the view and then rebuilds the
 * whole-view hit region. Taps come back from a BaseViewListener into onTouchResult, which
 * hit-tests the items with offsets recorded while drawing and runs the touched field's listener.
 * The model must be set through setControl before events, measuring or drawing, because those
 * paths dereference it without null checks.
 */
package com.dorlanex.handyNote.widget.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ImageUtil;
import unnamed.ScreenManager;
import unnamed.BaseViewListener;
import unnamed.BitmapLoader;
import unnamed.SelectionManager;
import unnamed.ContactPicker;
import unnamed.ContactTemplates;
import unnamed.ContactTemplates.ContactItem;
import unnamed.ContactTemplates.ContactItem.ContactItemListener;
import unnamed.ContactTemplates.ContactTemplate;
import unnamed.ContactTemplates.ContactTemplate.FieldStyle;
import unnamed.ViewContainer;
import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.EditorPanel;
import unnamed.MenuManager;
import unnamed.StringUtils;
import unnamed.ViewRefresher;

public class ContactView extends RelativeLayout implements SelectableView, SelectableView.ViewEventListener, BaseViewListener.TouchResultListener {
    /**
     * Keyed by ContactItem.key. addItem replaces an entry with the same key, findItem and
     * containsItem read it, clearItems empties it when the view is detached, and ShowView and
     * onTouchResult iterate its values.
     */
    private Map<String, ContactItem> items = Collections.synchronizedMap(new HashMap<String, ContactItem>());
    /**
     * Set by setControl and returned by layoutText and getModel; it stays null until setControl is
     * called.
     */
    public ContactModel model = null;

    /**
     * Child view that paints every item. onChange kind 0 adds it at margin 0,0 with wrap-content
     * size, so its coordinates match those of this view.
     */
    public class ShowView extends View {
        public ShowView(Context context) {
            super(context);
        }

        /**
         * Ignores the measure specs and takes the model's initial width and height. It then
         * rebuilds the per-item hit regions, which only changes anything when the model is
         * rotated.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int[] wh = ContactView.this.layoutText().getInitWH();
            setMeasuredDimension(wh[0], wh[1]);
            ContactView.this.setHitRegion();
        }

        /**
         * For each item with non-zero size, translates the canvas to the item's offset and draws
         * either its thumbnail stretched to the item size or its icon and text. While the item is
         * flagged running it adds a border, then translates back. The offsets are stored on the
         * item, so onTouchResult and setHitRegion hit-test against what was actually drawn.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Map<String, ContactItem> tmps = ContactView.this.getItems();
            if (tmps != null && tmps.size() > 0) {
                for (ContactItem ti : tmps.values()) {
                    int[] size = ti.getSize();
                    int tw = size[0];
                    int th = size[1];
                    // An item with zero width or height is skipped before any translate, so there
                    // is nothing to undo.
                    if (!(tw == 0 || th == 0)) {
                        float offx = ti.computeX();
                        float offy = ti.bounds.top;
                        ti.offsetX = offx;
                        ti.offsetY = offy;
                        canvas.translate(offx, offy);
                        Matrix matrix;
                        // A thumbnail is stretched on each axis separately to fill the item, and
                        // no text is drawn for it. A 400x400 bitmap in a 200x100 item gets scale
                        // 0.5 by 0.25.
                        if (ti.thumbnail != null) {
                            matrix = new Matrix();
                            matrix.setScale(((float) tw) / ((float) ti.thumbnail.getWidth()), ((float) th) / ((float) ti.thumbnail.getHeight()));
                            canvas.drawBitmap(ti.thumbnail, matrix, null);
                        } else {
                            int photoWidth;
                            if (canvas == null || ti.textPaint == null || StringUtils.isEmptyOrNullString(ti.displayText)) {
                                // This continue skips the closing translate(-offx, -offy), so the
                                // canvas is shifted back here before moving to the next item.
                                canvas.translate(-offx, -offy);
                                continue;
                            } else if (ti.photo == null || ti.photo.getWidth() * ti.photo.getHeight() <= 0) {
                                photoWidth = 0;
                            } else {
                                matrix = new Matrix();
                                float sw = ti.scaleX;
                                // With a maximum width, the scale is maxWidth * scaleX / photo
                                // width: maxWidth 40, scaleX 1 and an 80-pixel-wide photo give
                                // 0.5. Without a maximum, scaleX is used directly. The height
                                // scale follows the same rule with maxHeight and scaleY.
                                if (ti.maxWidth > 0) {
                                    sw = (((float) ti.maxWidth) * ti.scaleX) / ((float) ti.photo.getWidth());
                                }
                                float sh = ti.scaleY;
                                if (ti.maxHeight > 0) {
                                    sh = (((float) ti.maxHeight) * ti.scaleY) / ((float) ti.photo.getHeight());
                                }
                                matrix.setScale(sw, sh);
                                // The fill paint is applied to the icon only when the item has no
                                // raw text; otherwise the bitmap is drawn with no paint.
                                Paint paint = (ti.rawText == null || StringUtils.isBlank(ti.rawText.trim())) ? ti.fillPaint : null;
                                canvas.drawBitmap(ti.photo, matrix, paint);
                                // text starts right of the icon
                                photoWidth = Math.round(sw * ((float) (ti.photo.getWidth() + 24)));
                            }
                            // Text is drawn only when imageVisible is false. buildItem sets it to
                            // true for styles that have a circular icon.
                            if (!ti.imageVisible) {
                                // Continuing the example, sw 0.5 and an 80-pixel photo give
                                // photoWidth round(0.5 * 104) = 52. For a 200-wide item, centered
                                // text is then anchored at 52 / 2 + 200 / 2 = 126, the midpoint
                                // between the icon's right edge and the item's right edge.
                                if (ti.textPaint.getTextAlign() == Paint.Align.CENTER) {
                                    photoWidth = photoWidth / 2 + tw / 2;
                                }
                                // The text baseline sits at the item height minus the item's
                                // baseline value.
                                canvas.drawText(ti.displayText, (float) photoWidth, ((float) th) - ti.baseline, ti.textPaint);
                            }
                        }
                        // onTouchResult sets running for 300 ms after a tap, so this border is a
                        // brief tap highlight.
                        if (ti.running) {
                            int[] wh = ti.getSize();
                            canvas.drawRect(new RectF(0.0f, 0.0f, (float) wh[0], (float) wh[1]), ti.borderPaint);
                        }
                        canvas.translate(-offx, -offy);
                    }
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view. Every layout pass requested through setupView is handled here.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            ContactView.this.refreshTemplate();
        }
    };
    /**
     * Set by event kinds 1, 5 and 6, so the ACTION_UP that ends a move or refresh does not also
     * fire an item's listener. onTouchResult clears it on every ACTION_UP.
     */
    boolean actionConsumed = false;
    public ViewContainer container;
    LayoutInflater inflater = null;
    /**
     * Whole-view hit shape in view-local coordinates. setMyHitRegion rebuilds it after every
     * event, and containsPoint reads it.
     */
    public Path hitPath;
    public Region hitRegion;
    Paint paint = new Paint();
    public ViewEventListener selectedListener;
    /**
     * Selection tip overlay. When it is present, onChange kind 5 moves and resizes it to match the
     * model.
     */
    private WidgetSelectedTipView selectedTipView;

    /**
     * Each constructor runs setupListeners, so every inflation path gets the same touch wiring.
     */
    public ContactView(Context ctx) {
        super(ctx);
        setupListeners();
    }

    public ContactView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setupListeners();
    }

    public ContactView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        setupListeners();
    }

    /**
     * Installs a BaseViewListener as the touch listener and registers this view to receive its
     * results in onTouchResult. It also makes the view its own ViewEventListener for the drag
     * callbacks.
     */
    private void setupListeners() {
        BaseViewListener vListener = new BaseViewListener();
        setOnTouchListener(vListener);
        setSelectedListener(this);
        vListener.setResultListener(this);
        this.inflater = LayoutInflater.from(getContext());
    }

    /**
     * Builds hitPath as the model's width-by-height rectangle and turns it into hitRegion. When
     * rotated, the path is shifted by args[2],args[3] from getCenterPointAndDXY and rotated by the
     * model angle about args[0],args[1].
     */
    public void setMyHitRegion() {
        this.hitPath = new Path();
        this.hitPath.addRect(0.0f, 0.0f, (float) this.model.width, (float) this.model.height, Path.Direction.CW);
        // An unrotated model keeps the plain rectangle. The translate-then-rotate order matches
        // dispatchDraw and setHitRegion, so drawing and hit shapes stay aligned.
        if (this.model.angle != 0.0f) {
            float[] args = this.model.getCenterPointAndDXY();
            Matrix matrix = new Matrix();
            matrix.preTranslate(args[2], args[3]);
            matrix.preRotate(this.model.angle, args[0], args[1]);
            this.hitPath.transform(matrix);
        }
        RectF pathRf = new RectF();
        this.hitPath.computeBounds(pathRf, true);
        this.hitRegion = new Region();
        // Region.setPath needs a clip region. The path's bounds, cast to ints, serve as the clip
        // so the rotated shape fits inside it.
        Region clip = new Region(new Rect((int) pathRf.left, (int) pathRf.top, (int) pathRf.right, (int) pathRf.bottom));
        Region region = this.hitRegion;
        Path path = this.hitPath;
        region.setPath(path, clip);
    }

    /**
     * Accepts points inside the global visible rectangle, including its right and bottom edges,
     * then narrows the test to hitRegion after converting to view-local coordinates.
     */
    @Override
    public final boolean containsPoint(int x, int y) {
        boolean contains;
        Rect regionRect = new Rect();
        getGlobalVisibleRect(regionRect);
        boolean res = regionRect.contains(x, y);
        if (res) {
            contains = res;
        } else if (x < regionRect.left || x > regionRect.right || y < regionRect.top || y > regionRect.bottom) {
            contains = false;
        } else {
            contains = true;
        }
        // hitRegion is in view-local coordinates, so the point is shifted by the rectangle's left
        // and top. A point 130,60 against a rectangle starting at 100,40 is tested as 30,20.
        if (contains && this.hitRegion != null) {
            int dx = x - regionRect.left;
            int dy = y - regionRect.top;
            regionRect.offset(-regionRect.left, -regionRect.top);
            contains = this.hitRegion.contains(dx, dy);
        }
        return contains;
    }

    /**
     * Dispatches editor events by kind. For any non-null event, unknown kinds included, it then
     * rebuilds the whole-view hit region from the model.
     */
    @Override
    public final void onChange(EventPayload event) {
        if (event != null) {
            int[] xywh;
            int sw;
            int sh;
            LayoutParams lp;
            ShowView showview;
            ContactTemplate ct;
            switch (event.kind) {
                // Kind 0 places the view in its container at the model's left and top with its
                // real size, reusing existing layout params when there are any, and adds a
                // ShowView child. With no container nothing is added.
                case 0:
                    if (this.container != null) {
                        xywh = ((ContactModel) layoutText()).getRealWH();
                        sw = xywh[0];
                        sh = xywh[1];
                        lp = (LayoutParams) getLayoutParams();
                        LayoutParams layoutParams;
                        if (lp == null) {
                            layoutParams = new LayoutParams(sw, sh);
                        } else {
                            layoutParams = lp;
                            layoutParams.width = sw;
                            layoutParams.height = sh;
                        }
                        layoutParams.leftMargin = ((ContactModel) layoutText()).left;
                        layoutParams.topMargin = ((ContactModel) layoutText()).top;
                        this.container.addItemWithLayout(this, layoutParams);
                        showview = new ShowView(getContext());
                        // -2 means wrap-content, so ShowView takes the size it reports from the
                        // model's initial width and height.
                        lp = new LayoutParams(-2, -2);
                        lp.leftMargin = 0;
                        lp.topMargin = 0;
                        addView(showview, lp);
                        ct = getTemplate();
                        // The template background is applied only when a template is found and its
                        // resource id is non-zero.
                        if (!(ct == null || ct.backgroundRes == 0)) {
                            showview.setBackgroundResource(ct.backgroundRes);
                            break;
                        }
                    }
                    break;
                // Kind 1 moves the view by the difference between the requested position and the
                // current one.
                case 1:
                    moveByDelta(event);
                    this.actionConsumed = true;
                    break;
                // Kind 2 detaches the view and drops all items. The hit region is still rebuilt
                // afterwards, so the model must still be set.
                case 2:
                    ControlUtils.detachView(this);
                    clearItems();
                    break;
                // Kind 5 captures the model's position and size first. The view, tip, span and
                // menu are refreshed in between, and at the end the layout params are rewritten
                // from these captured values.
                case 5:
                    int srcX = ((ContactModel) layoutText()).left;
                    int srcY = ((ContactModel) layoutText()).top;
                    int srcW = ((ContactModel) layoutText()).width;
                    int srcH = ((ContactModel) layoutText()).height;
                    lp = (LayoutParams) getLayoutParams();
                    lp.leftMargin = ((ContactModel) layoutText()).left;
                    lp.topMargin = ((ContactModel) layoutText()).top;
                    setLayoutParams(lp);
                    requestLayout();
                    invalidate();
                    if (this.selectedTipView != null) {
                        this.selectedTipView.setLayoutParams(((ContactModel) layoutText()).left, ((ContactModel) layoutText()).top);
                        this.selectedTipView.resizeTo(((ContactModel) layoutText()).width, ((ContactModel) layoutText()).height);
                    }
                    ViewRefresher.refreshObjectSpan(this);
                    if (this.selectedTipView != null) {
                        MenuManager.refreshMenuOnView(this.selectedTipView);
                    }
                    // restore the layout captured before the refresh
                    lp = (LayoutParams) getLayoutParams();
                    lp.leftMargin = srcX;
                    lp.topMargin = srcY;
                    lp.width = srcW;
                    lp.height = srcH;
                    setLayoutParams(lp);
                    // Queues a template layout pass so the items follow the restored geometry.
                    setupView();
                    this.actionConsumed = true;
                    break;
                // Kind 6 lets MoveHandler place the view without a delta, then queues a fresh
                // layout pass.
                case 6:
                    MoveHandler.moveView(this);
                    setupView();
                    this.actionConsumed = true;
                    break;
                default:
                    break;
            }
            setMyHitRegion();
        }
    }

    /**
     * Every attach queues a template layout pass, so the items are built once the view is in a
     * window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupView();
    }

    /**
     * This view takes the model's real size, while its ShowView child takes the initial size from
     * getInitWH.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] wh = ((ContactModel) layoutText()).getRealWH();
        setMeasuredDimension(wh[0], wh[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Reads the target "left" and "top" from a map in event.newValue and moves by their difference
     * from getLeft and getTop; left 120 with getLeft 100 gives dx 20. A missing key leaves that
     * delta at 0, and a zero move is skipped. Keys must be Strings and values Integers, or the
     * casts throw ClassCastException.
     */
    private void moveByDelta(EventPayload event) {
        int dx = 0;
        int dy = 0;
        Object oldValue = event.oldValue;
        Object newValue = event.newValue;
        int oldX = getLeft();
        int oldY = getTop();
        Map<Object, Integer> info;
        if (newValue instanceof Map) {
            info = (Map) newValue;
            for (Object key : info.keySet().toArray()) {
                String propKey = (String) key;
                Object value = info.get(key);
                if (propKey.equals("left")) {
                    dx = ((Integer) value).intValue() - oldX;
                }
                if (propKey.equals("top")) {
                    dy = ((Integer) value).intValue() - oldY;
                }
            }
        }
        if (!(dx == 0 && dy == 0)) {
            MoveHandler.moveView(this, dx, dy);
        }
    }

    /**
     * Rotates all children, ShowView included, by the model angle about the centre after the dx/dy
     * shift. An angle that is a whole multiple of 360, such as 720, leaves the canvas unrotated
     * because 720 % 360 is 0. save and restore keep the rotation from reaching later drawing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (((ContactModel) layoutText()).angle % 360.0f != 0.0f) {
            float[] arr = ((ContactModel) layoutText()).getCenterPointAndDXY();
            canvas.translate(arr[2], arr[3]);
            canvas.rotate(((ContactModel) layoutText()).angle, arr[0], arr[1]);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * The control must be a ContactModel, or the cast throws ClassCastException.
     */
    @Override
    public void setControl(BSControl control) {
        this.model = (ContactModel) control;
    }

    /**
     * Returns the model set by setControl, or null before that call.
     */
    @Override
    public final BSControl layoutText() {
        return this.model;
    }

    public void setContext(Context ctx) {
    }

    @Override
    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    /**
     * Returns the container set by setContainer.
     */
    @Override
    public final ViewContainer initPaint() {
        return this.container;
    }

    @Override
    public final WidgetSelectedTipView getSelectedTipView() {
        return this.selectedTipView;
    }

    @Override
    public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
        this.selectedTipView = selectedTipView;
    }

    /**
     * Always returns 0 in this view.
     */
    @Override
    public final int computeOffset(int tw, int th) {
        return 0;
    }

    /**
     * Returns the bounds of the background drawable, not of the view, so a background must have
     * been set.
     */
    @Override
    public final Rect getBounds() {
        return getBackground().getBounds();
    }

    public void setSelectedListener(ViewEventListener sl) {
        this.selectedListener = sl;
    }

    @Override
    public final ViewEventListener getViewEventListener() {
        return this.selectedListener;
    }

    /**
     * Prints the exception and returns null when super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    @Override
    public final boolean onSelected() {
        return true;
    }

    /**
     * At the start of a drag, deselects this view when a page container exists and
     * SelectionManager reports a single selection. It always returns true.
     */
    @Override
    public final boolean onDragStart(SelectableView view) {
        EditorPanel panel = ScreenManager.getPageContainer();
        if (panel != null && SelectionManager.getInstance().hasSingleSelected()) {
            panel.deselectView(this);
        }
        return true;
    }

    @Override
    public final boolean onDragEnd(SelectableView view) {
        return true;
    }

    /**
     * Hides the page toolbar on each move while SelectionManager reports a single selection.
     */
    @Override
    public final boolean onDragMove(SelectableView view) {
        if (SelectionManager.getInstance().hasSingleSelected()) {
            ScreenManager.getPageContainer().hideToolbar();
        }
        return true;
    }

    public final ContactModel getModel() {
        return (ContactModel) layoutText();
    }

    /**
     * With a model set, this queues a layout pass when a template exists, deletes the named photo
     * file when the name is not blank, and re-enables the page view. With no model it does
     * nothing. When called on the handler's thread, the queued pass cannot run until this call
     * returns, so it finds the file already gone and loadPhoto returns null.
     */
    public final void deletePhotoFile(String name) {
        if (((ContactModel) layoutText()) != null) {
            if (getTemplate() != null) {
                setupView();
            }
            if (!(StringUtils.isBlank(name) || StringUtils.isBlank(name))) {
                File file = new File(Paths.getContatcPhotoFile(name));
                if (file.exists()) {
                    file.delete();
                }
            }
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Starts a short-lived thread whose only job is to send message 0 to refreshHandler.
     * refreshTemplate therefore runs later on the handler's looper thread, never inside the
     * caller, and each call queues one pass.
     */
    public void setupView() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ContactView.this.refreshHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Lets the template lay out its fields against this view and then invalidates. The method is
     * synchronized, so two passes on the same view cannot overlap. Without a template nothing
     * changes.
     */
    private synchronized void refreshTemplate() {
        ContactTemplate template = getTemplate();
        if (template != null) {
            template.layoutFields(this);
            invalidate();
        }
    }

    /**
     * Resolves the template named by the model's contact_template through the ContactTemplates
     * singleton. The result may be null, and the callers check for it.
     */
    private ContactTemplate getTemplate() {
        return ContactTemplates.getInstance().getTemplate(((ContactModel) layoutText()).contact_template);
    }

    /**
     * Returns true only for one of the nine handled field names whose value is present: a
     * non-blank model string, or for "photo" a photo that loads. Unknown names, a blank name or a
     * null template give false.
     */
    public final boolean hasContent(ContactTemplate template, String field) {
        if (template == null || StringUtils.isBlank(field)) {
            return false;
        }
        boolean has = true;
        if ("photo".equals(field)) {
            if (loadPhoto() == null) {
                has = false;
            }
        } else if ("name".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_name)) {
                has = false;
            }
        } else if ("mobile".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_mobile)) {
                has = false;
            }
        } else if ("title".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_title)) {
                has = false;
            }
        } else if ("company".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_company)) {
                has = false;
            }
        } else if ("telphone".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_phone)) {
                has = false;
            }
        } else if ("email".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_email)) {
                has = false;
            }
        } else if ("website".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_website)) {
                has = false;
            }
        } else if ("address".equals(field)) {
            if (StringUtils.isBlank(((ContactModel) layoutText()).contact_address)) {
                has = false;
            }
        } else {
            has = false;
        }
        return has;
    }

    /**
     * Builds the item for one field at left, top in a wh[0]-by-wh[1] box. It returns null for a
     * null template, a blank field, a field without a style, an unknown field, or a photo that
     * does not load. Each test compares the same field, so at most one branch runs.
     */
    public final ContactItem buildItem(ContactTemplate template, String field, int[] wh, float left, float top) {
        if (template == null || StringUtils.isBlank(field)) {
            return null;
        }
        FieldStyle style = template.getStyle(field);
        if (style == null) {
            return null;
        }
        ContactItem item = null;
        if ("photo".equals(field)) {
            // A photo item gets box scale 0 and uses the decoded bitmap as its thumbnail, which
            // ShowView stretches to the item size.
            Bitmap bp = loadPhoto();
            if (bp != null) {
                item = new ContactItem(this, template, field);
                item.spacing = ((ContactModel) layoutText()).angle;
                item.setBox(wh[0], wh[1], left, top, 0.0f);
                ContactTemplates.layoutImage(this, item, field, bp, template, left, top);
                item.thumbnail = bp;
            }
        }
        if ("name".equals(field)) {
            String text;
            // A value that StringUtils.isNull reports is replaced by a single space, so the item
            // is still built and laid out.
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_name)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_name;
            }
            item = new ContactItem(this, template, field);
            // A style with an icon and the circular flag marks the item image-visible, which
            // suppresses its text in ShowView.onDraw. It also caps the item at the style's image
            // width and font height.
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, null, text);
        }
        if ("mobile".equals(field)) {
            String text;
            // The same single-space fallback applies here. The space trims to blank, so such an
            // item gets no tap listener.
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_mobile)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_mobile;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, "Mob:", text);
            // A listener is attached only for non-blank text. On tap it passes the item's trimmed
            // rawText to ContactPicker.dialNumber.
            if (!StringUtils.isBlank(text.trim())) {
                item.listener = new ContactItemListener() {
                    @Override
                    public final void onChanged(ContactItem source) {
                        if (source != null) {
                            String text = source.rawText;
                            if (!StringUtils.isNull(text)) {
                                ContactPicker.dialNumber(ContactView.this.getContext(), text.trim());
                            }
                        }
                    }
                };
            }
        }
        if ("title".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_title)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_title;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, null, text);
        }
        if ("company".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_company)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_company;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, null, text);
        }
        if ("telphone".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_phone)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_phone;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, "Tel:", text);
            // Same rule as for mobile: only non-blank numbers get the listener that hands the
            // trimmed rawText to ContactPicker.dialNumber.
            if (!StringUtils.isBlank(text.trim())) {
                item.listener = new ContactItemListener() {
                    @Override
                    public final void onChanged(ContactItem source) {
                        if (source != null) {
                            String text = source.rawText;
                            if (!StringUtils.isNull(text)) {
                                ContactPicker.dialNumber(ContactView.this.getContext(), text.trim());
                            }
                        }
                    }
                };
            }
        }
        if ("email".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_email)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_email;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, "Email\uff1a", text);
            // On tap, starts an ACTION_SEND intent with type "plain/text" and the trimmed address
            // in EXTRA_EMAIL. Any exception, such as no activity to handle the intent, is
            // swallowed.
            if (!StringUtils.isBlank(text.trim())) {
                item.listener = new ContactItemListener() {
                    @Override
                    public final void onChanged(ContactItem source) {
                        if (source != null) {
                            String text = source.rawText;
                            if (!StringUtils.isNull(text)) {
                                text = text.trim();
                                Context context = ContactView.this.getContext();
                                try {
                                    Intent i = new Intent("android.intent.action.SEND");
                                    i.setType("plain/text");
                                    i.putExtra("android.intent.extra.EMAIL", new String[]{text});
                                    context.startActivity(i);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                };
            }
        }
        if ("website".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_website)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_website;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, null, text);
            // On tap, opens the trimmed text as a URI with ACTION_VIEW. A failure to start the
            // activity is swallowed, so the tap then does nothing.
            if (!StringUtils.isBlank(text.trim())) {
                item.listener = new ContactItemListener() {
                    @Override
                    public final void onChanged(ContactItem source) {
                        if (source != null) {
                            String text = source.rawText;
                            if (!StringUtils.isNull(text)) {
                                text = text.trim();
                                Context context = ContactView.this.getContext();
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(text));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                };
            }
        }
        // Address items get no tap listener.
        if ("address".equals(field)) {
            String text;
            if (StringUtils.isNull(((ContactModel) layoutText()).contact_address)) {
                text = " ";
            } else {
                text = ((ContactModel) layoutText()).contact_address;
            }
            item = new ContactItem(this, template, field);
            if (style.icon != null && style.circular) {
                item.imageVisible = true;
                item.setMaxSize(style.imageWidth, style.fontHeight);
            }
            item.setBox(wh[0], wh[1], left, top, style.scale);
            item.spacing = ((ContactModel) layoutText()).angle;
            ContactTemplates.layoutText(this, item, field, text, template, left, top);
            item.setContent(style.icon, null, text);
        }
        return item;
    }

    /**
     * Returns a new two-element array holding the model's initial width and height.
     */
    public final int[] getInitSize() {
        int[] wh = ((ContactModel) layoutText()).getInitWH();
        return new int[]{wh[0], wh[1]};
    }

    /**
     * Decodes the model's contact_photo file through ImageUtil.decodeFileOriented when the name is
     * not blank and the file exists, and returns null otherwise. Each call reads the file again.
     */
    private Bitmap loadPhoto() {
        Bitmap bp = null;
        if (!StringUtils.isBlank(((ContactModel) layoutText()).contact_photo)) {
            String file = Paths.getContatcPhotoFile(((ContactModel) layoutText()).contact_photo);
            if (new File(file).exists()) {
                bp = ImageUtil.decodeFileOriented(file, 0);
            }
        }
        return bp;
    }

    /**
     * Acts on the ACTION_UP that ends a gesture not consumed by a move or refresh. Every item with
     * a listener whose area contains the touch fires, so overlapping items all fire. Each one is
     * flagged running for a border, and the flag clears after 300 ms.
     */
    @Override
    public final void onTouchResult(boolean handled, MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP && !this.actionConsumed) {
                Map<String, ContactItem> items = this.items;
                if (items != null && items.size() > 0) {
                    for (final ContactItem item : items.values()) {
                        if (event != null && item.listener != null) {
                            boolean contains;
                            // A rotated item has a clipRegion from setHitRegion in this view's
                            // local coordinates, so the event's local x and y are tested against
                            // it.
                            if (item.clipRegion != null) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                contains = item.clipRegion.contains(x, y);
                            } else {
                                // An unrotated item is tested in screen coordinates. Its rectangle
                                // is the item view's global visible rectangle shifted by the
                                // offsets recorded in ShowView.onDraw, sized by the measured width
                                // and height. With no view or bounds the rectangle stays empty and
                                // nothing matches.
                                int x = (int) event.getRawX();
                                int y = (int) event.getRawY();
                                Rect rect = new Rect();
                                if (item.view != null && item.bounds != null) {
                                    Rect viewRect = new Rect();
                                    item.view.getGlobalVisibleRect(viewRect);
                                    int itemLeft = (int) item.offsetX + viewRect.left;
                                    int offsetY = (int) item.offsetY;
                                    int itemTop = viewRect.top + offsetY;
                                    rect.set(itemLeft, itemTop, item.measuredWidth + itemLeft, item.measuredHeight + itemTop);
                                }
                                contains = rect.contains(x, y);
                            }
                            if (contains) {
                                if (item.listener != null) {
                                    item.listener.onChanged(item);
                                }
                                // briefly highlight the tapped item
                                item.running = true;
                                item.redraw();
                                // The item is redrawn with the border at once, and the runnable
                                // posted on the item's handler removes the border 300 ms later.
                                item.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.running = false;
                                        item.redraw();
                                    }
                                }, 300L);
                            }
                        }
                    }
                }
            }
            // Cleared on every ACTION_UP, consumed or not, so the next gesture starts fresh.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.actionConsumed = false;
            }
        }
    }

    public final Map<String, ContactItem> getItems() {
        return this.items;
    }

    /**
     * Takes a comma-separated list of keys and returns the first that has an item.
     * "mobile,telphone" returns the mobile item if present, otherwise the telphone item, otherwise
     * null. Keys are not trimmed, so "mobile, telphone" looks up " telphone".
     */
    public final ContactItem findItem(String keys) {
        ContactItem item = null;
        if (!StringUtils.isBlank(keys)) {
            for (String c : keys.split(",")) {
                item = this.items.get(c);
                if (item != null) {
                    break;
                }
            }
        }
        return item;
    }

    /**
     * A null item is ignored, and an item whose key already exists replaces the earlier one.
     */
    public final void addItem(ContactItem item) {
        if (item != null) {
            this.items.put(item.key, item);
        }
    }

    /**
     * A blank key returns false without touching the map.
     */
    public final boolean containsItem(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        return this.items.containsKey(key);
    }

    public final void clearItems() {
        this.items.clear();
    }

    /**
     * For a rotated model, gives each item a clipRegion for onTouchResult. It takes the item's
     * rectangle at the offsets recorded in ShowView.onDraw with its measured size, shifts and
     * rotates it with the same matrix as setMyHitRegion, and clips it to the rounded bounds of the
     * result. With angle 0 nothing is changed here.
     */
    public void setHitRegion() {
        if (this.model.angle != 0.0f) {
            float[] args = this.model.getCenterPointAndDXY();
            if (this.items != null && this.items.size() > 0) {
                for (ContactItem ti : this.items.values()) {
                    float[] offset = new float[]{args[2], args[3]};
                    float[] center = new float[]{args[0], args[1]};
                    float angle = this.model.angle;
                    ti.clipRegion = new Region();
                    ti.clipPath = new Path();
                    int x2 = (int) ti.offsetX;
                    int y2 = (int) ti.offsetY;
                    ti.clipPath.addRect((float) x2, (float) y2, (float) (x2 + ti.measuredWidth), (float) (y2 + ti.measuredHeight), Path.Direction.CW);
                    if (angle != 0.0f) {
                        Matrix matrix = new Matrix();
                        matrix.preTranslate(offset[0], offset[1]);
                        matrix.preRotate(angle, center[0], center[1]);
                        ti.clipPath.transform(matrix);
                    }
                    RectF bounds = new RectF();
                    ti.clipPath.computeBounds(bounds, true);
                    Rect rect = new Rect();
                    // RectF.round rounds each edge to the nearest integer, unlike the truncating
                    // cast in setMyHitRegion.
                    bounds.round(rect);
                    ti.clipRegion.setPath(ti.clipPath, new Region(rect));
                }
            }
        }
    }
}

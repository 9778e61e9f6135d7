/*
 * Shows an icon control as an image view inside a page container, decoding its symbol file on a
 * background thread and posting the result back through a Handler. The decoded bitmap is cached
 * unchanged; applyTransform derives a scaled, flipped and rotated copy for display and then
 * rebuilds the rotated hit region that containsPoint and hitTest check. Control change events
 * arrive through onChange and are sent to layout, move, detach or transform steps. release
 * recycles both bitmaps and clears the loading flag, so the next load starts over.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;
import java.util.Map;

import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.ImageUtil;
import unnamed.BaseViewListener;
import unnamed.MenuManager;
import unnamed.Releasable;
import unnamed.ResourceIds;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.PointHittable;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;

public class HandyNoteIconView extends android.widget.ImageView implements
        PointHittable, SelectableView,
        SelectableView.ViewEventListener, Releasable, WordProccessContainerView.TouchHitTarget {
    /**
     * Model that supplies position, size, angle, flips and icon path; most methods dereference it
     * without a null check, so it must be set before layout, measure or load.
     */
    public BSControl control = null;
    public ViewContainer container;
    /**
     * Decoded source image at its file size; display copies are always built from it, so repeated
     * transforms never compound.
     */
    Bitmap bitmap;
    /**
     * Polygon of the rotated control rectangle in the view's local coordinates, rebuilt by
     * setHitRegion after every transform.
     */
    public Region hitRegion;
    public Path hitPath;
    /**
     * Region from the enclosing container; onMeasure checks it to decide whether this view is
     * visible.
     */
    Region parentHitRegion;
    private WidgetSelectedTipView selectedTipView;
    public SelectableView.ViewEventListener selectedListener;

    public HandyNoteIconView(Context context) {
        super(context);
        this.setOnTouchListener(new BaseViewListener());
        this.setSelectedListener(this);
        this.setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views far off screen draw without loading, so scrolling past many icons does not start
        // decodes.
        boolean shown = isVisibleOnScreen();
        if(!shown) {
            super.onDraw(canvas);
            return ;
        } else if(shown){
            // After the first call this does nothing, because loading stays true until release or
            // reloadImage resets it.
            loadIcon(true);
        }

        BitmapDrawable bitmapDrawable = null;
        boolean isDraw = true;
        Drawable drawable = this.getDrawable();
        if(drawable ==null){
            isDraw = false;
        }else if (drawable != null && (drawable instanceof BitmapDrawable)) {
            bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable != null) {
                Bitmap bm = bitmapDrawable.getBitmap();
                // A bitmap recycled by release cannot be drawn, so this frame is skipped and a
                // fresh decode is requested instead.
                if (bm == null || bm.isRecycled()) {
                    isDraw = false;
                    reloadImage();
                }
            }
        }
        if(isDraw)
            super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.release();
    }

    @Override
    public final void release() {
        // Both the cached decode result and the bitmap currently shown are recycled, since
        // applyTransform may have made a second, transformed copy. The shared default image is kept.
        if (bitmap != null && !bitmap.isRecycled() && !isDefaultBitmap(bitmap)) {
            bitmap.recycle();
        }

        Drawable drawable = getDrawable();
        BitmapDrawable bitmapDrawable = null;
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable != null) {
                Bitmap bm = bitmapDrawable.getBitmap();
                if (bm != null && !bm.isRecycled() && !isDefaultBitmap(bm)) {
                    bm.recycle();
                }
            }
        }

        // Clearing the drawable and the flag lets the next loadIcon call show the placeholder and
        // decode again.
        this.setImageBitmap(null);
        loading = false;
    }

    /**
     * Compares by identity with the bitmap behind the default drawable resource, which the loader
     * also hands out as a fallback.
     */
    private boolean isDefaultBitmap(Bitmap bm) {
        Drawable d = getResources().getDrawable(ResourceIds.DrawableIds.image_default);
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == bm;
    }

    public final void setSymbolIcon(String symbolName) {
        HandyNoteIconObject radInk = (HandyNoteIconObject)control;
        // Does nothing when no control is attached; otherwise the old images are dropped so the
        // new symbol path is decoded from scratch.
        if (radInk != null) {
            radInk.iconName = Paths.genSymbolUri(symbolName);
            this.release();
            this.reloadImage();
        }
    }

    /**
     * The path starts as the unrotated control rectangle. When rotated, it turns about the centre
     * of the initial size and then shifts so that centre matches the centre of the rotated
     * bounding size. Example: initWH 100x50 and realWH 112x97 give offset (56-50, 48-25) = (6,
     * 23).
     */
    public void setHitRegion() {
        hitPath = new Path();
        hitPath.addRect(0f, 0f, control.width, control.height, Path.Direction.CW);
        if (control.angle != 0) {
            int[] offset = new int[2];
            
            if (control.angle != 0) {
                int[] initWH = control.getInitWH();
                int[] realWH = control.getRealWH();
                
                offset[0] = (realWH[0] / 2) - (initWH[0] / 2);
                offset[1] = (realWH[1] / 2) - (initWH[1] / 2);

            }
            int[] initWH = control.getInitWH();
            Matrix m = new Matrix();
            m.preTranslate(offset[0], offset[1]);

            m.preRotate(control.angle, initWH[0] / 2, initWH[1] / 2);
            hitPath.transform(m);
        }
        
        RectF rectF = new RectF();
        hitPath.computeBounds(rectF, true);
        hitRegion = new Region();
        Rect rect  = new Rect((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
        // The clip region is the path's integer bounds, so the region keeps only the path's
        // interior.
        hitRegion.setPath(hitPath, new Region(rect));
    }

    /**
     * x and y are screen coordinates: first a bounding-box test against the global visible rect,
     * then, if a hit region exists, a test in local coordinates. Example: rect left 100, top 200,
     * point (150, 260) becomes local (50, 60).
     */
    @Override
    public final boolean containsPoint(int x, int y) {
        Rect r1 = new Rect();
        this.getGlobalVisibleRect(r1);
        boolean pointIn = x >= r1.left && x <= r1.right && y >= r1.top && y<= r1.bottom;
        if(pointIn && hitRegion !=null) {
            int pointx = x - r1.left;
            int pointy = y - r1.top;
            r1.offset(-r1.left, -r1.top);
            pointIn = hitRegion.contains(pointx, pointy);
        }
        return pointIn;
    }

    /**
     * Takes view-local coordinates. Without a hit region it converts them to screen coordinates,
     * so containsPoint falls back to the plain bounds test.
     */
    @Override
    public final boolean hitTest(int x, int y) {
        if(hitRegion!=null){
            return hitRegion.contains(x, y);
        }else{
            Rect r1 = new Rect();
            this.getGlobalVisibleRect(r1);
            return this.containsPoint(r1.left + x, r1.top + y);
        }
    }

    public void setSelectedListener(SelectableView.ViewEventListener sl) {
        selectedListener = sl;
    }

    @Override
    public final SelectableView.ViewEventListener getViewEventListener() {
        return selectedListener;
    }

    @Override
    public final boolean onSelected() {
        return false;
    }

    @Override
    public final boolean onDragStart(SelectableView v) {
        // Leftover resize state from an earlier gesture is cleared before the drag begins.
        if(selectedTipView instanceof ResizeView) {
            ResizeView.clearState();
        }
        
        // With exactly one item selected, open menus are replaced by the symbol submenu; while
        // moving (below) they are only dismissed.
        if (SelectionManager.getInstance().hasSingleSelected()) {
            ScreenManager.getPageContainer().dismissMenus();
            ScreenManager.getPageContainer().showSubMenu("sub_menu_resource_symbol");
        }
        return true;
    }

    @Override
    public final boolean onDragMove(SelectableView v) {
        if (SelectionManager.getInstance().hasSingleSelected()) {
            ScreenManager.getPageContainer().dismissMenus();
        }
        return false;
    }

    @Override
    public final boolean onDragEnd(SelectableView v) {
        return false;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public final ViewContainer initPaint() {
        return container;
    }

    @Override
    public final BSControl layoutText() {
        return control;
    }

    @Override
    public final int computeOffset(int mX, int mY) {
        return 0;
    }

    @Override
    public void setHitRegion(Region locRegion) {
        parentHitRegion = locRegion;
    }

    /**
     * Only works inside a rotated container: the control's left/top and rotated size are passed to
     * the container's static helper, which fills a new parentHitRegion.
     */
    public void setChildrenHitRegion() {
        if(container != null && container.layoutText() != null && container.layoutText().angle != 0) {
            int[] realWH = control.getRealWH();
            int x = control.left;
            int y = control.top;

            int offset[] = new int[2];
            offset[0] = x;
            offset[1] = y;
            
            float[] centerPointAndDXY = container.layoutText().getCenterPointAndDXY();
            parentHitRegion = new Region();
            WordProccessContainerView.setChildrenHitRegion(container.layoutText().angle,
                    parentHitRegion, centerPointAndDXY, offset, realWH);
        }
    }

    @Override
    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void setContext(Context context) {
    }

    /**
     * Sizes under 48 wide or unreadable become 48x48; too wide or too tall become 512x384;
     * anything else is kept. Examples: 30x20 gives 48x48, 600x400 and 300x500 give 512x384,
     * 200x100 stays.
     */
    public static int[] computeIconSize(String iconPath) {
        int[] size = ImageUtil.readImageSize(iconPath);
        if (size[0] <= 0 || size[1] <= 0 || size[0] < 48) {
            size[0] = 48;
            size[1] = 48;
        } else if (size[0] > 512) {
            size[0] = 512;
            size[1] = 384;
        } else if (size[1] > 384) {
            size[0] = 512;
            size[1] = 384;
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] realWH = control.getRealWH();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Exact specs from the parent win; otherwise the rotated size is used, falling back to the
        // stored width and height when it is not positive.
        if( View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            width = realWH[0] > 0 ? realWH[0] : control.width;
        }
        
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if(View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            height = realWH[1] > 0 ? realWH[1] : control.height;
        }
        setMeasuredDimension(width, height);

        // Only word-process containers decide visibility, using the region set by
        // setChildrenHitRegion.
        if(container == null || !(container instanceof WordProccessContainerView))
            return;

        WordProccessContainerView g = (WordProccessContainerView) container;
        boolean regionInside = g.isRegionInside(parentHitRegion);
        if (regionInside) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setControl(BSControl control) {
        this.control = control;
    }

    @Override
    public final void onChange(ControlEvent.EventPayload event) {
        if(event == null)
            return ;

        switch (event.kind) {
        // Each event kind maps to one step; kinds not listed are ignored.
        case 0:
            layoutWidget(); break;
        case 1:
            applyMove(event); break;
        case 2:
            detachView(); break;
        // Layout first, so the transform rebuilds the image and hit region for the new size.
        case 5:
            int oldLeft = control.left;
            int oldTop = control.top;
            int oldWidth = control.width;
            int oldHeight = control.height;
            updateLayout();
            applyTransform();
            break;
        // This order applies the transform before moving, then lets MoveHandler reposition the
        // view from the updated layout.
        case 6:
            applyTransform();
            updateLayout();
            MoveHandler.moveView(this);
            break;
        default:
            break;
        }
    }
    
    @Override
    public final WidgetSelectedTipView getSelectedTipView() {
        return this.selectedTipView;
    }
    
    @Override
    public void setSelectedTipView(WidgetSelectedTipView widgetSelectedTipView) {
        this.selectedTipView = widgetSelectedTipView;
    }

    @Override
    public final Rect getBounds() {
        return this.getBackground().getBounds();
    }

    /**
     * Returns null, after printing the exception, when the superclass refuses to clone.
     */
    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }

        return object;
    }

    private Rect visibleRect = new Rect();
    private Rect clipRect = new Rect();
    // Anything within one screen size around the display counts as visible.
    private boolean isVisibleOnScreen() {
        this.getGlobalVisibleRect(visibleRect);
        int screenSize[] = ScreenManager.getDisplaySize(this.getContext());
        clipRect.set(-screenSize[0], -screenSize[1],
                2 * screenSize[0], 2 * screenSize[1]);
        return clipRect.intersect(visibleRect);
    }

    /**
     * Guards against starting a second decode thread; only release and reloadImage clear it.
     */
    boolean loading = false;
    private void reloadImage() {
        loading = false;
        this.loadIcon(false);
    }

    /**
     * The default image is shown at once as a placeholder. With loadMediaNow false, an off-screen
     * view stops here without marking itself as loading.
     */
    private void loadIcon(boolean loadMediaNow) {
        if(loading)
            return ;

        this.setImageResource(ResourceIds.DrawableIds.image_default);
        if(!loadMediaNow && !isVisibleOnScreen()) {
            loading = false;
            return ;
        }

        loading = true;
        HandyNoteIconObject icon = (HandyNoteIconObject) control;
        final String symbolFile = Paths.getSymbolFile(icon.iconName);
        final BitmapCallback callback = new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
            }
        };

        // Decoding runs off the UI thread; the result goes to imageHandler, which runs on the
        // thread that built this view. An empty symbol path posts nothing.
        new Thread() {
            @Override
            public void run() {
                if (!StringUtils.isEmptyOrNullString(symbolFile)) {
                    Bitmap bitmap;
                    File file = new File(symbolFile);
                    if (file.exists()) {
                        int[] size = computeIconSize(symbolFile);
                        // The product of the clamped size is passed as the decode limit; 48x48
                        // gives 2304.
                        int factor = size[0] * size[1];
                        bitmap = ImageUtil.decodeFileOriented(symbolFile,
                                factor, true);
                        if (bitmap == null) {
                            // A failed decode or a missing file falls back to the shared default
                            // bitmap, which release never recycles.
                            bitmap = ((BitmapDrawable) getResources().getDrawable(
                                    ResourceIds.DrawableIds.image_default)).getBitmap();
                        }
                    } else {
                        bitmap = ((BitmapDrawable) getResources().getDrawable(
                                ResourceIds.DrawableIds.image_default)).getBitmap();
                    }
                    Message msg = imageHandler.obtainMessage(0, bitmap);
                    imageHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    public interface BitmapCallback {
        public void onBitmapReady(Bitmap bitmap);
    }

    Handler imageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if(bitmap != null) {
                // A control with no stored size takes the decoded bitmap's size, so a new icon
                // gets its natural dimensions.
                if(bitmap != null && (control.width == 0 || control.height == 0)) {
                    control.width = bitmap.getWidth();
                    control.height = bitmap.getHeight();
                }
                HandyNoteIconView.this.bitmap = bitmap;

                if(bitmap != null && (control.width == 0 || control.height == 0)) {
                    control.width = bitmap.getWidth();
                    control.height = bitmap.getHeight();
                }
                
                // Re-setting the layout params, created as wrap-content when absent, makes the
                // parent lay the view out again after a size change.
                if(control.width != bitmap.getWidth() || control.height != bitmap.getHeight()) {
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) HandyNoteIconView.this.getLayoutParams();
                    if(rp == null) {
                        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    HandyNoteIconView.this.setLayoutParams(rp);
                }

                HandyNoteIconView.this.applyTransform();
            }
        }
    };

    /**
     * newValue must be a map whose "left" and "top" entries are Integer absolute positions; they
     * become offsets from the current position. Example: getLeft 40 and left 70 give offsetX 30.
     */
    private void applyMove(ControlEvent.EventPayload event) {
        int offsetX = 0;
        int offsetY = 0;

        Object old = event.oldValue;
        Object now = event.newValue;
        if(now == null) {
            return ;
        }

        int l = this.getLeft();
        int t = this.getTop();
        if(now instanceof java.util.Map) {
            Map<String, Object> pp = (Map)now;
            Object[] keys = pp.keySet().toArray();
            for(int i=0,n=keys.length; i<n; ++i) {
                String key = (String)keys[i];
                Object value = pp.get(key);
                if(key.equals("left")) {
                    offsetX = ((Integer)value).intValue() - l;
                } else if(key.equals("top")) {
                    offsetY = ((Integer)value).intValue() - t;
                }
            }
        }

        // A move to the same spot is skipped.
        if(offsetX != 0 || offsetY != 0) {
            MoveHandler.moveView(this, offsetX, offsetY);
        }
    }


	/**
	 * Scales the source so it fills the initial size, then applies the flips and rotation.
	 * Example: a 200x100 bitmap with initWH 100x50 scales by 0.5 on both axes.
	 */
	public final void applyTransform() {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		Matrix xform = new Matrix();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] initWH = control.getInitWH();
		xform.postScale((float) initWH[0] / width, (float) initWH[1] / height);

		if (control.hTurn) {
			Matrix xform2 = new Matrix();
			// Negates y, mirroring across the horizontal axis; the matrix for vTurn below negates
			// x.
			xform2.setValues(new float[] { 1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 1f, });
			xform.postConcat(xform2);
		}
		if (control.vTurn) {
			Matrix xform2 = new Matrix();
			xform2.setValues(new float[] { -1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, });
			xform.postConcat(xform2);
		}
		// Full turns are skipped; other angles rotate about the centre of the stored width and
		// height, and createBitmap enlarges the result to fit the rotated corners.
		if (((HandyNoteIconObject) control).angle % 360 != 0) {
			Matrix xform2 = new Matrix();
			xform2.setRotate(((HandyNoteIconObject) control).angle, control.width / 2, control.height / 2);
			xform.postConcat(xform2);
		}

		try {
			Bitmap drawBitmap = Bitmap
					.createBitmap(bitmap, 0, 0, width, height, xform, true);
			setImageBitmap(drawBitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		invalidate();
		this.setHitRegion();
	}

    /**
     * Needs existing RelativeLayout params. After moving the view it also moves and resizes the
     * selection tip, refreshes the span and refreshes the menu on the tip.
     */
    private void updateLayout() {
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.getLayoutParams();
        rp.leftMargin = control.left;
        rp.topMargin = control.top;
        this.setLayoutParams(rp);

        this.requestLayout();
        this.invalidate();

        WidgetSelectedTipView v = getSelectedTipView();
        if(v != null) {
            v.setLayoutParams(control.left, control.top);
            v.resizeTo(control.width, control.height);
        }
        ViewRefresher.refreshObjectSpan(this);
        if(getSelectedTipView() != null) {
            MenuManager.refreshMenuOnView(getSelectedTipView());
        }
    }

    /**
     * Adds the view to its container at the control's margins. It redisplays a live cached bitmap
     * without decoding again, or else reloads. Failures are only logged.
     */
    private void layoutWidget() {
        try {
            if(container != null) {
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.getLayoutParams();
                if(rp == null) {
                    rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                rp.leftMargin = control.left;
                rp.topMargin = control.top;
                container.addItemWithLayout((SelectableView) this, rp);
                
                this.setAlpha(((HandyNoteIconObject)control).iconTransparency);

                if (bitmap != null && !bitmap.isRecycled()) {
                    setImageBitmap(bitmap);
                    applyTransform();
                } else {
                    reloadImage();
                }
                setChildrenHitRegion();
            }
        } catch (Exception e) {
            Log.i("Exception ", e.toString());
        }
    }
    
    private void detachView() {
        ControlUtils.detachView(this);
    }
}

/*
 * Shows a note's image object as an Android view: it loads the picture off the UI thread, applies
 * the control's scale, flips and rotation, and keeps a hit region for touch tests. Loading is
 * lazy. onDraw or refreshImage calls loadImage, which shows the placeholder drawable. A worker
 * thread then decodes the file, a cached thumbnail or the default resource and posts the bitmap to
 * imageHandler. The handler stores it in bitmap and calls redrawBitmap, which builds the
 * transformed copy and rebuilds the hit region. The object returned by layoutText supplies
 * position, size, angle and flip flags, so setControl must run before measuring, drawing or change
 * events. onChange turns create, move, remove and update events into layout and redraw calls.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiView;

import java.io.File;
import java.util.Date;
import java.util.Map;

import unnamed.ImageUtil;
import unnamed.ScreenManager;
import unnamed.BaseViewListener;
import unnamed.BitmapLoader;
import unnamed.SelectionManager;
import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.DateTextFormatter;
import unnamed.ScreenInfo;
import unnamed.EditorPanel;
import unnamed.BitmapConverter;
import unnamed.MenuManager;
import unnamed.ControlEvent;
import unnamed.Releasable;
import unnamed.PhotoFrameHelper;
import unnamed.PhotoUtil;
import unnamed.R;
import unnamed.StringUtils;
import unnamed.ThumbnailLoader;
import unnamed.ViewRefresher;

public class HandyNoteImageView extends ImageView implements SelectableView, SelectableView.ViewEventListener, Releasable {
    /**
     * Tip view shown while selected; refreshLayout moves and resizes it to follow the control.
     */
    private WidgetSelectedTipView selectedTipView;
    /**
     * Set by setControl and returned by layoutText here; onDraw and setHitRegion read angle from
     * this field directly, even in subclasses that override layoutText.
     */
    public BSControl control = null;
    /**
     * Untransformed source bitmap as decoded. redrawBitmap derives the displayed copy from it, so
     * later flips or rotations start again from this one, and release recycles it.
     */
    Bitmap bitmap;
    public ViewContainer container;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view. Workers in loadImage post decoded bitmaps here so that the view calls
     * happen on that thread.
     */
    Handler imageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            Bitmap theBitmap = (Bitmap) msg.obj;
            if (theBitmap != null) {
                // A control with a zero width or height adopts the bitmap's pixel size, e.g. a 0x0
                // control given a 640x480 bitmap becomes 640x480.
                if (theBitmap != null && (layoutText().width == 0 || layoutText().height == 0)) {
                    layoutText().width = theBitmap.getWidth();
                    layoutText().height = theBitmap.getHeight();
                }

                HandyNoteImageView.this.bitmap = theBitmap;
                if (bitmap != null && (layoutText().width == 0 || layoutText().height == 0)) {
                    layoutText().width = bitmap.getWidth();
                    layoutText().height = bitmap.getHeight();
                }

                // When sizes differ, setting the layout params again (wrap-content params if none
                // exist) requests a new layout pass, so onMeasure runs again.
                if (layoutText().width != bitmap.getWidth() || layoutText().height != bitmap.getHeight()) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (null == lp)
                        lp = new RelativeLayout.LayoutParams(-2, -2);
                    setLayoutParams(lp);
                }
                // Scale, flip and rotate, and rebuild the hit region, before the new bitmap is
                // shown.
                redrawBitmap();
                ScreenManager.getPageContainer();
            }
        }
    };
    /**
     * Written by the worker thread from the file name via isImageUri.
     */
    boolean isImageFile = false;
    private Rect visibleRect = new Rect();
    private Rect clipRect = new Rect();
    /**
     * Keeps loadImage from starting a second worker while one is pending; refreshImage and release
     * clear it.
     */
    boolean imageLoading = false;
    /**
     * True while the placeholder resource is displayed, so release does not recycle the
     * placeholder's bitmap.
     */
    private boolean showingDefault = false;
    /**
     * Width and height from ImageUtil.readImageSize; getImageSize reads them again when either is
     * zero.
     */
    int[] imageSize = new int[2];
    /**
     * Written by the worker thread. onDraw draws its date, artist, aperture and exposure when the
     * object's show_exif is set.
     */
    PhotoUtil.ExifInfo exifInfo;

    /**
     * Copy of the last matrix passed to setImageMatrix.
     */
    private Matrix imageMatrix;

    public SelectableView.ViewEventListener selectedListener;
    Paint textPaint;
    Paint backgroundPaint;

    /**
     * True for a non-blank name with the template prefix or one PhotoFrameHelper recognises as a
     * frame file; such files are decoded in full instead of through a thumbnail.
     */
    public static boolean isImageUri(String imageUri) {
        return !StringUtils.isBlank(imageUri) && (imageUri.startsWith("app0410body_template_") || PhotoFrameHelper.isPhotoFrameFile(imageUri));
    }

    public boolean isHandWriting() {
        return (this instanceof HandWritingGraffitiView);
    }

    /** Colour filters apply to picture images, not to handwriting. */
    public boolean isSupportFilter() {
        return !isHandWriting();
    }

    /**
     * Touches go to a BaseViewListener and selection events to this view itself. FIT_XY stretches
     * the drawable to the measured size. The two paints draw the EXIF overlay: 18dp black text
     * over semi-transparent white.
     */
    public HandyNoteImageView(Context context) {
        super(context);
        setOnTouchListener(new BaseViewListener());
        setSelectedListener(this);

        setScaleType(ScaleType.FIT_XY);

        imageMatrix = new Matrix();

        textPaint = new Paint();
        textPaint.setTextSize(ScreenInfo.getInstance(getContext()).dpToPx(18));
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        int c = Color.parseColor("#80FFFFFF");
        backgroundPaint.setColor(c);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching recycles the bitmaps. If the view is attached again, onDraw sees the recycled
        // drawable and reloads it.
        this.release();
    }

    @Override
    public final void release() {
        // Recycles the source bitmap and the displayed drawable's bitmap, skipping the
        // placeholder. It then clears the image and the loading flag so the next loadImage starts
        // a new worker.
        if (bitmap != null && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }

        //notify system to recycle resources
        Drawable drawable = getDrawable();
        if (!showingDefault && drawable != null && (drawable instanceof BitmapDrawable)) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            if (bmpDrawable != null) {
                Bitmap drawableBmp = bmpDrawable.getBitmap();
                if (drawableBmp != null && (!drawableBmp.isRecycled())) {
                    drawableBmp.recycle();
                }

            }
        }

        // Removing the drawable keeps ImageView from drawing a bitmap that was just recycled.
        setImageBitmap(null);
        imageLoading = false;
    }

    /**
     * Moves the hit region's bounds from view-local to page coordinates using the control's
     * left/top, then tests them against r. Rect.intersect also shrinks r to the overlap when they
     * meet.
     */
    public final boolean intersectsRegion(Rect r) {
        boolean yes = false;
        if (r != null && hitRegion != null) {
            Rect theRegionRect = hitRegion.getBounds();
            theRegionRect.offset(layoutText().left, layoutText().top);
            yes = r.intersect(theRegionRect);
        }
        return yes;
    }

    /**
     * Control shape in view-local coordinates, built by setHitRegion. While it is null,
     * containsPoint tests only the visible rectangle.
     */
    public Region hitRegion;
    public Path hitPath;

    @Override
    public boolean containsPoint(int x, int y) {
        boolean r = false;

        Rect globalRegionRect = new Rect();
        getGlobalVisibleRect(globalRegionRect);

        if (x >= globalRegionRect.left && x <= globalRegionRect.right && y >= globalRegionRect.top && y <= globalRegionRect.bottom) {
            r = true;
        }

        if (r && hitRegion != null) {
            int x2 = x - globalRegionRect.left;
            int y2 = y - globalRegionRect.top;

            globalRegionRect.offset(-globalRegionRect.left, -globalRegionRect.top);
            r = hitRegion.contains(x2, y2);
        }
        return r;
    }

    @Override
    public final ViewContainer initPaint() {
        return container;
    }

    @Override
    public void setContainer(ViewContainer panel) {
        container = panel;
    }

    @Override
    public BSControl layoutText() {
        return this.control;
    }

    public void setContext(Context ctx) {
    }

    // writes the thumbnail file on a background thread
    private static void saveThumbnailImageFile(final Bitmap bmp, final File file) {
        if (bmp != null && file != null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Bitmap.CompressFormat format = file.getName().toLowerCase().lastIndexOf("png") != -1
                                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                        BitmapConverter.writeBitmap(file.getAbsolutePath(), bmp, format, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Starts from a width x height rectangle at the origin. For a rotated control, the path turns
     * about the centre of the initial size and shifts by half the difference between the real and
     * initial sizes. With initial 100x50 and real 50x100 at 90 degrees, the offset is (-25,25),
     * moving bounds x 25..75, y -25..75 to x 0..50, y 0..100.
     */
    public void setHitRegion() {
        hitPath = new Path();
        hitPath.addRect(0, 0, layoutText().width, layoutText().height, Path.Direction.CW);

        if (layoutText().angle != 0) {
            int[] offsetXY = new int[]{0, 0};
            if (control.angle != 0) {
                int[] wh = (control).getInitWH();
                int[] whReal = (control).getRealWH();
                offsetXY[0] = whReal[0] / 2 - wh[0] / 2;
                offsetXY[1] = whReal[1] / 2 - wh[1] / 2;
            }

            int[] whiwh = layoutText().getInitWH();
            Matrix mm = new Matrix();
            mm.preTranslate(offsetXY[0], offsetXY[1]);
            mm.preRotate(layoutText().angle, whiwh[0] / 2, whiwh[1] / 2);
            hitPath.transform(mm);
        }

        RectF hitRect = new RectF();
        hitPath.computeBounds(hitRect, true);
        // Region.setPath needs a clip region; the path's own bounds, cut to integers, serve as the
        // clip.
        hitRegion = new Region();
        hitRegion.setPath(hitPath, new Region(new Rect((int) hitRect.left, (int) hitRect.top, (int) hitRect.right, (int) hitRect.bottom)));
    }

    /**
     * Adds the view to the container with the control's left/top as margins and applies the
     * object's Transparency as alpha. A usable bitmap is only redrawn; otherwise the hit region is
     * built and loading starts. Exceptions are logged and swallowed, and frame cleanup still runs
     * for views that are not PhotoFrameViews.
     */
    public void onObjectCreate(ControlEvent.EventPayload payloadKind1) {
        Log.i(getClass().getName() + " handleObjectCreate", "" + container);
        try {
            if (container != null) {

                // add control to the container
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                if (null == lp)
                    lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.leftMargin = layoutText().left;
                lp.topMargin = layoutText().top;
                container.addItemWithLayout(this, lp);
                setAlpha(((HandyNoteImageObject) layoutText()).Transparency);
                if (bitmap != null && (!bitmap.isRecycled())) {
                    redrawBitmap();
                } else {
                    setHitRegion();
                    refreshImage();
                }
            }
        } catch (Exception e) {
            Log.i("Exception ", e.toString());
        }
        if(!(this instanceof PhotoFrameView)){
            PhotoFrameHelper.cleanupFrames(getContext());
        }
    }

    public final boolean updateImage(String newImageUri, String newFinalImagePath) {
        return updateImage(newImageUri, newFinalImagePath, false);
    }

    /**
     * Acts only for a non-blank new URI when the stored one is null, differs ignoring case, or
     * force is set. It then stores both paths, frees the old bitmaps and reloads. Returns false
     * when nothing changed or there is no control.
     */
    public boolean updateImage(String newImageUri, String newFinalImagePath, boolean force) {
        boolean ok = false;
        if (!StringUtils.isBlank(newImageUri)) {
            HandyNoteImageObject imageObj = (HandyNoteImageObject) layoutText();
            if (imageObj != null) {
                if (imageObj.imageUri == null || force ||
                        (!imageObj.imageUri.equalsIgnoreCase(newImageUri))) {
                    imageObj.imageUri = newImageUri;
                    imageObj.final_imageUri = newFinalImagePath;
                    release();
                    refreshImage();
                    ScreenManager.setPageViewEnabled(true);
                    ok = true;
                }
            }
        }
        return ok;
    }

    public void setFinalImagePath(String newFinalImagePath) {
        setFinalImagePath(newFinalImagePath, true);
    }

    /**
     * The previous final file, resolved through Paths.getCustomFile, is deleted only when
     * deleteOldFile is set and a previous path exists. The new path is then stored and the image
     * reloaded in every case.
     */
    public void setFinalImagePath(String newFinalImagePath, final boolean deleteOldFile) {
        HandyNoteImageObject imgObj = (HandyNoteImageObject) layoutText();
        if (imgObj != null) {
            if (imgObj.final_imageUri != null && deleteOldFile) {
                final File oldFile = new File(Paths.getCustomFile(imgObj.final_imageUri));
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            imgObj.final_imageUri = newFinalImagePath;
            release();
            refreshImage();
            ScreenManager.setPageViewEnabled(true);
        }
    }

    /**
     * Clearing imageLoading first lets loadImage start a new worker even while an earlier one is
     * running.
     */
    public final void refreshImage() {
        imageLoading = false;
        loadImage(false);
    }

    /**
     * A view counts as visible when its global rect overlaps a box reaching one display size past
     * each screen edge. On a 1080x1920 display that box is x -1080..2160, y -1920..3840, so views
     * just off-screen load early. clipRect is reset each call because intersect overwrites it.
     */
    private boolean isInVisibleArea() {
        getGlobalVisibleRect(visibleRect);//get global position of view

        int[] displaySize = ScreenManager.getDisplaySize(getContext());
        clipRect.set(-displaySize[0], -displaySize[1], displaySize[0] + displaySize[0], displaySize[1] + displaySize[1]);
        return clipRect.intersect(visibleRect);
    }

    /**
     * The loader reads the object's getShowUri, not imageUri directly.
     */
    public String getImageUri() {
        return ((HandyNoteImageObject) layoutText()).getShowUri();
    }

    /**
     * Does nothing while a load is pending. Otherwise it shows the placeholder, but starts the
     * worker only from onDraw or when the view is near the screen; in the other case the next
     * onDraw starts it.
     */
    private void loadImage(boolean fromDrawMethod) {
        if (!imageLoading) {
            imageSize = ImageUtil.readImageSize(getImageUri());

            // queue image reading
            setImageResource(R.drawable.image_default);
            showingDefault = true;
            if (fromDrawMethod || isInVisibleArea()) {
                imageLoading = true;
                final String path = getImageUri();

                new Thread() {
                    @Override
                    public final void run() {
                        // With an empty path nothing is posted, so the placeholder stays.
                        if (StringUtils.isEmptyOrNullString(path)) {
                            return;
                        }
                        File actualFile = new File(path);
                        String fileName = actualFile.getName();


                        if (actualFile.exists()) {
                            exifInfo = PhotoUtil.readExifInfo(path);
                        }

                        isImageFile = HandyNoteImageView.isImageUri(fileName);
                        // Template or frame files and handwriting are decoded in full with
                        // orientation applied. If that decode fails, the thumbnail path below is
                        // tried.
                        if ((isImageFile || isHandWriting()) && actualFile.exists()) {
                            Bitmap bmp = ImageUtil.decodeFileOriented(path, 0, true);
                            if (bmp != null) {
                                Message m = imageHandler.obtainMessage(0, bmp);
                                imageHandler.sendMessage(m);
                                return;
                            }
                        }

                        String thumbnailPath = Paths.getThumbnailPath4initPath(path);
                        File thumbnailFile = thumbnailPath != null ? new File(thumbnailPath) : null;

                        boolean thumbnailExist = thumbnailFile != null && thumbnailFile.exists();
                        // A thumbnail is reused when the original is missing or not newer, e.g.
                        // original modified at 100 and thumbnail at 120 reuses it, while an
                        // original at 130 is decoded again.
                        boolean reuse = thumbnailExist && (!actualFile.exists() || actualFile.lastModified() <= thumbnailFile.lastModified());
                        if (reuse) {
                            Bitmap bmp = ThumbnailLoader.decodeBitmap(thumbnailPath);
                            if (bmp != null) {
                                Message m = imageHandler.obtainMessage(0, bmp);
                                imageHandler.sendMessage(m);
                                return;
                            }
                        }

                        // Decodes the original through ThumbnailLoader, falling back to the
                        // placeholder resource. A thumbnail file is written only when none existed
                        // before.
                        Bitmap bmp = null;
                        if (actualFile.exists()) {
                            bmp = ThumbnailLoader.decodeBitmap(path);
                        }
                        if (bmp == null) {
                            bmp = ImageUtil.decodeResource(getContext(), R.drawable.image_default);
                        } else if (!thumbnailExist) {
                            saveThumbnailImageFile(bmp, thumbnailFile);
                        }
                        // The handler ignores a null bitmap.
                        Message m = imageHandler.obtainMessage(0, bmp);
                        imageHandler.sendMessage(m);
                    }
                }.start();
            }
        }
    }

    public final int[] getImageSize() {
        // Reads the size again when the cached array is missing or has a zero dimension.
        if (imageSize == null || (imageSize[0] * imageSize[1] == 0)) {
            imageSize = ImageUtil.readImageSize(getImageUri());
        }
        return this.imageSize;
    }
    public final HandyNoteImageObject getImageObject() {
        return (HandyNoteImageObject) layoutText();
    }

    //刷新图片的布局
    public final void refreshLayout() {
        // Expects layout params to be set already, as onObjectCreate does when it adds the view.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = layoutText().left;
        lp.topMargin = layoutText().top;
        setLayoutParams(lp);
        requestLayout();
        invalidate();
        // The selection tip follows the control's new position and size.
        WidgetSelectedTipView tip = getSelectedTipView();
        if (tip != null) {
            tip.setLayoutParams(layoutText().left, layoutText().top);
            tip.resizeTo(layoutText().width, layoutText().height);
        }
        ViewRefresher.refreshObjectSpan(HandyNoteImageView.this);
        if (getSelectedTipView() != null) {
            MenuManager.refreshMenuOnView(getSelectedTipView());
        }
    }
    //刷新图片的翻转旋转功能
    public final void redrawBitmap() {
        // One matrix scales the source bitmap to the control's initial size, then applies the
        // flips and the rotation, and a new filtered bitmap is rendered. A 200x100 bitmap for a
        // 400x300 control scales by 2 horizontally and 3 vertically.
        if (bitmap != null && (!bitmap.isRecycled())) {
            Matrix m = new Matrix();
            int[] size = layoutText().getInitWH();
            //调整位图大小
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            m.postScale(((float) size[0] / imageWidth), ((float) size[1] / imageHeight));

            if (layoutText().hTurn) {
                Matrix mHTurn = new Matrix();
                // These values negate y; the vTurn matrix below negates x. createBitmap shifts the
                // output, so mirrored negative coordinates still land inside it.
                float[] mValuesFlipH = new float[]{1, 0, 0, 0, -1, 0, 0, 0, 1};
                mHTurn.setValues(mValuesFlipH);
                m.postConcat(mHTurn);
            }
            if (layoutText().vTurn) {
                Matrix mVTurn = new Matrix();
                float[] mValuesFlipV = new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1};
                mVTurn.setValues(mValuesFlipV);
                m.postConcat(mVTurn);
            }
            // The pivot is the source bitmap's centre; createBitmap sizes the output to the
            // rotated bounds.
            m.postRotate(layoutText().angle, imageWidth / 2, imageHeight / 2);
            int total = imageWidth * imageHeight;
            try {
                // A zero-area bitmap cannot be rendered, so a gray background is shown instead.
                if (total > 0) {
                    Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, m, true);
                    setImageBitmap(temp);
                    showingDefault = false;
                } else {
                    setBackgroundColor(Color.GRAY);
                }
            } catch (OutOfMemoryError ooe) {
                ooe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            invalidate();
            setHitRegion();
        }
    }

    @Override
    public void setImageMatrix(Matrix m) {
        // Keeps its own copy before passing the matrix on.
        imageMatrix.set(m);
        super.setImageMatrix(m);
    }

    @Override
    public final void onChange(ControlEvent.EventPayload e) {
        if (e != null) {
            switch (e.kind) {
                case 0: // create
                    onObjectCreate(e);
                    break;
                case 1: // move
                    Object beforeMove = e.oldValue;
                    Object afterMove = e.newValue;
                    if (afterMove != null) {
                        int oldX = getLeft();
                        int oldY = getTop();
                        int offsetX = 0;
                        int offsetY = 0;
                        if (afterMove instanceof Map) {
                            Map m = (Map) afterMove;
                            Object[] keys = m.keySet().toArray();
                            for (Object key2 : keys) {
                                String key = (String) key2;
                                Object obj = m.get(key);
                                layoutText();
                                offsetX = key.equals("left") ? (Integer) obj - oldX : offsetX;
                                layoutText();
                                offsetY = key.equals("top") ? (Integer) obj - oldY : offsetY;
                            }
                        }
                        if (offsetX != 0 || offsetY != 0) {
                            MoveHandler.moveView(HandyNoteImageView.this, offsetX, offsetY);
                        }
                        if(!(this instanceof PhotoFrameView)){
                            PhotoFrameHelper.cleanupFrames(getContext());
                        }
                    }

                    break;
                case 2: // remove
                    ControlUtils.detachView(this);
                    if(!(this instanceof PhotoFrameView)){
                        PhotoFrameHelper.cleanupFrames(getContext());
                    }
                    break;
                case 5:
                    refreshLayout();
                    redrawBitmap();

                    if (!(this instanceof PhotoFrameView)) {
                        PhotoFrameHelper.cleanupFrames(getContext());
                    }
                    break;
                case 6:
                    redrawBitmap();
                    refreshLayout();
                    MoveHandler.moveView(HandyNoteImageView.this);
                    if (!(this instanceof PhotoFrameView)) {
                        PhotoFrameHelper.cleanupFrames(getContext());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setControl(BSControl control2) {
        control = control2;
    }

    @Override
    public final int computeOffset(int expected, int offset) {
        // Returns 0 whatever the arguments.
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // When cloning is refused, the exception is printed and null is returned.
            o = super.clone();

        } catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    @Override
    public final WidgetSelectedTipView getSelectedTipView() {
        return selectedTipView;
    }

    @Override
    public void setSelectedTipView(WidgetSelectedTipView r) {
        this.selectedTipView = r;
    }

    @Override
    public final boolean onSelected() {
        // Always reports false.
        return false;
    }

    @Override
    public final Rect getBounds() {
        // Bounds come from the background drawable, not from the view's layout.
        return getBackground().getBounds();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec wins. Otherwise the control's real size is used, falling back to its
        // width/height when that is not positive, e.g. AT_MOST with real size 0x0 and a 320x240
        // control measures 320x240.
        int[] realSize = layoutText().getRealWH();
        int w = realSize[0];
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        w = wMode == MeasureSpec.EXACTLY ? wSize : (w > 0 ? w : layoutText().width);

        int h = realSize[1];
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        h = hMode == MeasureSpec.EXACTLY ? hSize : (h > 0 ? h : layoutText().height);

        setMeasuredDimension(w, h);
    }

    public void setSelectedListener(SelectableView.ViewEventListener selectedListener2) {
        selectedListener = selectedListener2;
    }

    @Override
    public final SelectableView.ViewEventListener getViewEventListener() {
        return selectedListener;
    }

    @Override
    public final boolean onDragStart(SelectableView view) {
        // Clears ResizeView state when the tip is a ResizeView. With a single selection, it hides
        // the toolbar, sets the title and deselects this view. Returning true reports the drag
        // start as handled.
        if (selectedTipView instanceof ResizeView) {
            ResizeView.clearState();
        }

        EditorPanel panel = ScreenManager.getPageContainer();
        if (panel != null && SelectionManager.getInstance().hasSingleSelected()) {
            panel.hideToolbar();
            panel.setTitle("sub_menu_resource_image");
            panel.deselectView(this);
        }
        return true;
    }

    @Override
    public final boolean onDragEnd(SelectableView view) {
        return false;
    }

    @Override
    public final boolean onDragMove(SelectableView view) {
        // Unlike onDragStart, this does not check the page container for null.
        if (SelectionManager.getInstance().hasSingleSelected()) {
            ScreenManager.getPageContainer().hideToolbar();
        }
        return false;
    }

    public boolean canSelect() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Off-screen views draw the default way without loading. Visible ones first make sure a
        // load has started. Drawing stops when there is no drawable or its bitmap was recycled; in
        // the recycled case a reload begins. The EXIF overlay is then drawn under the control's
        // rotation.
        boolean isInVisibleArea = isInVisibleArea();

        if (!isInVisibleArea) {
            super.onDraw(canvas);
        } else {
            if (isInVisibleArea) {
                loadImage(true);
            }

            // check image
            boolean valid = true;
            Drawable drawable = getDrawable();
            if (drawable == null) {
                valid = false;
            } else if ((drawable instanceof BitmapDrawable)) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                if (bmpDrawable != null) {
                    Bitmap drawableBmp = bmpDrawable.getBitmap();
                    if (drawableBmp == null || drawableBmp.isRecycled()) {
                        valid = false;
                        refreshImage();
                    }
                }
            }
            if (!valid) {
                return;
            }

            super.onDraw(canvas);

            canvas.save();

            // Rotates the canvas like the control so the overlay lines up with the rotated image.
            // Entries 2 and 3 of getCenterPointAndDXY are the shift and 0 and 1 the pivot.
            if (control.angle != 0) {
                float[] centerDxy = (control).getCenterPointAndDXY();
                canvas.translate(centerDxy[2], centerDxy[3]);
                canvas.rotate(control.angle, centerDxy[0], centerDxy[1]);
            }


            // The first line holds the date, shown relative and kept as the raw EXIF text if
            // parsing fails, plus the artist. The second line holds the F-number and exposure.
            if (exifInfo != null && ((HandyNoteImageObject) layoutText()).show_exif) {
                String text = "";
                String text2 = "";

                if (!StringUtils.isBlank(exifInfo.dateTime)) {
                    String s = exifInfo.dateTime;
                    try {
                        Date date = StringUtils.parseDate(s, "yyyy:MM:dd HH:mm:ss");
                        s = DateTextFormatter.formatRelativeDate(getContext(), date.getTime(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    text += s;
                }

                if (!StringUtils.isBlank(exifInfo.artist)) {
                    text += " " + exifInfo.artist;
                }

                if (!StringUtils.isBlank(exifInfo.fNumber)) {
                    text2 += "F" + exifInfo.fNumber;
                }

                if (!StringUtils.isBlank(exifInfo.exposureTime)) {
                    text2 += " " + formatExposure(exifInfo.exposureTime);
                }

                int[] iwh = control.getInitWH();
                int w = iwh[0];
                int h = iwh[1];

                Rect textBounds;
                if (!StringUtils.isBlank(text)) {
                    textBounds = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), textBounds);

                    // The baseline sits 8 pixels above the bottom of the initial height, clamped
                    // at 0, and the background box pads the text by 4 pixels.
                    int textX = 8;
                    int textY = h - 8;
                    if (textY < 0) {
                        textY = 0;
                    }

                    RectF rectTextBounds = new RectF();
                    rectTextBounds.left = 4;
                    rectTextBounds.top = textY - textBounds.height() - 4;
                    rectTextBounds.right = rectTextBounds.left + textBounds.width() + 8;
                    rectTextBounds.bottom = rectTextBounds.top + textBounds.height() + 8;
                    canvas.drawRect(rectTextBounds, backgroundPaint);

                    canvas.drawText(text, textX, textY, textPaint);
                }

                if (!StringUtils.isBlank(text2)) {
                    canvas.save();
                    textBounds = new Rect();
                    textPaint.getTextBounds(text2, 0, text2.length(), textBounds);

                    int textX2 = 4;
                    int textY2 = textBounds.height() + 2;
                    if (textY2 < 0) {
                        textY2 = 0;
                    }

                    RectF rectTextBounds2 = new RectF();
                    rectTextBounds2.left = 2;
                    rectTextBounds2.top = 2;
                    rectTextBounds2.right = rectTextBounds2.left + textBounds.width() + 4;
                    rectTextBounds2.bottom = rectTextBounds2.top + textBounds.height() + 4;
                    // Rotating 90 degrees about the box centre and then shifting maps a point
                    // (x,y) to (w-y, x). With w=100 and h=50 the shift is (25,-25), so the second
                    // line starts at the top-right corner and runs down the right edge.
                    canvas.rotate(90, w / 2, h / 2);
                    canvas.translate((h - w) / -2.0f, (w - h) / -2.0f);
                    canvas.drawRect(rectTextBounds2, backgroundPaint);

                    canvas.drawText(text2, textX2, textY2, textPaint);
                    canvas.restore();
                }
            }

            canvas.restore();
        }
    }

    // formats an EXIF exposure time as a "1/x" string
    private static String formatExposure(String value) {
        // Non-zero values become "1/" plus the rounded reciprocal, e.g. "0.004" gives "1/250".
        // Text that does not parse falls back to 1.0 and gives "1/1". "0" is returned unchanged.
        if (!StringUtils.isBlank(value)) {
            float f = 1.0f;
            try {
                f = Float.valueOf(value);
            } catch (Exception e) {
            }

            if (f != 0) {
                float result = 1 / f;

                value = "1/" + Math.round(result);
            }
        }

        return value;
    }
}

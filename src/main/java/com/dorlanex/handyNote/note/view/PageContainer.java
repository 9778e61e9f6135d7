/*
 * Hosts the editable page: it holds the current control, a selection manager and an edit state,
 * and it paints a background bitmap and a cached bitmap under its children. Each constructor calls
 * reset(), which clears the edit state, the command history and every child container. It then
 * installs a touch listener whose gesture-finish callback recognizes page gestures. On newer SDKs
 * it also installs a drop listener that turns dropped text, URIs and images into page objects.
 * Other methods render the page into a screen-sized bitmap, run a scroll animation that opens a
 * pending page when it ends, and post slider ranges to the editor panel.
 */
package com.dorlanex.handyNote.note.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.gesture.BSGesture;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.tools.CreateImageHandler;
import com.dorlanex.handyNote.tools.RecognizedDrawHandler;
import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.view.PageBgImgView;
import com.dorlanex.handyNote.view.PageBgView;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoader;
import unnamed.EditState;
import android.gesture.GestureLibrary;
import unnamed.GestureRegistry;
import android.gesture.Prediction;
import unnamed.ImageUtil;
import unnamed.MenuActionRegistry;
import unnamed.OnDragDropListener;
import unnamed.ProductOpener;
import unnamed.PageInfo;
import unnamed.PageManager;
import unnamed.PageView;
import unnamed.PathBuilder;
import unnamed.PhotoFrameHelper;
import unnamed.RecordingManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.BaseViewListener;
import unnamed.WorkspaceMenuFilter;
import unnamed.PageUiHelper;
import unnamed.CommandHistory;
import unnamed.ViewContainer;
import unnamed.EditorPanel;
import unnamed.ChildViewManager;
import unnamed.R;

public class PageContainer extends AbstractContainer implements PageView {
    /**
     * Returned by getController(); reset() clears its selection, and the gesture callback and
     * dropOnTrash read hasSelection() from the page view's controller.
     */
    private SelectionManager selection;
    /**
     * Replaced with a fresh EditState on every reset().
     */
    private EditState pointerState;
    int[] bgSize;
    PageBgImgView bgImageView;
    PageBgView bgView;
    public String bgName;
    private String defaultTag;
    private boolean drawEnabled;
    Bitmap bitmapA;
    Bitmap bitmapB;
    Bitmap bitmapC;
    PointF pageSize;
    PointF touchDown;
    PointF touchPrev;
    PointF pointG;
    PointF pointH;
    PointF pointI;
    PointF pointJ;
    PointF pointK;
    PointF pointL;
    float[] matrixValues;
    boolean scrolling;
    private boolean inDrag;
    private boolean inZoom;
    private boolean dirty;
    private boolean wasScrolling;
    private boolean isScrolling;
    public boolean blockTouch;

    List<PageInfo> pageList;
    private boolean dragToRight;
    private boolean touchIntercept;
    Scroller scroller;
    private int scrollMinX;
    private int scrollMinY;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    int scrollDx;
    int scrollDy;
    Matrix matrix;
    private boolean editing;
    /**
     * Path handed to PageManager.openPage when the scroller animation in computeScroll finishes;
     * onPageChanged stores it.
     */
    private String pendingPath;
    private boolean scrollPending;
    Handler handler;
    public boolean drawChildEnabled = true;
    List<Rect> matches;

    /**
     * Keyed by page name; setPageName removes the entry for a name.
     */
    private Map<String, SelectableView> cachedPages;
    /**
     * Background decoded by setBackgroundImage and stretched to the screen size in onDraw;
     * recycleBackground releases it.
     */
    Bitmap backgroundBitmap;
    /**
     * Drawn unscaled at the origin above the background. While it is present and not recycled,
     * setBackgroundImage stores the new name and size but does not decode a new background.
     */
    Bitmap cachedBitmap;

    /**
     * Runs when a touch gesture finishes. A RecognizedDrawHandler that is active gets the gesture.
     * With no active handler and no selection, the gesture is matched against the "pageGesture"
     * library instead. If some other handler is active, or a selection exists, nothing happens.
     */
    private BaseViewListener.OnFinishListener gestureListener = new BaseViewListener.OnFinishListener() {
        @Override
        public final void onFinish(View view, BSGesture gesture) {
            if (BaseViewListener.activeHandler != null && (BaseViewListener.activeHandler instanceof RecognizedDrawHandler)) {
                ((RecognizedDrawHandler)BaseViewListener.activeHandler).onGesturePerformed(view, gesture);
            } else if (BaseViewListener.activeHandler == null && !ScreenManager.getPageView().getController().hasSelection()) {
                GestureLibrary recognizer = GestureRegistry.getRecognizer("pageGesture");
                if (recognizer != null) {
                    ArrayList<Prediction> results = recognizer.recognize(gesture);
                    // Only the first prediction is checked, and its name is shown when its score
                    // exceeds 1.0. For example, a best match scoring 0.8 shows no toast, and an
                    // empty result list shows none either.
                    if (results.size() > 0 && results.get(0).score > 1.0D) {
                        String text = results.get(0).name;
                        Toast.makeText(ScreenManager.getContext(), text, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    };

    /**
     * Fields are assigned before reset(), because reset() clears the selection created here and
     * installs the listeners. The page size is set last, to 800 by 599.
     */
    public PageContainer(Context context) {
        super(context);
        this.selection = new SelectionManager();
        this.defaultTag = "chu";
        this.drawEnabled = true;
        this.bitmapA = null;
        this.bitmapB = null;
        this.bitmapC = null;
        this.pageSize = new PointF();
        this.touchDown = new PointF();
        this.touchPrev = new PointF();
        this.pointG = new PointF();
        this.pointH = new PointF();
        this.pointI = new PointF();
        this.pointJ = new PointF();
        this.pointK = new PointF();
        this.pointL = new PointF();
        // Nine entries in the layout of Android's 3x3 Matrix values, with the last (perspective)
        // entry set to 1.
        this.matrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.scrolling = false;
        this.inDrag = false;
        this.inZoom = false;
        this.dirty = false;
        this.wasScrolling = false;
        this.isScrolling = false;
        this.backgroundBitmap = null;
        this.cachedBitmap = null;
        this.blockTouch = false;
        this.pageList = null;
        this.dragToRight = false;
        this.matrix = new Matrix();
        this.scrollPending = false;
        this.handler = new Handler();
        this.matches = null;
        this.reset();
        this.pageSize.x = 800.0F;
        this.pageSize.y = 599.0F;
    }

    /**
     * Same initialization as the single-argument constructor, with the attributes passed to the
     * superclass.
     */
    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selection = new SelectionManager();
        this.defaultTag = "chu";
        this.drawEnabled = true;
        this.bitmapA = null;
        this.bitmapB = null;
        this.bitmapC = null;
        this.pageSize = new PointF();
        this.touchDown = new PointF();
        this.touchPrev = new PointF();
        this.pointG = new PointF();
        this.pointH = new PointF();
        this.pointI = new PointF();
        this.pointJ = new PointF();
        this.pointK = new PointF();
        this.pointL = new PointF();
        this.matrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.scrolling = false;
        this.inDrag = false;
        this.inZoom = false;
        this.dirty = false;
        this.wasScrolling = false;
        this.isScrolling = false;
        this.backgroundBitmap = null;
        this.cachedBitmap = null;
        this.blockTouch = false;
        this.pageList = null;
        this.dragToRight = false;
        this.matrix = new Matrix();
        this.scrollPending = false;
        this.handler = new Handler();
        this.matches = null;
        this.reset();
        this.pageSize.x = 800.0F;
        this.pageSize.y = 599.0F;
    }

    /**
     * Same initialization as the other constructors, with the attributes and default style passed
     * to the superclass.
     */
    public PageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selection = new SelectionManager();
        this.defaultTag = "chu";
        this.drawEnabled = true;
        this.bitmapA = null;
        this.bitmapB = null;
        this.bitmapC = null;
        this.pageSize = new PointF();
        this.touchDown = new PointF();
        this.touchPrev = new PointF();
        this.pointG = new PointF();
        this.pointH = new PointF();
        this.pointI = new PointF();
        this.pointJ = new PointF();
        this.pointK = new PointF();
        this.pointL = new PointF();
        this.matrixValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.scrolling = false;
        this.inDrag = false;
        this.inZoom = false;
        this.dirty = false;
        this.wasScrolling = false;
        this.isScrolling = false;
        this.backgroundBitmap = null;
        this.cachedBitmap = null;
        this.blockTouch = false;
        this.pageList = null;
        this.dragToRight = false;
        this.matrix = new Matrix();
        this.scrollPending = false;
        this.handler = new Handler();
        this.matches = null;
        this.reset();
        this.pageSize.x = 800.0F;
        this.pageSize.y = 599.0F;
    }

    public void setTempPageArea(String area) {
    }

    /**
     * Returns null when the control is not a Page, which includes a null control.
     */
    public final Page getPage() {
        return this.control instanceof Page ? (Page)this.control : null;
    }

    public void setPage(Page page) {
        this.control = page;
    }

    @Override
    public final SelectionManager getController() {
        return this.selection;
    }

    public void setSelection(SelectionManager selection) {
        this.selection = selection;
    }

    @Override
    public final EditState getEditState() {
        return this.pointerState;
    }

    public void setPointerState(EditState pointerState) {
        this.pointerState = pointerState;
    }

    @Override
    public final BSControl layoutText() {
        return this.control;
    }

    @Override
    public void setControl(BSControl control) {
        this.control = control;
    }


    /**
     * Finds the vertical and horizontal scroll views in the current activity, stores them as tags
     * on this view under string-resource keys, and scrolls both to the origin. It returns quietly
     * when there is no activity or no vertical scroll view. A missing horizontal view is still
     * stored as a null tag. Any exception, such as a failed cast, is printed and swallowed.
     */
    public final void bindScrollViews() {
        try {
            Activity activity = ScreenManager.getActivity();
            if (activity == null) {
                return;
            }

            VScrollView vScrollView = (VScrollView)activity.findViewById(R.id.root_vscrollview);
            if (vScrollView == null) {
                return;
            }

            HScrollView hScrollView = (HScrollView)activity.findViewById(R.id.root_hscrollview);
            this.setTag(R.string.vscrollObj, vScrollView);
            this.setTag(R.string.hscrollObj, hScrollView);
            vScrollView.scrollTo(0, 0);
            if (hScrollView != null) {
                hScrollView.scrollTo(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the page to an empty, unedited state and reinstalls the listeners. Each call
     * replaces the touch and drag listeners with new instances. The edit flag that isDirty()
     * reports goes back to false.
     */
    public final void reset() {
        this.editing = false;
        CommandHistory.getDefault().reset();
        this.pointerState = new EditState();
        this.bgName = null;
        this.bgSize = null;
        this.setMinWH(0, 0);
        this.setManualWH(0, 0);
        if(this.selection != null) {
            this.selection.clearSelection();
        }

        // Empties every container but keeps its page background view.
        try {
            // For each container, a PageBgView in slot 0 is saved with its layout params and added
            // back at index 0 after removeAllViews, so the background stays beneath later
            // children. A container whose first child is something else ends up empty.
            ArrayList<ViewContainer> containers = ChildViewManager.getAllContainers();
            if(containers != null) {
                for (ViewContainer container : containers) {
                    if(container != null) {
                        PageBgView pageBgView = null;
                        RelativeLayout.LayoutParams layoutParams = null;
                        // The cast assumes each container is a ViewGroup. An exception here is
                        // caught outside the loop, so any containers after it are left untouched.
                        View firstChild = ((ViewGroup)container).getChildAt(0);
                        if(firstChild instanceof PageBgView) {
                            pageBgView = (PageBgView)firstChild;
                            layoutParams = (RelativeLayout.LayoutParams)pageBgView.getLayoutParams();
                        }

                        container.removeAllViews();
                        if(pageBgView != null) {
                            ((ViewGroup)container).addView(pageBgView, 0, layoutParams);
                        }

                        // Clears both the view manager and, for a Container control, its object
                        // manager, so the model no longer lists the views removed above.
                        container.getViewManager().clear();
                        if(container.layoutText() != null && container.layoutText() instanceof Container) {
                            ((Container)container.layoutText()).getObjectManager().clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setPageContainerSkinView(null);
        this.bgImageView = null;
        this.recycleBackground();
        // Locks the size and turns off the drawing cache before the listeners are attached.
        this.sizeLocked = true;
        this.setDrawingCacheEnabled(false);
        BaseViewListener touchListener = new BaseViewListener();
        touchListener.setFinishListener(this.gestureListener);
        this.setOnTouchListener(touchListener);
        touchListener.setFilter(new WorkspaceMenuFilter());
        // View.setOnDragListener exists only from API level 11, so older versions get no drop
        // handling.
        if(ProductOpener.getSdkVersion() >= 11) {
            this.setOnDragListener(new OnDragDropListener() {
                @Override
                public final void onDrop(DragEvent event) {
                    // The x and y values are the drop position in this view's coordinates and
                    // become the position of any object created. A SelectableView in the local
                    // state means the drag began inside the app, so it only calls initPaint;
                    // otherwise each clip item is handled in turn.
                    if(event != null) {
                        float x = event.getX();
                        float y = event.getY();
                        Object localState = event.getLocalState();
                        if(localState != null && localState instanceof SelectableView) {
                            ((SelectableView)localState).initPaint();
                        } else {
                            ClipData clipData = event.getClipData();
                            if(clipData != null) {
                                int itemCount = clipData.getItemCount();

                                for(int index = 0; index < itemCount; ++index) {
                                    ClipData.Item item = clipData.getItemAt(index);
                                    if(item.getText() != null) {
                                        item.getText().toString();
                                    }

                                    item.getUri();
                                    item.getIntent();
                                    if(item.getUri() != null) {
                                        // Items are paired with MIME types by index, clamped to
                                        // the last type. For example, with three items and one
                                        // MIME type, item 2 uses min(2, 0) = 0.
                                        String mimeType = clipData.getDescription().getMimeType(Math.min(index, clipData.getDescription().getMimeTypeCount() - 1));
                                        // A URI list becomes a 400 by 200 text object at the drop
                                        // point holding the URI text.
                                        if(mimeType.contains("text/uri-list")) {
                                            StringBuffer buffer = new StringBuffer();
                                            buffer.append(item.getUri().toString());

                                            TextHandler.createWord(PageContainer.this, TextTemplateManager.getCurrentTemplate(), 400, 200, (int)x, (int)y, null, buffer.toString());
                                        } else if(mimeType.contains("image/png") || mimeType.contains("image/jpeg")) {
                                            Activity activity = (Activity)PageContainer.this.getContext();
                                            Uri uri = item.getUri();
                                            String release = Build.VERSION.RELEASE;
                                            String path;
                                            // Looks up the file path of the dropped image; the query differs by platform version.
                                            if(release != null && release.length() > 0 && release.charAt(0) == '4') {
                                                String[] projection = new String[]{"_data"};
                                                Cursor cursor = new CursorLoader(activity, uri, projection, null, null, null).loadInBackground();
                                                if(cursor != null) {
                                                    int columnIndex = cursor.getColumnIndex("_data");
                                                    cursor.moveToFirst();
                                                    path = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                                                    cursor.close();
                                                } else {
                                                    path = "";
                                                }
                                            } else if(release != null && release.startsWith("2.3")) {
                                                String[] projection = new String[]{"_data"};
                                                path = "";
                                                Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
                                                if(cursor != null) {
                                                    int columnIndex = cursor.getColumnIndex("_data");
                                                    cursor.moveToFirst();
                                                    if(cursor.getCount() > 0 && columnIndex >= 0) {
                                                        path = cursor.getString(columnIndex);
                                                    }

                                                    cursor.close();
                                                }
                                            } else {
                                                String[] projection = new String[]{"_data"};
                                                path = "";
                                                Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
                                                if(cursor != null) {
                                                    int columnIndex = cursor.getColumnIndex("_data");
                                                    activity.startManagingCursor(cursor);
                                                    cursor.moveToFirst();
                                                    if(cursor.getCount() > 0 && columnIndex >= 0) {
                                                        path = cursor.getString(columnIndex);
                                                    }

                                                    activity.stopManagingCursor(cursor);
                                                }
                                            }

                                            // inJustDecodeBounds reads only the image header, so
                                            // outMimeType is set only for a decodable file. An
                                            // empty path leaves it null and marks the image
                                            // invalid.
                                            boolean validImage;
                                            if(path != null) {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inJustDecodeBounds = true;
                                                BitmapFactory.decodeFile(path, options);
                                                validImage = options.outMimeType != null;
                                            } else {
                                                validImage = false;
                                            }

                                            if(!validImage) {
                                                Toast.makeText((Activity)PageContainer.this.getContext(), "Invalid image path" + path + " or web image", Toast.LENGTH_LONG).show();
                                                Log.d("IFA", "Invalid image path" + path + " or web image");
                                                // This return leaves onDrop entirely, so clip items
                                                // after an invalid image are not processed.
                                                return;
                                            }

                                            // Width and height from computeCreateWH go into a
                                            // PhotoInfo, and the image is created at the drop
                                            // point with the path as its key.
                                            int[] size = HandyNoteImageObject.computeCreateWH(path);
                                            PhotoFrameHelper.PhotoInfo info = new PhotoFrameHelper.PhotoInfo();
                                            info.key = path;
                                            info.width = size[0];
                                            info.height = size[1];
                                            CreateImageHandler.createImage(PageContainer.this, info.key, null, info.width, info.height, (int)x, (int)y, 0.0F);
                                        }
                                    } else if(item.getText() != null) {
                                        StringBuffer buffer = new StringBuffer();
                                        if(item.getText() != null) {
                                            buffer.append(item.getText());
                                        }

                                        if(item.getIntent() != null) {
                                            buffer.append(item.getIntent().toString());
                                        }

                                        TextHandler.createWord(PageContainer.this, TextTemplateManager.getCurrentTemplate(), 400, 200, (int)x, (int)y, null, buffer.toString());
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }

    }


    /**
     * The flag is set before super.onMeasure, so the measurement that follows sees the value for
     * the current mode: true only in modes 15 and 42. A null mode gives false.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(EditState.getMode() != null && (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L)) {
            this.setCalWH(true);
        } else {
            this.setCalWH(false);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The background is stretched from its own size to the full screen size, not the view size.
     * For example, a 400x300 bitmap on a 1280x800 screen fills (0,0)-(1280,800). The cached bitmap
     * is then drawn at the origin without scaling, on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(canvas != null && this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            int width = this.backgroundBitmap.getWidth();
            int height = this.backgroundBitmap.getHeight();
            int[] screenSize = ScreenManager.getScreenSize(this.getContext());
            Rect source = new Rect(0, 0, width, height);
            Rect target = new Rect(0, 0, screenSize[0], screenSize[1]);
            canvas.drawBitmap(this.backgroundBitmap, source, target, null);
        }

        if(this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, null);
        }

    }

    public void setDragToRight(boolean dragToRight) {
        this.dragToRight = dragToRight;
    }

    /**
     * Renders the whole page into a bitmap scaled to fit the screen while keeping its aspect
     * ratio. In mode 36, path capture is started here, and the finally block ends it on every exit
     * path, including out-of-memory errors and the empty-size return.
     */
    @Override
    public final Bitmap getBitmap() {
        Bitmap none = null;
        if(EditState.getMode().getCurrentMode() == 36L) {
            PathBuilder.startCapture();
        }

        Bitmap bitmap;
        try {
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            int[] screenSize = ScreenManager.getScreenSize(this.getContext());
            // The smaller ratio wins. For example, a 1600x1200 page on an 800x600 screen gives
            // scale 0.5 and an 800x600 bitmap. An 800x1600 page on a 1280x800 screen gives
            // min(1.6, 0.5) = 0.5 and a 400x800 bitmap. A page smaller than the screen is scaled
            // up.
            float scale = Math.min((float)screenSize[0] / measuredWidth, (float)screenSize[1] / measuredHeight);
            int width = (int)(measuredWidth * scale);
            int height = (int)(measuredHeight * scale);
            // A zero measured width or height leads to a zero product here, and the method returns
            // null instead of creating an empty bitmap.
            if(width * height == 0) {
                return none;
            }

            // RGB_565 has no alpha, so the canvas is filled with white (-1) before drawing. The
            // translate cancels the padding offsets so content starts at the bitmap's corner.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            canvas.translate(-this.getLeftPaddingOffset(), -this.getTopPaddingOffset());
            canvas.drawColor(-1);
            this.draw(canvas);
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            return none;
        } finally {
            System.gc();
            if(EditState.getMode().getCurrentMode() == 36L) {
                PathBuilder.endCapture();
            }

        }
        return bitmap;
    }

    /**
     * Returns true whenever the point lies inside the trash view, even with nothing selected, in
     * which case nothing is deleted. With a selection, the trash animation restarts from its first
     * frame and the "public_delete" menu action runs. A point outside the trash returns false.
     */
    @Override
    public final boolean dropOnTrash(int x, int y) {
        boolean deleted = false;
        if(PageUiHelper.trashView != null && PageUiHelper.trashView.containsPoint(x, y)) {
            PageView pageView = ScreenManager.getPageView();
            if(pageView == null || pageView.getController() == null || !pageView.getController().hasSelection()) {
                return true;
            }

            if(PageUiHelper.trashView != null) {
                Drawable background = PageUiHelper.trashView.getBackground();
                if(background != null && background instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable)background;
                    animation.stop();
                    animation.start();
                }
            }

            MenuActionRegistry.runAction("public_delete");
            deleted = true;
        }

        return deleted;
    }

    /**
     * True when either the page title view or the page time view has focus.
     */
    @Override
    public final boolean isPageLoaded() {
        return PageUiHelper.pageTitleView != null && PageUiHelper.pageTitleView.isFocused() || PageUiHelper.pageTimeView != null && PageUiHelper.pageTimeView.isFocused();
    }

    /**
     * Takes focus away from the title and time views, the views isPageLoaded() checks.
     */
    @Override
    public final void onPageLoad() {
        if(PageUiHelper.pageTitleView != null) {
            PageUiHelper.pageTitleView.clearFocus();
        }

        if(PageUiHelper.pageTimeView != null) {
            PageUiHelper.pageTimeView.clearFocus();
        }

    }


    @Override
    public final void refreshPage() {
    }


    /**
     * Drops the cached entry for this name. Blank names and a missing cache are ignored.
     */
    @Override
    public final void setPageName(String name) {
        if(!StringUtils.isBlank(name) && this.cachedPages != null) {
            this.cachedPages.remove(name);
        }

    }


    @Override
    public final RelativeLayout getContentLayout() {
        // Assumes the context is an Activity, and looks the layout up by id on each call.
        return (RelativeLayout)((Activity)this.getContext()).findViewById(R.id.root_view);
    }

    @Override
    public final String getPageId() {
        // The name of the current document, or "" when there is no current page manager entry or
        // no document.
        String name;
        if(PageManager.current == null) {
            name = "";
        } else {
            DocumentDao document = PageManager.current.document;
            name = document == null ? "" : document.getName();
        }

        return name;
    }

    @Override
    public final String getPageTitle() {
        // Calls getCurrentPage(true) twice: once for the null test and once for the id.
        return PageManager.getCurrentPage(true) != null ? PageManager.getCurrentPage(true).id : null;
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
     * While the scroller is running, each frame adds scrollDx and scrollDy to pageSize and
     * requests another redraw. wasScrolling keeps the previous frame's state so the end of the
     * animation can be detected once.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(this.scroller != null) {
            this.wasScrolling = this.isScrolling;
            if(this.scroller.computeScrollOffset()) {
                this.pageSize.x += (float)this.scrollDx;
                this.pageSize.y += (float)this.scrollDy;
                this.isScrolling = true;
                this.postInvalidate();
            } else {
                this.isScrolling = false;
            }

            // The scroll animation has just ended: open the pending page.
            if(this.wasScrolling && !this.isScrolling) {
                this.scrollPending = false;
                this.pageSize.x = (float)(-this.scrollMinX);
                this.pageSize.y = (float)this.scrollMinY - 1.0F;
                PageManager.openPage(this.pendingPath);
            }
        }

    }

    /**
     * Stops any recording playback, remembers the path as the pending page, and opens it right
     * away without waiting for a scroll.
     */
    public final void onPageChanged(String path) {
        RecordingManager.stopPlayback();
        this.pendingPath = path;
        ScreenManager.getPageContainer();
        PageManager.openPage(path);
    }

    public void setBitmap(Bitmap first, Bitmap second) {
        this.bitmapA = first;
        this.bitmapB = second;
    }

    public void setStartEndPoint(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void setTouchValues() {
    }

    public void setTouchIntercept(boolean touchIntercept) {
        this.touchIntercept = touchIntercept;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Slider ranges are recomputed only when the size really changed.
        if(width != oldWidth || height != oldHeight) {
            this.setPageSliderParams();
        }

        ScreenManager.getPageContainer();
    }

    /**
     * Posted with a 150 ms delay, so the measured sizes it reads are those at run time rather than
     * those during the size change. Nothing happens without a horizontal scroll view.
     */
    public void setPageSliderParams() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                HScrollView hScrollView = PageContainer.this.getHScrollView();
                if(hScrollView != null) {
                    hScrollView.getPaddingLeft();
                    hScrollView.getPaddingRight();
                    // Horizontal range is the width by which the page exceeds the scroll view, at
                    // least 1. For example, 1200 against 800 gives 400, while 600 against 800
                    // gives 1.
                    int hMax = PageContainer.this.getMeasuredWidth() - hScrollView.getMeasuredWidth();
                    if(hMax <= 0) {
                        hMax = 1;
                    }

                    EditorPanel panel = ScreenManager.getPageContainer();
                    if(panel != null) {
                        panel.setPageHSliderMax(hMax);
                        panel.setPageHSliderCurrPosition(hScrollView.getScrollX());
                    }

                    VScrollView vScrollView = PageContainer.this.getVScrollView();
                    if(vScrollView != null) {
                        int paddingTop = vScrollView.getPaddingTop();
                        int padding = vScrollView.getPaddingBottom() + paddingTop;
                        int vMax = 1;
                        // Vertical range is the height overflow, or 1 when there is none, less the
                        // top and bottom padding. For example, 1500 against 1000 with padding 20
                        // and 30 gives 450. Only a RootView panel receives it.
                        int heightDiff = PageContainer.this.getMeasuredHeight() - vScrollView.getMeasuredHeight();
                        if(heightDiff > 0) {
                            vMax = heightDiff;
                        }

                        if(panel != null && panel instanceof RootView) {
                            panel.setPageVSliderMax(vMax - padding);
                            panel.setPageVSliderCurrPosition(vScrollView.getScrollY());
                        }
                    }
                }

            }
        }, 150L);
    }

    /**
     * Does nothing unless the name is non-blank and the size has exactly two entries. The name and
     * size are stored even when no decode follows, which happens while a usable cached bitmap
     * exists.
     */
    public final void setBackgroundImage(String name, int[] size) {
        if(!StringUtils.isBlank(name) && size != null && size.length == 2) {
            this.bgName = name;
            this.bgSize = size;
            if(this.cachedBitmap == null || this.cachedBitmap.isRecycled()) {
                try {
                    // The old background is recycled before decoding, so two full bitmaps are not
                    // held at once. A successful decode is resized to the requested size, and the
                    // view background is switched to a blank drawable.
                    this.recycleBackground();
                    this.backgroundBitmap = ImageUtil.decodeFileOriented(name, 0);
                    this.backgroundBitmap = ImageUtil.resizeTo(this.backgroundBitmap, size);
                    if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                        this.setBackgroundResource(R.drawable.blank);
                    }
                } catch (OutOfMemoryError e) {
                    this.bgView = null;
                }
            }

        }
    }

    /**
     * Releases the background bitmap once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.recycleBackground();
    }

    /**
     * Works only while the background view is a direct child of this container. It removes that
     * view, then evicts the bitmap and the string cached under name plus orientation. For example,
     * name "p1" with orientation 2 gives the key "p1_2", and a null name gives "null_2".
     */
    public final void removeCachedBitmap(String name) {
        if(this.bgView != null && this.bgView.getParent() == this) {
            this.removeView(this.bgView);
            if(ScreenManager.getActivity() != null && ScreenManager.getActivity() instanceof BSActivity) {
                BitmapLoader loader = ((BSActivity)ScreenManager.getActivity()).bitmapLoader;
                if(loader != null) {
                    int orientation = ScreenManager.getOrientation();
                    String key = new StringBuilder(String.valueOf(name)).append("_").append(orientation).toString();
                    if(loader.bitmapCache != null && loader.bitmapCache.size() > 0) {
                        Bitmap bitmap = loader.bitmapCache.get(key);
                        if(bitmap != null && bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        if(bitmap != null) {
                            loader.bitmapCache.remove(key);
                        }
                    }

                    if(loader.stringCache != null) {
                        loader.stringCache.remove(key);
                    }
                }
            }
        }

    }

    /**
     * An exception while drawing a child is printed and reported as false, so one failing child
     * does not stop the remaining children from drawing.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;

        try {
            result = super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public void setDrawChildState(boolean enabled) {
        this.drawChildEnabled = enabled;
    }

    /**
     * Stores the flag that isDirty() returns; reset() clears it.
     */
    @Override
    public final void setPageLocked(boolean editing) {
        this.editing = editing;
    }

    @Override
    public final boolean isDirty() {
        return this.editing;
    }

    @Override
    public void setLayoutGravity(int gravity) {
        HScrollView hScrollView = this.getHScrollView();
        if(hScrollView != null) {
            hScrollView.getLayoutParams();
        }

    }

    /**
     * The background drawable and padding are cleared before recycling. The field keeps pointing
     * at the recycled bitmap, which is why onDraw and setBackgroundImage check isRecycled.
     */
    public final void recycleBackground() {
        if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.setBackgroundDrawable(null);
            this.setPadding(0, 0, 0, 0);
            this.backgroundBitmap.recycle();
        }

    }

    /**
     * Always reports the scroll as locked.
     */
    @Override
    public final boolean isScrollLocked() {
        return true;
    }
}

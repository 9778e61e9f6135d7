/*
 * Static helpers that connect the current page's photo frame overlay and photo container to the
 * actions and tasks that fill them. Most lookups start from ScreenManager.getPageView() and its
 * ChildViewManager and return null when any step is missing. Two static fields hold shared state:
 * a FrameSelection that getFrameSelection returns as is once set, and a FrameView that
 * getActiveFrameView prefers while it is usable. applyPhotoFrame either applies a frame to the
 * existing container or creates a screen-sized container through CreatePhotoContainerAction, while
 * FrameCleanupTask marks which frame slots images cover.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.photo.PhotoFrameView;
import com.dorlanex.handyNote.photo.widget.FrameView;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public final class PhotoFrameHelper
{

    /**
     * Equality rests on key alone: two PhotoInfo values are equal only when both keys are non-null
     * and match; against any other type it falls back to Object identity.
     */
    public static final class PhotoInfo {
        public int width;
        public int height;
        public String key;
        public String title;
        public String url;
        public boolean visible = true;
        public long lastModified;
        @Override
        public final boolean equals(Object o) {
            if ( o instanceof PhotoInfo )
            {
                PhotoInfo p = (PhotoInfo)o;
                return key != null && p.key != null && p.key.equals(key);
            }
            else return super.equals(o);
        }
    }

    /**
     * -1 in either index means no position; getFrameSelection fills imageIndex from the view
     * manager's items and objectIndex from the page objects, and indexOf there can also yield -1.
     */
    public static final class FrameSelection
    {
        public int imageIndex = -1;
        public int objectIndex = -1;
        public PhotoFrameRect rect;
    }

    /**
     * Values are SoftReferences, so the garbage collector may clear a cached bitmap; loadTipBitmap
     * then loads it again.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * While non-null, getFrameSelection returns this object without scanning; setting it back to
     * null through setFrameSelection restores the scan.
     */
    private static FrameSelection frameSelection = null;
    private static FrameView frameView = null;

    /**
     * Decided only by the .appbody_photo_frame suffix; a URI for which StringUtils.isBlank holds
     * returns false before that check.
     */
    public static boolean isPhotoFrameFile( String uri ) {
        if ( StringUtils.isBlank(uri)) return false;
        return uri.endsWith(".appbody_photo_frame");
    }

    public static boolean hasPhotoFrame() {
        PageView pv = ScreenManager.getPageView();
        // True only when a page, its view manager and that manager's photoFrame all exist.
        if ( pv == null || pv.getViewManager() == null || pv.getViewManager().photoFrame == null ) return false;
        else return true;
    }

    public static void toggleFrameVisibility() {
        PhotoFrameView fv = getFrameView();
        if ( fv != null ) {
            // Anything not VISIBLE maps to VISIBLE, so a GONE view is shown rather than made
            // INVISIBLE.
            int vis = fv.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            fv.setVisibility(vis);
        }
    }

    public static PhotoFrameView getFrameView() {
        return findFrameView(ScreenManager.getPageView());
    }

    public static PhotoFrameView findFrameView( PageView page ) {
        // A null page falls back to the current page, so findFrameView(null) gives the same view
        // as getFrameView.
        if ( page == null ) page = ScreenManager.getPageView();
        if ( page == null || page.getViewManager() == null ) return null;
        else return page.getViewManager().photoFrame;
    }

    public static PhotoContainerView getContainerView() {
        return findContainerView(ScreenManager.getPageView());
    }

    private static PhotoContainerView findContainerView( PageView pv ) {
        if ( pv == null ) pv = ScreenManager.getPageView();
        if ( pv == null || pv.getViewManager() == null )
            return null;
        else return pv.getViewManager().photoContainer;
    }

    public static PhotoFrame getPhotoFrameModel() {
        PhotoContainerView container = findContainerView(ScreenManager.getPageView());
        return container != null ? container.getPhotoFrame() : null;
    }

    /**
     * 查找空闲的photo frame块，作为图片预安放区域
     */
    public static FrameSelection getFrameSelection() {
        // A stored selection is returned even if the frame has changed since it was set; the scan
        // below runs only when none is stored.
        if ( frameSelection != null ) return frameSelection;
        PageView page = ScreenManager.getPageView();
        if ( page == null ) return null;
        PhotoFrameView frameView = findFrameView(page);
        if ( frameView == null ) return null;
        PhotoFrame frame = frameView.getFrameData();
        if ( frame == null || frame.getRectCount() == 0 ) return null;

        ChildViewManager viewManager = page.getViewManager();
        // The page's layout object is cast to Container; its object manager supplies objectIndex
        // below.
        ObjectManager objManager = ((Container) page.layoutText()).getObjectManager();
        if ( viewManager == null || objManager == null ) return null;
        PhotoFrameRect original = null;
        // rects and selected are parallel arrays; the scan runs only when both are non-empty and
        // the same length, so index i is valid in both.
        if ( frame.rects != null && frame.rects.length != 0
                && frame.selected != null && frame.selected.length != 0
                && frame.rects.length == frame.selected.length ) {
            int i = 0;
            for ( boolean area : frame.selected )
            {
                // Picks the first free slot in array order; if every slot is selected the method
                // returns null.
                if ( !area ) {
                    original = frame.rects[i];
                    break;
                }
                i++;
            }
        }

        if ( original != null ) {
            FrameSelection selection = new FrameSelection();
            selection.rect = original;
            // The new selection is not stored in frameSelection, so every call made while none is
            // stored scans again.
            selection.imageIndex = viewManager.items.indexOf(frameView);
            selection.objectIndex = objManager.getObjects().indexOf(frameView.layoutText());
            return selection;
        }

        return null;
    }

    public static FrameView getActiveFrameView() {
        FrameView view = frameView;
        // The stored view is kept while it reports itself usable; otherwise the container's free
        // frame view is used, and without a container the stored view, null or not, is returned.
        if ( view == null || !view.isFrameUsable() ) {
            PhotoContainerView container = findContainerView(ScreenManager.getPageView());
            if ( container != null ) {
                view = container.getFreeFrameView();
            }
        }
        return view;
    }

    public static List<HandyNoteImageView> getImageList() {
        PageView page = ScreenManager.getPageView();
        if ( page != null ) {
            ChildViewManager vmanager = page.getViewManager();
            if ( vmanager != null ) {
                return vmanager.getImageViews();
            }
        }
        // Null rather than an empty list when there is no page or no view manager.
        return null;
    }

    public static void setFrameSelection(FrameSelection frameSelection2) {
        frameSelection = frameSelection2;
    }

    public static void setFrameView(FrameView v){
        frameView = v;
    }

    public static void applyPhotoFrame( PhotoFrame frame )
    {
        if ( frame == null ) return;
        PageView page = ScreenManager.getPageView();
        if ( page == null ) return;
        PhotoContainerView container = findContainerView(page);
        if ( container != null ) {
            // With a container already on the page, the frame is applied to it directly through
            // the action's fields; the action's execute is not called.
            ChangeFrameAction action = new ChangeFrameAction(container,frame);
            if ( action.container != null && action.frame != null ) {
                action.container.applyPhotoFrame(action.frame);
            }
        } else {
            // Without a container, one is created that covers the whole screen from 0,0, is
            // locked, cannot be selected and points at the frame by its id.
            int screenSize[] = ScreenManager.getScreenSize(page.getContext());
            PhotoContainerModel newContainerModel = new PhotoContainerModel();
            newContainerModel.photoframeid = frame.id;
            newContainerModel.setProperty("width", screenSize[0]);
            newContainerModel.setProperty("height", screenSize[1]);
            newContainerModel.setParent((Container) page.layoutText());
            newContainerModel.setProperty("left", 0);
            newContainerModel.setProperty("top", 0);
            newContainerModel.setAllowSelect(false);
            newContainerModel.lock();
            // 新建容器
            CreatePhotoContainerAction cmd = new CreatePhotoContainerAction(page,newContainerModel);
            // execute resolves the frame again through findPhotoFrame(frame.id), so unless the
            // editor panel knows that id no container is created.
            cmd.execute();
        }
    }

    /**
     * 寻找可用的框
     * @param context 当前上下文/
     */
    public static void cleanupFrames(Context context) {
        // The task starts only when a current page with a frame view exists; doInBackground then
        // rechecks the page itself.
        PageView page = ScreenManager.getPageView();
        if ( page != null ) {
            PhotoFrameView frameView = findFrameView(page);
            if ( frameView != null ) {
                FrameCleanupTask task = new FrameCleanupTask(context,frameView);
                task.execute();
            }
        }
    }    

    /**
     * Recomputes each frame slot's selected flag from image coverage in doInBackground, then asks
     * the frame view to redraw in onPostExecute. With currentImage set, only that image is tested
     * against each slot; otherwise every image view on the page is.
     */
    public static final class FrameCleanupTask extends AsyncDialogTask {

        PhotoFrameView frameView = null;
        PhotoFrame frameModel = null;
        public HandyNoteImageView currentImage = null;

        public FrameCleanupTask(Context context,PhotoFrameView frameView) {
            super(context);
            this.frameView = frameView;
            // The frame data is read once here, so the task works on the model the view held when
            // the task was built.
            this.frameModel = this.frameView.getFrameData();
        }

        @Override
        public final Boolean doInBackground() {
            if ( this.frameView == null ) return false;
            if ( frameModel == null || frameModel.getRectCount() == 0 ) return false;
            PageView page = ScreenManager.getPageView();
            if ( page == null ) return false;
            ChildViewManager viewManager = page.getViewManager();
            ObjectManager objManager = ((Container) page.layoutText()).getObjectManager();
            if ( viewManager == null || objManager == null ) return false;

            // 获得全部图片
            List<HandyNoteImageView> imageList = null;
            // The page image list is read only when no single image is given.
            if ( currentImage == null ) {
                imageList = viewManager.getImageViews();
            }

            // 检测空闲片
            for ( int i = 0; i < frameModel.getRectCount(); i++ )
            {
                PhotoFrameRect rect = frameModel.getRect(i);
                Rect r = new Rect(rect.left,rect.top,rect.right,rect.bottom);
                // half the slot area
                int n = r.width() * r.height() / 2;
                boolean found = false;
                if ( currentImage != null ) {
                    // 检查去除当前图片后的空闲片段
                    Rect imgBounds = currentImage.getImageObject().getBoundRect();
                    // Android's Rect.intersect shrinks imgBounds to the overlap when the two rects
                    // meet, so m below is the overlap area and not the whole image's.
                    if ( imgBounds.intersect(r) ) {
                        int m = imgBounds.width() * imgBounds.height();
                        // A slot counts as taken when the overlap covers at least half of it; e.g.
                        // a 120x90 overlap, 10800, on the 200x100 slot selects it.
                        if ( m >= n ) {
                            frameModel.select(i);
                            continue;
                        }
                    }
                    // Reached when the image misses the slot or covers less than half of it.
                    frameModel.deselect(i);
                } else if ( imageList == null || imageList.size()==0 ) {
                    // With no images on the page, every slot is deselected.
                    frameModel.deselect(i);
                } else {
                    // found starts true and is cleared as soon as one image covers half the slot;
                    // a slot that no image covers is deselected after the loop.
                    found = true;
                    for ( HandyNoteImageView d : imageList )
                    {
                        Rect imgBounds = d.getImageObject().getBoundRect();
                        if ( imgBounds.intersect(r) ) {
                            int m = imgBounds.width() * imgBounds.height();
                            if ( m >= n ) {
                                found = false;
                                frameModel.select(i);
                                break;
                            }
                        }
                    }
                    if ( found ) frameModel.deselect(i);
                }
            }

            return false;
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // postInvalidate requests a redraw and may be called from any thread, so the new
            // selected flags are shown.
            if ( frameView != null ) frameView.postInvalidate();
        }
    }    

    public static final Bitmap loadTipBitmap( Context context, int type )
    {
        // The name is photo_frame_tip_ plus the type, e.g. photo_frame_tip_2 for type 2, and it
        // also serves as the cache key.
        String resName = "photo_frame_tip_" + type;
        Bitmap bm = null;
        // A cached entry whose bitmap has been cleared falls through to a fresh load, which
        // replaces that entry.
        if ( bitmapCache.containsKey(resName) )
        {
            SoftReference<Bitmap> bmRef = bitmapCache.get(resName);
            if ( bmRef != null ) {
                bm = bmRef.get();
                if ( bm != null ) return bm;
            }
        }
        try {
            // The drawable id is read by reflection from the R.drawable field of that name; an
            // unknown name makes getField throw NoSuchFieldException, which is caught and printed,
            // and bm, still null, is returned.
            Field texField = R.drawable.class.getField(resName);
            if ( texField == null ) return null;
            else {
                int texId = texField.getInt(null);
                Drawable drawable = context.getResources().getDrawable(texId);
                if ( drawable != null ) {
                    bm = ImageUtil.drawableToBitmap(drawable);
                    bitmapCache.put(resName, new SoftReference<Bitmap>(bm));
                } else return null;
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return bm;
    }

    /**
     * 查找指定ID的相框模型
     */
    public static PhotoFrame findPhotoFrame( String resId )
    {
        // A null id or no page container gives null; otherwise the editor panel's entry under that
        // key is returned.
        EditorPanel editorPanel = ScreenManager.getPageContainer();
        if ( editorPanel == null || resId == null ) return null;
        return editorPanel.getPanelByKey(resId);
    }    

}

/*
 * Runs the clipboard side panel and the image helpers behind its thumbnails. reset mounts a new
 * TemporaryContainerView in the page frame, and onTemporaryTap hands a selection dropped on it to
 * ClipboardPreviewHelper. Both share the static tempView, so the tap and reload calls do nothing
 * until reset has run. captureViewBitmap renders a view to a bitmap, and scaleToThumbnail and
 * saveThumbnail shrink it and write a PNG under the temp image folder. loadThumbnail reads that
 * file back and falls back to a default drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.clipboard.TemporaryContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class ClipboardImageUtil
{
  /**
   * Left 26 and top 49, 467 wide and 296 tall, so right is 493 and bottom is 345.
   */
  public static final Rect contentRect = new Rect(26, 49, 467 + 26, 296 + 49);

  public static int thumbnailHeight = 120;
  public static int thumbnailGap = 30;
  public static int thumbnailPadding = 13;

  /**
   * The only panel instance; each reset replaces it, and it is null before the first one.
   */
  protected static TemporaryContainerView tempView;

  /** Mounts a fresh clipboard panel, folded to its tab at the left edge, on the editor's screen. */
  public static void reset() {
    RelativeLayout root = ScreenManager.getPageLayout();
    if (root == null)
      return;
    // Detaches the previous panel first so repeated resets don't stack panels on the frame.
    if ((tempView != null) && (tempView.getParent() instanceof ViewGroup))
      ((ViewGroup)tempView.getParent()).removeView(tempView);
    tempView = new TemporaryContainerView(root.getContext());
    // Over the page, under the editor's menus and panels.
    ViewGroup frame = (ViewGroup) root.findViewById(R.id.page_frame);
    // Inserting at panelView's index puts the panel just below that child, with fixed 31 by 118
    // layout params.
    frame.addView(tempView, frame.indexOfChild(frame.findViewById(R.id.panelView)), new RelativeLayout.LayoutParams(31, 118));
    tempView.minimize();
  }

  /** True when the selection dropped at (x, y) was taken into the clipboard panel. */
  public static boolean onTemporaryTap(int x, int y)
  {
    if (tempView != null) {
      if (tempView.hitTest(x, y)) {
        PageView pageView = ScreenManager.getPageView();
        // Nothing is taken unless the page has a selection; a hit with no selection returns false
        // like a miss.
        if ((pageView != null) && (pageView.getController() != null) && (pageView.getController().hasSelection())) {
          List<SelectableView> selectedList = pageView.getController().getSelected();
          ClipboardPreviewHelper.extract(pageView.getContext(), pageView.getPageId(), pageView.getPageTitle(), selectedList);
          return true;
        }
      }
    }
    return false;
  }

  public static void clearTemporaryView() {
    if (tempView != null)
      tempView.reloadControls();
  }

  public static int[] getScreenSize(Context context)
  {
    // Stays {0, 0} when context is null.
    int[] r = new int[2];
    if (context != null) {
      DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
      int width = dm.widthPixels;
      int height = dm.heightPixels;
      r[0] = width;
      r[1] = height;
    }
    return r;
  }

  public static String getStringOrNull(Context context, int id)
  {
    return context == null ? null : context.getString(id);
  }

  /**
   * First tries the drawing cache with a white background (-1 is all bits set in ARGB) and copies
   * it so the cache can be destroyed; on that path the view's earlier cache settings are put back.
   */
  public static Bitmap captureViewBitmap(View view, int width, int height) { Bitmap r = null;
    if (view != null) {
      view.clearFocus();
      view.setPressed(false);

      boolean willNotCache = view.willNotCacheDrawing();

      view.setWillNotCacheDrawing(false);

      int color = view.getDrawingCacheBackgroundColor();

      view.setDrawingCacheBackgroundColor(-1);

      // A cache built with another background color is destroyed so the rebuild uses the new one.
      if (color != 0) {
        view.destroyDrawingCache();
      }
      view.buildDrawingCache();

      Bitmap cacheBitmap = view.getDrawingCache();

      if (cacheBitmap != null) {
        r = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();

        view.setWillNotCacheDrawing(willNotCache);

        view.setDrawingCacheBackgroundColor(color);
      }
      // Fallback when the first try produced no copy: enables caching and asks again, and if that
      // also fails it draws the view into a new ARGB bitmap capped at 218 by 218, e.g. 500 x 100
      // becomes 218 x 100.
      if (r == null)
      {
        view.setDrawingCacheEnabled(true);

        r = view.getDrawingCache(true);
        if (width > 218) {
          width = 218;
        }

        if (height > 218) {
          height = 218;
        }

        if (r == null) {
          r = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

          Canvas screenCanvas = new Canvas(r);

          if ((view instanceof WordProccessContainerView)) {
            screenCanvas.drawColor(-1);
          }

          view.draw(screenCanvas);
        }
      }
    }
    return r;
  }

  public static String getTempPath()
  {
    return Paths.tempPath();
  }

  public static String getTempImageDir()
  {
    return Paths.tempPath() + "/img";
  }

  /**
   * The aspect ratio is kept only when both sides exceed 98 x 120: 200 x 400 becomes 98 x 196 and
   * 300 x 200 becomes 180 x 120. When one side exceeds, only that side is clamped, so 50 x 300
   * gives 50 x 120, and sizes inside the box pass through.
   */
  public static int[] scaleToThumbnail(int width, int height)
  {
    int[] thumbnailSize = { 98, 120 };
    if ((width > 98) && (height > 120)) {
      if (width < height) {
        height = (int)(98.0F / width * height);
        width = 98;
      } else {
        width = (int)(120.0F / height * width);
        height = 120;
      }
    } else if ((width <= 98) && (height > 120))
      height = 120;
    else if ((width > 98) && (height <= 120)) {
      width = 98;
    }
    thumbnailSize[0] = width;
    thumbnailSize[1] = height;
    return thumbnailSize;
  }

  public static Bitmap loadThumbnail(Context context, String name, int maxTotalPixels)
  {
    Bitmap bitmap = null;
    if (!StringUtils.isBlank(name)) {
      String fileName = getTempImageDir() + "/" + name + ".png";
      // A non-positive maxTotalPixels falls back to 11760.
      bitmap = ImageUtil.decodeFileOriented(fileName, maxTotalPixels <= 0 ? 11760 : maxTotalPixels);
    }
    // A blank name, a missing file or a failed decode all end with the temp_default drawable, but
    // only when a context is given.
    if ((bitmap == null) && (context != null))
    {
      Drawable drawable = context.getResources().getDrawable(R.drawable.temp_default);
      bitmap = ImageUtil.drawableToBitmap(drawable);
    }
    return bitmap;
  }

  /**
   * Scales to scaleToThumbnail of the given width and height, not the bitmap's own size. It writes
   * name.png at quality 85 in the given format and returns the scaled bitmap even if writing
   * fails; the result is null for a null bitmap, a blank name or a scaling error.
   */
  public static Bitmap saveThumbnail(Bitmap bitmap, String name, int width, int height, Bitmap.CompressFormat format)
  {
    Bitmap r = null;
    if ((bitmap != null) && (!StringUtils.isBlank(name))) {
      try {
        int[] thumbnailSize = scaleToThumbnail(width, height);
        Bitmap thumbnailBitmap = ImageUtil.scaleBitmap(bitmap, thumbnailSize[0], thumbnailSize[1]);

        if (thumbnailBitmap != null) {
          String filePath = getTempImageDir();
          String path = filePath + "/" + name + ".png";
          File file = new File(path);
          File parent = new File(filePath);
          // Creates the image folder on first use.
          if (!parent.exists()) {
            parent.mkdirs();
          }
          try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            thumbnailBitmap.compress(format, 85, bos);
            bos.flush();
            bos.close();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          r = thumbnailBitmap;
        }
      }
      catch (Exception e) {
      }
    }
    return r;
  }
}

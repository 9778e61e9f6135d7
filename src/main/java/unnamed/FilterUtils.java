package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.panel.view.FilterPreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Colour filters for a picture on the page. A filter writes a new file from the picture and
 * leaves the picture's own file alone; code 10 stands for the unfiltered picture.
 */
public final class FilterUtils {
    /**
     * ORIGINAL falls to the default case of createMatrix, giving an unchanged picture.
     */
    public static final int ORIGINAL = 10;
    public static final int GRAY = 1;
    public static final int SEPIA = 2;
    public static final int INVERT = 3;
    public static final int BRIGHT = 4;
    public static final int SATURATE = 5;

    /** Full strength, in percent. */
    public static int defaultStrength = 100;

    /** One filter of the list: its code and its name. */
    public static final class FilterItem {
        public final int code;
        public final String name;

        public FilterItem(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    private FilterUtils() {
    }

    /**
     * Returns a new list on each call, with ORIGINAL first and then the filters in code order.
     */
    public static List<FilterItem> getFilters() {
        List<FilterItem> items = new ArrayList<FilterItem>();
        items.add(new FilterItem(ORIGINAL, "original"));
        items.add(new FilterItem(GRAY, "gray"));
        items.add(new FilterItem(SEPIA, "sepia"));
        items.add(new FilterItem(INVERT, "invert"));
        items.add(new FilterItem(BRIGHT, "bright"));
        items.add(new FilterItem(SATURATE, "saturate"));
        return items;
    }

    /**
     * The text of the string resource "filter_" + name, or null when there is none.
     */
    public static String getFilterLabel(Context context, String name) {
        if (context == null || StringUtils.isBlank(name)) return null;
        // getIdentifier returns 0 when no such string resource exists.
        int id = context.getResources().getIdentifier("filter_" + name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /**
     * The colour matrix of a filter; strength 0 to 100 blends from no change to the full filter.
     */
    public static ColorMatrix createMatrix(int code, int strength) {
        // Strength is clamped first, so 150 acts as 100 and -5 acts as 0.
        float s = Math.max(0, Math.min(100, strength)) / 100f;
        ColorMatrix m = new ColorMatrix();
        switch (code) {
        case GRAY:
            // Example: strength 30 gives saturation 0.7. Strength 100 gives saturation 0, which is
            // full grey.
            m.setSaturation(1f - s);
            break;
        case SEPIA:
            m.setSaturation(1f - s);
            ColorMatrix tint = new ColorMatrix();
            // At full strength, green is scaled to 0.95 and blue to 0.82 of the grey value.
            tint.setScale(1f, 1f - 0.05f * s, 1f - 0.18f * s, 1f);
            m.postConcat(tint);
            break;
        case INVERT:
            // Each channel becomes a·c + b. At strength 100, a = -1 and b = 255, so c becomes 255
            // - c. At strength 50, a = 0 and b = 127.5, so every channel becomes 127.5.
            float a = 1f - 2f * s;
            float b = 255f * s;
            m.set(new float[] { a, 0, 0, 0, b, 0, a, 0, 0, b, 0, 0, a, 0, b, 0, 0, 0, 1, 0 });
            break;
        case BRIGHT:
            // Adds up to 40 to red, green and blue. Strength 50 adds 20.
            float d = 40f * s;
            m.set(new float[] { 1, 0, 0, 0, d, 0, 1, 0, 0, d, 0, 0, 1, 0, d, 0, 0, 0, 1, 0 });
            break;
        case SATURATE:
            // Saturation grows from 1 up to 2 at full strength.
            m.setSaturation(1f + s);
            break;
        default:
            break;
        }
        return m;
    }

    public static Bitmap applyFilter(Bitmap source, int code, int strength) {
        // The result is a new ARGB_8888 bitmap of the same size. The source bitmap is only drawn
        // from.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(createMatrix(code, strength)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Filters the picture file off the UI thread; the callback gets the new file on the UI thread.
     */
    public static void startFilterTask(Context context, FilterTask.FilterCallback callback, String imagePath, int code, int strength) {
        // Starts a new thread on every call.
        new FilterTask(callback, imagePath, code, strength).start();
    }

    public static final class FilterTask extends Thread {
        public interface FilterCallback {
            void onFilterResult(boolean success, String filepath);
        }

        private final FilterCallback callback;
        private final String imagePath;
        private final int code;
        private final int strength;

        public FilterTask(FilterCallback callback, String imagePath, int code, int strength) {
            this.callback = callback;
            this.imagePath = imagePath;
            this.code = code;
            this.strength = strength;
        }

        @Override
        public final void run() {
            String path = null;
            try {
                // A blank path or a file that can't be decoded leaves path null, and that is
                // reported as a failure.
                Bitmap source = StringUtils.isBlank(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
                if (source != null) {
                    Bitmap filtered = applyFilter(source, code, strength);
                    File dir = new File(Paths.docResourcePath());
                    dir.mkdirs();
                    // A random name is used so that each run writes a new file and never replaces
                    // an earlier one.
                    File target = new File(dir, UUID.randomUUID().toString() + ".png");
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        filtered.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    path = target.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
            final String result = path;
            // The result is always posted to the main looper, including failures, which report
            // false and a null path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onFilterResult(result != null, result);
                }
            });
        }
    }

    /** The filter list of the picture settings; each cell is a FilterPreviewView tagged with its item. */
    public static final class FilterAdapter extends ArrayAdapter<FilterItem> {
        private final LayoutInflater inflater;

        public FilterAdapter(Context context, List<FilterItem> items) {
            // The layout resource is 0 because getView inflates the cells itself.
            super(context, 0, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItem item = getItem(position);
            // A recycled cell is reused only when it is a FilterPreviewView.
            FilterPreviewView view = convertView instanceof FilterPreviewView ? (FilterPreviewView) convertView
                    : (FilterPreviewView) inflater.inflate(R.layout.filter_preview, parent, false);
            view.bindItem(item);
            // The item is kept as the tag so that a click handler can read which filter the cell
            // shows.
            view.setTag(item);
            return view;
        }
    }
}

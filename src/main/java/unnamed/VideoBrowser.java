/*
 * Holds only the VideoItem data class. The private constructor keeps VideoBrowser itself from
 * being created. VideoItem is a mutable record with public fields and a Bitmap thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The videos offered for insertion.
 */
public final class VideoBrowser {

    /** One video: its id and file, who made it, when, its size on the page and its thumbnail. */
    public static final class VideoItem {
        public String id;
        public String path;
        public String name;
        public String author;
        public long time;
        public int width;
        public int height;
        public Bitmap bitmap;
    }

    private VideoBrowser() {
    }
}

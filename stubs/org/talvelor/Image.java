// Stand-in for the native PDF library (libharu through its org.talvelor JNI binding), which cannot
// be loaded here: a small pure-Java PDF writer that does the same work for the calls the app makes
// (A4 pages, JPEG images, text in the built-in fonts). This file: a JPEG image placed as is (DCTDecode). It stands in for the binding's Image class,
// whose constructor calls into the native library.
package org.talvelor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Image {
    protected final Document parent;
    final byte[] data;
    final int width;
    final int height;
    final int components;
    /** The image's resource name on a page, e.g. Im1. */
    String resourceName;

    public Image(Document parent, String path) {
        this.parent = parent;
        byte[] bytes;
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read image " + path, e);
        }
        int[] info = readJpegFrame(bytes);
        if (info == null) {
            throw new IllegalArgumentException("not a JPEG image: " + path);
        }
        this.data = bytes;
        this.height = info[0];
        this.width = info[1];
        this.components = info[2];
    }

    /** Height, width and colour components from the JPEG's start-of-frame marker. */
    private static int[] readJpegFrame(byte[] b) {
        if (b.length < 4 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8) {
            return null;
        }
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xff) {
                return null;
            }
            int marker = b[i + 1] & 0xff;
            int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            boolean sof = marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc;
            if (sof) {
                int h = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                int w = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                return new int[] { h, w, b[i + 9] & 0xff };
            }
            i += 2 + len;
        }
        return null;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

/*
 * Builds a multi-page PDF from image files using the Document, Page, Font and Image wrappers. Pdf
 * adds one A4 portrait page per path, lets addPageImage scale and center a JPEG on it, and lets
 * addPageNumber stamp the running number near the top-right corner before saving to targetPath.
 * imageJpeg instead places an image in a rectangle given by two corners, each scaled by the shared
 * static aspect_ratio.
 */
package org.talvelor;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ImageUtil;

public class TalvelorPdfManager {

    /**
     * Applied on both sides, so the usable area is the page size minus 40 in each direction.
     */
    public static final int MARGIN = 20;
    public static final int OFFSET_SPACE = 20;
    static String TAG = "TalvelorPdfManager";
    protected static final int pageNumberSize = 14;
    /**
     * Static and not final, so every imageJpeg call uses whatever value it holds at that moment.
     */
    protected static float aspect_ratio = AspectRatio.Table[0].ratio;
    public static final String JPG_MIME = "image/jpg";
    public static final String JPG_MIME2 = "image/jpeg";

    public TalvelorPdfManager() {
    }

    public static File Pdf(ArrayList<String> paths, String targetPath) {
        if (paths == null) {
            return null;
        }
        Document pdfDoc = new Document();
        pdfDoc.setCompressionMode(Document.CompressionMode.COMP_ALL);
        Font normalFont = pdfDoc.getFont(Font.BuiltinFont.COURIER_BOLD);
        Page page = null;
        int pageNumber = 0;
        // A page is added and numbered for every path, even when addPageImage skips the file, so
        // unsupported images leave blank numbered pages.
        for (int index = 0; index < paths.size(); index++) {
            page = pdfDoc.addPage();
            page.setSize((Page.PageSize.A4), (Page.PageDirection.PORTRAIT));
            addPageImage(pdfDoc, page, paths.get(index));
            int pageWidth = (int) page.getWidth();
            int pageHeight = (int) page.getHeight();
            pageNumber++;
            addPageNumber(page, pageWidth, pageHeight, pageNumber, normalFont);
        }
        File file = new File(targetPath);
        try {
            Log.e(TAG, "path = " + targetPath);
            // Any existing file at targetPath is removed before saving; the result of delete is
            // not checked.
            if (file.exists()) {
                file.delete();
            }
            pdfDoc.saveToFile(targetPath);
            pdfDoc.destructAll();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Add a page number into a PDF page.
     *
     * @param page The current page.
     * @param pageNumber The number of the page.
     */
    public static void addPageNumber(Page page, int pageWidth, int pageHeight, int pageNumber, Font font) {
        page.setFontAndSize(font, pageNumberSize);
        page.beginText();
        // Offsets from the top-right corner are measured from the bottom-left origin; for a 595 by
        // 842 page the text starts at 561, 808.
        page.textOut(pageWidth - pageNumberSize - OFFSET_SPACE, pageHeight - pageNumberSize - OFFSET_SPACE, "" + pageNumber);
        page.endText();
    }

    public static void addPageImage(Document pdfDoc, Page page, String imagePath) {
        if (pdfDoc == null || page == null || imagePath == null) {
            return;
        }

        // Only JPEG images are placed on the page.
        BitmapFactory.Options options = ImageUtil.readBounds(imagePath);
        boolean isSupportedImage = options != null && options.outMimeType != null
                && (options.outMimeType.equalsIgnoreCase(JPG_MIME) || options.outMimeType.equalsIgnoreCase(JPG_MIME2));
        if (!isSupportedImage) {
            return;
        }

        float pageWidth = page.getWidth();
        float pageHeight = page.getHeight();
        float imageWidth = options.outWidth;
        float imageHeight = options.outHeight;
        // A zero dimension would make the scale divisions below divide by zero, so such images or
        // pages are skipped.
        if (imageWidth * imageHeight == 0 || pageWidth * pageHeight == 0) {
            return;
        }

        float scaledWidth;
        float scaledHeight;
        // Small images are enlarged too: a portrait image fills the height minus two margins
        // and a landscape one fills the width.
        if (imageWidth > pageWidth || imageHeight > pageHeight) {
            // An image is fitted to the height only when it is at least as tall, relative to its
            // width, as the area inside the margins; otherwise it is fitted to the width.
            if (imageWidth * (pageHeight - 2 * MARGIN) <= imageHeight * (pageWidth - 2 * MARGIN)) {
                // Example on a 595 by 842 page with a 555 by 802 area: a 1000 by 2000 image gives
                // 802000 <= 1110000, so it becomes 401 by 802.
                scaledHeight = pageHeight - 2 * MARGIN;
                scaledWidth = imageWidth * (scaledHeight / imageHeight);
            } else {
                // Example: a 2000 by 1000 image gives 1604000 > 555000, so it becomes 555 by
                // 277.5.
                scaledWidth = pageWidth - 2 * MARGIN;
                scaledHeight = imageHeight * (scaledWidth / imageWidth);
            }
        } else if (imageWidth * (pageHeight - 2 * MARGIN) <= imageHeight * (pageWidth - 2 * MARGIN)) {
            scaledHeight = pageHeight - 2 * MARGIN;
            scaledWidth = imageWidth * (scaledHeight / imageHeight);
        } else {
            scaledWidth = pageWidth - 2 * MARGIN;
            scaledHeight = imageHeight * (scaledWidth / imageWidth);
        }

        // The page size variables are reused as the lower-left position that centers the image;
        // for the 401 by 802 case this gives 97, 20.
        pageWidth = (pageWidth - scaledWidth) / 2;
        pageHeight = (pageHeight - scaledHeight) / 2;
        Image image = pdfDoc.getImage(imagePath);
        page.image(image, pageWidth, pageHeight, scaledWidth, scaledHeight);
    }

    public static void imageJpeg(Document pdfDoc, Page page, String imagePath, float lx, float hx, float ly, float hy) {
        if (pdfDoc == null || page == null || imagePath == null) {
            return;
        }

        page.getWidth();
        page.getHeight();
        float ar = aspect_ratio;

        Image image = pdfDoc.getImage(imagePath);

        // Both axes are scaled by the same factor, and scaledX and scaledY compute the same
        // product.
        float x1 = scaledX(ar, lx);
        float y1 = scaledY(ar, ly);
        float x2 = scaledX(ar, hx);
        float y2 = scaledY(ar, hy);

        // The corners may come in either order; left and bottom take the smaller coordinate, while
        // right and top hold the width and height. For example, ar 2, lx 10, hx 4 gives x1 20 and
        // x2 8, so left is 8 and the width is 12.
        float left, right;
        if (x1 < x2) {
            left = x1;
            right = x2 - x1;
        } else {
            left = x2;
            right = x1 - x2;
        }
        float bottom, top;
        if (y1 < y2) {
            bottom = y1;
            top = y2 - y1;
        } else {
            bottom = y2;
            top = y1 - y2;
        }
        page.image(image, left, bottom, right, top);
    }

    public static float scaledX(float ar, float x) {
        return x * ar;
    }

    public static float scaledY(float ar, float y) {
        float y_rate = y * ar;
        return y_rate;
    }
}

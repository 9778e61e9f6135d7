/*
 * Builds PDFs from image paths and checks the bytes as text. The file must be PDF 1.4, end in
 * %%EOF, and have one page per path with a Courier-Bold page number. Only JPEG images are
 * embedded, each fitted inside 20 pt margins on an A4 page and centred. The Flate-compressed
 * content streams are inflated to read the drawing operators, and their cm matrices give each
 * image's size and place.
 */
package org.talvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalvelorPdfManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a solid blue w×h image in the given format. The bytes follow format, not the
     * extension in the name, so "portrait.png" and "landscape.png" hold JPEG data.
     */
    private String picture(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        bitmap.compress(format, 90, out);
        out.close();
        return f.getAbsolutePath();
    }

    private static int count(String text, String what) {
        int n = 0;
        // Restarts the search one character past each hit, so overlapping occurrences are counted
        // too.
        for (int i = text.indexOf(what); i >= 0; i = text.indexOf(what, i + 1)) {
            n++;
        }
        return n;
    }

    /** The page contents, inflated. */
    private static String contents(byte[] pdf) throws Exception {
        // ISO-8859-1 maps every byte to one char, so character offsets in text equal byte offsets
        // in pdf, which the inflater input below relies on.
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder all = new StringBuilder();
        // Each match ends right at the first byte of a Flate stream, and group 1 is its compressed
        // length.
        Matcher m = Pattern.compile("/Length (\\d+) /Filter /FlateDecode >>\nstream\n").matcher(text);
        while (m.find()) {
            Inflater inflater = new Inflater();
            // Feeds exactly the stream's bytes, starting at m.end(), and inflates until the stream
            // ends. All streams are appended in file order.
            inflater.setInput(pdf, m.end(), Integer.parseInt(m.group(1)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                out.write(buf, 0, inflater.inflate(buf));
            }
            all.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        return all.toString();
    }

    @Test
    public void pagesBecomeNumberedA4PagesWithTheirJpegImagesFitted() throws Exception {
        ArrayList<String> pages = new ArrayList<String>();
        pages.add(picture("portrait.png", 300, 600, Bitmap.CompressFormat.JPEG));
        pages.add(picture("landscape.png", 800, 400, Bitmap.CompressFormat.JPEG));
        pages.add(picture("real.png", 100, 100, Bitmap.CompressFormat.PNG));
        File target = new File(tmp.getRoot(), "note.pdf");

        // Pdf writes to the target path and returns the written file, which is read back below.
        File result = TalvelorPdfManager.Pdf(pages, target.getAbsolutePath());

        byte[] pdf = Files.readAllBytes(result.toPath());
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-1.4"));
        assertTrue(text.trim().endsWith("%%EOF"));
        assertTrue(text.contains("/Count 3"));
        // Three page objects, but the PNG page adds no DCTDecode image, so only two images are
        // counted below.
        assertEquals(3, count(text, "/Type /Page /Parent"));
        // The PNG page stays blank: only the two JPEG pages carry an image.
        assertEquals(2, count(text, "/Filter /DCTDecode"));
        assertTrue(text.contains("/Width 300 /Height 600"));
        assertTrue(text.contains("/BaseFont /Courier-Bold"));
        // Portrait trace: A4 is 595.28×841.89 pt, so the height is 841.89 − 40 = 801.89, the width
        // 801.89 × 300/600 = 400.95, and x = (595.28 − 400.95)/2 = 97.17. Landscape trace: the
        // width is 595.28 − 40 = 555.28, the height 555.28 × 400/800 = 277.64, and y = (841.89 −
        // 277.64)/2 = 282.13.
        String drawn = contents(pdf);
        for (int n = 1; n <= 3; n++) {
            assertTrue("page number " + n, drawn.contains("(" + n + ") Tj"));
        }
        // Portrait fills the A4 height less two margins (801.89 pt), centred across.
        assertTrue(drawn, drawn.contains("400.95 0 0 801.89 97.17 20.00 cm /Im1 Do"));
        // Landscape fills the width less two margins (555.28 pt), centred down.
        assertTrue(drawn, drawn.contains("555.28 0 0 277.64 20.00 282.13 cm /Im2 Do"));
    }

    @Test
    public void aLargeNearlySquareImageIsFittedToTheWidthNotCropped() throws Exception {
        ArrayList<String> pages = new ArrayList<String>();
        pages.add(picture("page.png", 1000, 1100, Bitmap.CompressFormat.JPEG));
        File target = new File(tmp.getRoot(), "note.pdf");

        File result = TalvelorPdfManager.Pdf(pages, target.getAbsolutePath());

        // Since fitting to the height overflows, the width is 555.28 and the height 555.28 ×
        // 1100/1000 ≈ 610.8, with y = (841.89 − 610.80)/2 = 115.54.
        String drawn = contents(Files.readAllBytes(result.toPath()));
        // Fitted to the height it would be 728.99 pt wide, past the page's 595 pt.
        assertTrue(drawn, drawn.contains("555.28 0 0 610.80 20.00 115.54 cm /Im1 Do"));
    }

    @Test
    public void anEarlierFileAtTheTargetIsReplaced() throws Exception {
        File target = tmp.newFile("old.pdf");
        Files.write(target.toPath(), "not a pdf".getBytes());
        ArrayList<String> pages = new ArrayList<String>();
        pages.add(picture("p.png", 50, 50, Bitmap.CompressFormat.JPEG));

        // The target already holds non-PDF bytes; after the call it must start with "%PDF", so the
        // old content is overwritten, not appended to.
        TalvelorPdfManager.Pdf(pages, target.getAbsolutePath());

        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }
}

// Stand-in for the native PDF library (libharu through its org.talvelor JNI binding), which cannot
// be loaded here: a small pure-Java PDF writer that does the same work for the calls the app makes
// (A4 pages, JPEG images, text in the built-in fonts). This file: the document, which writes the PDF file.
package org.talvelor;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public final class Document {
    public enum CompressionMode {
        COMP_NONE, COMP_TEXT, COMP_IMAGE, COMP_METADATA, COMP_ALL
    }

    private CompressionMode compression = CompressionMode.COMP_NONE;
    private final List<Page> pages = new ArrayList<Page>();
    private final Map<Font.BuiltinFont, Font> fonts = new EnumMap<Font.BuiltinFont, Font>(Font.BuiltinFont.class);
    private final List<Image> images = new ArrayList<Image>();

    public void setCompressionMode(CompressionMode mode) {
        compression = mode;
    }

    public Font getFont(Font.BuiltinFont builtin) {
        Font font = fonts.get(builtin);
        if (font == null) {
            font = new Font(builtin, "F" + (fonts.size() + 1));
            fonts.put(builtin, font);
        }
        return font;
    }

    public Page addPage() {
        Page page = new Page(this);
        pages.add(page);
        return page;
    }

    /** Loads a JPEG image for use on the pages. */
    public Image getImage(String path) {
        Image image = new Image(this, path);
        image.resourceName = "Im" + (images.size() + 1);
        images.add(image);
        return image;
    }

    /** Frees what the document holds; it cannot be saved afterwards. */
    public void destructAll() {
        pages.clear();
        fonts.clear();
        images.clear();
    }

    public void saveToFile(String path) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(toBytes());
        } finally {
            out.close();
        }
    }

    private static byte[] latin1(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s.charAt(i);
        }
        return b;
    }

    /** Objects are numbered: 1 catalog, 2 page tree, then fonts, images, and a page and its content each. */
    byte[] toBytes() throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<Integer>();
        pdf.write(latin1("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n"));
        int fontBase = 3;
        int imageBase = fontBase + fonts.size();
        int pageBase = imageBase + images.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(pageBase + 2 * i).append(" 0 R ");
        }
        writeObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        writeObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (Font f : fonts.values()) {
            writeObject(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /" + f.builtin.baseFont
                    + " /Encoding /WinAnsiEncoding >>", null);
        }
        for (Image im : images) {
            // Four-component JPEGs get no inverting Decode array here, while libharu adds one for
            // CMYK JPEGs.
            String cs = im.components == 1 ? "/DeviceGray" : im.components == 4 ? "/DeviceCMYK" : "/DeviceRGB";
            writeObject(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + im.width + " /Height " + im.height
                    + " /ColorSpace " + cs + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + im.data.length + " >>",
                    im.data);
        }
        for (int i = 0; i < pages.size(); i++) {
            Page p = pages.get(i);
            StringBuilder res = new StringBuilder("<< /Font << ");
            for (Font f : p.fonts) {
                res.append('/').append(f.resourceName).append(' ').append(fontBase + indexOf(fonts.values(), f)).append(" 0 R ");
            }
            res.append(">> /XObject << ");
            for (Image im : p.images) {
                res.append('/').append(im.resourceName).append(' ').append(imageBase + images.indexOf(im)).append(" 0 R ");
            }
            res.append(">> >>");
            writeObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + p.getWidth() + " " + p.getHeight()
                    + "] /Resources " + res + " /Contents " + (pageBase + 2 * i + 1) + " 0 R >>", null);
            byte[] stream = latin1(p.content.toString());
            String filter = "";
            if (compression == CompressionMode.COMP_ALL || compression == CompressionMode.COMP_TEXT) {
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                DeflaterOutputStream d = new DeflaterOutputStream(z);
                d.write(stream);
                d.close();
                stream = z.toByteArray();
                filter = " /Filter /FlateDecode";
            }
            writeObject(pdf, offsets, "<< /Length " + stream.length + filter + " >>", stream);
        }
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder();
        tail.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            tail.append(String.format("%010d 00000 n \n", off));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        pdf.write(latin1(tail.toString()));
        return pdf.toByteArray();
    }

    private static int indexOf(Iterable<Font> all, Font f) {
        int i = 0;
        for (Font x : all) {
            if (x == f) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private static void writeObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] stream)
            throws IOException {
        offsets.add(pdf.size());
        pdf.write(latin1((offsets.size()) + " 0 obj\n" + dict + "\n"));
        if (stream != null) {
            pdf.write(latin1("stream\n"));
            pdf.write(stream);
            pdf.write(latin1("\nendstream\n"));
        }
        pdf.write(latin1("endobj\n"));
    }
}

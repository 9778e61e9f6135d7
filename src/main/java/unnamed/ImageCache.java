/*
 * Helpers that turn HTML tags into spans while text is appended to an Editable; getTagType maps
 * tag names to codes. A start tag places a zero-length marker at the end of the text. The matching
 * end tag finds the last marker of that kind, removes it and puts the real span over the text
 * written since, so nested tags of one kind close innermost first. Block tags first end the
 * current line, lists and items link into each other, and each font, link, heading, alignment and
 * css group marker carries what its end span needs.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import com.dorlanex.handyNote.wordproccess.style.LiSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote.wordproccess.style.UListSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import org.xml.sax.Attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Building blocks of the HTML to styled text conversion: tag codes, start markers that the end
 * tags turn into real spans over the text in between, and the block, list, link, font and image
 * helpers.
 */
final class ImageCache {
    /**
     * Size factors for heading levels 0 to 5; endHeading clamps the level, so level 9 still uses
     * 1f.
     */
    private static final float[] HEADING_SIZES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f };
    private static final Map<String, Integer> TAGS = new HashMap<String, Integer>();

    static {
        // Tag names and their codes; strike, s and del share one code, so they are handled alike.
        // Names missing here get 0.
        String[][] codes = {
                { "div", "5" }, { "h1", "6" }, { "h2", "7" }, { "h3", "8" }, { "h4", "9" },
                { "h5", "10" }, { "h6", "11" }, { "center", "12" }, { "b", "13" }, { "em", "14" },
                { "br", "15" }, { "cite", "16" }, { "img", "17" }, { "p", "18" }, { "ol", "19" },
                { "ul", "20" }, { "li", "21" }, { "section", "22" }, { "a", "23" },
                { "article", "25" }, { "sub", "27" }, { "sup", "28" }, { "strong", "31" },
                { "i", "32" }, { "dfn", "33" }, { "blockquote", "37" }, { "big", "38" },
                { "small", "39" }, { "font", "40" }, { "tt", "41" }, { "u", "42" },
                { "strike", "44" }, { "s", "44" }, { "del", "44" }, { "span", "45" } };
        // The map is filled once, when the class loads, and afterwards only getTagType reads it.
        for (String[] code : codes) {
            TAGS.put(code[0], Integer.valueOf(code[1]));
        }
    }

    static final class BoldMarker { }
    static final class ItalicMarker { }
    static final class SubscriptMarker { }
    static final class SuperscriptMarker { }
    /** Start of a block quote. */
    static final class ImageLoader { }
    static final class BigMarker { }
    static final class SmallMarker { }
    static final class MonospaceMarker { }
    static final class UnderlineMarker { }
    static final class StrikeMarker { }

    /**
     * Start marker of a heading; its level picks the HEADING_SIZES factor.
     */
    static final class HeadingLevelSpan {
        final int level;

        HeadingLevelSpan(int level) {
            this.level = level;
        }
    }

    /**
     * Start marker that carries the alignment chosen by startAlign over to endAlign.
     */
    private static final class AlignMarker {
        final AlignmentKinds.Alignment alignment;

        AlignMarker(AlignmentKinds.Alignment alignment) {
            this.alignment = alignment;
        }
    }

    /**
     * Start marker with the style objects of a css class, or null when the class has none.
     */
    private static final class GroupMarker {
        final List styles;

        GroupMarker(List styles) {
            this.styles = styles;
        }
    }

    /**
     * Start marker holding the list span that endUnorderedList puts over the list's text.
     */
    private static final class ListMarker {
        final UListSpan list;

        ListMarker(UListSpan list) {
            this.list = list;
        }
    }

    private static final class ItemMarker {
        final LiSpan item;

        ItemMarker(LiSpan item) {
            this.item = item;
        }
    }

    /**
     * Start marker with the href; a null href ends as no link at all.
     */
    private static final class LinkMarker {
        final String href;

        LinkMarker(String href) {
            this.href = href;
        }
    }

    /**
     * Start marker with the font tag's color and face values, either of which may be null.
     */
    private static final class FontMarker {
        final String color;
        final String face;

        FontMarker(String color, String face) {
            this.color = color;
            this.face = face;
        }
    }

    /** The code of a tag name, 0 for tags without one. */
    static int getTagType(String localName) {
        // The lookup lowercases the name, so "DIV" and "div" give the same code; a null name gives
        // 0.
        Integer code = localName == null ? null : TAGS.get(localName.toLowerCase());
        return code == null ? 0 : code.intValue();
    }

    /** Ends the current line, so that a block starts on a line of its own. */
    static void appendBlockBreak(Editable output) {
        int length = output.length();
        // Text that is empty or already ends in a line break gets nothing, so nested blocks do not
        // add blank lines.
        if (length > 0 && output.charAt(length - 1) != '\n') {
            output.append('\n');
        }
    }

    static void appendNewline(Editable output) {
        output.append('\n');
    }

    static void insertSpanMarker(Spannable output, Object marker) {
        int length = output.length();
        // With SPAN_MARK_MARK the zero-length marker stays at its offset while text is appended
        // after it, so it keeps marking where the tag began.
        output.setSpan(marker, length, length, Spanned.SPAN_MARK_MARK);
    }

    private static <T> T lastMarker(Spanned output, Class<T> kind) {
        // The last span that getSpans returns is taken as the innermost open marker; closed
        // markers have been removed, so they are never found.
        T[] marks = output.getSpans(0, output.length(), kind);
        return marks.length == 0 ? null : marks[marks.length - 1];
    }

    /**
     * Replaces the latest marker of the given kind by the span, from the marker to the end of the
     * text; an empty range gets no span.
     */
    static void replaceSpan(Spannable output, Class<?> kind, Object span) {
        Object marker = lastMarker(output, kind);
        if (marker == null) {
            return;
        }
        // For example, a marker at 4 in text of length 9 gives the span the range 4 to 9. The
        // marker is removed in every case, even when no span is set, so it cannot be matched
        // again.
        int where = output.getSpanStart(marker);
        output.removeSpan(marker);
        int length = output.length();
        // A null span only removes the marker; endLink relies on this for a link without an href.
        if (where != length && span != null) {
            output.setSpan(span, where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void beginSpanGroup(Spannable output, String className, Map<String, List> classStyles) {
        // styles is null when there is no class, no style table or no entry for the class;
        // endSpanGroup then only removes the marker.
        List styles = className == null || classStyles == null ? null : classStyles.get(className);
        insertSpanMarker(output, new GroupMarker(styles));
    }

    /** Gives the text since the group's start every style of its css class. */
    static void endSpanGroup(Spannable output) {
        GroupMarker marker = lastMarker(output, GroupMarker.class);
        if (marker == null) {
            return;
        }
        int where = output.getSpanStart(marker);
        output.removeSpan(marker);
        int length = output.length();
        if (marker.styles != null && where != length) {
            for (Object style : marker.styles) {
                // Every style object of the class is placed over the same range.
                output.setSpan(style, where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    static void endHeading(Spannable output) {
        HeadingLevelSpan marker = lastMarker(output, HeadingLevelSpan.class);
        if (marker == null) {
            return;
        }
        int where = output.getSpanStart(marker);
        output.removeSpan(marker);
        // For example, "Title\n" starting at 0 has length 6; the loop below drops it to 5, so only
        // "Title" is enlarged and made bold.
        int length = output.length();
        // The text ends with the heading's line break, which gets no style.
        while (length > where && output.charAt(length - 1) == '\n') {
            length--;
        }
        if (where != length) {
            int level = Math.max(0, Math.min(marker.level, HEADING_SIZES.length - 1));
            output.setSpan(new RelativeSizeSpan(HEADING_SIZES[level]), where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.setSpan(new StyleSpan(Typeface.BOLD), where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Starts a centred block, or one aligned by its "align" attribute (left, center, right). */
    static void startAlign(Spannable output, Attributes atts) {
        String align = atts == null ? null : atts.getValue("align");
        // With no align attribute, or any value other than left or right, the block is centred.
        AlignmentKinds.Alignment alignment = AlignmentKinds.Alignment.ALIGN_CENTER;
        if ("right".equalsIgnoreCase(align)) {
            alignment = AlignmentKinds.Alignment.ALIGN_OPPOSITE;
        } else if ("left".equalsIgnoreCase(align)) {
            alignment = AlignmentKinds.Alignment.ALIGN_NORMAL;
        }
        insertSpanMarker(output, new AlignMarker(alignment));
    }

    static void endAlign(Spannable output) {
        AlignMarker marker = lastMarker(output, AlignMarker.class);
        // replaceSpan looks the marker up again and finds the same one, since nothing is added in
        // between.
        if (marker != null) {
            replaceSpan(output, AlignMarker.class, new BSAlignmentSpan.Standard(marker.alignment));
        }
    }

    /** Places an embedded object, named by its "viewid" attribute, as one object character. */
    static void appendViewPlaceholder(Editable output, Attributes atts, HandyNoteTextView textView) {
        int length = output.length();
        // U+FFFC stands in for the object in the text, and the span covers just that one
        // character.
        output.append('\uFFFC');
        Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
        // A transparent 10 by 10 drawable, so the character takes up space but draws nothing of
        // its own.
        placeholder.setBounds(0, 0, 10, 10);
        // atts must not be null here; a missing viewid passes null to ObjectSpan.
        ObjectSpan span = new ObjectSpan(atts.getValue("viewid"), placeholder);
        // Only a WordProccessView gets linked to the span; any other text view leaves it unlinked.
        if (textView instanceof WordProccessView) {
            span.setWordProcessView((WordProccessView) textView);
        }
        output.setSpan(span, length, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Places the image of the "src" attribute; an image that does not load shows as a grey box. */
    static void appendImage(Editable output, Attributes atts, HtmlParser.DrawableLoader imageGetter,
            HandyNoteTextView textView) {
        String src = atts.getValue("src");
        Drawable drawable = null;
        if (imageGetter != null && src != null) {
            drawable = imageGetter.loadDrawable(src);
        }
        // A missing loader, a missing src or a failed load all end in a 32 by 32 light grey box.
        if (drawable == null) {
            drawable = new ColorDrawable(Color.LTGRAY);
            drawable.setBounds(0, 0, 32, 32);
        }
        int length = output.length();
        output.append('\uFFFC');
        // With no src, the image span's source is "".
        output.setSpan(new ImageSpan(drawable, src == null ? "" : src), length, length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Opens a list; a list inside an open item becomes that item's child. */
    static void startList(Editable output, UListSpan list) {
        // The block break comes first, so the list starts on a fresh line.
        appendBlockBreak(output);
        ItemMarker item = lastMarker(output, ItemMarker.class);
        if (item != null) {
            // An open item means this list is nested; it is added to that item with position
            // childCount() - 1.
            item.item.addChild(list, item.item.childCount() - 1);
        }
        insertSpanMarker(output, new ListMarker(list));
    }

    static void endUnorderedList(Editable output) {
        // The break comes before the list closes, so the list span includes the last line's line
        // break.
        appendBlockBreak(output);
        ListMarker marker = lastMarker(output, ListMarker.class);
        if (marker != null) {
            replaceSpan(output, ListMarker.class, marker.list);
        }
    }

    /** Opens an item of the innermost open list and writes its number or bullet. */
    static void startListItem(Editable output) {
        // Each item starts on its own line; an item outside any list still gets a marker but is
        // linked to no list.
        appendBlockBreak(output);
        LiSpan item = new LiSpan();
        ListMarker list = lastMarker(output, ListMarker.class);
        if (list != null) {
            list.list.addChild(item, list.list.childCount() - 1);
        }
        insertSpanMarker(output, new ItemMarker(item));
        // The item's text, its number or bullet, is appended after the marker, so it falls inside
        // the item's span.
        output.append(item.getText());
    }

    static void endListItem(Editable output) {
        appendBlockBreak(output);
        ItemMarker marker = lastMarker(output, ItemMarker.class);
        if (marker != null) {
            replaceSpan(output, ItemMarker.class, marker.item);
        }
    }

    static void startLink(Spannable output, Attributes atts) {
        insertSpanMarker(output, new LinkMarker(atts.getValue("href")));
    }

    static void endLink(Spannable output) {
        LinkMarker marker = lastMarker(output, LinkMarker.class);
        if (marker != null) {
            replaceSpan(output, LinkMarker.class, marker.href == null ? null : new URLSpan(marker.href));
        }
    }

    static void startFont(Spannable output, Attributes atts) {
        insertSpanMarker(output, new FontMarker(atts.getValue("color"), atts.getValue("face")));
    }

    static void endFont(Spannable output) {
        FontMarker marker = lastMarker(output, FontMarker.class);
        if (marker == null) {
            return;
        }
        int where = output.getSpanStart(marker);
        output.removeSpan(marker);
        int length = output.length();
        // An empty font range ends here, with the marker already removed.
        if (where == length) {
            return;
        }
        if (marker.color != null) {
            // Color.parseColor takes forms such as #RRGGBB, #AARRGGBB and colour names; anything
            // else throws and is skipped in the catch.
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(marker.color)), where, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // an unknown colour name adds no colour
            }
        }
        if (marker.face != null) {
            // The face name goes to TypefaceSpan exactly as given, for example "monospace".
            output.setSpan(new TypefaceSpan(marker.face), where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

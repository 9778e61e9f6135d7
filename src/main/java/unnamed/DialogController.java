/*
 * Holds the titles and item lists given by the set methods and builds one list dialog per show
 * call. The chosen index is turned into a value that is applied to the text view. Each show method
 * does nothing until its items have been set. The list that is displayed and the list that is
 * applied are kept separately and matched by index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * The colour, size and alignment choice dialogs of a text view; a choice is applied to the text
 * view's current paragraph or selection.
 */
public final class DialogController {
    private final HandyNoteTextView textView;
    /**
     * Optional. When it is set, this same builder is reused by every dialog, and each dialog puts
     * its own title and items on it.
     */
    private AlertDialog.Builder builder;
    private CharSequence colorTitle;
    private CharSequence[] colorTags;
    private CharSequence[] colors;
    private CharSequence sizeTitle;
    private CharSequence[] sizeItems;
    private CharSequence alignTitle;
    private CharSequence[] alignItems;

    public DialogController(HandyNoteTextView textView) {
        this.textView = textView;
    }

    public final void setBuilder(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public final void setColorParams(CharSequence title, CharSequence[] colorTags, CharSequence[] colors) {
        this.colorTitle = title;
        this.colorTags = colorTags;
        this.colors = colors;
    }

    /** The size list shows the first names (falling back to the second) and applies sizeArray. */
    public final void setSizeParams(CharSequence title, CharSequence[] names, CharSequence[] altNames, CharSequence[] sizeArray) {
        this.sizeTitle = title;
        this.sizeItems = sizeArray;
        // Example: names null and altNames {"Small", "Large"} gives sizeNames {"Small", "Large"}.
        this.sizeNames = names != null ? names : altNames;
    }

    private CharSequence[] sizeNames;

    public final void setAlignParams(CharSequence title, CharSequence[] items) {
        this.alignTitle = title;
        this.alignItems = items;
    }

    private AlertDialog.Builder newBuilder(CharSequence title) {
        // Without a preset builder, a new one is made from the text view's context each time.
        AlertDialog.Builder b = builder != null ? builder : new AlertDialog.Builder(textView.getContext());
        return b.setTitle(title);
    }

    public final void showColorDialog() {
        if (colors == null) {
            return;
        }
        // colorTags are only the displayed labels. The colour applied always comes from colors at
        // the same index.
        newBuilder(colorTitle).setItems(colorTags != null ? colorTags : colors, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Example: "#FF0000" parses to opaque red. Text that parseColor rejects
                    // applies nothing.
                    textView.setItemColor(Color.parseColor(colors[which].toString()));
                } catch (IllegalArgumentException e) {
                    // not a colour: nothing to apply
                }
            }
        }).show();
    }

    public final void showSizeDialog() {
        if (sizeItems == null) {
            return;
        }
        // When no names are set, the raw size values themselves are displayed.
        newBuilder(sizeTitle).setItems(sizeNames != null ? sizeNames : sizeItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The value is trimmed first, so " 14 " applies size 14, while "14pt" fails to
                    // parse and applies nothing.
                    textView.setItemSize(Integer.parseInt(sizeItems[which].toString().trim()));
                } catch (NumberFormatException e) {
                    // not a size: nothing to apply
                }
            }
        }).show();
    }

    /** The alignment items are left, centre and right, in that order. */
    public final void showAlignDialog() {
        if (alignItems == null) {
            return;
        }
        newBuilder(alignTitle).setItems(alignItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 maps to ALIGN_NORMAL, 1 to ALIGN_CENTER and 2 to ALIGN_OPPOSITE.
                AlignmentKinds.Alignment[] kinds = { AlignmentKinds.Alignment.ALIGN_NORMAL,
                        AlignmentKinds.Alignment.ALIGN_CENTER, AlignmentKinds.Alignment.ALIGN_OPPOSITE };
                // Any index past the third item is ignored.
                if (which >= 0 && which < kinds.length) {
                    textView.setAlignment(kinds[which]);
                }
            }
        }).show();
    }
}

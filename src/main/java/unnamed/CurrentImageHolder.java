/*
 * Holds one application-wide HandyNoteImageView reference in a static field.
 */
package unnamed;

import com.dorlanex.handyNote.widget.HandyNoteImageView;

public final class CurrentImageHolder {
    public static HandyNoteImageView imageView;
}

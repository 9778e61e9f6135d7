package unnamed;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;

/**
 * A list over whole paragraphs (numbered, bulleted or checkbox list); its lines carry
 * ListItemSpan2 items.
 */
public interface ListSpan2 extends BSLeadingMarginSpan {
}

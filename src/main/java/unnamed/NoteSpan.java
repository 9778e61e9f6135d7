package unnamed;

/**
 * Marks the spans that draw handwriting inside a text object.
 */
public interface NoteSpan {
}

package unnamed;

/**
 * Marks the spans that stand for an item of a text object: a list node or an embedded object.
 */
public interface ItemSpan {
}

package unnamed;

/**
 * Marks a view that takes typed text on a page.
 */
public interface TextInput {
}

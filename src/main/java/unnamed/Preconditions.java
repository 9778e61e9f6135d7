/*
 * Rejects a blank id with an IllegalArgumentException before the request settings use it.
 */
package unnamed;

/**
 * Argument checks of the request settings.
 */
public final class Preconditions {

    /** An id must be given and not blank. */
    public static void validate(String id) {
        if (StringUtils.isBlank(id)) {
            throw new IllegalArgumentException("id must not be empty");
        }
    }
}

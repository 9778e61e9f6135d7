package unnamed;

/**
 * The state a page screen's root view keeps for itself.
 */
public final class RootState {
}

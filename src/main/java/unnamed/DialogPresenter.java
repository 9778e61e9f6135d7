package unnamed;

/**
 * What DialogActivity shows; the opener caches it in ScreenManager before starting the activity.
 */
public interface DialogPresenter {
}

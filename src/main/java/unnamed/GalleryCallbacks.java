/*
 * Lets a gallery screen be asked, through requestRefresh, to refresh itself.
 */
package unnamed;

/**
 * A gallery screen that can be asked to refresh itself when it is shown again.
 */
public interface GalleryCallbacks {
    void requestRefresh();
}

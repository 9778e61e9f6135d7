/*
 * Lets a reader screen be told, through markStopped, that it has stopped.
 */
package unnamed;

/**
 * A reader screen that is told when it has been stopped.
 */
public interface GalleryCallback {
    void markStopped();
}

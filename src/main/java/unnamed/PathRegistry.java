/*
 * Declares document operations keyed by a URI string, plus an empty Timer subclass and a
 * cancellable-work interface.
 */
package unnamed;

import java.util.Timer;

public interface PathRegistry {
    void create(String uri);

    void downloadDocument(String uri);

    boolean isDocumentOpen(String uri);

    public final class ScheduledTimer extends Timer {

    }

    /** Work that can be called off. */
    public interface Cancellable {
        void cancel();
    }
}

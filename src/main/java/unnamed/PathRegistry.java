package unnamed;

import java.util.Timer;

/**
 * Operations keyed by a URI string.
 */
public interface PathRegistry {
    void create(String uri);

    void delete2(String uri);

    boolean exists2(String uri);

    public final class ScheduledTimer extends Timer {

    }

    /** Work that can be called off. */
    public interface Cancellable {
        void cancel();
    }
}

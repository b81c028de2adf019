package app.flow;

import tracking.SourceSet;

public interface Presenter extends EmojiState {

    Snapshot getState();

    EqualityPolicy getNode();

    /**
     * A snapshot pairs the current value with the source set it came from.
     */
    public interface Snapshot {
        Object value();

        SourceSet source();
    }
}

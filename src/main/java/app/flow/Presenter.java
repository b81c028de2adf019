/*
 * Compose State that also exposes a Snapshot pairing a value with an ObjectIntMap, and a
 * SnapshotMutationPolicy.
 */
package app.flow;

import androidx.collection.ObjectIntMap;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.State;

public interface Presenter extends State {

    Snapshot getState();

    SnapshotMutationPolicy getNode();

    public interface Snapshot {
        Object value();

        ObjectIntMap source();
    }
}

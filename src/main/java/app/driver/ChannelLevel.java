/*
 * Holds one int in a Compose snapshot state, so composables that read getLevel see later setLevel
 * writes; the value is stored exactly as given.
 */
package app.driver;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.MutableIntState;

public final class ChannelLevel {
    private final MutableIntState store;

    public ChannelLevel(int value) {
        this.store = SnapshotIntStateKt.mutableIntStateOf(value);
    }

    public final int getLevel() {
        return this.store.getIntValue();
    }

    public final void setLevel(int value) {
        this.store.setIntValue(value);
    }
}

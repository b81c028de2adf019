package app.driver;

import K.c1_2;
import K.n0_2;

public final class ChannelLevel {
    private final n0_2 store;

    public ChannelLevel(int value) {
        this.store = c1_2.a(value);
    }

    public final int getLevel() {
        return this.store.b();
    }

    /**
     * There is no range check here; only the master dialog's slider keeps the value within 0 to
     * 255.
     */
    public final void setLevel(int value) {
        this.store.m(value);
    }
}

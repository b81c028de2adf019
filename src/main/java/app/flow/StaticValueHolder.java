/*
 * Immutable State that returns the value given at construction, with equality, hash and text all
 * derived from that value.
 */
package app.flow;

import androidx.compose.runtime.State;

import kotlin.jvm.internal.Intrinsics;

public final class StaticValueHolder implements State {
    private final Object value;

    public StaticValueHolder(Object value) {
        this.value = value;
    }

    /**
     * Two holders are equal when their values are equal, including when both values are null.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StaticValueHolder)) {
            return false;
        }
        StaticValueHolder stateFrame = (StaticValueHolder) object;
        if (!Intrinsics.areEqual(this.value, stateFrame.value)) {
            return false;
        }
        return true;
    }

    @Override 
    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0, which matches equals treating two null holders as equal.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return "StaticValueHolder(value=" + this.value + ')';
    }
}

/*
 * Holds an enabled flag alongside a composition observer parameter.
 */
package app.flow;

import androidx.compose.runtime.tooling.CompositionObserver;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OwnerState {
    private boolean enabled;

    public OwnerState(CompositionObserver own, boolean enabled) {
        this.enabled = enabled;
    }

    public final CompositionObserver getOwner() {
        return null;
    }

    public final void setOwner(CompositionObserver own) {
		return;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Default-argument constructor: bit 1 of mask replaces the owner with null and bit 2 replaces
     * enabled with false, so mask 3 yields (null, false).
     */
    public /* synthetic */ OwnerState(CompositionObserver owner2, boolean z, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : owner2, (mask & 2) != 0 ? false : z);
    }
}

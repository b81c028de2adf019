package app.flow;

import app.owner.Owner;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OwnerState {
    private boolean enabled;

    public OwnerState(Owner own, boolean enabled) {
        this.enabled = enabled;
    }

    public final Owner getOwner() {
        return null;
    }

    public final void setOwner(Owner own) {
		return;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Default-argument constructor. Mask bit 1 makes the owner null and bit 2 makes enabled false;
     * other bits are ignored.
     */
    public /* synthetic */ OwnerState(Owner owner2, boolean z, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : owner2, (mask & 2) != 0 ? false : z);
    }
}

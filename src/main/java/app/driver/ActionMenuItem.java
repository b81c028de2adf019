/*
 * Immutable pair of a required label and an optional icon resource id, with equality and hashing
 * over both fields.
 */
package app.driver;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMenuItem {
    private final Integer iconRes;
    private final String label;

    public ActionMenuItem(String label, Integer iconRes) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.iconRes = iconRes;
    }

    public final Integer getIconRes() {
        return this.iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionMenuItem)) {
            return false;
        }
        ActionMenuItem actionMenuItem = (ActionMenuItem) other;
        // Intrinsics.areEqual treats two nulls as equal, so items with no icon are compared on
        // label alone.
        if (!Intrinsics.areEqual(this.label, actionMenuItem.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconRes, actionMenuItem.iconRes);
    }

    @Override
    public int hashCode() {
        // Example: label "A" hashes to 65; with iconRes null the result is 65 * 31 + 0 = 2015, and
        // with iconRes 7 it is 2015 + 7 = 2022.
        int result = this.label.hashCode();
        Integer num = this.iconRes;
        return (result * 31) + (num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        return "ActionMenuItem(label=" + this.label + ", iconRes=" + this.iconRes + ")";
    }
}

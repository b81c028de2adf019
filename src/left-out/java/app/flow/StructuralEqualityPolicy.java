/*
 * Singleton equality policy that counts two values as equivalent when they are equal, with null
 * matching only null, and hands merging to MutationPolicies.merge.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

final class StructuralEqualityPolicy implements EqualityPolicy {
    public static final StructuralEqualityPolicy INSTANCE = new StructuralEqualityPolicy();
    private StructuralEqualityPolicy() {
    }
    @Override
    public final boolean equivalent(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
    @Override
    public final Object merge(Object a, Object b, Object c) {
        return MutationPolicies.merge(this, a, b, c);
    }
    @Override
    public String toString() {
        return "StructuralEqualityPolicy";
    }
}

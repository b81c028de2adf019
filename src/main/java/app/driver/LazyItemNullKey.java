/*
 * A single shared instance that ignores its argument. buildItems hands it to
 * LazyDriverKeyFunction, so every index there yields null.
 */
package app.driver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Maps every list item to null.
public final class LazyItemNullKey extends Lambda implements Function1 {
    public static final LazyItemNullKey INSTANCE = new LazyItemNullKey();

    public LazyItemNullKey() {
        super(1);
    }

    @Override
    public final Void invoke(Object o) {
        return null;
    }
}

/*
 * Turns a list index into the value that itemFunction returns for the element at that index.
 * buildItems pairs it with LazyItemNullKey and the drivers list, and an index outside the list
 * throws from List.get.
 */
package app.driver;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LazyDriverKeyFunction extends Lambda implements Function1 {
    final Function1 itemFunction;
    final List items;

    public LazyDriverKeyFunction(Function1 itemFunction, List items) {
        super(1);
        this.itemFunction = itemFunction;
        this.items = items;
    }

    public final Object driverKeyAt(int i) {
        return this.itemFunction.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object o) {
        return driverKeyAt(((Number) o).intValue());
    }
}

package app.driver;

import java.util.List;

import l2.o_2;

public final class LazyDriverKeyFunction extends o_2 implements k2.l_2 {
    final k2.l_2 itemFunction;
    final List items;

    public LazyDriverKeyFunction(k2.l_2 itemFunction, List items) {
        super(1);
        this.itemFunction = itemFunction;
        this.items = items;
    }

    /**
     * The index must lie within items, or List.get throws. The result is whatever itemFunction
     * returns for that item.
     */
    public final Object driverKeyAt(int i) {
        return this.itemFunction.k(this.items.get(i));
    }

    @Override
    public Object k(Object o) {
        return driverKeyAt(((Number) o).intValue());
    }
}

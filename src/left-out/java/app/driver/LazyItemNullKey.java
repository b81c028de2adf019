package app.driver;

import l2.o_2;

// Maps every list item to null.
public final class LazyItemNullKey extends o_2 implements k2.l_2 {
    /**
     * Single shared instance. The class holds no state.
     */
    public static final LazyItemNullKey INSTANCE = new LazyItemNullKey();

    public LazyItemNullKey() {
        super(1);
    }

    @Override
    public final Void k(Object o) {
        return null;
    }
}

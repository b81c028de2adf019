/*
 * Declares an indexed list type and nests SubList, a fixed window onto another IndexedList.
 * SubList adds fromIndex to every index it reads and checks each index against its own length
 * before reading the wrapped list.
 */
package app.collections;

import java.util.List;

import checks.RangeChecks;

public interface IndexedList extends List, ObservableCollection, m2.a_2 {
    final class SubList extends Z1.c_2 implements IndexedList {
        private final IndexedList list;
        private final int fromIndex;
        private final int toIndex;
        /**
         * Computed once in the constructor as toIndex - fromIndex.
         */
        private int size;

        @Override
        public int d() {
            return this.size;
        }

        /**
         * Nested windows fold their offsets into one window over the base list: a SubList(list, 2,
         * 8) has size 6, and subList(1, 3) on it is checked against 6 and becomes SubList(list, 3,
         * 5).
         */
        @Override
        public IndexedList subList(int fromIndex, int toIndex) {
            RangeChecks.checkRange(fromIndex, toIndex, this.size);
            return new SubList(this.list, fromIndex + this.fromIndex, toIndex + this.fromIndex);
        }

        public SubList(IndexedList list, int fromIndex, int toIndex) {
            this.list = list;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            // The range is checked against the wrapped list's size at construction only.
            RangeChecks.checkRange(this.fromIndex, this.toIndex, this.list.size());
            this.size = (this.toIndex - this.fromIndex);
        }

        @Override
        public Object get(int index) {
            RangeChecks.checkIndex(index, this.size);
            return this.list.get(index + this.fromIndex);
        }
    }
}

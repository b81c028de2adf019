/*
 * Indexes a list of GroupInfo records by key so groups can be found, moved and resized while their
 * positions are tracked. The constructor walks the groups once and stores a SlotEntry for each
 * key. That entry holds the group's list position, the running total of sizes before it, and its
 * size. A second map, keyed through SlotKeys, is built lazily on the first getKeyMap call and
 * serves findGroup. moveGroups, shiftAnchors, resizeGroup and setInvalid rewrite SlotEntry values
 * in place, which indexOf, positionOf and sizeOf read back; the groups list itself is only read
 * here.
 */
package app.flow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SlotTable {
    /**
     * Groups recorded through addPending; only appended to, and handed out as the same list by
     * getAdded.
     */
    private final List added;
    private final List groups;
    /**
     * Key to SlotEntry; a later group with the same key overwrites the earlier entry, so only the
     * last one stays indexed.
     */
    private final HashMap keyIndex;
    private final Lazy lazyKeyMap;
    private final int startIndex;
    private int count;

    public SlotTable(List groupList, int initialIndex) {
        groups = groupList;
        int startIndex = initialIndex;
        this.startIndex = startIndex;
        // Negative start indices abort construction with IllegalArgumentException; zero is
        // accepted.
        if (startIndex < 0) {
            throw new IllegalArgumentException("Invalid start index");
        }
        added = new ArrayList();
        HashMap map = new HashMap();
        int i = 0;
        int n = groups.size();
        int j = 0;
        while (j < n) {
            int idx = j;
            j = idx + 1;
            GroupInfo groupInfo = (GroupInfo)groups.get(idx);
            // The second SlotEntry value is the sum of the sizes of all earlier groups: for sizes
            // 2, 3 and 1 the entries get 0, 2 and 5.
            int index = i;
            i = index + groupInfo.getSize();
            map.put(groupInfo.getKey(), new SlotEntry(idx, index, groupInfo.getSize()));
        }
        keyIndex = map;
        // Deferred builder for the SlotKeys map; it reads getGroups() when it first runs, so it
        // sees the list as it is at that moment.
        class KeyMapInit extends Lambda implements Function0 {
            KeyMapInit() {
                super(0);
            }
            @Override
            public final HashMap invoke() {
                HashMap newMap = SlotKeys.newMap();
                SlotTable self = SlotTable.this;
                int n = self.getGroups().size();
                int i = 0;
                while (i < n) {
                    int idx = i;
                    ++i;
                    GroupInfo groupInfo = (GroupInfo) self.getGroups().get(idx);
                    Object key = SlotKeys.keyOf(groupInfo);
                    SlotKeys.put(newMap, key, groupInfo);
                }
                return newMap;
            }
        }
        lazyKeyMap = LazyKt.lazy(new KeyMapInit());
    }
    public final int getCount() {
        return count;
    }
    public final List getGroups() {
        return groups;
    }
    public final HashMap getKeyMap() {
        return (HashMap) lazyKeyMap.getValue();
    }
    public final GroupInfo findGroup(int index, Object key) {
        Object keyValue;
        // With a key, lookup uses a CompositeKey of index and key; without one, the boxed index
        // alone. The first call here triggers building the lazy map.
        if (key != null) {
            keyValue = new CompositeKey(Integer.valueOf(index), key);
        } else {
            keyValue = Integer.valueOf(index);
        }
        Object found = SlotKeys.find(getKeyMap(), keyValue);
        GroupInfo groupInfo = (GroupInfo) found;
        return groupInfo;
    }
    public final int getStartIndex() { return startIndex; }
    public final List getAdded() { return added; }
    /**
     * Returns -1 for a group whose key has no entry.
     */
    public final int indexOf(GroupInfo groupInfo) {
        SlotEntry entry = (SlotEntry) keyIndex.get(groupInfo.getKey());
        return entry != null ? entry.getIndex() : -1;
    }
    public final boolean addPending(GroupInfo groupInfo) {
        return added.add(groupInfo);
    }
    /**
     * Replaces the entry with index -1 and size 0, keeping only the anchor, so indexOf then
     * reports -1 and sizeOf reports 0.
     */
    public final void setInvalid(GroupInfo groupInfo, int anchor) {
        keyIndex.put(groupInfo.getKey(), new SlotEntry(-1, anchor, 0));
    }
    /**
     * Moves a block of count positions from start to destination and renumbers the entries between
     * them. Backward, with start=5, destination=2 and count=2, entries 5 and 6 become 2 and 3, and
     * entries 2 to 4 become 4 to 6. Forward, with start=2, destination=5 and count=1, entry 2
     * becomes 5 and entries 3 and 4 become 2 and 3. Equal arguments change nothing.
     */
    public final void moveGroups(int start, int destination, int count) {
        int idx;
        if (start > destination) {
            for (SlotEntry entry : (Collection<SlotEntry>) keyIndex.values()) {
                idx = entry.getIndex();
                if (start <= idx && idx < start + count) {
                    entry.setIndex(idx - start + destination);
                } else if (destination <= idx && idx < start) {
                    entry.setIndex(idx + count);
                }
            }
        } else if (destination > start) {
            for (SlotEntry entry : (Collection<SlotEntry>) keyIndex.values()) {
                idx = entry.getIndex();
                if (start <= idx && idx < start + count) {
                    entry.setIndex(idx - start + destination);
                } else if (start + 1 <= idx && idx < destination) {
                    entry.setIndex(idx - count);
                }
            }
        }
    }
    /**
     * Moves a single anchor from start to destination and slides the anchors in between by one.
     * With start=1 and destination=4, anchor 1 becomes 4 and anchors 2 and 3 become 1 and 2.
     */
    public final void shiftAnchors(int start, int destination) {
        int cindex;
        if (start > destination) {
            for (SlotEntry entry : (Collection<SlotEntry>) keyIndex.values()) {
                cindex = entry.getAnchor();
                if (cindex == start) {
                    entry.setAnchor(destination);
                } else {
                    if (destination <= cindex) {
                        if (cindex < start) {
                            ++cindex;
                            entry.setAnchor(cindex);
                        }
                    }
                }
            }
        } else if (destination > start) {
            for (SlotEntry entry : (Collection<SlotEntry>) keyIndex.values()) {
                cindex = entry.getAnchor();
                if (cindex == start) {
                    entry.setAnchor(destination);
                } else if (start + 1 <= cindex && cindex < destination) {
                    entry.setAnchor(cindex - 1);
                }
            }
        }
    }
    public final void setCount(int value) {
        count = value;
    }
    public final int positionOf(GroupInfo groupInfo) {
        SlotEntry entry = (SlotEntry) keyIndex.get(groupInfo.getKey());
        return entry != null ? entry.getAnchor() : -1;
    }
    /**
     * Looks up the entry stored under groupIndex as a key and returns false without changes when
     * there is none. Otherwise the size difference is added to the index of every other entry at
     * or after the old index, skipping results that would fall below zero. Growing a size from 3
     * to 5 moves an entry at index 4 to 6.
     */
    public final boolean resizeGroup(int groupIndex, int newSize) {
        SlotEntry entry = (SlotEntry) keyIndex.get(groupIndex);
        if (entry != null) {
            int oldIndex = entry.getIndex();
            int delta = newSize - entry.getSize();
            entry.setSize(newSize);
            if (delta != 0) {
                for (SlotEntry candidate : (Collection<SlotEntry>) keyIndex.values()) {
                    if (candidate.getIndex() >= oldIndex && !Intrinsics.areEqual(candidate, entry)) {
                        int newIndex = candidate.getIndex() + delta;
                        if (newIndex >= 0) {
                            candidate.setIndex(newIndex);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Falls back to the group's own size when its key has no entry.
     */
    public final int sizeOf(GroupInfo groupInfo) {
        SlotEntry entry = (SlotEntry) keyIndex.get(groupInfo.getKey());
        return entry != null ? entry.getSize() : groupInfo.getSize();
    }
}

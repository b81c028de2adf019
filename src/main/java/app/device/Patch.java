/*
 * Keeps a 64-position layout of effect entries, each covering as many consecutive positions as its
 * category has channels. entries is an ordered list with one item per real entry and one Empty
 * placeholder per free position; slots maps every position to the entry covering it. byIndex maps
 * start positions to real entries, tagIndex maps channel tags to positions and categoryIndex maps
 * categories to start positions. insert, insertAt and remove2 keep these structures and the two
 * counters in step.
 */
package app.device;

import app.effects.SettingType;
import app.format.EffectMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class Patch implements Cloneable {
    /**
     * count is the number of inserted entries, and freeCount is the number of positions no entry
     * covers.
     */
    private int count = 0;
    private int freeCount = 64;
    private int minIndex = 0;
    private int maxIndex = 63;

    private ArrayList entries;
    private TreeMap byIndex;
    private TreeMap slots;

    private TreeMap tagIndex;
    private TreeMap categoryIndex;

    boolean flagged = false;

    public Patch() {
        entries = new ArrayList();
        byIndex = new TreeMap();
        slots = new TreeMap();
        tagIndex = new TreeMap<SettingType, SortedSet<Integer>>();
        categoryIndex = new TreeMap<EffectMode, SortedSet<Integer>>();
        for (int i = 0; i < freeCount; ++i) {
            PatchEntry entry = new PatchEntry(EffectMode.Empty);
            entry.setIndex(i);
            entries.add(entry);
            slots.put(i, entry);
        }
    }

    /**
     * Adds index to the sorted set for tag, creating the set on first use.
     */
    private void indexTag(SettingType tag, int index) {
        if (tagIndex.containsKey(tag)) {
            ((SortedSet<Integer>) tagIndex.get(tag)).add(index);
        } else {
            SortedSet<Integer> s = new TreeSet<Integer>();
            s.add(index);
            tagIndex.put(tag, s);
        }
    }

    /**
     * Channel i of the category is indexed at position index+i. Only categories other than Empty
     * and None go into categoryIndex, keyed by the start position.
     */
    private void indexEntry(PatchEntry entry) {
        int index = entry.getIndex();
        int len = entry.getSize();
        for (int i = 0; i < len; ++i) {
            indexTag(entry.getCategory().getChannel(i), (index + i));
        }
        if (!(entry.getCategory() == EffectMode.Empty) && !(entry.getCategory() == EffectMode.None)) {

            indexCategory(entry.getCategory(), entry.getIndex());
        }
    }

    private void indexCategory(EffectMode category, int index) {
        if (categoryIndex.containsKey(category)) {
            ((SortedSet<Integer>) categoryIndex.get(category)).add(index);
        } else {
            SortedSet<Integer> s = new TreeSet<Integer>();
            s.add(index);
            categoryIndex.put(category, s);
        }
    }

    /**
     * The tag must have been indexed before, or get returns null and this throws. An emptied set
     * is removed, so getIndicesByTag then returns an empty array.
     */
    private void unindexTag(SettingType tag, int index) {
        ((SortedSet<Integer>) tagIndex.get(tag)).remove(index);
        if (((SortedSet<Integer>) tagIndex.get(tag)).size() == 0) {
            tagIndex.remove(tag);
        }
    }

    private void unindexEntry(PatchEntry entry) {
        int index = entry.getIndex();
        int len = entry.getSize();
        for (int i = 0; i < len; ++i) {
            unindexTag(entry.getCategory().getChannel(i), (index + i));
        }
        if (!(entry.getCategory() == EffectMode.Empty) && !(entry.getCategory() == EffectMode.None)) {

            unindexCategory(entry.getCategory(), entry.getIndex());
        }
    }

    private void unindexCategory(EffectMode category, int index) {

        ((SortedSet<Integer>) categoryIndex.get(category)).remove(index);

        if (((SortedSet<Integer>) categoryIndex.get(category)).size() == 0) {
            categoryIndex.remove(category);
        }
    }

    /**
     * Finds the list item for the start position, removes one item per covered position (expecting
     * free placeholders there), and puts the entry in their place. Example: a size 3 entry at 5 in
     * an empty patch removes the placeholders for 5, 6 and 7 at offset 5. That leaves 62 items and
     * freeCount 61. Empty entries are ignored.
     */
    public void insert(PatchEntry entry) {
        if (entry.getCategory() == EffectMode.Empty) return;

        int index = entry.getIndex();
        byIndex.put(entry.getIndex(), entry);
        int offset = entries.indexOf(slots.get(entry.getIndex()));
        int j = index;
        while (j < entry.getSize() + index) {
            slots.put(j, entry);
            entries.remove(offset);
            ++j;
        }
        entries.add(offset, entry);
        ++count;
        freeCount -= entry.getSize();
        indexEntry(entry);
    }

    /**
     * Same as insert, but first moves the entry's start to pad, which changes the caller's object.
     */
    public void insertAt(PatchEntry entry, int pad) {
        if (entry.getCategory() == EffectMode.Empty) return;

        entry.setIndex(pad);
        byIndex.put(entry.getIndex(), entry);
        int offset = entries.indexOf(slots.get(entry.getIndex()));
        for (int j = pad; j < entry.getSize() + pad; ++j) {
            slots.put(j, entry);
            entries.remove(offset);
        }
        entries.add(offset, entry);
        ++count;
        this.freeCount -= entry.getSize();
        indexEntry(entry);
    }

    /**
     * Tests positions pad+1 up to the last covered one: each must be free or belong to the entry
     * occupying pad, which counts as replaceable. Position pad itself is not tested. Example: size
     * 3 at 10 tests 11 and 12.
     */
    public boolean canPlace(PatchEntry entry, int pad) {
        PatchEntry old = isOccupied(pad) ? getEntryAt(pad) : null;
        for (int j = pad + 1; j < entry.getSize() + pad; ++j) {
            if (!(isOccupied(j)) || (getEntryAt(j) == old)) continue;
            return false;
        }
        return true;
    }

    @Override
    public Patch clone() {
        // Starts from an empty patch and inserts a copy of each list item. insert skips the
        // placeholders, so only real entries are copied, keeping their start positions.
        Patch clonePatch = new Patch();
        Iterator<PatchEntry> iter = ((ArrayList<PatchEntry>) entries).iterator();
        while (iter.hasNext()) {
            clonePatch.insert(iter.next().clone());
        }
        return clonePatch;
    }

    public Integer[] getIndicesByTag(SettingType tag) {
        if (tagIndex.containsKey(tag))
            return (Integer[]) ((SortedSet<Integer>) tagIndex.get(tag)).toArray(new Integer[0]);
        else return new Integer[]{};
    }

    /**
     * Any covered position returns its entry, not just the start position. Free positions and
     * indexes without a slot give null.
     */
    public PatchEntry getEntryAt(int index) {
        PatchEntry entry = (PatchEntry) slots.get(index);
        if (entry != null)
            if (entry.getCategory() == EffectMode.Empty || entry.getCategory() == EffectMode.None)
                entry = null;
        return entry;
    }

    /**
     * The n-th real entry in start-position order. The map values are copied to an array on each
     * call.
     */
    public PatchEntry getEntryByOrder(int index) {
        return ((PatchEntry) byIndex.values().toArray()[index]);
    }

    public Integer[] getIndicesByCategory(EffectMode category) {
        SortedSet<Integer> indices = (SortedSet<Integer>) categoryIndex.get(category);
        if (indices != null)
            return indices.toArray(new Integer[]{});
        else
            return new Integer[]{};
    }

    public EffectMode[] getCategories() {
        if (categoryIndex.size() > 0)
            return (EffectMode[]) categoryIndex.keySet().toArray(new EffectMode[]{});
        else
            return new EffectMode[]{};
    }

    public int getCount() {
        return count;
    }

    /**
     * Indexes the entries list, not a patch position. Example: after inserting size 3 at 0,
     * getEntry(1) is the placeholder for position 3.
     */
    public PatchEntry getEntry(int index) {
        if(index == 58) flagged = true;
        return (PatchEntry) entries.get(index);
    }

    public int size2() {
        return entries.size();
    }

    /**
     * Counts the entries starting at or before this one, minus one, giving a zero-based rank.
     * Example: starts 2, 5 and 9 with the entry at 5 leave one start after it, so 3 - 1 - 1 = 1.
     */
    public int orderOf(PatchEntry entry) {
        SortedMap m = byIndex;
        m = byIndex.tailMap(entry.getIndex(), false);
        int i = byIndex.size() - m.size() - 1;
        return i;
    }

    public boolean isOccupied(int index) {
        PatchEntry entry = (PatchEntry) slots.get(index);
        return entry != null && entry.getCategory() != EffectMode.Empty && entry.getCategory() != EffectMode.None ? true : false;
    }

    /**
     * Undoes insert: puts one Empty placeholder per covered position, in position order, back at
     * the entry's old list offset and records them in slots. The entry must be in this patch;
     * otherwise indexOf gives -1 and the removal throws.
     */
    public void remove2(PatchEntry entry) {
        if (entry.getCategory() == EffectMode.Empty) return;

        int offset = entries.indexOf(entry);
        byIndex.remove(entry.getIndex());
        entries.remove(offset);
        --count;
        freeCount += entry.getSize();
        int j = entry.getIndex();
        while (j < entry.getIndex() + entry.getSize()) {
            PatchEntry p = new PatchEntry(EffectMode.Empty);
            p.setIndex(j);
            slots.put(j, p);
            entries.add(offset, p);
            ++j;
            ++offset;
        }
        unindexEntry(entry);
    }
}

/*
 * A kit of 16 cells in which an empty slot is a Cell of type 0 with index 65535. The release
 * methods empty the matching cells and then compact the list so that empties move to the end while
 * occupied slots keep their relative order.
 */
package app.device;

import java.util.ArrayList;

public class Kit extends Cell {

    private int index3;
    private ArrayList slots;

    public Kit(int position) {
        super(3, position);
        slots = new ArrayList();
        index3 = position;
        for (byte pos = 0; pos < 16; pos = (byte) (pos + 1)) {
            slots.add(new Cell(0, 65535));
        }
    }

    /**
     * Replaces the list with a new one, so a list obtained earlier from getSlots keeps its old
     * contents.
     */
    public void reset() {
        this.slots = new ArrayList();
        for (byte pos = 0; pos < 16; pos = (byte) (pos + 1)) {
            slots.add(new Cell(0, 65535));
        }
    }

    /**
     * Returns the live list; edits made through it change the kit.
     */
    public ArrayList getSlots() {
        return slots;
    }

    /**
     * Empties every slot that matches the cell's type and index, duplicates included.
     */
    public void releaseSlot(Cell cell) {
        for (Cell slot : (ArrayList<Cell>) slots) {
            if (slot.getType() == cell.getType() && slot.getIndex() == cell.getIndex()) {
                slot.setIndex(65535);
                slot.setType(0);
            }
        }

        // Each empty slot is removed and a new empty slot appended; i steps back to recheck the
        // element that shifted in, and n shrinks so appended empties are not revisited. Example:
        // for [A, empty, B], B moves to 1 and is checked next.
        for (int i = 0, n = slots.size(); i < n - 1; i++) {
            if (((Cell) slots.get(i)).getType() == 0) {
                slots.remove(i);
                slots.add(slots.size(), new Cell(0, 65535));
                i--;
                n--;
            }
        }
    }

    /**
     * Empties only the slot at position index, and only if it matches the cell.
     */
    public void releaseSlotAt(Cell cell, int index) {
        for (int i = 0; i < slots.size(); i++) {
            Cell slot = (Cell) slots.get(i);
            if (i == index && slot.getType() == cell.getType() && slot.getIndex() == cell.getIndex()) {
                slot.setIndex(65535);
                slot.setType(0);
            }
        }

        for (int j = 0, n = slots.size(); j < n - 1; j++) {
            if (((Cell) slots.get(j)).getType() == 0) {
                slots.remove(j);
                slots.add(slots.size(), new Cell(0, 65535));
                j--;
                n--;
            }
        }
    }

    /**
     * Compacts first, so index refers to a position after the empties have moved to the end; the
     * cell replaces that slot rather than being inserted.
     */
    public void setSlot(int index, Cell cell) {
        for (int j = 0, n = slots.size(); j < n - 1; j++) {
            if (((Cell) slots.get(j)).getType() == 0) {
                slots.remove(j);
                slots.add(slots.size(), new Cell(0, 65535));
                j--;
                n--;
            }
        }

        slots.set(index, cell);
    }
}

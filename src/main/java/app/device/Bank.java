/*
 * Holds one bank's sixteen cells and releases cells whose target is gone. releaseReadyCells reads
 * the current device's DeviceState to judge each cell by its type. It sets each released cell to
 * type 0 and moves it to the end of the list, then writes the list back into that device's bank
 * with the same index. The list is shared by reference with callers of getCells and setCells.
 */
package app.device;

import java.util.ArrayList;

public class Bank {

    private ArrayList cells = new ArrayList();
    private int bankIndex;

    public Bank(int bankIndex) {
        this.bankIndex = bankIndex;
        // Each cell starts as type 0, with an index equal to its position, 0 to 15.
        for(int i = 0; i < 16; ++i) {
            Cell cell = new Cell(0, i);
            this.cells.add(cell);
        }
    }

    public ArrayList getCells() {
        return this.cells;
    }

    public boolean releaseReadyCells() {
        DeviceState ds = DeviceRegistry.getCurrentDevice().getState();

        boolean updated = false;
        for(int i = 0; i < this.cells.size(); ++i) {
            Cell cell = (Cell)this.cells.get(i);
            // Reaching break releases the cell, and any continue keeps it. Types 1 and 2 keep a
            // cell while its layer (index below 32) or program (index below 8) uses an instrument
            // below 16. Above those ranges, a cell is kept while the shown list is non-empty or
            // the state is null. Types 3 and 4 do the same with slot roots and the active slots
            // list. Type 0 and all other types are never released.
            switch(cell.getType()) {
                case 1:
                    if(cell.getIndex() < 32) {
                        Clip clip = DeviceRegistry.getCurrentDevice().getState().getLayer(cell.getIndex());
                        int index = clip.getInstrumentIndex();
                        int root = clip.getInstrumentRoot();
                        if(index < 16) continue;
                    } else if(ds == null || ds.getShownLayers().size() != 0)
                        continue;
                    break;
                case 2:
                    if(cell.getIndex() < 8) {
                        Track track = DeviceRegistry.getCurrentDevice().getState().getProgram(cell.getIndex());
                        int index = track.getInstrument();
                        int root = track.getInstrumentRoot();
                        if(index < 16) continue;
                    } else if(ds == null || ds.getShownPrograms().size() != 0)
                        continue;
                    break;
                case 3:
                case 4:
                    int index = cell.getIndex();

                    if(index > 16) {
                        try {
                            int size = ds.getActiveSlots().size();
                            if(size != 0) continue;
                        } catch(java.lang.NullPointerException e) {
                            continue;
                        }
                    } else {
                        int root = DeviceRegistry.getCurrentDevice().getState().getSlot(index).getRoot();
                        if(root < 16) continue;
                    }
                    break;
                default:
                    continue;
            }

            ((Cell)this.cells.get(i)).setType(0);
            replaceCell(i);
            // replaceCell shifts the later cells down one place, so the same position is read
            // again. The moved cell now has type 0 and is skipped, which ends the loop.
            --i;
            updated = true;
        }

        /* sync banks */
        if(updated) {
            // Stores this list object itself, not a copy, into the current device's bank.
            DeviceRegistry.getCurrentDevice().getState().getBank(this.bankIndex).setCells(this.cells);
        }

        return updated;
    }

    /**
     * Net effect: the cell at index is taken out, the list closes up and that same cell object is
     * appended, so the size stays sixteen. The fresh Cell built here is removed again before
     * returning. Example: cells A, B, C and replaceCell(0) give B, C, A.
     */
    public void replaceCell(int index) {
            Cell cell = (Cell)this.cells.set(index, new Cell(0, index));
            ((Cell)this.cells.get(index)).setType(0);
            ((Cell)this.cells.get(index)).setOwner(-1);
            ((Cell)this.cells.get(index)).setVolume(10);
            this.cells.remove(index);
            this.cells.add(cell);
    }

    public void setCell(int index, Cell cell) {
        this.cells.set(index, cell);
    }

    public void setCells(ArrayList cells) {
        this.cells = cells;
    }
}

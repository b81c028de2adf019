/*
 * A cell with a type, index, owner and volume, plus one static clipboard shared by all cells,
 * which holds a copy made by setClipboard. Type 2 cells start locked, and setOwner on a type 0
 * cell stores -1 whatever owner is passed.
 */
package app.device;

public class Cell implements Cloneable {
    private static Cell pasteBuffer;
    private boolean selected = false;
    private boolean locked;
    private int volume = 10;
    private int owner = -1;
    private int index;
    private int type;

    public Cell(int type, int index) {
        this.type = type;
        if (type == 2) {
            locked = true;
        }
        this.index = index;
    }

    public static Cell getClipboard() {
        return pasteBuffer;
    }

    public static void setClipboard(Cell cell) {
        try {
            // The copy is field for field, so later changes to the passed cell do not reach the
            // clipboard. A null cell throws NullPointerException here.
            pasteBuffer = ((Cell) cell).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Cell clone() throws CloneNotSupportedException {
        return (Cell) super.clone();
    }

    public int getOwner() {
        return this.owner;
    }

    public int getType() {
        return this.type;
    }

    public int getVolume() {
        return this.volume;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setOwner(int owner) {
        if (this.type == 0) {
            this.owner = -1;
        } else {
            this.owner = owner;
        }
    }

    public int getIndex() {
        return this.index;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Changing the type never touches locked, which only the constructor sets.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}

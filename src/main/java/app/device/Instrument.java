/*
 * An instrument slot, registered with Cell type 4, that carries its position, a range from low to
 * high, a root, a label and volume3, which defaults to 255. Clip and Track copy the range and root
 * from these slots through the current device state.
 */
package app.device;

public class Instrument extends Cell implements Cloneable {

    private int index5;
    private int low;
    private int high;
    private int root;
    private int volume3 = 255;
    private String label;

    /**
     * The position goes both to Cell and to index5, and getIndex returns index5.
     */
    public Instrument(int position, int low, int high, int root, String lable) {
        super(4, position);
        this.index5 = position;
        this.low = low;
        this.high = high;
        this.root = root;
        this.label = lable;
    }

    @Override
    public int getIndex() {
        return index5;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getLabel() {
        return label;
    }

    public int getRoot() {
        return root;
    }

    public void setHigh(int val) {
        high = val;
    }

    public void setLow(int val) {
        low = val;
    }

    public void setLabel(String val) {
        label = val;
    }

    public void setVolume3(int val) {
        volume3 = val;
    }

    public void setRoot(int val) {
        root = val;
    }

}

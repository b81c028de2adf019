/*
 * A mutable setting with a fixed index, editable text and integer value, and a state.
 */
package app.device;

public class Setting {

    private final int index;
    private int value;
    private String text;
    private int state;

    /**
     * State always starts at 0 whatever the arguments are; only setState changes it.
     */
    public Setting(int index, String text, int value) {
        this.index = index;
        state = 0;
        this.text = text;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public int getState() {
        return state;
    }

    public void setValue(int val) {
        this.value = val;
    }

    public void setText(String val) {
        this.text = val;
    }

    public void setState(int state) {
        this.state = state;
    }
}

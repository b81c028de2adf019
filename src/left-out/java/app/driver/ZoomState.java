package app.driver;

import K.q0_2;

/**
 * Each field lives in its own holder created by m1_2.g. It is read through getValue_2 and written
 * through setValue.
 */
public final class ZoomState {
    /**
     * valueText starts empty, visible starts true and labelText starts as "1".
     */
    private final q0_2 valueText = K.m1_2.g("", null, 2, null);
    private final q0_2 visible = K.m1_2.g(Boolean.TRUE, null, 2, null);
    private final q0_2 labelText = K.m1_2.g("1", null, 2, null);
    private final q0_2 minValue;
    private final q0_2 maxValue;
    private final q0_2 currentValue;
    private final q0_2 unitText;

    /**
     * Min, max and current all start at 100. Nothing here keeps current within min..max or keeps
     * min at or below max.
     */
    public ZoomState() {
        Integer initialValue = 100;
        this.minValue = K.m1_2.g(initialValue, null, 2, null);
        this.maxValue = K.m1_2.g(initialValue, null, 2, null);
        this.currentValue = K.m1_2.g(initialValue, null, 2, null);
        // unitText starts null and may be set back to null. Only the valueText and labelText
        // setters reject null.
        this.unitText = K.m1_2.g(null, null, 2, null);
    }

    public final int getCurrentValue() {
        return ((Number) this.currentValue.getValue_2()).intValue();
    }

    public final String getLabelText() {
        return (String) this.labelText.getValue_2();
    }

    public final int getMaxValue() {
        return ((Number) this.maxValue.getValue_2()).intValue();
    }

    public final int getMinValue() {
        return ((Number) this.minValue.getValue_2()).intValue();
    }

    public final String getUnitText() {
        return (String) this.unitText.getValue_2();
    }

    public final String getValueText() {
        return (String) this.valueText.getValue_2();
    }

    public final boolean isVisible() {
        return ((Boolean) this.visible.getValue_2()).booleanValue();
    }

    public final void setCurrentValue(int i) {
        this.currentValue.setValue(Integer.valueOf(i));
    }

    public final void setLabelText(String str) {
        l2.n_2.e(str, "<set-?>");
        this.labelText.setValue(str);
    }

    public final void setMaxValue(int i) {
        this.maxValue.setValue(Integer.valueOf(i));
    }

    public final void setMinValue(int i) {
        this.minValue.setValue(Integer.valueOf(i));
    }

    public final void setUnitText(String str) {
        this.unitText.setValue(str);
    }

    public final void setValueText(String str) {
        l2.n_2.e(str, "<set-?>");
        this.valueText.setValue(str);
    }

    public final void setVisible(boolean z) {
        this.visible.setValue(Boolean.valueOf(z));
    }
}

/*
 * Holds a zoom control's display values as Compose snapshot states, so composables that read them
 * recompose on change. valueText starts empty, labelText starts as "1", visible starts true, the
 * min, max and current values start at 100, and unitText starts null. Setters write straight
 * through, and nothing keeps currentValue between minValue and maxValue.
 */
package app.driver;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomState {
    /**
     * Under structuralEqualityPolicy an equal write changes nothing, so setting the same value
     * again causes no recomposition.
     */
    private final MutableState valueText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState visible = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState labelText = SnapshotStateKt.mutableStateOf("1", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState minValue;
    private final MutableState maxValue;
    private final MutableState currentValue;
    private final MutableState unitText;

    public ZoomState() {
        // One boxed 100 seeds min, max and current. Integer is immutable, so later writes to one
        // leave the others alone.
        Integer initialValue = 100;
        this.minValue = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.maxValue = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.currentValue = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        // unitText is the only nullable string state, so its getter may return null.
        this.unitText = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Unboxes through Number. Values come only from Integer.valueOf, so none is null.
     */
    public final int getCurrentValue() {
        return ((Number) this.currentValue.getValue()).intValue();
    }

    public final String getLabelText() {
        return (String) this.labelText.getValue();
    }

    public final int getMaxValue() {
        return ((Number) this.maxValue.getValue()).intValue();
    }

    public final int getMinValue() {
        return ((Number) this.minValue.getValue()).intValue();
    }

    public final String getUnitText() {
        return (String) this.unitText.getValue();
    }

    public final String getValueText() {
        return (String) this.valueText.getValue();
    }

    public final boolean isVisible() {
        return ((Boolean) this.visible.getValue()).booleanValue();
    }

    /**
     * Any int is accepted, including values outside minValue..maxValue.
     */
    public final void setCurrentValue(int i) {
        this.currentValue.setValue(Integer.valueOf(i));
    }

    public final void setLabelText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.labelText.setValue(str);
    }

    public final void setMaxValue(int i) {
        this.maxValue.setValue(Integer.valueOf(i));
    }

    public final void setMinValue(int i) {
        this.minValue.setValue(Integer.valueOf(i));
    }

    /**
     * Accepts null, unlike setLabelText and setValueText, which throw on null.
     */
    public final void setUnitText(String str) {
        this.unitText.setValue(str);
    }

    public final void setValueText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.valueText.setValue(str);
    }

    public final void setVisible(boolean z) {
        this.visible.setValue(Boolean.valueOf(z));
    }
}

package stepbuttons;

import android.view.View;

import pl.solnolix.picker.ui.PickerListener;

/**
 * The bottom row of a three-step picker: step 1.
 */
public class BottomSegmentView extends PickerListener {
    public BottomSegmentView(View parent) {
        super("1");
    }
}

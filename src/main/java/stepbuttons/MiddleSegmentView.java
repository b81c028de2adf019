package stepbuttons;

import android.view.View;

import pl.solnolix.picker.ui.PickerListener;

/**
 * The middle row of a three-step picker: step 2.
 */
public class MiddleSegmentView extends PickerListener {
    public MiddleSegmentView(View parent) {
        super("2");
    }
}

package stepbuttons;

import android.view.View;

import pl.solnolix.picker.ui.PickerListener;

/**
 * The top row of a three-step picker: step 3.
 */
public class TopSegmentView extends PickerListener {
    public TopSegmentView(View parent) {
        super("3");
    }
}

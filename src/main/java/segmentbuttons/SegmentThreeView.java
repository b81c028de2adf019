package segmentbuttons;

import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The row of a five-step picker for mode 3.
 */
public class SegmentThreeView extends PickerListener {
    public SegmentThreeView(View parent) {
        super(LedLevelUtils.getModeLabel(parent.getContext(), 3));
    }
}

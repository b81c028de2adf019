package segmentbuttons;

import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The row of a five-step picker for mode 2.
 */
public class SegmentTwoView extends PickerListener {
    public SegmentTwoView(View parent) {
        super(LedLevelUtils.getModeLabel(parent.getContext(), 2));
    }
}

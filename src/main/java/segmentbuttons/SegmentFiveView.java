package segmentbuttons;

import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The row of a five-step picker for mode 5.
 */
public class SegmentFiveView extends PickerListener {
    public SegmentFiveView(View parent) {
        super(LedLevelUtils.getModeLabel(parent.getContext(), 5));
    }
}

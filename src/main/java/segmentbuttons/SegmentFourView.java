package segmentbuttons;

import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The row of a five-step picker for mode 4.
 */
public class SegmentFourView extends PickerListener {
    public SegmentFourView(View parent) {
        super(LedLevelUtils.getModeLabel(parent.getContext(), 4));
    }
}

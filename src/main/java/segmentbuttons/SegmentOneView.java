package segmentbuttons;

import android.view.View;

import app.format.LedLevelUtils;
import pl.solnolix.picker.ui.PickerListener;

/**
 * The row of a five-step picker for mode 1.
 */
public class SegmentOneView extends PickerListener {
    public SegmentOneView(View parent) {
        super(LedLevelUtils.getModeLabel(parent.getContext(), 1));
    }
}

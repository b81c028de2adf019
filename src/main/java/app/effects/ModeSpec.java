/*
 * Mode channel: uses BaseChannelSpec conversions and shows a SegmentPickerView for every variant.
 */
package app.effects;

import android.content.Context;

import app.ui.picker.SegmentPickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class ModeSpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_mode;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new SegmentPickerView(context);
    }
}

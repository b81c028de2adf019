/*
 * Track channel: uses BaseChannelSpec conversions and shows a DigitPickerView for every variant.
 */
package app.effects;

import android.content.Context;

import app.ui.picker.DigitPickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class TrackSpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_track;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new DigitPickerView(context);
    }
}

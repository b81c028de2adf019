/*
 * Bass channel: uses BaseChannelSpec conversions and shows a ValuePickerView in MODE_OFF for every
 * variant.
 */
package app.effects;

import android.content.Context;

import app.ui.picker.ValuePickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;

public class BassSpec extends BaseChannelSpec {
    @Override
    public int getTitleRes() {
        return R.string.channel_bass;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return new ValuePickerView(context, ValuePickerView.MODE_OFF);
    }
}

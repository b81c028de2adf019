/*
 * Toggleable brightness channel that maps raw 0..255 to a 0..1 fraction for the slider views.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessSlider;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.ValueSlider;

public class BrightnessSpec implements ChannelSpec {
    @Override
    public boolean isToggleable() {
        return true;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new BrightnessSlider(context) : new ValueSlider(context);
    }

    @Override
    public float toValue(short nativeValue) {
        // The value is divided without masking, so raw 255 gives 1.0 and a negative raw gives a
        // negative fraction.
        return ((float)nativeValue)/255;
    }

    @Override
    public short toRaw(float value) {
        // Rounds rather than truncates: 0.5f × 255 = 127.5, which is stored as 128.
        return (short)Math.round(value * 255f);
    }

    @Override
    public int getTitleRes() {
        return R.string.channel_brightness;
    }
}

/*
 * Default ChannelSpec: not toggleable, with a dimmer view for variant 0 and a level view
 * otherwise. Raw and view values are the same number apart from the casts.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.DimmerChannelView;
import pl.solnolix.picker.ui.LevelChannelView;

public abstract class BaseChannelSpec implements ChannelSpec {

    @Override
    public short toRaw(float value) {
        // A narrowing cast truncates toward zero, so 3.7f becomes 3; values beyond the short range
        // wrap, so 40000f becomes -25536.
        return (short)value;
    }

    @Override
    public float toValue(short nativeValue) {
        // No masking here, unlike the colour specs, so a negative raw value stays negative.
        return nativeValue;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new DimmerChannelView(false, context)
                : new LevelChannelView(false, context);
    }

    @Override
    public boolean isToggleable() {
        return false;
    }
}

/*
 * Placeholder channel that is not toggleable, keeps raw values unchanged, and shows a dimmer or
 * level view. Because it is not toggleable, SettingType keeps no on/off flag for it.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.DimmerChannelView;
import pl.solnolix.picker.ui.LevelChannelView;

public class EmptySpec implements ChannelSpec {
    @Override
    public boolean isToggleable() {
        return false;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new DimmerChannelView(false, context)
                : new LevelChannelView(false, context);
    }

    @Override
    public float toValue(short nativeValue) {
        // Identity conversion: raw 42 gives 42.0 and 42.9f is stored as 42, because the cast
        // truncates.
        return nativeValue;
    }

    @Override
    public short toRaw(float value) {
        return (short)value;
    }

    @Override
    public int getTitleRes() {
        return R.string.channel_empty;
    }
}

/*
 * Toggleable red channel that passes channel index 0 to the RGB views: masked for variant 0, plain
 * otherwise. Values are read as the unsigned low byte and written back by a truncating cast.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.RgbChannelView;
import pl.solnolix.picker.ui.RgbMaskChannelView;

public class RedSpec implements ChannelSpec {
    @Override
    public boolean isToggleable() {
        return true;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new RgbMaskChannelView(0, context)
                : new RgbChannelView(0, context);
    }

    @Override
    public float toValue(short nativeValue) {
        // Masking stops sign extension, so raw -56 (0xFFC8) gives 200 instead of -56.
        return nativeValue & 0xFF;
    }

    @Override
    public short toRaw(float value) {
        return (short)value;
    }

    @Override
    public int getTitleRes() {
        return R.string.channel_r;
    }
}

/*
 * Toggleable white channel with white or temperature views, mapping the raw low byte to a 0..1
 * fraction and back.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.TempChannelView;
import pl.solnolix.picker.ui.WhiteChannelView;

public class WhiteSpec implements ChannelSpec {
    @Override
    public boolean isToggleable() {
        return true;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new WhiteChannelView(true, context) :
            new TempChannelView(true, context);
    }

    @Override
    public float toValue(short nativeValue) {
        // Raw 255 gives 1.0; masking makes raw -1 give 1.0 as well.
        return ((float)(nativeValue & 0xFF)) / 255;
    }

    @Override
    public short toRaw(float value) {
        // Rounds to the nearest step: 0.2f × 255 = 51.
        return (short)Math.round(value * 255f);
    }

    @Override
    public int getTitleRes() {
        return R.string.channel_w;
    }
}

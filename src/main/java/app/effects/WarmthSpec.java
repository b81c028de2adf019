/*
 * Toggleable warmth channel that shows a vertical slider for variant 0 and a horizontal one
 * otherwise, mirroring values within 0..255.
 */
package app.effects;

import android.content.Context;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BrightnessView;
import pl.solnolix.picker.ui.HorizontalSlider;
import pl.solnolix.picker.ui.VerticalSlider;

public class WarmthSpec implements ChannelSpec {

    @Override
    public boolean isToggleable() {
        return true;
    }

    @Override
    public BrightnessView createView(int variant, Context context) {
        return (variant == 0) ? new VerticalSlider(context) :
            new HorizontalSlider(context);
    }

    // The raw value is stored inverted
    @Override
    public float toValue(short nativeValue) {
        // Masked first, so raw 55 gives 200 and raw -1 (low byte 255) gives 0.
        return (255 - (nativeValue & 0xFF));
    }

    @Override
    public short toRaw(float value) {
        // 200.4f rounds to 200 and is stored as 55, matching toValue.
        return (short)(255 - Math.round(value));
    }

    @Override
    public int getTitleRes() {
        return R.string.channel_warmth;
    }
}

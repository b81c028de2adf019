package app.effects;

import android.content.Context;

import pl.solnolix.picker.ui.BrightnessView;

/**
 * Describes one channel: whether it can be toggled, which view edits it, its title, and how the
 * raw short maps to the view's float and back.
 */
public interface ChannelSpec {

    /**
     * Whether the channel can be switched on and off.
     */
    boolean isToggleable();

    /**
     * Returns a {@link BrightnessView} for this channel.
     *
     * @param variant 0 for the primary view, any other value for the alternative one
     * @return a {@link BrightnessView}
     */
    BrightnessView createView(int variant, Context context);

    /**
     * Convert a raw value of this channel to the float value used by the views.
     *
     * @param nativeValue the raw channel value
     * @return a float variant of nativeValue
     */
    float toValue(short nativeValue);

    /**
     * Convert a float value used by the views back to the raw value of this channel.
     */
    short toRaw(float value);

    /**
     * Returns the resId for this channel's title
     */
    int getTitleRes();
}

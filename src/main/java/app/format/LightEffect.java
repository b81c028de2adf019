/*
 * Contract each effect implements: an id, ordered channels, a swatch color computed from channel
 * values, a bar gradient and string resources.
 */
package app.format;

import app.effects.SettingType;

import android.content.Context;
import android.graphics.LinearGradient;

public interface LightEffect {
    int getId();

    int getColor2(short[] values, Context context);

    SettingType[] getChannels();

    LinearGradient getGradient(float barHeight);

    int getDescRes();

    int getNameRes();
}

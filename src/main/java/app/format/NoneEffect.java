/*
 * Effect with id 0 and no channels, so its mode reports a channel count of 0. The swatch color is
 * a fixed resource color. The gradient is null, so any caller that draws a bar must handle null.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.LinearGradient;

public class NoneEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[0];
    }

    @Override
    public int getNameRes() { return R.string.none; }

    @Override
    public int getDescRes() { return R.string.none; }

    @Override
    public int getId() { return 0; }

    @Override
    public int getColor2(short[] values, Context context) {
        return context.getResources().getColor(R.color.pref_icon);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return null;
    }
}

/*
 * Effect with id 0, the same id as NoneEffect, carrying a single Empty channel. The swatch color
 * is a fixed resource color whatever the values are. The bar gradient blends two close colors from
 * the top down to barHeight and repeats beyond it.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class EmptyEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Empty};
    }

    @Override
    public int getNameRes() { return R.string.empty; }

    @Override
    public int getDescRes() { return R.string.empty; }

    @Override
    public int getId() { return 0; }

    @Override
    public int getColor2(short[] values, Context context) {
        return context.getResources().getColor(R.color.pref_icon);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFF313136,
                0xFF2C2C31, Shader.TileMode.REPEAT);
    }
}

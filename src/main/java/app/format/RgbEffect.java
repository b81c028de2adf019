/*
 * Effect with id 4 and channels R, G and B at indices 0 to 2. For the swatch color, each value
 * passes through its SettingType's toFloat and is truncated to an int before Color.rgb packs it
 * with full alpha. The bar gradient is one flat color.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class RgbEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.R, SettingType.G, SettingType.B};
    }

    @Override
    public int getNameRes() { return R.string.rgb; }

    @Override
    public int getDescRes() { return R.string.rgb; }

    @Override
    public int getId() { return 4; }

    @Override
    public int getColor2(short[] values, Context context) {
        return Color.rgb((int) SettingType.R.toFloat(values[0]),
                (int) SettingType.G.toFloat(values[1]),
                (int) SettingType.B.toFloat(values[2]));
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFF96C266,
                0xFF96C266, Shader.TileMode.REPEAT);
    }
}

/*
 * Effect with id 5 and channels R, G, B and W at indices 0 to 3. The swatch color is computed as
 * in RgbEffect from the first three values only, so values[3] does not change it. The bar gradient
 * is one flat color.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class RgbwEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.R, SettingType.G, SettingType.B, SettingType.W};
    }

    @Override
    public int getNameRes() {
        return R.string.rgbw;
    }

    @Override
    public int getDescRes() {
        return R.string.rgbw;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public int getColor2(short[] values, Context context) {
        return Color.rgb((int) SettingType.R.toFloat(values[0]),
                (int) SettingType.G.toFloat(values[1]),
                (int) SettingType.B.toFloat(values[2]));
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFF3DB698, 0xFF3DB698, Shader.TileMode.REPEAT);
    }
}

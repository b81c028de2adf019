/*
 * Effect with id 2 and a single brightness channel. Its swatch color is a grey built from HSV with
 * hue and saturation 0. Only the brightness that SettingType.Brightness.toFloat derives from
 * values[0] decides it. The bar gradient is one flat color.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class MonochromaticEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Brightness};
    }

    @Override
    public int getNameRes() { return R.string.monochromatic_white; }

    @Override
    public int getDescRes() { return R.string.monochromatic_white_desc; }

    @Override
    public int getId() { return 2; }

    @Override
    public int getColor2(short[] values, Context context) {
        return Color.HSVToColor(new float[]{0.0f,
                0.0f, SettingType.Brightness.toFloat(values[0])
        });
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFFCB705E,
                0xFFCB705E, Shader.TileMode.REPEAT);
    }
}

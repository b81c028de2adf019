/*
 * Effect with id 3 whose two channels are warmth (index 0) and brightness (index 1). Its swatch
 * color blends a three-entry palette by warmth and then replaces the HSV value with the
 * brightness. The bar gradient is one flat color.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class DynamicWhiteEffect implements LightEffect {
    public static final int[] dynamicWhiteColors = new int[]{0xFFFFE99D, 0xFFFFFFFF, 0xFFC8F2FF};

    // Blends between neighbouring palette colours according to the warmth level (0..255).
    public static int warmthToColor(float warmth) {
        // Warmth 255 gives fraction 0 and warmth 0 gives fraction 1, so lower warmth moves toward
        // palette entry 0.
        float fraction = ((255.0f - warmth) / 255.0f);
        int startColor;
        int endColor;
        // The first half runs from entry 2 to entry 1 and the second half from entry 1 to entry 0.
        // Warmth 127.5 gives fraction 0.5, which rescales to 1 and lands exactly on entry 1.
        if (fraction >= 0.0f && fraction <= 0.5f) {
            fraction /= 0.5f;
            startColor = dynamicWhiteColors[2];
            endColor = dynamicWhiteColors[1];
        } else {
            fraction = (fraction - 0.5f) / 0.5f;
            startColor = dynamicWhiteColors[1];
            endColor = dynamicWhiteColors[0];
        }
        int r1 = Color.red(startColor);
        int g1 = Color.green(startColor);
        int b1 = Color.blue(startColor);
        int r2 = Color.red(endColor);
        int g2 = Color.green(endColor);
        int b2 = Color.blue(endColor);
        return Color.rgb((int) ((r2 * fraction) + (r1 * (1 - fraction))),
                (int) ((g2 * fraction) + (g1 * (1 - fraction))),
                (int) ((b2 * fraction) + (b1 * (1 - fraction))));
    }

    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Warmth, SettingType.Brightness};
    }

    @Override
    public int getNameRes() { return R.string.dynamic_white_desc; }

    @Override
    public int getDescRes() { return R.string.dynamic_white_temperature; }

    @Override
    public int getId() { return 3; }

    @Override
    public int getColor2(short[] values, Context context) {
        float[] brightness = new float[]{0.0f,
                0.0f,
                SettingType.Brightness.toFloat(values[1])
        };
        float[] hsv = new float[3];
        Color.colorToHSV(warmthToColor(values[0]), hsv);
        // Hue and saturation come from the warmth blend, while the value component is overwritten
        // with the brightness channel's converted level.
        hsv[2] = brightness[2];
        return Color.HSVToColor(hsv);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFFCCA14A, 0xFFCCA14A, Shader.TileMode.REPEAT);
    }
}

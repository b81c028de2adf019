/*
 * Effect with id 1 and a single relay channel. Its swatch color is a fixed resource color whatever
 * the values are. Its bar gradient uses the same color at both ends, so the bar paints as a flat
 * fill.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class RelayEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Relay};
    }

    @Override
    public int getNameRes() { return R.string.relay; }

    @Override
    public int getDescRes() { return R.string.single_relay_desc; }

    @Override
    public int getId() { return 1; }

    @Override
    public int getColor2(short[] values, Context context) {
        return context.getResources().getColor(R.color.pref_icon);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFFAA3F49,
                0xFFAA3F49, Shader.TileMode.REPEAT);
    }
}

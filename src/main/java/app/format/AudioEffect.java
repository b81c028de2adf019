/*
 * Effect with id 6 and four audio channels: play, track, mode and volume, in that index order.
 * Name and description both use the same string resource. The swatch color is a fixed resource
 * color, and the gradient has equal end colors, which gives a flat bar.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class AudioEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Play, SettingType.Track, SettingType.Mode, SettingType.Volume};
    }

    @Override
    public int getNameRes() { return R.string.audio; }

    @Override
    public int getDescRes() { return R.string.audio; }

    @Override
    public int getId() { return 6; }

    @Override
    public int getColor2(short[] values, Context context) {
        return context.getResources().getColor(R.color.pref_icon);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFF6496D5,
                0xFF6496D5, Shader.TileMode.REPEAT);
    }
}

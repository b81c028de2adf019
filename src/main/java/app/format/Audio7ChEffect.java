/*
 * Effect with id 7 and seven audio channels; their array order fixes the index each value has in
 * the channel arrays. Its swatch color ignores the values and comes from a color resource. Its bar
 * gradient uses the same color at both ends, so the bar paints as a flat fill.
 */
package app.format;

import app.effects.SettingType;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class Audio7ChEffect implements LightEffect {
    @Override
    public SettingType[] getChannels() {
        return new SettingType[]{SettingType.Play, SettingType.Track, SettingType.Mode,
                SettingType.Volume, SettingType.Bass, SettingType.Treble, SettingType.Balance};
    }

    @Override
    public int getNameRes() { return R.string.audio_7ch; }

    @Override
    public int getDescRes() { return R.string.audio_7ch_desc; }

    @Override
    public int getId() { return 7; }

    @Override
    public int getColor2(short[] values, Context context) {
        return context.getResources().getColor(R.color.pref_icon);
    }

    @Override
    public LinearGradient getGradient(float barHeight) {
        return new LinearGradient(0, 0, 0, barHeight, 0xFF78689E,
                0xFF78689E, Shader.TileMode.REPEAT);
    }
}

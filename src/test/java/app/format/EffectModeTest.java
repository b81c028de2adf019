/*
 * Checks EffectMode's id lookup, the channel kinds each mode carries, and getColor2, which turns a
 * mode's raw channel values into a preview colour, using the Context for resource colours. The
 * dynamic white checks also pin DynamicWhiteEffect.warmthToColor, which maps a warmth value onto
 * entries of dynamicWhiteColors.
 */
package app.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.effects.SettingType;

/** Effect modes: the ids the device sends, their channels and the preview colours. */
@RunWith(RobolectricTestRunner.class)
public class EffectModeTest {

    @Test
    public void idsLookUpTheirModes() {
        assertEquals(EffectMode.Empty, EffectMode.fromId(0));
        // Each mode from getAll must come back from its own id, so two modes sharing an id would
        // fail here.
        for (EffectMode mode : EffectMode.getAll())
            assertEquals(mode, EffectMode.fromId(mode.getId()));
        assertEquals(EffectMode.Audio7Ch, EffectMode.fromId(7));
        // Id 8 finds no mode and gives null rather than a default.
        assertEquals(null, EffectMode.fromId(8));
        assertEquals(8, EffectMode.getAll().length);

        assertEquals(7, EffectMode.Audio7Ch.getChannelCount());
        assertEquals(SettingType.Balance, EffectMode.Audio7Ch.getChannel(6));
        assertEquals(SettingType.W, EffectMode.RGBW.getChannel(3));
        // None carries no channels, so its count is 0.
        assertEquals(0, EffectMode.None.getChannelCount());
    }

    @Test
    public void previewColoursFollowTheChannelValues() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Color.rgb(255, 0, 128), EffectMode.RGB.getColor2(new short[]{255, 0, 128}, context));
        // A W value of 255 leaves the preview at the plain RGB of the first three channels.
        assertEquals(Color.rgb(10, 20, 30), EffectMode.RGBW.getColor2(new short[]{10, 20, 30, 255}, context));
        assertEquals(Color.WHITE, EffectMode.Monochromatic.getColor2(new short[]{255}, context));
        assertEquals(Color.BLACK, EffectMode.DynamicWhite.getColor2(new short[]{0, 0}, context));
        // Relay does not use its channel value here and shows the pref_icon resource colour.
        assertEquals(context.getColor(pl.solnolix.px333_20.R.color.pref_icon), EffectMode.Relay.getColor2(new short[]{255}, context));

        // Raw warmth 0 is the warm end of the palette, 255 the cool end, halfway the middle.
        assertEquals(DynamicWhiteEffect.dynamicWhiteColors[0], DynamicWhiteEffect.warmthToColor(0));
        // 127.5 is the midpoint of 0..255 and lands exactly on the middle palette entry.
        assertEquals(DynamicWhiteEffect.dynamicWhiteColors[1], DynamicWhiteEffect.warmthToColor(127.5f));
        assertEquals(DynamicWhiteEffect.dynamicWhiteColors[2], DynamicWhiteEffect.warmthToColor(255));
        float[] hsv = new float[3];
        // The check goes through HSV with a 0.01 tolerance, so the values {0, 255} need only match
        // the warm end's colour, not its exact packed int.
        Color.colorToHSV(EffectMode.DynamicWhite.getColor2(new short[]{0, 255}, context), hsv);
        float[] warm = new float[3];
        Color.colorToHSV(DynamicWhiteEffect.dynamicWhiteColors[0], warm);
        assertArrayEquals(warm, hsv, 0.01f);
    }
}

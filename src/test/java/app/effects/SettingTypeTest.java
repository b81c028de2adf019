/*
 * Checks SettingType's conversions between raw channel values and the floats the views show, and
 * the static per-kind enabled flags that the colour filter reads. The flags are static, so
 * clearFlags resets every index after each test to keep one test's setting from leaking into the
 * next.
 */
package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channel kinds: raw channel values to view values and back, and the colour filter flags. */
@RunWith(RobolectricTestRunner.class)
public class SettingTypeTest {

    @After
    public void clearFlags() {
        for (int i = 0; i < SettingType.enabledFlags().length; i++)
            SettingType.setEnabledAt(i, false);
    }

    @Test
    public void rawValuesConvertBothWays() {
        // Warmth is stored inverted; colour channels read the low byte; fractions round back.
        assertEquals(55f, SettingType.Warmth.toFloat((short) 200), 0f);
        // 55.4 settles on 55 and is inverted to 255 − 55 = 200.
        assertEquals(200, SettingType.Warmth.toRaw(55.4f));
        // (short) −56 is 0xFFC8; its low byte 0xC8 reads as 200.
        assertEquals(200f, SettingType.R.toFloat((short) -56), 0f);
        // −1 has low byte 255, which W reads as the full fraction 1.
        assertEquals(1f, SettingType.W.toFloat((short) -1), 0f);
        for (SettingType fraction : new SettingType[]{SettingType.Brightness, SettingType.W})
            assertEquals(128, fraction.toRaw(fraction.toFloat((short) 128)));
        // Volume gives 3 for 3.7, so this kind drops the fraction instead of rounding it.
        assertEquals(3, SettingType.Volume.toRaw(3.7f));
        assertEquals(85f, SettingType.Track.toFloat((short) 85), 0f);
    }

    @Test
    public void onlyColourChannelsCanBeFiltered() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertArrayEquals(new String[]{"Brightness", "Warmth", "Red", "Green", "Blue", "White"},
                SettingType.titles(resources));
        // Index 2 lines up with R, the third title above.
        SettingType.setEnabledAt(2, true);
        assertTrue(SettingType.R.isEnabled());
        assertArrayEquals(new boolean[]{false, false, true, false, false, false}, SettingType.enabledFlags());
        // Volume is not among the six filterable titles and reports disabled.
        assertFalse(SettingType.Volume.isEnabled());
        // Relay still gets a title from titleOf although it is not in the titles array.
        assertEquals("Relay", SettingType.titleOf(resources, SettingType.Relay));
    }
}

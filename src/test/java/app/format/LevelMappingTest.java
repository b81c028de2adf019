/*
 * Checks LedLevelUtils and LightLevelUtils as pure functions, mostly by round trips: a value
 * mapped out and back must return unchanged across its whole range. Plain JUnit is enough because
 * no Android resources are touched.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The level and step mappings the channel pickers and the relay toggle rest on. */
public class LevelMappingTest {

    @Test
    public void ledLevelsRoundTripThroughChannelValues() {
        // Track index 1..85 <-> 2..254, and the -10..10 tone scale <-> 3..255.
        for (int level = 1; level <= 85; level++)
            assertEquals(level, LedLevelUtils.toLevelIndex(LedLevelUtils.toChannelValue(level)));
        // The top track index 85 lands on 254, the top of its channel range.
        assertEquals(254, LedLevelUtils.toChannelValue(85));
        for (int position = -10; position <= 10; position++)
            assertEquals(position, LedLevelUtils.toSliderPosition(LedLevelUtils.brightnessToRgb(position)));
        // Channel 0, below the tone scale's start of 3, still reads as the lowest position −10,
        // and 255 as the highest.
        assertEquals(-10, LedLevelUtils.toSliderPosition(0));
        assertEquals(10, LedLevelUtils.toSliderPosition(255));
    }

    @Test
    public void stepValuesFallInTheirOwnSteps() {
        for (int step = 1; step <= 5; step++)
            assertEquals(step, LedLevelUtils.toBrightnessStep(LedLevelUtils.getMaxLevel(step)));
        for (int step = 1; step <= 3; step++)
            assertEquals(step, LedLevelUtils.toWarmthStep(LedLevelUtils.getStepValue(step)));
        // 128 falls in warmth step 3.
        assertEquals(3, LedLevelUtils.toWarmthStep(128));
        // 256 lies outside every brightness step and gives 0.
        assertEquals(0, LedLevelUtils.toBrightnessStep(256));
    }

    @Test
    public void relayTogglesBetweenOffAndOn() {
        assertEquals(255, LightLevelUtils.toRelayLevel(3));
        assertEquals(3, LightLevelUtils.toStatusValue(LightLevelUtils.toRelayLevel(3)));
        // Status 1 maps to relay level 0 and status 3 to 255, and both map back.
        assertEquals(0, LightLevelUtils.toRelayLevel(1));
        assertEquals(1, LightLevelUtils.toStatusValue(LightLevelUtils.toRelayLevel(1)));
    }
}

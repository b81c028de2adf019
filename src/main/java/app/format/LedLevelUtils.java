/*
 * Static conversions between level numbers, labels, steps and 0..255 channel values for LED
 * settings. Most methods map input outside their known range to a fallback of 0 or an empty label.
 */
package app.format;

import android.content.Context;
import pl.solnolix.px333_20.R;

public abstract class LedLevelUtils {
    public static String getModeLabel(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.mode_label_0);
            case 1:
                return context.getString(R.string.mode_label_1);
            case 2:
                return context.getString(R.string.mode_label_2);
            case 3:
                return context.getString(R.string.mode_label_3);
            case 4:
                return context.getString(R.string.mode_label_4);
            case 5:
                return context.getString(R.string.mode_label_5);
            default:
                return "";
        }
    }

    public static int getMaxLevel(int mode) {
        switch (mode) {
            case 1:
                return 32;
            case 2:
                return 96;
            case 3:
                return 160;
            case 4:
                return 224;
            case 5:
                return 253;
            default:
                return 0;
        }
    }

    /**
     * Level n becomes 3n-1, so 1 gives 2 and 85 gives 254. Level 86 would give 257, which exceeds
     * 255, so it returns 0.
     */
    public static int toChannelValue(int ledLevel) {
        if (ledLevel == 0) return 0;
        int value = (ledLevel * 3) - 1;
        return value <= 255 ? value : 0;
    }

    public static int toSliderPosition(int channelValue) {
        // Zero maps to -10. Values above 135 use (v-124)/12 truncated, so 255 gives 10. Values 121
        // to 135 give 0. Lower values use (v-132)/12, so 12 gives -10 and 120 gives -1.
        if (channelValue == 0) return -10;
        if (channelValue > 135) return (int) ((channelValue - 124) / 12.0f);
        return channelValue > 120 ? 0 : (int) ((channelValue - 132) / 12.0f);
    }

    public static int toWarmthStep(int channelValue) {
        if (channelValue >= 0 && channelValue <= 63) return 1;
        if (channelValue >= 64 && channelValue <= 127) return 2;
        // 127 is already caught above, so 128 to 255 yield 3 and anything outside 0..255 yields 0.
        return (channelValue < 127 || channelValue > 255) ? 0 : 3;
    }

    public static int toBrightnessStep(int channelValue) {
        if (channelValue >= 0 && channelValue <= 63) return 1;
        if (channelValue >= 64 && channelValue <= 127) return 2;
        if (channelValue >= 128 && channelValue <= 191) return 3;
        if (channelValue >= 192 && channelValue <= 250) return 4;
        return (channelValue < 251 || channelValue > 255) ? 0 : 5;
    }

    public static int toLevelIndex(int channelValue) {
        if (channelValue == 0) return 1;
        if (channelValue <= 0 || channelValue > 255) return 0;
        // Reverses toChannelValue for levels 1 to 85: 2 gives 1 and 254 gives 85. Channel 0 gives
        // 1, not 0.
        return ((channelValue - 1) / 3) + 1;
    }

    public static int getStepValue(int step) {
        switch (step) {
            case 1:
                return 32;
            case 2:
                return 96;
            case 3:
                return 192;
            default:
                return 0;
        }
    }

    public static int brightnessToRgb(int level) {
        // Negative levels scale from -10, which gives 3, up to -1, which gives 112. Positive
        // levels use (level+11)*255/21, so 1 gives 145 and 10 gives 255.
        if (level < 0) return (int) ((255.0d * (level + 10)) / 21.0d + 3.0d);
        if (level == 0) return 128;
        if (level <= 0) return 0;
        return (int) ((255.0d * (level + 11)) / 21.0d);
    }
}

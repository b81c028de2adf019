/*
 * Sets a TextPaint's alpha from a 0..1 fraction. NaN leaves the alpha unchanged, and other values
 * are clamped and scaled; for example, 0.5 gives 128.
 */
package app.text2;

import android.text.TextPaint;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public abstract class PaintAlpha {
    public static final void applyAlpha(TextPaint textPaint, float f) {
        if (!Float.isNaN(f)) {
            textPaint.setAlpha(MathKt.roundToInt(RangesKt.coerceIn(f, 0.0f, 1.0f) * 255));
        }
    }
}

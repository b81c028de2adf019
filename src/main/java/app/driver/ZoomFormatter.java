/*
 * Converts a zoom value in 1..255 to a zoom factor of 100 / value and back, for labels, step
 * buttons and a logarithmic slider. Every method that takes a value clamps it first, so 0 acts as
 * 1 and 300 acts as 255.
 */
package app.driver;

import java.util.Arrays;
import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.math.MathKt;

public final class ZoomFormatter {
    public static final ZoomFormatter INSTANCE = new ZoomFormatter();

    private ZoomFormatter() {
    }

    // The zoom factor is 100 / value, with value clamped to 1..255.
    public static final String formatZoom(int i) {
        double zoom = 100.0d / RangesKt.coerceIn(i, 1, 255);
        // Below 10x the label has one decimal in the default locale; for example, 40 gives 2.5 and
        // "2.5x". Otherwise it is a rounded whole number; for example, 3 gives 33.33 and "33x".
        if (zoom < 10.0d) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            Object[] objArr = new Object[1];
            objArr[0] = Double.valueOf(zoom);
            String format = String.format(locale, "%.1fx", Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        return MathKt.roundToInt(zoom) + "x";
    }

    public final int nextZoomStep(int i, boolean z) {
        String currentLabel = formatZoom(i);
        double zoom = 100.0d / RangesKt.coerceIn(i, 1, 255);
        for (int attempt = 0; attempt < 1000; attempt++) {
            // The step is 1.0 above 10x, or at 10x when going up, and 0.1 below. Example with i 40
            // and z true: zoom 2.5 stays 2.5 on the grid and moves to 2.6. The candidate is
            // round(38.46), which is 38, and its label "2.6x" differs, so 38 is returned.
            double step = (zoom > 10.000001d || (zoom >= 9.999999d && z)) ? 1.0d : 0.1d;
            double next = Math.round(zoom / step) * step;
            if (z) {
                if (next <= zoom + 1.0E-6d) {
                    next += step;
                }
            } else if (next >= zoom - 1.0E-6d) {
                next -= step;
            }
            zoom = next;
            // 0.392... is 100/255, so stepping past either end returns the limit value. A
            // candidate equal to i, or one with the same label, loops again. After 1000 tries, i
            // itself is returned.
            if (zoom <= 0.39215686274509803d) {
                return 255;
            }
            if (zoom >= 100.0d) {
                return 1;
            }
            int candidate = RangesKt.coerceIn(MathKt.roundToInt(100.0d / zoom), 1, 255);
            if (candidate != i && !Intrinsics.areEqual(formatZoom(candidate), currentLabel)) {
                return candidate;
            }
        }
        return i;
    }

    // Logarithmic slider: 0..0.5 covers zoom 100/255..1, 0.5..1 covers zoom 1..100.
    public final float zoomToSlider(int i) {
        double zoom = 100.0d / RangesKt.coerceIn(i, 1, 255);
        if (zoom <= 1.0d) {
            return (float) ((Math.log(zoom) - Math.log(0.39215686274509803d)) * 0.5d / -Math.log(0.39215686274509803d));
        }
        return (float) (Math.log(zoom) * 0.5d / Math.log(100.0d) + 0.5d);
    }

    public final int sliderToZoom(float f) {
        double zoomFactor;
        // Inverse of zoomToSlider; for example, 0.5 gives a factor of 1 and a value of 100.
        if (f <= 0.5f) {
            zoomFactor = Math.exp(Math.log(0.39215686274509803d) + f / 0.5d * -Math.log(0.39215686274509803d));
        } else {
            zoomFactor = Math.exp((f - 0.5d) / 0.5d * Math.log(100.0d));
        }
        return RangesKt.coerceIn(MathKt.roundToInt(100.0d / zoomFactor), 1, 255);
    }
}

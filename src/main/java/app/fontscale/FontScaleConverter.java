/*
 * Converts between sp and dp through a pair of parallel lookup tables using piecewise linear
 * interpolation. convertSpToDp searches fromSpValues and reads toDpValues, and convertDpToSp does
 * the reverse. Both go through Companion.interpolate, which works on the input's magnitude and
 * then restores its sign. Equality and hashing compare the table contents.
 */
package app.fontscale;

import java.util.Arrays;

import androidx.compose.ui.unit.fontscaling.MathUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FontScaleConverter implements androidx.compose.ui.unit.fontscaling.FontScaleConverter {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;
    private final float[] fromSpValues;
    private final float[] toDpValues;

    public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
        // Both tables must have the same nonzero length, and binarySearch needs each one sorted
        // ascending. The arrays are stored by reference.
        if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
            throw new IllegalArgumentException("Array lengths must match and be nonzero");
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public float convertSpToDp(float sp) {
        return Companion.interpolate(Companion, sp, this.fromSpValues, this.toDpValues);
    }

    @Override
    public float convertDpToSp(float dp) {
        return Companion.interpolate(Companion, dp, this.toDpValues, this.fromSpValues);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (obj instanceof FontScaleConverter) {
                    float[] thisFromSpValues = this.fromSpValues;
                    FontScaleConverter converterObj = ((FontScaleConverter) obj);
                    return Arrays.equals(thisFromSpValues, converterObj.fromSpValues) &&
                            Arrays.equals(this.toDpValues, converterObj.toDpValues);
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (Arrays.hashCode(this.fromSpValues) * 31) + Arrays.hashCode(this.toDpValues);
    }

    public String toString() {
		String str = "FontScaleConverter{fromSpValues=";
    	String fromSpStr = Arrays.toString(fromSpValues);
        String str2 = ", toDpValues=";
        String toDpStr = Arrays.toString(toDpValues);
        String str3 = "}";
       	return str + fromSpStr + str2 + toDpStr + str3;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final float interpolate(Companion companion, float value, float[] source, float[] target) {
            return companion.interpolateMagnitude(value, source, target);
        }

        /**
         * Example with source {8, 10, 12} and target {8, 11, 15}: 11 falls between 10 and 12 and
         * maps to 13, and -11 gives -13. 20 lies past the end and gives 20 * 15/12 = 25.
         */
        private float interpolateMagnitude(float value, float[] source, float[] target) {
            float magnitude = Math.abs(value);
            int index = Arrays.binarySearch(source, magnitude);
            float result;
            if (index >= 0) {
                result = target[index];
            } else {
                // binarySearch returned -p - 1 for insertion point p, so insertion is -p and
                // lowIndex is p - 1, the entry just below the value; source[-insertion] is the
                // entry just above it.
                int insertion = index + 1;
                int lowIndex = -insertion - 1;
                // Above the last entry, the ratio of the last pair scales the signed input
                // directly, so the sign step at the end is not used; a zero last source value
                // returns 0.
                if (lowIndex >= source.length - 1) {
                    float x2 = source[source.length - 1];
                    float y2 = target[source.length - 1];
                    if (x2 == 0.0f) {
                        return 0.0f;
                    }
                    // Past the end of the table: scale the signed input linearly
                    return value * (y2 / x2);
                } else {
                    float y1;
                    float x1;
                    float y2;
                    float x2;
                    // Below the first entry the segment starts at the origin (0, 0).
                    if (lowIndex != -1) {
                        x1 = source[lowIndex];
                        x2 = source[-insertion];
                        y1 = target[lowIndex];
                        y2 = target[-insertion];
                    } else {
                        x1 = 0.0f;
                        x2 = source[0];
                        y1 = 0.0f;
                        y2 = target[0];
                    }
                    // Maps the magnitude from the segment [x1, x2] onto [y1, y2].
                    result = MathUtils.INSTANCE.constrainedMap(y1, y2, x1, x2, magnitude);
                }
            }
            // signum is 0 for a zero input, so 0 always maps to 0.
            return Math.signum(value) * result;
        }
    }

}

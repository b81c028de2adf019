/*
 * Immutable pair of a horizontal scale and a horizontal skew for text. The companion hands out a
 * shared Default with scale 1 and skew 0, which leaves glyphs unchanged. Equality compares both
 * floats with ==. The hash is the raw bit pattern of scaleX times 31, plus the raw bits of skewX.
 */
package app.text.style;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextGeometricTransform {
    private final float scaleX;
    private final float skewX;
    private static final TextGeometricTransform Default = new TextGeometricTransform(1.0f, 0.0f);
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final TextGeometricTransform getDefault() {
            return TextGeometricTransform.Default;
        }

        /**
         * Public entry that takes a marker argument and ignores it; the static field passes null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getSkewX() {
        return this.skewX;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform textGeometricTransform = (TextGeometricTransform) other;
        return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.scaleX) * 31) + Float.floatToIntBits(this.skewX);
    }

    public String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ')';
    }
}

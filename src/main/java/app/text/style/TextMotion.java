/*
 * Value that pairs an integer linearity code with an animated flag. There are two shared
 * instances. Static has the fallback code and no animation, and the companion returns it as the
 * default. Animated has the linear code and animation. Linearity holds the codes 1, 2 and 3 as
 * plain ints, and its isEqual and hashCodeOf work on the raw int, so equality and hashing come
 * down to those numbers and the flag.
 */
package app.text.style;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextMotion {
    private final boolean animated;
    private final int linearity;
    public static final Companion Companion = new Companion(null);
    private static final TextMotion Static = new TextMotion(Linearity.Companion.getFallback(), false, null);
    private static final TextMotion Animated = new TextMotion(Linearity.Companion.getLinear(), true, null);

    public static final class Companion {
        private Companion() {
        }

        public final TextMotion getDefault() {
            return TextMotion.Static;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static abstract class Linearity {
        public static final Companion Companion = new Companion(null);
        private static final int Linear = identity(1);
        private static final int Fallback = identity(2);
        private static final int Cubic = identity(3);

        private static int identity(int i) {
            return i;
        }

        public static final boolean isEqual(int i, int i2) {
            return i == i2;
        }

        public static final int getCubic() {
            return Cubic;
        }

        public static final int getFallback() {
            return Fallback;
        }

        public static final int getLinear() {
            return Linear;
        }

        public static int hashCodeOf(int i) {
            return i;
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
            }

            public final int getCubic() {
                return Linearity.getCubic();
            }

            public final int getFallback() {
                return Linearity.getFallback();
            }

            public final int getLinear() {
                return Linearity.getLinear();
            }
        }
    }

    private TextMotion(int linearity, boolean animated) {
        this.linearity = linearity;
        this.animated = animated;
    }

    public final int getLinearity() {
        return this.linearity;
    }

    public final boolean isAnimated() {
        return this.animated;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextMotion)) {
            return false;
        }
        TextMotion textMotion = (TextMotion) other;
        return Linearity.isEqual(this.linearity, textMotion.linearity) && this.animated == textMotion.animated;
    }

    public int hashCode() {
        // Static hashes to 2*31+1237 = 1299 and Animated to 1*31+1231 = 1262, since
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return (Linearity.hashCodeOf(this.linearity) * 31) + Boolean.hashCode(this.animated);
    }

    public String toString() {
        // areEqual falls back to equals, so any instance that matches Static or Animated by value
        // prints that name. Other combinations, such as the cubic code or linear without
        // animation, print Invalid.
        return Intrinsics.areEqual(this, Static) ? "TextMotion.Static" : Intrinsics.areEqual(this, Animated) ? "TextMotion.Animated" : "Invalid";
    }

    /**
     * Public route to the private constructor; the marker is ignored, and the static fields pass
     * null.
     */
    public TextMotion(int i, boolean z, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, z);
    }
}

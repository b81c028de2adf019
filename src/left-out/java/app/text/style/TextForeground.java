/*
 * Describes how text is painted: nothing specified, a solid color, or a shader brush paired with
 * an alpha. The Factory turns a Brush plus alpha, or a packed color, into one of these. A null
 * brush or the unspecified color becomes the Unspecified singleton. Unspecified reports no brush,
 * the unspecified color and a NaN alpha, and hands merge and takeOrElse to the shared helpers in
 * TextForegroundKt.
 */
package app.text.style;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ShaderBrush;
import androidx.compose.ui.graphics.SolidColor;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public interface TextForeground {
    public static final Factory Companion = Factory.INSTANCE;

    public static final class Factory {
        static final Factory INSTANCE;

        static {
            Factory factory = new Factory();
            INSTANCE = factory;
        }

        private Factory() {
        }

        /**
         * A solid color takes the alpha into its own color through multiplyAlpha, so alpha 0.5
         * halves the color's alpha, while NaN or 1 leaves it as it is. A shader brush keeps the
         * alpha beside it instead. Any other Brush subtype throws NoWhenBranchMatchedException.
         */
        public final TextForeground fromBrush(Brush brush, float alpha) {
            TextForeground unspecified;
            if (brush == null) {
                unspecified = Unspecified.INSTANCE;
            } else if (brush instanceof SolidColor) {
                unspecified = fromColor(ColorAlphaKt.multiplyAlpha(((SolidColor) brush).getValue(), alpha));
            } else {
                if (!(brush instanceof ShaderBrush)) {
                    throw new NoWhenBranchMatchedException();
                }
                unspecified = new ShaderForeground((ShaderBrush) brush, alpha);
            }
            return unspecified;
        }

        public final TextForeground fromColor(long color) {
            // Returning the singleton for an unspecified color lets resolveForeground detect it by
            // equality.
            return color != Color.Companion.getUnspecified() ? new ColorForeground(color, null) : Unspecified.INSTANCE;
        }
    }

    public static final class Unspecified implements TextForeground {
        public static final Unspecified INSTANCE = new Unspecified();

        private Unspecified() {
        }

        @Override
        public Brush getBrush() {
            return null;
        }

        @Override
        public long getColor() {
            return Color.Companion.getUnspecified();
        }

        @Override
        public float getAlpha() {
            // NaN marks a missing alpha, which alphaOrElse replaces with a fallback during a
            // merge.
            return Float.NaN;
        }

        @Override
        public TextForeground merge(TextForeground other) {
            return TextForegroundKt.mergeForeground(this, other);
        }

        @Override
        public TextForeground takeOrElse(Function0<? extends TextForeground> block) {
            return TextForegroundKt.resolveForeground(this, block);
        }
    }

    float getAlpha();

    Brush getBrush();

    long getColor();

    TextForeground merge(TextForeground other);

    TextForeground takeOrElse(Function0<? extends TextForeground> block);
}

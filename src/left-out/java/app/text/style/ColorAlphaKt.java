package app.text.style;

import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function0;

public abstract class ColorAlphaKt {
    /**
     * NaN marks an unset alpha; only then is the fallback invoked, so it runs lazily.
     */
    public static final float alphaOrElse(float f, Function0 function0) {
        return floatOrDefault(f, function0);
    }

    private static final float floatOrDefault(float f, Function0 function0) {
        return Float.isNaN(f) ? ((Number) function0.invoke()).floatValue() : f;
    }

    // Scales the color's alpha by the factor, unless the factor is NaN or at least 1.
    public static final long multiplyAlpha(long j, float f) {
        // Example: factor 0.5 on alpha 0.8 gives 0.4.
        return (Float.isNaN(f) ? true : f >= 1.0f) ? j : Color.copy$default(j, Color.getAlpha(j) * f, 0.0f, 0.0f, 0.0f, 14, null);
    }
}

/*
 * Combines two text foregrounds, and substitutes a fallback when a foreground is unspecified.
 */
package app.text.style;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextForegroundKt {
    /**
     * Only the Unspecified singleton triggers the fallback; the block is not invoked otherwise.
     */
    public static final TextForeground resolveForeground(TextForeground textForeground, Function0 function0) {
        return Intrinsics.areEqual(textForeground, TextForeground.Unspecified.INSTANCE) ? (TextForeground) function0.invoke() : textForeground;
    }

    // Shader foregrounds take priority; otherwise the other style applies unless it is unspecified.
    public static final TextForeground mergeForeground(final TextForeground current, TextForeground other) {
        boolean otherIsShader = other instanceof ShaderForeground;
        TextForeground merged = current;
        // When both are shaders, the result takes other's brush and other's alpha, falling back to
        // current's alpha when other's alpha is NaN.
        if (otherIsShader && current instanceof ShaderForeground) {
            merged = new ShaderForeground(((ShaderForeground) other).getShaderBrush(), ColorAlphaKt.alphaOrElse(other.getAlpha(), () -> current.getAlpha()));
        } else if (otherIsShader && !(current instanceof ShaderForeground)) {
            merged = other;
        } else if (otherIsShader || !(current instanceof ShaderForeground)) {
            merged = other.takeOrElse(() -> current);
        }
        return merged;
    }
}

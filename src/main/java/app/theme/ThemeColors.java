package app.theme;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;

/**
 * Runtime helpers for resolving theme colors and deriving blended variants.
 */
public abstract class ThemeColors {

    /**
     * Apply a 0..255 alpha multiplier to an arbitrary color.
     */
    public static int withAlpha(int color, int alpha255) {
        // Scales the color's existing alpha rather than replacing it, with integer division. For
        // example, alpha 200 and alpha255 128 give 200*128/255 = 100.
        int a = android.graphics.Color.alpha(color);
        int adjusted = (a * alpha255) / 255;
        return ColorUtils.setAlphaComponent(color, adjusted);
    }

    /**
     * Resolve a color attribute, passing {@code name} along to the attribute lookup.
     */
    public static int resolveColorAttr(Context context, int defaultAttr, String name) {
        // The attribute is looked up by name first, with defaultAttr passed along. The result then
        // goes through the same resourceId/data rule as every other lookup here.
        return resolveTypedValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, defaultAttr, name));
    }

    /**
     * Resolve the color value for a known theme attribute.
     */
    public static int colorOf(View view, int attr) {
        return resolveTypedValue(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attr));
    }

    /**
     * Resolve the color value for a known theme attribute or return a fallback.
     */
    public static int colorOrDefault(View view, int attr, int fallbackColor) {
        return resolveColorOr(view.getContext(), attr, fallbackColor);
    }

    /**
     * Resolve a generic color attribute.
     */
    public static int resolveColorOr(Context context, int attr, int fallbackColor) {
        // Covers a missing attribute only. A resolved color of 0 is still returned and not
        // replaced by the fallback.
        Integer value = resolveColorOrNull(context, attr);
        return value != null ? value : fallbackColor;
    }

    /**
     * Resolve a generic color attribute with null when missing.
     */
    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        // A missing attribute gives null instead of throwing, so callers can tell "unset" from any
        // real color.
        if (value == null) return null;
        return resolveTypedValue(context, value);
    }

    /**
     * Resolve a theme attribute into a color state list.
     */
    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) return null;
        // A resource reference wins, so color selector resources keep their states.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        // An inline data value of 0 counts as unset, so a fully transparent inline color yields
        // null.
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }

    /**
     * Compute luminance and determine whether a color should be treated as light.
     */
    public static boolean isLightColor(int color) {
        // Only the exact 0x00000000 value is short-circuited. Other zero-alpha colors still go
        // through luminance.
        if (color == android.graphics.Color.TRANSPARENT) return false;
        double y = ColorUtils.calculateLuminance(color);
        return y > 0.5;
    }

    /**
     * Composite the second color over the first one.
     */
    public static int blendOver(int top, int base) {
        // ColorUtils.compositeColors takes the base first and the top second, which is the reverse of this
        // method's order.
        return ColorUtils.compositeColors(base, top);
    }

    /**
     * Composite the second color, with its alpha scaled by the given fraction, over the first one.
     */
    public static int blendColors(int top, int base, float fractionalOpacity) {
        // The softened alpha is rounded, not truncated. For example, base alpha 255 with fraction
        // 0.5 gives 128.
        int baseSoftenedOpacity = Math.round(android.graphics.Color.alpha(base)  * fractionalOpacity);
        int topColor = ColorUtils.setAlphaComponent(base, baseSoftenedOpacity);
        return ThemeColors.blendOver(top, topColor);
    }

    /**
     * Blend using a fractional opacity and resolved accent/base background colors.
     */
    public static int blendViewColors(View view, int attrAccent, int attrBackground, float fractionalOpacity) {
        // Both attributes are resolved through colorOf, using the view's own context.
        int accent = colorOf(view, attrAccent);
        int bg = colorOf(view, attrBackground);
        return ThemeColors.blendColors(accent, bg, fractionalOpacity);
    }

    private static int resolveTypedValue(Context context, TypedValue value) {
        // A non-zero resourceId means the attribute points at a resource, so it is read through
        // the context. Otherwise data is the color itself.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }
}

/*
 * Turns a string and its styling parameters into the CharSequence a text layout uses. The text is
 * first run through EmojiCompat when asked for and configured. If there are no span styles and no
 * list entries, D() equals I0.p_2.c.a() and y_2.f(s()) holds, that sequence is returned unchanged.
 * Otherwise it is made Spannable and spans are added in a fixed order: the no-op style, the s()
 * span, the D() span, the span styles, then the list.
 */
package app.text2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.emoji2.text.EmojiCompat;

import J0.y_2;

import x0.H_2;
import x0.w_2;

import java.util.List;

public abstract class SpannableBuilder {
    /**
     * updateDrawState leaves the paint untouched, so this span changes nothing when drawn. One
     * instance is shared by every call.
     */
    private static final NoOpCharacterStyle NO_OP_STYLE = new NoOpCharacterStyle();

    public static final class NoOpCharacterStyle extends CharacterStyle {
        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint ds) {
        }
    }

    public static final CharSequence buildText(String text, float density, H_2 textParams, List spanStyles, List list, J0.e_2 fontResolver, k2.r_2 annotationScope, boolean useEmojiCompat) {
        CharSequence sequence;
        Spannable spannable;
        if (useEmojiCompat && EmojiCompat.isConfigured()) {
            sequence = EmojiCompat.get().process(text);
            l2.n_2.b(sequence);
        } else {
            sequence = text;
        }
        if (spanStyles.isEmpty() && list.isEmpty() && l2.n_2.a(textParams.D(), I0.p_2.c.a()) && y_2.f(textParams.s())) {
            return sequence;
        }
        if (sequence instanceof Spannable) {
            spannable = (Spannable) sequence;
        } else {
            spannable = new SpannableString(sequence);
        }
        if (l2.n_2.a(textParams.A(), I0.j_2.b.d())) {
            G0.g_2.u(spannable, NO_OP_STYLE, 0, text.length());
        }
        // With the style's b() flag set and no t() value, r is used. Otherwise q gets t(), or the
        // I0.g_2.c.a() default when t() is null.
        if (isLinebreakStrategy(textParams) && textParams.t() == null) {
            G0.g_2.r(spannable, textParams.s(), density, fontResolver);
        } else {
            I0.g_2 textIndent = textParams.t();
            if (textIndent == null) {
                textIndent = I0.g_2.c.a();
            }
            G0.g_2.q(spannable, textParams.s(), density, fontResolver, textIndent);
        }
        G0.g_2.y(spannable, textParams.D(), density, fontResolver);
        G0.g_2.w(spannable, textParams, spanStyles, fontResolver, annotationScope);
        G0.f_2.b(spannable, list, fontResolver);
        return spannable;
    }

    public static final boolean isLinebreakStrategy(H_2 textParams) {
        w_2 spanStyle;
        x0.y_2 styleHolder = textParams.w();
        if (styleHolder == null || (spanStyle = styleHolder.a()) == null) {
            return false;
        }
        return spanStyle.b();
    }
}

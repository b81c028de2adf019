/*
 * A TextPaint that also keeps its last shadow, decoration and fill. It drives color, alpha and
 * brush through nativePaint, a wrapper that Q_2.b builds over this same paint. The shadow,
 * decoration and fill setters ignore null and any value equal to the cached one, so repeated calls
 * with the same style do no work.
 */
package app.text2;

import android.text.TextPaint;

import c0.D1;
import c0.E1_2;
import c0.O1_2;
import c0.P1_2;
import c0.Q_2;
import c0.R1_2;
import c0.g0_2;
import c0.r0_2;
import c0.t0_2;

public final class StyledTextPaint extends TextPaint {
    private e0.h_2 fillColor;
    private I0.j_2 decoration;
    private final D1 nativePaint;
    private P1_2 shadow;

    public StyledTextPaint(int i, float density) {
        super(i);
        this.density = density;
        this.nativePaint = Q_2.b(this);
        this.decoration = I0.j_2.b.c();
        this.shadow = P1_2.d.a();
    }

    public final int getOpacity() {
        return this.nativePaint.x();
    }

    public final void setOpacity(int i) {
        this.nativePaint.k(i);
    }

    public final void setFillColor(long color) {
        if (color != r0_2.b.e()) {
            this.nativePaint.m(color);
            this.nativePaint.s(null);
        }
    }

    public final void setShadow(P1_2 textShadow) {
        if (textShadow != null && !l2.n_2.a(this.shadow, textShadow)) {
            this.shadow = textShadow;
            if (l2.n_2.a(textShadow, P1_2.d.a())) {
                clearShadowLayer();
            } else {
                // setShadowLayer takes radius, dx, dy and color. The radius comes from G0.h_2.b of
                // b(), both offsets come from d(), and the color comes from c().
                setShadowLayer(G0.h_2.b(this.shadow.b()), b0.f_2.o(this.shadow.d()), b0.f_2.p(this.shadow.d()), t0_2.i(this.shadow.c()));
            }
        }
    }

    public final void setTextDecoration(I0.j_2 textDecoration) {
        if (textDecoration != null && !l2.n_2.a(this.decoration, textDecoration)) {
            this.decoration = textDecoration;
            setUnderlineText(textDecoration.d(I0.j_2.b.d()));
            setStrikeThruText(this.decoration.d(I0.j_2.b.b()));
        }
    }

    public final void setFill(e0.h_2 textFill) {
        if (textFill != null && !l2.n_2.a(this.fillColor, textFill)) {
            this.fillColor = textFill;
            // e0.l_2.a and e0.m_2 each pick an E1_2 mode, and the e0.m_2 case also copies f, d, c
            // and b into nativePaint. Any other fill is only stored in fillColor.
            if (l2.n_2.a(textFill, e0.l_2.a)) {
                this.nativePaint.j(E1_2.a.a());
            } else if (textFill instanceof e0.m_2) {
                this.nativePaint.j(E1_2.a.b());
                e0.m_2 solidFill = (e0.m_2) textFill;
                this.nativePaint.u(solidFill.f());
                this.nativePaint.v(solidFill.d());
                this.nativePaint.i(solidFill.c());
                this.nativePaint.h(solidFill.b());
                solidFill.e();
                this.nativePaint.r(null);
            }
        }
    }

    public final void setBrush(g0_2 brush, long size, float alpha) {
        // A brush is applied only if it is an R1_2 whose b() differs from r0_2.b.e(), or an O1_2
        // with a size other than b0.l_2.b.a(). A NaN alpha keeps nativePaint.d(); any other alpha
        // is clamped, so 1.4 becomes 1. A null brush only calls s(null), and the other cases
        // change nothing.
        if ((brush instanceof R1_2 && ((R1_2) brush).b() != r0_2.b.e()) || (brush instanceof O1_2 && size != b0.l_2.b.a())) {
            brush.a(size, this.nativePaint, Float.isNaN(alpha) ? this.nativePaint.d() : q2.g_2.j(alpha, 0.0f, 1.0f));
        } else if (brush == null) {
            this.nativePaint.s(null);
        }
    }
}

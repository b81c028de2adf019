/*
 * Draws a paragraph's lines one under another on a canvas, with the work bracketed between
 * canvas.j() and canvas.i(). Each line draws itself through e().i(...), and then the canvas is
 * moved by that line's e().a(). For an O1_2 brush across several lines, one shader is built for
 * the whole paragraph and its local matrix is shifted for each line.
 */
package app.text2;

import android.graphics.Matrix;
import android.graphics.Shader;

import c0.O1_2;
import c0.P1_2;
import c0.R1_2;
import c0.g0_2;
import c0.h0_2;
import c0.j0_2;

import java.util.List;

public abstract class LineBrushDrawer {
    private static final void drawStacked(x0.h_2 paragraph, j0_2 drawCanvas, g0_2 brush, float f, P1_2 textShadow, I0.j_2 textDecoration, e0.h_2 textFill, int i) {
        List<x0.o_2> lines = paragraph.w();
        int size = lines.size();
        for (int i2 = 0; i2 < size; i2++) {
            x0.o_2 paragraphLine = lines.get(i2);
            paragraphLine.e().i(drawCanvas, brush, f, textShadow, textDecoration, textFill, i);
            drawCanvas.c(0.0f, paragraphLine.e().a());
        }
    }

    public static final void drawLines(x0.h_2 paragraph, j0_2 canvas, g0_2 brush, float f, P1_2 shadow, I0.j_2 textDecoration, e0.h_2 fill, int i) {
        canvas.j();
        // One line or fewer, or an R1_2 brush, takes the plain path. With several lines, a brush
        // that is neither R1_2 nor O1_2 matches no branch, and nothing is drawn.
        if (paragraph.w().size() <= 1) {
            drawStacked(paragraph, canvas, brush, f, shadow, textDecoration, fill, i);
        } else if (brush instanceof R1_2) {
            drawStacked(paragraph, canvas, brush, f, shadow, textDecoration, fill, i);
        } else if (brush instanceof O1_2) {
            // One shader spans all lines; it is shifted up by each line's height as the canvas moves down.
            float f2 = 0.0f;
            // f2 sums every line's a() and f3 keeps the largest b(). For example, lines with a()
            // of 20 and 30 and b() of 100 and 80 give a shader size built from (100, 50).
            float f3 = 0.0f;
            List<x0.o_2> lines = paragraph.w();
            int size = lines.size();
            for (int i2 = 0; i2 < size; i2++) {
                x0.o_2 paragraphLine = lines.get(i2);
                f2 += paragraphLine.e().a();
                f3 = Math.max(f3, paragraphLine.e().b());
            }
            Shader createShader = ((O1_2) brush).b(b0.m_2.a(f3, f2));
            Matrix matrix = new Matrix();
            createShader.getLocalMatrix(matrix);
            List<x0.o_2> lines2 = paragraph.w();
            int size2 = lines2.size();
            for (int i3 = 0; i3 < size2; i3++) {
                x0.o_2 paragraphLine2 = lines2.get(i3);
                paragraphLine2.e().i(canvas, h0_2.a(createShader), f, shadow, textDecoration, fill, i);
                canvas.c(0.0f, paragraphLine2.e().a());
                matrix.setTranslate(0.0f, -paragraphLine2.e().a());
                createShader.setLocalMatrix(matrix);
            }
        }
        canvas.i();
    }
}

/*
 * Immutable pair of packed TextUnit values giving the indent of a paragraph's first line and of
 * its other lines. Equality, hashing and the text form go through the TextUnit static helpers, so
 * two instances match when both units match. The companion exposes a shared zero-indent Default.
 */
package app.text.style;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextIndent2 {
    private final long firstLine;
    private final long restLine;
    /**
     * Mask 3 sets both default bits, so the two zero longs are ignored and both indents become
     * 0.sp.
     */
    private static final TextIndent2 Default = new TextIndent2(0, 0, 3, null);
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final TextIndent2 getDefault() {
            return TextIndent2.Default;
        }
    }

    private TextIndent2(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    public final long getFirstLine() {
        return this.firstLine;
    }

    public final long getRestLine() {
        return this.restLine;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextIndent2)) {
            return false;
        }
        TextIndent2 textIndent2 = (TextIndent2) other;
        return TextUnit.equals(this.firstLine, textIndent2.firstLine) && TextUnit.equals(this.restLine, textIndent2.restLine);
    }

    public int hashCode() {
        return (TextUnit.hashCode(this.firstLine) * 31) + TextUnit.hashCode(this.restLine);
    }

    public String toString() {
        return "TextIndent(firstLine=" + TextUnit.toString(this.firstLine) + ", restLine=" + TextUnit.toString(this.restLine) + ')';
    }

    /**
     * Bit 1 of the mask replaces firstLine with 0.sp and bit 2 replaces restLine. For example,
     * mask 2 keeps the given firstLine and zeroes only restLine.
     */
    public TextIndent2(long j, long j2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? TextUnitKt.getSp(0) : j, (i & 2) != 0 ? TextUnitKt.getSp(0) : j2, null);
    }

    public TextIndent2(long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        this(j, j2);
    }
}

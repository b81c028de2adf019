/*
 * Finds the bounds of the line holding an offset, with '\n' as the only separator.
 */
package app.text;

import androidx.compose.ui.text.TextRangeKt;

public abstract class LineBounds {

    public static final int findLineEnd(CharSequence text, int offset) {
        int length = text.length();
        int i = offset;
        while (i < length) {
            if (text.charAt(i) == '\n') {
                return i;
            }
            i++;
        }
        return text.length();
    }

    public static final int findLineStart(CharSequence text, int offset) {
        int i = offset;
        while (i > 0) {
            if (text.charAt(i - 1) == '\n') {
                return i;
            }
            i--;
        }
        return 0;
    }

    // Start and end of the line around offset, packed into one long.
    public static final long lineRange(CharSequence text, int offset) {
        // For "ab\ncd" and offset 4, start is 3 and end is 5; an offset on the newline itself, 2,
        // gives 0 and 2.
        return TextRangeKt.TextRange(findLineStart(text, offset), findLineEnd(text, offset));
    }
}

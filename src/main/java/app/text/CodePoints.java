/*
 * Appends one Unicode code point, as a surrogate pair where needed, to a StringBuilder.
 */
package app.text;

public abstract class CodePoints {

    public static final StringBuilder appendCodePoint(StringBuilder builder, int codePoint) {
    	return builder.appendCodePoint(codePoint);
    }
}

package pl.solnolix.picker.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit through only when the whole text after it is a number from min to max. An empty
 * text is let through, so the field can be cleared and typed again.
 */
public class RangeInputFilter implements InputFilter {

	private final int min;
	private final int max;

	public RangeInputFilter(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		if (result.isEmpty()) return null;
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) return null;
		} catch (NumberFormatException ignored) {
		}
		return "";
	}
}

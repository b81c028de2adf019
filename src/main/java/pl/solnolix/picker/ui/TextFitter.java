package pl.solnolix.picker.ui;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text size helpers for views that draw their own labels.
 */
public final class TextFitter {
	private TextFitter() {
	}

	/** The largest whole text size (at least 1) at which each of texts fits in box on one line. */
	public static int fitTextSize(Paint paint, Rect box, String... texts) {
		Paint probe = new Paint(paint);
		int size = 1;
		while (size < box.height()) {
			probe.setTextSize(size + 1);
			for (String text : texts) {
				if (probe.measureText(text) > box.width() || probe.descent() - probe.ascent() > box.height())
					return size;
			}
			size++;
		}
		return size;
	}

	/** How far below a vertical centre line the baseline goes for text drawn with paint to look centred. */
	public static float getBaselineOffset(Paint paint) {
		return -(paint.ascent() + paint.descent()) / 2;
	}
}

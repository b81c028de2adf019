package pl.solnolix.picker.ui;

import android.content.Context;

/**
 * A channel view whose track runs across the view: coordinate 0 is the left end.
 */
public abstract class HorizontalSliderBase extends BrightnessView {
	public HorizontalSliderBase(Context context) {
		super(context, false);
	}
}

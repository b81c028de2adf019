package pl.solnolix.picker.ui;

import android.content.Context;

/**
 * A channel view whose track runs down the view: coordinate 0 is the top.
 */
public abstract class ColorSlider extends BrightnessView {
	public ColorSlider(Context context) {
		super(context, true);
	}
}

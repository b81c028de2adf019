package pl.solnolix.picker.ui;

import android.content.Context;

/**
 * The horizontal DimmerChannelView: 0 at the left end, 255 at the right.
 */
public class LevelChannelView extends DimmerChannelView {
	public LevelChannelView(boolean gradient, Context context) {
		super(gradient, context, false);
	}
}

/*
 * Channel slider that keeps one value from 0 to 255 in step with its marker. onInitialize paints
 * the track and places the marker from the value. A touch turns the marker's coordinate back into
 * the value and tells colorListener, and refresh moves the marker after setPickedValues.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Slider for a plain channel level 0..255: vertical, with 255 at the top (coordinate 0). With
 * gradient set the track shades from black at 0 to white at 255; otherwise it is one flat colour.
 */
public class DimmerChannelView extends BrightnessView {

	/**
	 * The value, which getPickedValues returns as this same array.
	 */
	private float[] pickedValues = new float[1];
	private boolean gradient;

	public DimmerChannelView(boolean gradient, Context context) {
		this(gradient, context, true);
	}

	protected DimmerChannelView(boolean gradient, Context context, boolean vertical) {
		super(context, vertical);
		this.gradient = gradient;
		setMarkerAlpha(100);
	}

	@Override
	public float[] getPickedValues() {
		return pickedValues;
	}

	@Override
	public void setPickedValues(float[] values) {
		// Only the first element is copied, so values needs at least one. The marker does not move
		// until refresh or onInitialize.
		System.arraycopy(values, 0, pickedValues, 0, 1);
		invalidate();
	}

	@Override
	public void refresh() {
		// On a vertical track 200 px high, 255 gives 200 - 200 = 0, the top.
		setmCoord(valueToCoord(pickedValues[0]));
		super.refresh();
	}

	@Override
	protected void onInitialize() {
		// Without gradient both stops are currentColor, so the track is flat.
		int[] colors = gradient ? new int[] { Color.BLACK, Color.WHITE } : new int[] { currentColor, currentColor };
		GradientDrawable drawable = new GradientDrawable(vertical ? GradientDrawable.Orientation.BOTTOM_TOP
				: GradientDrawable.Orientation.LEFT_RIGHT, colors);
		drawable.setBounds(0, 0, viewWidth, viewHeight);
		// The stroke width is one 24th of the shorter side, so 48 px gives 2 px.
		drawable.setStroke(Math.min(viewWidth, viewHeight) / 24, currentColor);
		drawable.draw(pickerCanvas);
		setmCoord(valueToCoord(pickedValues[0]));
		super.onInitialize();
	}

	@Override
	protected void onPositionChanged(int coord) {
		super.onPositionChanged(coord);
		// On a vertical track 200 px high, coord 50 gives 255 - round(63.75) = 191.
		pickedValues[0] = coordToValue(coord);
		colorListener.onColorChanged(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY);
		canvas.drawBitmap(pickerBitmap, 0, 0, null);
		drawMarker(canvas, mCoord);
		canvas.restore();
	}
}

/*
 * A horizontal slider for one RGB channel, holding a value from 0 to 255 in pickedValues[0]. It
 * paints a left-to-right gradient for that channel into the shared picker bitmap and places the
 * marker at value/255 of the width. Moving the marker stores the converted value, notifies
 * colorListener and repaints the gradient.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class RgbChannelView extends HorizontalSliderBase {

	private float[] pickedValues = new float[1];
	/**
	 * 0 selects red and 1 selects green; any other index is treated as blue.
	 */
	private int channelIndex;

	public RgbChannelView(int index, Context context) {
		super(context);
		this.channelIndex = index;
		setMarkerAlpha(50);
	}

	@Override
	public float[] getPickedValues() {
		return pickedValues;
	}

	@Override
	public void refresh() {
		updateCoordinate();
		super.refresh();
		invalidate();
	}

	@Override
	protected void onInitialize() {
		updateCoordinate();
		super.onInitialize();
	}

	@Override
	protected void onPositionChanged(int coord) {
		super.onPositionChanged(coord);
		// Converts a marker coordinate back to a 0 to 255 value. updateCoordinate performs the
		// inverse mapping.
		int value = coordToValue(coord);
		pickedValues[0] = value;
		colorListener.onColorChanged(this);
		drawGradient();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas);
	}

	private void drawContent(Canvas canvas) {
		canvas.save();
		canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY);
		canvas.drawBitmap(pickerBitmap, 0, 0, null);
		drawMarker(canvas, mCoord);
		canvas.restore();
	}

	private void updateCoordinate() {
		drawGradient();
		// Example: a value of 128 on a 300-pixel width gives 128/255 ≈ 0.502, so the marker lands
		// at round(150.6) = 151.
		float percent = (pickedValues[0] / 255f);
		setmCoord(Math.round(viewWidth * percent));
	}

	private void drawGradient() {
		int startColor;
		int endColor;
		// With prediction on, the other two channels keep their predicted values and only this
		// channel sweeps from 0 to 255. Otherwise the gradient runs from black to the pure channel
		// colour.
		if (isPredictColor()) {
			if (channelIndex == 0) {
				startColor = Color.rgb(0, (int) predictedColor[1], (int) predictedColor[2]);
				endColor = Color.rgb(255, (int) predictedColor[1], (int) predictedColor[2]);
			} else if (channelIndex == 1) {
				startColor = Color.rgb((int) predictedColor[0], 0, (int) predictedColor[2]);
				endColor = Color.rgb((int) predictedColor[0], 255, (int) predictedColor[2]);
			} else {
				startColor = Color.rgb((int) predictedColor[0], (int) predictedColor[1], 0);
				endColor = Color.rgb((int) predictedColor[0], (int) predictedColor[1], 255);
			}
		} else {
			startColor = Color.rgb(0, 0, 0);
			if (channelIndex == 0) {
				endColor = Color.rgb(255, 0, 0);
			} else if (channelIndex == 1) {
				endColor = Color.rgb(0, 255, 0);
			} else {
				endColor = Color.rgb(0, 0, 255);
			}
		}

		int[] colors = new int[] { startColor, endColor };
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		drawable.setDither(true);
		drawable.setLevel(10000);
		drawable.setBounds(0, 0, viewWidth, viewHeight);
		drawable.setStroke(viewHeight / 24, currentColor);
		drawable.draw(pickerCanvas);
	}

	@Override
	public void setPickedValues(float[] values) {
		// Copies only the first element. The marker moves on the next refresh, which recomputes
		// the coordinate.
		System.arraycopy(values, 0, pickedValues, 0, 1);
		invalidate();
	}
}

/*
 * A horizontal slider whose value in pickedValues[0] is a fraction from 0 to 1 of the width, not a
 * value from 0 to 255. Its gradient runs from unsaturated to fully saturated at the predicted hue
 * and brightness, or from black to white when inverted. Each change also recomputes a grey paint
 * colour from the value.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;

public class TempChannelView extends HorizontalSliderBase {

	private Paint paint;
	private float[] pickedValues = new float[1];
	private boolean inverted;

	public TempChannelView(boolean invert, Context context) {
		super(context);
		this.inverted = invert;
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
		// The paint must exist before updateCoordinate runs, because updateColor sets its colour.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		updateCoordinate();
		super.onInitialize();
	}

	@Override
	protected void onPositionChanged(int coord) {
		super.onPositionChanged(coord);
		// Example: a coordinate of 75 on a 300-pixel width stores 0.25.
		float value = (float) coord / (float) viewWidth;
		pickedValues[0] = value;
		colorListener.onColorChanged(this);
		updateColor();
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
		updateColor();
		setmCoord(Math.round(pickedValues[0] * viewWidth));
	}

	private void updateColor() {
		float[] hsv = new float[3];
		hsv[1] = 0;
		// When inverted, the paint is always white. Otherwise it is a grey whose brightness is 1
		// minus the value, for example 0.75 for a value of 0.25.
		if (inverted) {
			hsv[0] = 0;
			hsv[2] = 1;
		} else {
			hsv[0] = predictedColor[0];
			hsv[2] = 1 - pickedValues[0];
		}
		int sw = Color.HSVToColor(hsv);
		paint.setColor(sw);
	}

	private void drawGradient() {
		float[] hsv = new float[3];
		// Here predictedColor is read as HSV, with index 0 as hue and index 2 as brightness, and
		// only saturation varies from 0 to 1.
		hsv[0] = predictedColor[0];
		hsv[1] = 0;
		hsv[2] = predictedColor[2];
		int startColor = Color.HSVToColor(hsv);
		hsv[0] = predictedColor[0];
		hsv[1] = 1;
		hsv[2] = predictedColor[2];
		int endColor = Color.HSVToColor(hsv);

		int[] colors = new int[2];
		if (inverted) {
			colors[0] = Color.BLACK;
			colors[1] = Color.WHITE;
		} else {
			colors[0] = startColor;
			colors[1] = endColor;
		}
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		drawable.setDither(true);
		drawable.setLevel(10000);
		drawable.setBounds(0, 0, viewWidth, viewHeight);
		drawable.setStroke(viewHeight / 24, currentColor);
		drawable.draw(pickerCanvas);
	}

	@Override
	public void setPickedValues(float[] values) {
		// Copies only the first element. The marker moves on the next refresh.
		System.arraycopy(values, 0, pickedValues, 0, 1);
		invalidate();
	}
}

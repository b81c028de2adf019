/*
 * A vertical slider whose value in pickedValues[0] is a fraction from 0 to 1, with 1 at the top
 * and 0 at the bottom. Its gradient runs top to bottom from unsaturated to saturated at the
 * predicted hue and brightness, or from white to black when inverted. Each change also recomputes
 * a grey paint colour from the value.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;

public class WhiteChannelView extends ColorSlider {

	private Paint paint;
	private float[] pickedValues = new float[1];
	private boolean inverted;

	public WhiteChannelView(boolean invert, Context context) {
		super(context);
		this.inverted = invert;
		// Uses a more opaque marker than the other channel sliders, which use 50.
		setMarkerAlpha(100);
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
		// The coordinate grows downward, so the value is flipped. Example: a coordinate of 50 on a
		// 200-pixel height stores 0.75.
		float value = 1.0f - ((float) coord / (float) viewHeight);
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
		canvas.translate(0, 0);
		canvas.drawBitmap(pickerBitmap, 0, 0, null);
		drawMarker(canvas, getmCoord());
		canvas.restore();
	}

	private void updateCoordinate() {
		drawGradient();
		updateColor();
		// The inverse of onPositionChanged: a value of 0.75 on a 200-pixel height gives 200 - 150
		// = 50.
		setmCoord(viewHeight - Math.round(pickedValues[0] * viewHeight));
	}

	private void updateColor() {
		float[] hsv = new float[3];
		hsv[1] = 0;
		// When inverted, the paint is always white. Otherwise it is a grey whose brightness is 1
		// minus the value.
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
		// The inverted gradient puts white at the top, matching the value 1 at the top.
		if (inverted) {
			colors[0] = Color.WHITE;
			colors[1] = Color.BLACK;
		} else {
			colors[0] = startColor;
			colors[1] = endColor;
		}
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		drawable.setDither(true);
		drawable.setLevel(10000);
		drawable.setBounds(0, 0, viewWidth, viewHeight);
		drawable.setStroke(viewWidth / 24, currentColor);
		drawable.draw(pickerCanvas);
	}

	@Override
	public void setPickedValues(float[] values) {
		// Copies only the first element. The marker moves on the next refresh.
		System.arraycopy(values, 0, pickedValues, 0, 1);
		invalidate();
	}
}

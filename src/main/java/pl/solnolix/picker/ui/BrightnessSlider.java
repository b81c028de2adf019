/*
 * Vertical brightness slider that paints a gradient into the inherited picker canvas, from the
 * predicted hue and saturation at full value at the top down to black at the bottom. Marker
 * position and the stored value are two views of the same state: refresh and onInitialize redraw
 * the gradient and place the marker from the value, while onPositionChanged turns a new position
 * back into the value and notifies the color listener.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;

/**
 * Value/brightness slider view.
 */
public class BrightnessSlider extends ColorSlider {
	/** {@inheritDoc} */
	@Override
	public float[] getPickedValues() {
		// Returns the internal array itself, so a caller writing into it changes the slider's
		// value.
		return value;
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		drawGradient();
		// Inverts the mapping used in onPositionChanged: with viewHeight 200 and value 0.75, the
		// marker goes to 200 - 150 = 50.
		setmCoord(viewHeight-Math.round(value[0] * viewHeight));
		super.refresh();
		invalidate();
	}

    private void drawContent(Canvas canvas) {
		canvas.save();
		canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY); 
		canvas.translate(0, 0);
		canvas.drawBitmap(pickerBitmap, 0, 0, null);
		drawMarker(canvas, getmCoord());
		canvas.restore();
	}

	/** {@inheritDoc} */
	@Override
	protected void onInitialize() {
		// The paint is created here, not in the constructor, so updateColor (reached through
		// syncPosition and onPositionChanged) depends on onInitialize having run first.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		syncPosition();
		super.onInitialize();
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas);
	}

	/** {@inheritDoc} */
	@Override
	protected void onPositionChanged(int position) {
		super.onPositionChanged(position);
		// Position 0 gives 1 and position viewHeight gives 0; for example, position 50 of 200
		// gives 0.75.
		final float v = 1f - ((float) position / (float) viewHeight);
		value[0] = v;
		colorListener.onColorChanged(this);
		updateColor();
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	public void setPickedValues(float[] hsv) {
		// Copies only element 0; the gradient and marker are not rebuilt until refresh.
		System.arraycopy(hsv, 0, value, 0, 1);
		invalidate();
	}

	private void drawGradient() {
		// Top color keeps the predicted hue and saturation at value 1, so the bar shows that color
		// darkening to black.
		final int[] colours = { Color.HSVToColor(new float[] { predictedColor[0], predictedColor[1], 1f }),
				Color.BLACK };
		final GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colours);
		gradient.setDither(true);
		gradient.setLevel(10000);
		gradient.setBounds(0, 0, viewWidth, viewHeight);
		// The border width scales with the bar, for example 10 pixels for a width of 240.
		gradient.setStroke(viewWidth / 24, currentColor);
		gradient.draw(pickerCanvas);
	}

	private void syncPosition() {
		updateColor();
		drawGradient();
		setmCoord(viewHeight-Math.round(value[0] * viewHeight));
	}

	private void updateColor() {
		// Saturation 0 turns this into a gray whose brightness is value[0], whatever the hue.
		final int c = Color.HSVToColor(new float[] { predictedColor[0], 0, value[0] });
		paint.setColor(c);
	}

	/** The value being shown by the slider. */
	private float[] value = new float[1];

	/** Paint used for filling the slider with the selected color. */
	private Paint paint;

	/**
	 * Creates a new slider.
	 * 
	 * @param context
	 *            Context to be used
	 */
	public BrightnessSlider(Context context) {
		super(context);
		setMarkerAlpha(50);
	}

}

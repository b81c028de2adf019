/*
 * Draws a horizontal brightness slider for an HSV colour. drawGradient() paints a rounded
 * left-to-right gradient, from black to the hue and saturation of predictedColor at full value,
 * into pickerCanvas. onDraw() then clips to the same rounded rectangle and draws pickerBitmap with
 * the marker on top. The marker x coordinate and pickedValue[0] map linearly onto each other over
 * viewWidth. Dragging updates the value and notifies colorListener.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * Slider dla parametru HSV "Value" (jasność/brightness).
 * Bazuje na HorizontalSliderBase.
 * Wypełnia widok gradientem od czarnego (0%) do pełnej jasności koloru (100%).
 */
public class ValueSlider extends HorizontalSliderBase {
	private Paint paint;
	/**
	 * One-element array holding the brightness fraction, 0 to 1. getPickedValues() returns this
	 * same array, so callers see later changes to it.
	 */
	private float[] pickedValue = new float[1];

	// Konstruktor
	public ValueSlider(Context context) {
		super(context);
		setMarkerAlpha(50);
	}

	private void drawClipped(Canvas canvas) {
		canvas.save();
		// The clip path and the bitmap are both drawn after this translate, so they shift together
		// by the static BrightnessView offsets.
		canvas.translate(BrightnessView.offsetX, BrightnessView.offsetY);
		
		Path p = new Path();
		RectF rect = new RectF(0, 0, viewWidth, viewHeight);
		// radius is assigned in drawGradient(), so the clip has the same rounded corners as the
		// painted gradient.
		p.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(p);
		
		canvas.drawBitmap(pickerBitmap, 0, 0, null);
		drawMarker(canvas, getmCoord());
		
		canvas.restore();
	}

	private void syncPosition() {
		updateColor();
		drawGradient();
		// Value to pixel: for example, 0.5 on a 300 px wide view puts the marker at x 150.
		setmCoord(Math.round(pickedValue[0] * viewWidth));
	}

	private void updateColor() {
		// Saturation 0 gives a grey whose lightness is the picked value, so the hue has no effect;
		// 0.5 gives mid grey.
		int color = Color.HSVToColor(new float[]{predictedColor[0], 0f, pickedValue[0]});
		
		paint.setColor(color);
	}

	private void drawGradient() {
		GradientDrawable gradientDrawable;

		int[] colors = new int[2];
		// Kolor progu 0% (Czarny)
		colors[0] = Color.BLACK;
		// Kolor progu 100% (Pełna jasność)
		colors[1] = Color.HSVToColor(new float[]{predictedColor[0], predictedColor[1], 1.0f});

		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		
		gradientDrawable.setDither(true);
		// 10000 is the maximum Drawable level.
		gradientDrawable.setLevel(10000);
		gradientDrawable.setBounds(0, 0, viewWidth, viewHeight);

		// The corner radius scales with the height: a 50 px tall view gets a 10 px radius.
		radius = viewHeight / 5f;
		gradientDrawable.setCornerRadius(radius);

		// A 60 px tall view gives 60/48 = 1, raised to the 2 px minimum; a 144 px view gives 3.
		int strokeWidth = Math.max(2, (viewHeight / 48));

		gradientDrawable.setStroke(strokeWidth, currentColor);

		gradientDrawable.draw(pickerCanvas);
	}

	@Override
	public float[] getPickedValues() {
		return pickedValue;
	}

	@Override
	public void refresh() {
		drawGradient();
		// The marker is placed again from the stored value, so it follows any change in viewWidth.
		setmCoord(Math.round(pickedValue[0] * viewWidth));
	    super.refresh();
		invalidate();
	}

	@Override
	protected void onInitialize(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

		// paint must exist before this call, because syncPosition() calls updateColor(), which
		// sets its colour.
		syncPosition();
		super.onInitialize();
	}

	@Override
	protected void onPositionChanged(int value) {
		super.onPositionChanged(value);
		// Pixel to value, the inverse of the mapping in syncPosition(): x 150 on a 300 px view
		// gives 0.5. The value is stored before the listener runs, so the listener reads the new
		// value through getPickedValues().
		float perc = (float) value / (float) viewWidth;
		pickedValue[0] = perc;
		colorListener.onColorChanged(this);
		updateColor();
		invalidate();
	}
	// METODY RYSUJĄCE I POMOCNICZE
	@Override
	protected void onDraw(Canvas canvas) {
		drawClipped(canvas);
	}

	/**
	 * Only the first element is copied into the existing array. The marker coordinate is
	 * recomputed from it when refresh() runs.
	 */
	@Override
	public void setPickedValues(float[] values) {
		// Kopiujemy wartość zamiast przypisywać referencję
		System.arraycopy(values, 0, this.pickedValue, 0, 1);
		
		// Ponowne rysowanie
		invalidate();
	}
}

package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

import pl.solnolix.px333_20.R;

/**
 * Hue/saturation selector view.
 * 
 * <br>
 * This view paints the hue/saturation wheel itself as well as it handles
 * touch navigation on the widget.
 */
public class HueWheelView extends BaseColorView {
	/** Touch state when no drag is in progress. */
	private static final int BELOW = -1;
	/** Touch state while dragging inside the wheel. */
	private static final int INNER = 30;
	/** Touch mode while the wheel is being dragged. */
	private static final int MODE_WHEEL = 0;

	/** Stroke width and inset. */
	private static int strokeWidth = 4, markerInset = 2;

	private static int centerOffsetX, centerOffsetY;
	/** Paint for the hue gradient. */
	private Paint huePaint;
	private Paint valuePaint;
	private Paint markerPaint;
	private int[] colors;

	/** Marker position. */
	private int[] markerPosition;

	private float[] pickedHSV;

	private int touchState;
	private int touchMode = -1;

	private int radius;
	private int innerRadius;
	private int halfWidth;
	private int halfHeight;

	public HueWheelView(Context context) {
		super(context);
		touchState = BELOW;

		markerPosition = new int[] { 0, 0, 0 };
		pickedHSV = new float[] { 0, 0, 0 };
	}

	/**
	 * For example, a = 0, b = 255 and proportion 0.5 gives 127.5, which rounds to 128.
	 */
	private int interpolate(int a, int b, float proportion) {
		return (a + roundToInt(proportion * (b - a)));
	}

	/**
	 * Draws the hue/saturation wheel.
	 * 
	 * @param canvas
	 *            The canvas to render onto
	 */
	private void drawWheel(Canvas canvas) {
		

		canvas.save();
		canvas.translate(centerOffsetX, centerOffsetY);
		canvas.translate(halfWidth, halfHeight);
		final RectF r = new RectF(-innerRadius, -innerRadius, innerRadius,
				innerRadius);
		canvas.drawOval(r, huePaint);
		// This multiplies the sweep/radial fill by a grey of the current value, darkening the
		// whole wheel.
		canvas.drawOval(new RectF(-innerRadius, -innerRadius, innerRadius,
				innerRadius), valuePaint);
		if (touchMode == MODE_WHEEL) {
			drawInnerRing(canvas);
		}
		drawHandle(canvas, markerPosition[0], markerPosition[1]);
		canvas.translate(-halfWidth, -halfHeight);
		canvas.restore();
	}

	/**
	 * Draws the inner ring, shown while the wheel is being dragged.
	 * 
	 * @param c
	 *            The canvas to render onto
	 */
	private void drawInnerRing(Canvas c) {
		markerPaint.setColor(this.getResources().getColor(
				R.color.picker_colorMain));
		c.drawOval(new RectF(-innerRadius + markerInset, -innerRadius
				+ markerInset, innerRadius - markerInset, innerRadius
				- markerInset), markerPaint);
	}

	/**
	 * Updates the values shown by the view.
	 */
	private void updateMarker() {
		updateValueColor();
		float angle = 0;
		// Hue in degrees becomes radians, subtracted from 2π. For example, hue 90 gives 3π/2,
		// which puts the marker straight above the center.
		angle = (float) (2 * Math.PI) - pickedHSV[0] / 57.295776f;
		// Saturation sets the distance from the center: 0 is the center and 1 is the rim.
		final float sat = pickedHSV[1] * innerRadius;
		markerPosition[0] = (int) (sat * Math.cos(angle));
		markerPosition[1] = (int) (sat * Math.sin(angle));
		// For example, radius 300 and value 0.25 give 225.
		markerPosition[2] = radius - (int) (pickedHSV[2] * radius);
	}

	/**
	 * With 7 colors, unit 0.6 gives p = 3.6, so 60% of the way from colors[3] to colors[4]. The
	 * checks above keep i + 1 inside the array.
	 */
	private int interpolateColor(int colors[], float unit) {
		if (unit <= 0)
			return colors[0];
		if (unit >= 1)
			return colors[colors.length - 1];

		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;

		// now p is just the fractional part [0...1) and i is the index
		int c0 = colors[i];
		int c1 = colors[i + 1];
		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
		int r = interpolate(Color.red(c0), Color.red(c1), p);
		int g = interpolate(Color.green(c0), Color.green(c1), p);
		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	/**
	 * The handle is a black ring of radius 5 around a white ring of radius 3.
	 */
	private void drawHandle(Canvas gfx, int curX, int curY) {
		markerPaint.setColor(Color.BLACK);
		gfx.drawOval(new RectF(curX - 5, curY - 5, curX + 5, curY + 5),
				markerPaint);
		markerPaint.setColor(Color.WHITE);
		gfx.drawOval(new RectF(curX - 3, curY - 3, curX + 3, curY + 3),
				markerPaint);
	}

	/**
	 * Return valid coordinate values in a local range.
	 * 
	 * @param coord
	 *            A coordinate value, to be adjusted
	 * @return Always a coordinate which falls onto the view
	 */
	private float clamp(float coord, float range) {
		if (coord < 0)
			coord = 0;
		else if (coord > range)
			coord = range;
		return coord;
	}

	/**
	 * Converts the given value from float to integral, in a safe way.
	 * 
	 * @param v
	 *            The value to be converted
	 * @return The rounded value
	 */
	private int roundToInt(double v) {
		return (int) Math.round(v);
	}

	/**
	 * Updates the value preview color.
	 */
	private void updateValueColor() {
		int c = Color.HSVToColor(new float[] { pickedHSV[0], 0, pickedHSV[2] });
		valuePaint.setColor(c);
	}

	/** {@inheritDoc} */
	@Override
	public float[] getPickedValues() {
		return pickedHSV;
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		updateMarker();
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		drawWheel(canvas);
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		final int wSize = MeasureSpec.getSize(wSpec);
		final int hSize = MeasureSpec.getSize(hSpec);
		if (wSize > 0 && hSize > 0) {
			// The smaller side is used as the diameter. For example, 400x600 gives radius 400,
			// innerRadius 200, halfWidth 200 and halfHeight 300.
			radius = wSize <= hSize ? wSize : hSize;
			innerRadius = radius / 2;
			halfWidth = wSize / 2;
			halfHeight = hSize / 2;

			// The first and last entries are equal, so the sweep closes without a seam at angle 0.
			colors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
					0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

			SweepGradient gradient = new SweepGradient(0, 0, colors, null);
			SweepGradient s1 = new SweepGradient(0, 0, colors, null);
			// White at the center, screened over the sweep, fades to pure hue at the rim, so
			// saturation grows with distance.
			RadialGradient r = new RadialGradient(0, 0, innerRadius, 0xFFFFFFFF,
					0xFF000000, Shader.TileMode.CLAMP);
			@SuppressWarnings("deprecation")
			ComposeShader s2 = new ComposeShader(s1, r, PorterDuff.Mode.SCREEN);

			huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			huePaint.setShader(s2);
			huePaint.setStyle(Paint.Style.FILL);
			huePaint.setDither(true);

			valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			valuePaint.setStyle(Paint.Style.FILL);
			valuePaint.setDither(true);
			valuePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

			markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			markerPaint.setStyle(Paint.Style.STROKE);
			markerPaint.setStrokeWidth(strokeWidth);

			// updateMarker uses valuePaint, so it must run after the paints exist. refresh
			// therefore relies on onMeasure having run.
			updateMarker();
			invalidate();
		}
		super.onMeasure(wSpec, hSpec);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		clamp(roundToInt(x - centerOffsetX), radius);
		clamp(roundToInt(y - centerOffsetY), radius);
		final float hw = x - centerOffsetX - halfWidth;
		final float hh = y - centerOffsetY - halfHeight;
		float dist = (float) Math.sqrt(hw * hw + hh * hh);
		// Inside-ness is decided before dist is capped, so a drag outside keeps the marker on the
		// rim.
		boolean isInner = dist <= innerRadius;
		if (dist > innerRadius)
			dist = innerRadius;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchState = BELOW;
			if (isInner) {
				touchState = INNER;
				touchMode = MODE_WHEEL;
			}
		// There is no break here: a press falls through and updates the color just as a move does.
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			touchMode = -1;
			invalidate();
			touchState = BELOW;
			return true;
		default:
			return true;
		}
		if (touchState == INNER) {
			// The angle follows canvas axes, with y pointing down. A touch straight below the
			// center gives π/2, so unit is 0.25.
			float angle = (float) Math.atan2(hh, hw);
			float unit = angle / (2 * (float) Math.PI);
			if (unit < 0)
				unit += 1;
			markerPosition[0] = roundToInt(dist * Math.cos(angle));
			markerPosition[1] = roundToInt(dist * Math.sin(angle));

			// Hue is taken from the interpolated sweep color, so it matches the painted gradient.
			final int c = interpolateColor(colors, unit);
			final float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			if (touchState == INNER)
				pickedHSV[0] = hsv[0];
			// Because dist was capped at innerRadius, saturation never exceeds 1.
			pickedHSV[1] = dist / innerRadius;

			colorListener.onColorChanged(this);
			invalidate();
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void setPickedValues(float[] hsv) {
		// Values are copied, so the caller's array is not kept; it needs three elements. The
		// marker moves only on refresh.
		System.arraycopy(hsv, 0, pickedHSV, 0, 3);
		invalidate();
	}
}

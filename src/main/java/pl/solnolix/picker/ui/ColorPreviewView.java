package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import pl.solnolix.px333_20.R;

/**
 * This is a rounded rectangle showing either the picked color or the shared original color.
 * Tapping the original copies it into the picked color.
 */
public class ColorPreviewView extends BaseColorView implements ColorSelector {
	private static final int BELOW = -1;
	private static final int INNER = 10;
	private static final int TAPPED = 11;
	private float widthRatio;
	private float heightRatio;
	
	/** If the view represents the original color. */
	boolean useOriginal;
	/** View width. */
	private int width;

	/** View height. */
	private int	height;
	/** The rectangle to be drawn. */
	private Rect rect;

	/** Paint used for filling the color preview rectangle. */
	private Paint fillPaint;

	/** Paint used for drawing the stroke around the color preview rectangle. */
	private Paint strokePaint;

	/** Stores the picked color. */
	private float[] pickedHSV;


	/** Touch result. */
	private int touchState;

	/**
	 * This array is static, so all instances share one original color.
	 */
	private static float[] originalHSV = new float[3];
	boolean colorConfigured;

	/**
	 * The values are copied into the shared array; hsv needs at least three elements.
	 */
	public static void setOriginalHSV(float[] hsv) {
		for (int i = 0; i < 3; i++) {
			originalHSV[i] = hsv[i];
		}
	}

	private void drawFill(Canvas canvas) {
		if (useOriginal) {
			fillPaint.setColor(Color.HSVToColor(originalHSV));
		} else {
			fillPaint.setColor(Color.HSVToColor(pickedHSV));
		}
		// The corner radius is a sixth of the smaller side, so 120x60 gives 10.
		final float r = Math.min(width, height) / 6f;
		canvas.drawRoundRect(new RectF(rect), r, r, fillPaint);
		drawStroke(canvas);
	}

	/**
	 * Draws the stroke around the rectangle.
	 * 
	 * @param canvas
	 *            The canvas to render onto
	 */
	private void drawStroke(Canvas canvas) {
		strokePaint.setColor(getResources().getColor(
				R.color.picker_colorGutter));
		// The stroke is inset by half its width so it stays inside the view bounds.
		final float half = strokePaint.getStrokeWidth() / 2f;
		final float r = Math.min(width, height) / 6f;
		canvas.drawRoundRect(new RectF(half, half, width - half, height - half),
				r, r, strokePaint);
	}

	/**
	 * Returns if the given color is gray scale.
	 * 
	 * @param color
	 *            The color to be checked
	 * @return If the given color is gray scale
	 */
	public static boolean isGray(int color) {
		// Channel order does not matter for the equality test, and alpha is ignored.
		final int red = color & 0x000000ff;
		final int green = (color >> 8) & 0x000000ff;
		final int blue = (color >> 16) & 0x000000ff;
		return red == green && red == blue;
	}

	/** {@inheritDoc} */
	@Override
	public float[] getPickedValues() {
		// The live arrays are returned, not copies.
		if (useOriginal && touchState != TAPPED)
			return originalHSV;
		else
			return pickedHSV;
	}

	public ColorPreviewView(boolean useOriginal, float widthRatio, float heightRatio, Context context) {
		super(context);
		rect = new Rect();
		pickedHSV = new float[] { 0, 0, 0 };
		touchState = BELOW;
		this.useOriginal = useOriginal;
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		invalidate();
	}

	public boolean isColorConfigured() {
		return colorConfigured;
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		drawFill(canvas);
		}


	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		final int wSize = MeasureSpec.getSize(wMeasureSpec);
		final int hSize = MeasureSpec.getSize(hMeasureSpec);
		if (wSize > 0 && hSize > 0) {

			// The drawn area is a fraction of the measured size. For example, 400 * 0.5 gives 200.
			width = (int) (wSize * widthRatio);
			height = (int) (hSize * heightRatio);
			rect.set(0, 0, width, height);

			// create fill paint
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(Color.HSVToColor(pickedHSV));

			// create stroke paint
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			// The stroke is at least 2 px. For example, 200 + 100 gives 300 / 96 = 3.
			strokePaint.setStrokeWidth(Math.max(2, (width + height) / 96));

		
		}

		super.onMeasure(wMeasureSpec, hMeasureSpec);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the original-color preview handles touches itself.
		if(!useOriginal) return super.onTouchEvent(event);
		final float x = event.getX();
		final float y = event.getY();
		final boolean contained = rect.contains(roundToInt(x), roundToInt(y));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A tap counts only if both the press and the release fall inside the rectangle.
			touchState = BELOW;
			if (contained)
				touchState = INNER;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			if (touchState == INNER && contained) {
				final int color = Color.HSVToColor(originalHSV);
				pickedHSV[0] = originalHSV[0];
				pickedHSV[1] = originalHSV[1];
				pickedHSV[2] = originalHSV[2];
				// A grey original has its saturation set to exactly zero.
				if (isGray(color))
					pickedHSV[1] = 0;
				touchState = TAPPED;
				colorListener.onColorChanged(this);
				invalidate();
			}
			touchState = BELOW;
			break;
		}
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void onSelectionChanged(View selected, boolean selectionChanged) {
		// nop
	}

	public void setColorConfigured(boolean colorConfigured) {
		this.colorConfigured = colorConfigured;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isSelectable() {
		return true;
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

	/** {@inheritDoc} */
	@Override
	public void setPickedValues(float[] hsv) {
		if (!useOriginal) {
			// The picked view keeps the caller's array itself, not a copy.
			pickedHSV = hsv;
			invalidate();} 
		else {
			// The original view accepts values only once, until colorConfigured is reset. It
			// replaces the array shared by all instances.
			if (!isColorConfigured()) {

				originalHSV = hsv;
			setColorConfigured(true);
		}
	}
}
	public void setDragController(DragController dragController) {
	}
}

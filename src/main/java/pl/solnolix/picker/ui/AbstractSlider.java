package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Generic base class for slider views.
 */
public abstract class AbstractSlider extends ColorSlider {
	/** {@inheritDoc} */
	@Override
	protected int adjust(int coord) {
		return coord;
	}

	/** {@inheritDoc} */
	@Override
	public void setBaseValue(int value) {
		// The marker is moved first and the value is then reported as if dragged, so the listener
		// fires.
		setmCoord(value);
		onPositionChanged(value);
	}

	/** {@inheritDoc} */
	@Override
	public float[] getPickedValues() {
		// This returns a copy, so callers cannot change pickedValues through it.
		return new float[] { pickedValues[0] };
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		// The picked value holds a pixel position; it is truncated to an int here.
		setmCoord((int) pickedValues[0]);
		super.refresh();
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	protected void onInitialize() {
		setmCoord((int) pickedValues[0]);
		super.onInitialize();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPositionChanged(int position) {
		super.onPositionChanged(position);
		// The raw pixel position is stored, not a normalised value.
		pickedValues[0] = position;
		colorListener.onColorChanged(this);
		invalidate();
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(currentColor);
		canvas.drawRect(0, 0, width, height, paint);
		// The canvas is left shifted, so a subclass that draws after super.onDraw lands inside the
		// padding.
		canvas.translate(padding, padding);
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		super.onMeasure(wMeasureSpec, hMeasureSpec);
		final int wSize = MeasureSpec.getSize(wMeasureSpec);
		final int hSize = MeasureSpec.getSize(hMeasureSpec);
		if (wSize > 0 && hSize > 0) {
			// The padding is a 24th of the given width. For example, 480 gives 20, and each view
			// dimension then shrinks by 40.
			padding = wSize / 24;
			width = viewWidth;
			// The full size is saved before the padding is taken off; swapping these steps would
			// store the reduced size.
			height = viewHeight;
			// adjust for padding
			viewWidth -= (2 * padding);
			viewHeight -= (2 * padding);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setPickedValues(float[] hsv) {
		// Only the first element is used.
		pickedValues[0] = hsv[0];
		invalidate();
	}

	/** Parent listener. */
	protected PickerListener listener = null;

	/** The value being shown by the slider. */
	protected float[] pickedValues = new float[1];

	/** Padding, subtracted from view dimensions. */
	private int padding = 0;

	/** Paint used for filling the slider with the selected color. */
	private Paint paint = new Paint();

	/** View's width. */
	private int width = 0;

	/** View's height. */
	private int height = 0;

	/**
	 * Creates a new slider.
	 * 
	 * @param context
	 *            Context to be used
	 */
	public AbstractSlider(Context context) {
		super(context);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * For example, 300x200 gives 100.
	 */
	protected int halfOfSmaller(int width, int height) {
		if (width >= height)
			return height / 2;
		else
			return width / 2;
	}
}

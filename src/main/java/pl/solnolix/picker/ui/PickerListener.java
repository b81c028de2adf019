package pl.solnolix.picker.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One button of a picker view: a band of the view (setPosition, setSize) with a square button
 * centred in it (setButtonSize) that shows a label. The picker lays it out, marks its state
 * before each draw and hit-tests touches against it.
 */
public abstract class PickerListener {
	public enum ItemState { Inactive, Active, Focus }

	private final Rect bounds = new Rect();
	private final Rect button = new Rect();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String label;
	private int buttonWidth, buttonHeight;
	private boolean textSizeSet = false;
	private ItemState state = ItemState.Inactive;

	protected PickerListener(String label) {
		this.label = label;
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setPosition(int x, int y) {
		bounds.offsetTo(x, y);
	}

	public void setSize(int width, int height) {
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}

	public void setButtonSize(int width, int height) {
		buttonWidth = width;
		buttonHeight = height;
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		textSizeSet = true;
	}

	/** Centres the button in the band; without a set text size the label is fitted to the button. */
	public void prepare() {
		button.set(bounds.centerX() - buttonWidth / 2, bounds.centerY() - buttonHeight / 2,
				bounds.centerX() + buttonWidth / 2, bounds.centerY() + buttonHeight / 2);
		if (!textSizeSet)
			textPaint.setTextSize(TextFitter.fitTextSize(textPaint, button, label));
	}

	/** The whole band. */
	public Rect getBounds() {
		return new Rect(bounds);
	}

	/** The part that changes with the state: the button. */
	public Rect getRefreshBounds() {
		return new Rect(button);
	}

	public boolean contains(int x, int y) {
		return bounds.contains(x, y);
	}

	public void setState(ItemState state) {
		this.state = state;
	}

	public void draw(Canvas canvas) {
		switch (state) {
		case Focus:
			paint.setColor(0xFFFFA000);
			break;
		case Active:
			paint.setColor(0xFF1E88E5);
			break;
		default:
			paint.setColor(0xFF424242);
		}
		canvas.drawRect(button, paint);
		canvas.drawText(label, button.centerX(), button.centerY() + TextFitter.getBaselineOffset(textPaint), textPaint);
	}
}

package pl.solnolix.picker.ui;

import android.content.Context;
import android.view.View;

import pl.solnolix.px333_20.R;

/**
 * Generic base class for views representing or providing color values.
 */
public abstract class BaseColorView extends View implements
		Comparable<Object> {
	/**
	 * A color change listener interface.
	 */
	public interface ColorChangeListener {
		/**
		 * Called when a color change has occurred.
		 * 
		 * @param widget
		 *            The view where the color change occurred.
		 */
		abstract void onColorChanged(BaseColorView widget);
	}

	public int selectedColor;
	public int deselectedColor;

	/** View id. */
	private int id = -1;

	/** Predicted color (hue). Used in the value/brightness slider. */
	protected float[] predictedColor = new float[3];

	/** Flag used to decide whether predicted color is used. */

	private boolean predictColor = false;

	/** Flag indicating whether the view is in 'selected' state. */
	private boolean selected = false;

	/** Color to be used, e.g. 0xff000000, 0xff0000ff... */
	protected int currentColor = 0;

	/** Color change listener. */
	protected ColorChangeListener colorListener = null;

	/**
	 * Creates a new color view.
	 * 
	 * @param context
	 *            The context to be used
	 */
	public BaseColorView(Context context) {
		
		super(context);
		// Every color view is drawn in software, including the blend modes its subclasses use.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The view starts with the same color as the deselected state.
		currentColor = getResources().getColor(R.color.picker_colorMain);
		selectedColor = getResources().getColor(R.color.picker_colorPressed);
		deselectedColor = getResources().getColor(R.color.picker_colorMain);
	}

	/** {@inheritDoc} */
	@Override
	public int compareTo(Object another) {
		// Views are ordered by hash code, so distinct views with equal hashes compare as 0. The
		// argument must not be null.
		int me = super.hashCode();
		int him = another.hashCode();
		if (me > him)
			return 1;
		else if (me < him)
			return -1;
		return 0;
	}

	/**
	 * Returns the color listener.
	 * 
	 * @return The color listener
	 */
	public ColorChangeListener getColorListener() {
		return colorListener;
	}

	/**
	 * Returns the deselected color.
	 * 
	 * @return The deselected color
	 */
	public int getDeselectedColor() {
		return deselectedColor;
	}

	/** {@inheritDoc} */
	public int getId() {
		// The id is kept in this class and never passed to View, so View's own id stays unset.
		return id;
	}

	/**
	 * Returns the predicted color.
	 * 
	 * @return The predicted color
	 */
	public float[] getPredictedColor() {
		return predictedColor;
	}

	/**
	 * Returns the selected color.
	 * 
	 * @return The selected color
	 */
	public int getSelectedColor() {
		return selectedColor;
	}

	/**
	 * Returns the predictColor flag.
	 * 
	 * @return The predictColor
	 */
	public boolean isPredictColor() {
		return predictColor;
	}

	/** {@inheritDoc} */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Returns the values shown by this view.
	 * 
	 * @return The values shown by this view
	 */
	public abstract float[] getPickedValues();

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
	}

	/**
	 * Refreshes the view.
	 */
	public abstract void refresh();

	/**
	 * Sets the color listener.
	 * 
	 * @param listener
	 *            The color listener
	 */
	public void setColorListener(ColorChangeListener listener) {
		this.colorListener = listener;
	}

	/**
	 * Sets the deselected color.
	 * 
	 * @param c
	 *            The deselected color
	 */
	public void setDeselectedColor(int c) {
		deselectedColor = c;
		// Re-applying the selection makes currentColor pick up the new color at once.
		setSelected(selected);
	}

	/** {@inheritDoc} */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Sets the predictColor flag.
	 * 
	 * @param predictColor
	 *            The predictColor flag
	 */
	public void setPredictColor(boolean predictColor) {
		this.predictColor = predictColor;
	}

	/**
	 * Sets the predicted color.
	 * 
	 * @param predictedColor
	 *            The predicted color
	 */
	public void setPredictedColor(float[] predictedColor) {
		// After these two lines the field refers to the caller's array, so later edits by the
		// caller show up here. The array needs at least three elements.
		System.arraycopy(predictedColor, 0, this.predictedColor, 0, 3);
		this.predictedColor = predictedColor;
	}

	/** {@inheritDoc} */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if (!selected)
			currentColor = deselectedColor;
		else
			currentColor = selectedColor;
	}

	/**
	 * Sets the selected color.
	 * 
	 * @param c
	 *            The selected color
	 */
	public void setSelectedColor(int c) {
		selectedColor = c;
		// Re-applying the selection makes currentColor pick up the new color at once.
		setSelected(selected);
	}

	/**
	 * Sets the values shown by this view.
	 * 
	 * @param hsv
	 *            The values shown by this view
	 */
	public abstract void setPickedValues(float[] hsv);
}

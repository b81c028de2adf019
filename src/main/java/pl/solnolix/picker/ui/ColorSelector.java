package pl.solnolix.picker.ui;

import android.view.View;

/**
 * A view whose colour can be dragged onto a ColorSource.
 */
public interface ColorSelector {
	/** Called when a drag from this view ends: target is the view dropped on (or null), dropped whether it took the colour. */
	void onSelectionChanged(View target, boolean dropped);

	/** A drag starts only from a selectable view. */
	boolean isSelectable();
}

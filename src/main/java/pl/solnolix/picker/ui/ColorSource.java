package pl.solnolix.picker.ui;

/**
 * A view that takes a colour dropped on it. x and y are the touch point on the screen, xOffset and
 * yOffset the touch point in the dragged image, dragInfo what the drag carries.
 */
public interface ColorSource {
	/** The drag came over this view. */
	void onDragStart(ColorSelector source, int x, int y, int xOffset, int yOffset, DragOptions dragView, Object dragInfo);

	/** The drag moves over this view; true if a drop here would be taken. */
	boolean onDragOver(ColorSelector source, int x, int y, int xOffset, int yOffset, DragOptions dragView, Object dragInfo);

	/** The drag left this view without a drop. */
	void onDragExit(ColorSelector source, int x, int y, int xOffset, int yOffset, DragOptions dragView, Object dragInfo);

	/** The drag ended over this view, after any drop. */
	void onDragEnd(ColorSelector source, int x, int y, int xOffset, int yOffset, DragOptions dragView, Object dragInfo);

	void onDrop(ColorSelector source, int x, int y, int xOffset, int yOffset, DragOptions dragView, Object dragInfo);
}

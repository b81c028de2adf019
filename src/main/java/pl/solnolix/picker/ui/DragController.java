package pl.solnolix.picker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag of a colour from a ColorSelector to the registered ColorSources. The drag layer
 * hands its touches here; while a drag runs they move the dragged image, tell the source under
 * the finger, and on release drop the colour on it.
 */
public class DragController {

	/** The only drag action: the dragged colour is copied to the target. */
	public static final int DRAG_ACTION = 0;

	/** Told when a drag starts and when it is over. */
	public interface DropTarget {
		void onDragSelected(ColorSelector source, Object data, int action);

		void onDragFinished();
	}

	private final Context context;
	private final ArrayList<ColorSource> targets = new ArrayList<>();
	private DropTarget dragLayer;
	private boolean dragging = false;
	private ColorSelector source;
	private Object dragInfo;
	private DragOptions dragView;
	private View rootView;
	private ColorSource lastTarget;
	private int xOffset;
	private int yOffset;
	private final int[] location = new int[2];

	public DragController(Context context) {
		this.context = context;
	}

	public void setDragLayer(DropTarget dragLayer) {
		this.dragLayer = dragLayer;
	}

	public void registerSource(ColorSource target) {
		if (!targets.contains(target)) targets.add(target);
	}

	/** Starts dragging bitmap from view v; dragInfo reaches the target that takes the drop. */
	public void startDrag(View v, Bitmap bitmap, ColorSelector source, Object dragInfo, int action) {
		if (dragging || !source.isSelectable()) return;
		dragging = true;
		this.source = source;
		this.dragInfo = dragInfo;
		dragView = new DragOptions(context.getResources(), bitmap);
		xOffset = bitmap.getWidth() / 2;
		yOffset = bitmap.getHeight() / 2;
		rootView = v.getRootView();
		rootView.getOverlay().add(dragView);
		v.getLocationInWindow(location);
		dragView.moveTo(location[0] + v.getWidth() / 2, location[1] + v.getHeight() / 2);
		if (dragLayer != null) dragLayer.onDragSelected(source, dragInfo, action);
	}

	/** Ends a running drag without a drop. */
	public void cancelDrag() {
		if (!dragging) return;
		if (lastTarget != null) lastTarget.onDragExit(source, 0, 0, xOffset, yOffset, dragView, dragInfo);
		endDrag(null, false);
	}

	public boolean handleKeyEvent(KeyEvent event) {
		return dragging;
	}

	public boolean handleUnhandledMove(View focused, int direction) {
		return false;
	}

	/** While a drag runs the drag layer takes every touch. */
	public boolean handleInterceptTouch(MotionEvent ev) {
		return dragging;
	}

	public boolean handleTouch(MotionEvent ev) {
		if (!dragging) return false;
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			rootView.getLocationOnScreen(location);
			dragView.moveTo(x - location[0], y - location[1]);
			ColorSource target = findTarget(x, y);
			if (lastTarget != null && target != lastTarget) lastTarget.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
			if (target != null && target != lastTarget) target.onDragStart(source, x, y, xOffset, yOffset, dragView, dragInfo);
			if (target != null) target.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
			lastTarget = target;
			break;
		case MotionEvent.ACTION_UP:
			ColorSource dropTarget = findTarget(x, y);
			if (lastTarget != null && dropTarget != lastTarget) lastTarget.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
			boolean dropped = dropTarget != null && dropTarget.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
			if (dropped) dropTarget.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
			if (dropTarget != null) dropTarget.onDragEnd(source, x, y, xOffset, yOffset, dragView, dragInfo);
			endDrag(dropTarget, dropped);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelDrag();
			break;
		}
		return true;
	}

	private void endDrag(ColorSource target, boolean dropped) {
		dragging = false;
		lastTarget = null;
		rootView.getOverlay().remove(dragView);
		targets.clear();
		source.onSelectionChanged((View) target, dropped);
		if (dragLayer != null) dragLayer.onDragFinished();
	}

	/** The registered source whose view, shown on screen, holds the screen point (x, y). */
	private ColorSource findTarget(int x, int y) {
		for (ColorSource target : targets) {
			View view = (View) target;
			view.getLocationOnScreen(location);
			if (view.isShown() && x >= location[0] && x < location[0] + view.getWidth() && y >= location[1] && y < location[1] + view.getHeight()) {
				return target;
			}
		}
		return null;
	}
}

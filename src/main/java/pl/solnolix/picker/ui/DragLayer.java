/*
 * Root layout that hands key, move and touch handling to a DragController and acts as its drop
 * target. When a drag is selected, it registers every swatch of the current overlay as a drag
 * source. A touch-down outside the overlay, beyond a small margin, hides the overlay before the
 * event goes to the controller. setDragController must be called before any event arrives, because
 * every dispatch uses the controller.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragLayer extends RelativeLayout implements DragController.DropTarget
{
	/**
	 * Margin in pixels around the overlay in which a touch still counts as inside.
	 */
	private final int slop = 25;

	DragController dragController;
	DragOverlay overlay = null;

	public DragLayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	public void onDragSelected(ColorSelector source, Object data, int action)
	{
		// The swatches only exist after the overlay has been measured, so they are registered at
		// drag time and not when the overlay is set.
		if (overlay != null) {
			int count = overlay.getSwatchCount();
			for (int i = 0; i < count; i++) {
				ColorSource dragSource = (ColorSource) overlay.getSwatch(i);
				dragController.registerSource(dragSource);
			}
		}
	}
	@Override
	public void onDragFinished()
	{
		dragController.cancelDrag();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The drag controller sees each key first; the normal dispatch runs only if it does not
		// use the key.
		return dragController.handleKeyEvent(event) || super.dispatchKeyEvent(event);
	}
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction)
	{
		return dragController.handleUnhandledMove(focused, direction);
	}
	public DragOverlay getOverlayLayout()
	{
		return overlay;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// A touch outside the overlay and its margin hides the overlay.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && overlay != null) {
			float x = ev.getRawX();
			float y = ev.getRawY();
			
			int[] locationOnScreen = new int[2];
			overlay.getLocationOnScreen(locationOnScreen);
			
			int width = overlay.getWidth();
			int height = overlay.getHeight();
			int left = locationOnScreen[0];
			int top = locationOnScreen[1];
			
			// Example: with the overlay at left 100 and width 300, a touch at any x from 75 to 425
			// keeps it visible.
			if (x < left - slop || x > left + width + slop || y < top - slop || y > top + height + slop) {
				overlay.setVisibility(View.INVISIBLE);
			}
		}
		// Whether the touch is intercepted is decided by the controller, even when the overlay was
		// just hidden.
		return dragController.handleInterceptTouch(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return dragController.handleTouch(event);
	}
	public void setDragController(DragController controller)
	{
		dragController = controller;
	}
	public void setOverlay(DragOverlay overlayLayout)
	{
		// The previous overlay is removed as a child. The new one is only stored here and is not
		// added to this layout.
		if (this.overlay != null) removeView(overlay);
		this.overlay = overlayLayout;
	}
}

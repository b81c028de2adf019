package app.config;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.ColorSelector;
import pl.solnolix.picker.ui.DragController;
import pl.solnolix.picker.ui.DragLayer;
import pl.solnolix.picker.ui.DragOverlay;

public abstract class BaseDragGridFragment extends BaseDeviceFragment implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {

	private DragController dragController;
	private DragLayer dragLayer;
	private boolean dragEnabled = true;

	private DragOverlay dragOverlay = null;
	private LinearLayout overlayContainer = null;

	protected ViewFlipper flipper = null;

	/**
	 * The overlay is created once per instance and put in each new view's container; it stays
	 * hidden until a click or long click shows it.
	 */
	protected void setupDrag( View rootView ) {

		dragController = new DragController( rootView.getContext() );

		dragLayer =  (DragLayer) rootView.findViewById( R.id.dragLayer );
		dragLayer.setDragController(dragController);

		// utwórz nałożenie dla drag and drop.
		if (dragOverlay == null ) dragOverlay = new DragOverlay( this, dragLayer.getContext() );

		// Pojemnik na nałożenie
		overlayContainer = rootView.findViewById( R.id.drop_group );
		detachFromParent( dragOverlay );

		// Dołącz nakładkę do odpowiednicj struktury.
		overlayContainer.addView( dragOverlay );

		// Nadanie nakładki osobno
		dragLayer.setOverlay( dragOverlay );

		dragController.setDragLayer( dragLayer );

		// Ukryj po załadowaniu
		dragOverlay.setVisibility( View.INVISIBLE );
	}

	public abstract int getBackgroundColor();

	public abstract void showPage(int pageIndex);

	public boolean startDrag( View v ) {
		// Every view passed in must be a ColorSelector, or the cast throws ClassCastException.
		final ColorSelector viewForDrag = (ColorSelector) v;

		// Image of dragged objects
		int paddingSize = dragOverlay.getCellSize();

		// Glue to dragged window
		Bitmap dragHolder = Bitmap.createBitmap(
				paddingSize,
				paddingSize,
				Bitmap.Config.ARGB_8888);
		dragHolder.eraseColor( getBackgroundColor() );

		dragController.startDrag( v, dragHolder, viewForDrag,viewForDrag,DragController.DRAG_ACTION );

		return true;
	}

	public abstract int getItemCount();

	@Override
	public void onColorChanged(BaseColorView colorView) {

		// The controller is updated from the view before the base class copies controller values
		// into the clip. A null view (a swatch colour from showPage) has already set the values.
		if (colorView != null) controller.pullFromView(colorView);
		super.onColorChanged( colorView );
	}

	@Override
	public void onClick(View v) {

		dragOverlay.setVisibility( View.VISIBLE );
	}

	@Override
	public boolean onLongClick(View v) {
		// Jeśli można
		if (dragEnabled) {

			// Long clicks outside touch mode never start a drag.
			if ( !v.isInTouchMode()) {
				return false;
			}

			dragOverlay.setVisibility( View.VISIBLE);

			return startDrag( v );
		}

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Touch starts a drag on ACTION_DOWN only while dragging is disabled; when enabled, the
		// long click handles it.
		if (dragEnabled) return false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startDrag( v );
			return true;
		}

		return false;
	}
}

package pl.solnolix.px333_20.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.config2.PlaylistAdapter;

/**
 * A list whose rows can be dragged to a new place: a long press picks a row up, moving the finger
 * over other rows moves it there in the list given to setCheeseList, and lifting the finger puts
 * it down and saves the new order of the program's parts.
 */
public class DynamicListViewProgramEdit extends ListView {

	private ArrayList items;
	private int dragPosition = INVALID_POSITION;
	private boolean moved = false;

	public DynamicListViewProgramEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener((parent, view, position, id) -> {
			dragPosition = position;
			moved = false;
			return true;
		});
	}

	/** The list that the adapter shows, which the drag reorders. */
	public void setCheeseList(ArrayList items) {
		this.items = items;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION || items == null) return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition && position < items.size()) {
				items.add(position, items.remove(dragPosition));
				dragPosition = position;
				moved = true;
				((BaseAdapter) getAdapter()).notifyDataSetChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			if (moved) onOrderChanged();
			break;
		}
		return true;
	}

	/** Called once a drag has put a row in a new place. */
	protected void onOrderChanged() {
		((PlaylistAdapter) getAdapter()).saveOrder();
	}
}

package pl.solnolix.px333_20.view;

import android.content.Context;
import android.util.AttributeSet;

import app.config2.ChannelAdapter;

/**
 * The zone list whose rows can be dragged to a new place; the adapter's ids follow the new order.
 */
public class DynamicListViewZoneEdit extends DynamicListViewProgramEdit {

	public DynamicListViewZoneEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onOrderChanged() {
		((ChannelAdapter) getAdapter()).rebuildIds();
	}
}

package pl.solnolix.px333_20.view;

import android.content.Context;
import android.util.AttributeSet;

import app.config2.ShortcutAdapter;

/**
 * The shortcut list whose rows can be dragged to a new place; the new order is saved.
 */
public class DynamicListViewListEdit extends DynamicListViewProgramEdit {

	public DynamicListViewListEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onOrderChanged() {
		((ShortcutAdapter) getAdapter()).saveAll();
	}
}

/*
 * A LinearLayout that forwards scroll enable and disable requests to its direct parent when that
 * parent is a ScrollContainer, and otherwise ignores them.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class LinearContainerLayout extends LinearLayout implements ScrollToggle {

	public LinearContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnableScroll(boolean enabled) {
		ViewParent parent = getParent();
		if (parent instanceof ScrollContainer) {
			((ScrollContainer) parent).setScrollEnabled(enabled);
		}
	}
}

package pl.solnolix.picker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Holds a control that is dragged. When it needs the scroll gesture, a touch on it switches off
 * the scrolling of the nearest ScrollToggle above it until the finger is lifted.
 */
public class WidgetWrapperLayout extends RelativeLayout {

	private boolean needsScroll = false;

	public WidgetWrapperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNeedsScroll(boolean needsScroll) {
		this.needsScroll = needsScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (needsScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) setParentScroll(false);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) setParentScroll(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	private void setParentScroll(boolean enabled) {
		for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof ScrollToggle) {
				((ScrollToggle) parent).setEnableScroll(enabled);
				return;
			}
		}
	}
}

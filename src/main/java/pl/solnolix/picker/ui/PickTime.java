package pl.solnolix.picker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks a time of up to 23:59:59.9 in tenths of a second, as hours : minutes : seconds . tenths.
 * Each change reports the whole time with this view's id.
 */
public class PickTime extends LinearLayout {

	/** id is the picker's view id, which callers set to tell their pickers apart. */
	public interface TimeChangeListener {
		void onTimeChanged(long time, int id);
	}

	private final NumberPicker hours;
	private final NumberPicker minutes;
	private final NumberPicker seconds;
	private final NumberPicker tenths;
	private TimeChangeListener listener = null;

	public PickTime(Context context) {
		this(context, null);
	}

	public PickTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		hours = addPicker(context, 23, null);
		minutes = addPicker(context, 59, ":");
		seconds = addPicker(context, 59, ":");
		tenths = addPicker(context, 9, ".");
	}

	private NumberPicker addPicker(Context context, int max, String separator) {
		if (separator != null) {
			TextView label = new TextView(context);
			label.setText(separator);
			addView(label);
		}
		NumberPicker picker = new NumberPicker(context);
		picker.setRange(0, max);
		if (max == 59) picker.setFormatter(value -> String.format("%02d", value));
		picker.setOnChangeListener((p, oldVal, newVal) -> {
			if (listener != null) listener.onTimeChanged(getCurrentValue(), getId());
		});
		addView(picker);
		return picker;
	}

	public long getCurrentValue() {
		return ((hours.getCurrent() * 60L + minutes.getCurrent()) * 60L + seconds.getCurrent()) * 10L + tenths.getCurrent();
	}

	/** Shows the time without telling the listener. */
	public void setCurrentValue(long time) {
		tenths.setCurrent((int) (time % 10));
		seconds.setCurrent((int) (time / 10 % 60));
		minutes.setCurrent((int) (time / 600 % 60));
		hours.setCurrent((int) (time / 36000));
	}

	public void setOnTimeChangedListener(TimeChangeListener listener) {
		this.listener = listener;
	}
}

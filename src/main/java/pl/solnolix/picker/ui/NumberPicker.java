package pl.solnolix.picker.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Picks a whole number from a range, with a "+" button above and a "-" button below a text field.
 * Stepping past either end wraps to the other end. Typed text is taken when the field loses focus
 * or the keyboard action is pressed: a label (when the range has labels) or a number in range;
 * anything else restores the shown value.
 */
public class NumberPicker extends LinearLayout {

	/** Turns a value into the text shown in the field. */
	public interface ValueFormatter {
		String format(int value);
	}

	/** Told of every change of the current value, whether stepped or typed. */
	public interface ValueChangeListener {
		void onValueChanged(NumberPicker picker, int oldVal, int newVal);
	}

	private final EditText text;
	private int start = 0;
	private int end = 0;
	private int current = 0;
	private String[] labels = null;
	private ValueFormatter formatter = null;
	private ValueChangeListener listener = null;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		Button up = new Button(context);
		up.setText("+");
		up.setOnClickListener(v -> step(1));
		text = new EditText(context);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		text.setImeOptions(EditorInfo.IME_ACTION_DONE);
		text.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) takeInput();
		});
		text.setOnEditorActionListener((v, actionId, event) -> {
			takeInput();
			return false;
		});
		Button down = new Button(context);
		down.setText("-");
		down.setOnClickListener(v -> step(-1));
		addView(up);
		addView(text);
		addView(down);
		showCurrent();
	}

	public int getCurrent() {
		return current;
	}

	/** Shows the value without telling the listener; a value out of range is clamped. */
	public void setCurrent(int value) {
		current = Math.max(start, Math.min(end, value));
		showCurrent();
	}

	public void setFormatter(ValueFormatter formatter) {
		this.formatter = formatter;
		showCurrent();
	}

	public void setOnChangeListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	public void setRange(int start, int end) {
		setRangeWithLabels(start, end, null);
	}

	/** labels[i] names the value start + i and replaces the number in the field. */
	public void setRangeWithLabels(int start, int end, String[] labels) {
		this.start = start;
		this.end = end;
		this.labels = labels;
		text.setInputType(labels == null ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
		setCurrent(current);
	}

	private void step(int delta) {
		int value = current + delta;
		if (value > end) value = start;
		else if (value < start) value = end;
		change(value);
	}

	private void change(int value) {
		int old = current;
		current = value;
		showCurrent();
		if (old != value && listener != null) listener.onValueChanged(this, old, value);
	}

	private void takeInput() {
		String typed = text.getText().toString().trim();
		if (labels != null) {
			for (int i = 0; i < labels.length; i++) {
				if (labels[i].equalsIgnoreCase(typed)) {
					change(start + i);
					return;
				}
			}
		}
		try {
			int value = Integer.parseInt(typed);
			if (value >= start && value <= end) {
				change(value);
				return;
			}
		} catch (NumberFormatException ignored) {
		}
		showCurrent();
	}

	private void showCurrent() {
		if (labels != null && current - start < labels.length) text.setText(labels[current - start]);
		else if (formatter != null) text.setText(formatter.format(current));
		else text.setText(String.valueOf(current));
	}
}

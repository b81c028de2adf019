/*
 * Checks the NumberPicker and PickTime widgets by typing into their text fields and clicking their
 * buttons, and RangeInputFilter on a plain EditText. type writes into the picker's middle child
 * and sends the Done editor action, which commits the typed text.
 */
package pl.solnolix.picker.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pickers turn typed text and button taps into values; the range filter keeps typed numbers in range. */
@RunWith(RobolectricTestRunner.class)
public class PickerInputTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static void type(NumberPicker picker, String text) {
		EditText field = (EditText) picker.getChildAt(1);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void numberPickerTakesTypedNumbersAndLabelsAndWrapsAtTheEnds() {
		NumberPicker picker = new NumberPicker(context);
		picker.setRange(1, 85);
		picker.setFormatter(value -> String.format("%02d", value));
		List<String> changes = new ArrayList<>();
		picker.setOnChangeListener((p, oldVal, newVal) -> changes.add(oldVal + ">" + newVal));

		type(picker, "42");
		assertEquals(42, picker.getCurrent());
		// 86 is above the range, so the value stays 42, the field shows it again and no change is
		// reported.
		type(picker, "86");
		assertEquals(42, picker.getCurrent());
		assertEquals("42", ((EditText) picker.getChildAt(1)).getText().toString());
		picker.setCurrent(85);
		// Child 0 steps up from the top, 85, and wraps to 1; child 2 steps down from 1 and wraps
		// to 85.
		picker.getChildAt(0).performClick();
		assertEquals(1, picker.getCurrent());
		picker.getChildAt(2).performClick();
		assertEquals(85, picker.getCurrent());
		// setCurrent(85) adds no entry, so only typed and clicked changes reach the listener.
		assertEquals("[1>42, 85>1, 1>85]", changes.toString());

		picker.setRangeWithLabels(0, 1, new String[]{"Plus", "Minus"});
		// The label match ignores case: minus picks Minus, value 1 of the 0..1 range.
		type(picker, "minus");
		assertEquals(1, picker.getCurrent());
	}

	@Test
	public void pickTimeReportsTenthsOfASecondWithItsId() {
		PickTime pickTime = new PickTime(context);
		pickTime.setId(2);
		long[] reported = new long[2];
		pickTime.setOnTimeChangedListener((time, id) -> {
			reported[0] = time;
			reported[1] = id;
		});
		pickTime.setCurrentValue(12345);
		// setCurrentValue does not notify the listener.
		assertEquals(0, reported[0]);

		// 12345 tenths is 20 minutes 34.5 seconds; typing 21 into child 2, the minutes, gives 21 ×
		// 600 + 345 = 12945.
		type((NumberPicker) pickTime.getChildAt(2), "21");
		assertEquals(12945, reported[0]);
		assertEquals(2, reported[1]);
		type((NumberPicker) pickTime.getChildAt(0), "23");
		// Child 0 holds hours at 36000 tenths each, so 23 is added to the 12945 already set.
		assertEquals(23 * 36000 + 12945, pickTime.getCurrentValue());
	}

	@Test
	public void rangeFilterRefusesEditsThatLeaveTheRange() {
		EditText field = new EditText(context);
		field.setFilters(new InputFilter[]{new RangeInputFilter("0", "100")});
		field.append("5");
		field.append("0");
		// Appending 1 would make 501, above 100, so the edit is refused.
		field.append("1");
		assertEquals("50", field.getText().toString());
		// Inserting at the front would make 150 and in the middle 500; both are refused.
		field.getText().insert(0, "1");
		assertEquals("50", field.getText().toString());
		field.getText().insert(2, "0");
		assertEquals("50", field.getText().toString());
		// Emptying the field is let through.
		field.getText().clear();
		assertEquals("", field.getText().toString());
	}
}

/*
 * Dialog offering a value picker ranging from 1 to maxValue and a two-entry option picker labelled
 * with the plus and minus strings. OK sets confirmed and dismisses, while cancel closes with
 * confirmed still false, so a caller checks isConfirmed after the dialog closes before reading the
 * pickers. The pickers exist only after onCreate has inflated the layout; before that, both
 * getters find null fields.
 */
package pl.solnolix.picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import pl.solnolix.px333_20.R;

public class NumberPickerDialog extends Dialog {
	
	private NumberPicker valuePicker;
	private NumberPicker optionPicker;
	private Button cancelButton;
	private Button okButton;
	
	private int maxValue;
	private boolean confirmed;
	/**
	 * Kept so onCreate can load the option labels.
	 */
	private Context context;
	
	public NumberPickerDialog(int maxValue,Context context) {
		super(context);
		valuePicker=null;
		optionPicker=null;
		cancelButton=null;
		okButton=null;
		confirmed=false;
		this.maxValue=maxValue;
		this.context = context;
		this.setTitle(context.getString(R.string.picker_add_number));
		
	}
	public int getOptionIndex() {
		return optionPicker.getCurrent();
	}
	public int getValueCurrent() {
		return valuePicker.getCurrent();
	}
	public boolean isConfirmed() {
		return confirmed;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_picker_dialog); 
		valuePicker=(NumberPicker) findViewById(R.id.value_picker);
		valuePicker.setRange(1, maxValue);
		optionPicker=(NumberPicker) findViewById(R.id.option_picker);
		// Index 0 carries the plus label and index 1 the minus label, which is what getOptionIndex
		// returns.
		optionPicker.setRangeWithLabels(0, 1, new String[]{context.getString(R.string.picker_cal_plus),context.getString(R.string.picker_cal_minus)});
		cancelButton=(Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cancel();
			}});
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				confirmed=true;
				dismiss();				
			}});
		}
	}

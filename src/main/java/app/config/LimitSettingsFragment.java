/*
 * Edits the current device's three targets. A stored value v of 64 or less shows a checked box and
 * picker value v+1; a larger value shows an unchecked box. On update, an unchecked box saves
 * 0xffff and a checked box saves picker minus one. The new array is stored in the device state,
 * sent with sendStatus when the device is logged in, and the home screen is shown. The settings
 * container is visible only while at least one box is checked.
 */
package app.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;

public class LimitSettingsFragment extends Fragment {

	/**
	 * Taken from getTargets and must have at least three entries.
	 */
	int[] limits;

	LinearLayout settingsContainer;
	CheckBox enableCheck1;
	CheckBox enableCheck2;
	CheckBox enableCheck3;
	NumberPicker picker1;
	NumberPicker picker2;
	NumberPicker picker3;
	
    @Override
    public void onResume() {
        // The title uses entry 4 of zones_array.
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null)
        	((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[4]);
    	super.onResume();
    }
	
	/**
	 * Pickers run 1 to 64 without wrapping, one above the stored scale.
	 */
	public void configurePicker(NumberPicker picker){
		picker.setMinValue(1);
		picker.setMaxValue(64);
		picker.setWrapSelectorWheel(false);
	}

	/**
	 * Unchecking makes the picker's parent INVISIBLE, which keeps its space; the whole container
	 * goes GONE only when all three boxes are unchecked. The listener reads all three boxes and
	 * settingsContainer, so they must be assigned before any box changes.
	 */
	public void bindPicker(CheckBox chb, NumberPicker picker){
		final View v = (View) picker.getParent();
		v.setVisibility(chb.isChecked() ?  View.VISIBLE : View.INVISIBLE);
		chb.setOnCheckedChangeListener (new CheckBox.OnCheckedChangeListener( ) {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				v.setVisibility(arg1 ?  View.VISIBLE : View.INVISIBLE);
				if(enableCheck1.isChecked() || enableCheck2.isChecked() || enableCheck3.isChecked())
					settingsContainer.setVisibility(View.VISIBLE);
				else
					settingsContainer.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_limit_settings, container, false);
		
		setHasOptionsMenu(true);
		enableCheck1 = (CheckBox) rootView.findViewById(R.id.enableCheck1);
		enableCheck2 = (CheckBox) rootView.findViewById(R.id.enableCheck2);
		enableCheck3 = (CheckBox) rootView.findViewById(R.id.enableCheck3);
		picker1 = (NumberPicker) rootView.findViewById(R.id.picker1);
		picker2 = (NumberPicker) rootView.findViewById(R.id.picker2);
		picker3 = (NumberPicker) rootView.findViewById(R.id.picker3);

		configurePicker(picker1);
		configurePicker(picker2);
		configurePicker(picker3);

		limits = DeviceRegistry.getCurrentDevice().getState().getTargets();

		// Example: a stored 9 gives a checked box and picker 10; a stored 0xffff gives an
		// unchecked box.
		if(limits[0]>64){
			enableCheck1.setChecked(false);
		} else {
			enableCheck1.setChecked(true);
			picker1.setValue(limits[0]+1);
		}
		if(limits[1]>64){
			enableCheck2.setChecked(false);
		} else {
			enableCheck2.setChecked(true);
			picker2.setValue(limits[1]+1);
		}
		if(limits[2]>64){
			enableCheck3.setChecked(false);
		} else {
			enableCheck3.setChecked(true);
			picker3.setValue(limits[2]+1);
		}

		// Assigned before bindPicker, so the listeners never see a null container.
		settingsContainer = (LinearLayout) rootView.findViewById(R.id.limitSettingsContainer);

		bindPicker(enableCheck1, picker1);
		bindPicker(enableCheck2, picker2);
		bindPicker(enableCheck3, picker3);

		// The setChecked calls above ran before the listeners were attached, so the initial
		// visibility is set here.
		if(enableCheck1.isChecked() || enableCheck2.isChecked() || enableCheck3.isChecked())
			settingsContainer.setVisibility(View.VISIBLE);
		else
			settingsContainer.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.edit_driver_menu, menu);
	}
	// Handle clicks on the toolbar icons
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_update) {

			// Example: picker 10 on a checked box saves 9; an unchecked box saves 0xffff, which
			// the next load shows as unchecked.
			int ret[] = new int[3];
			
			if(!enableCheck1.isChecked()){
				ret[0] = 0xffff;
			} else {
				ret[0] = picker1.getValue()-1;
			}
			if(!enableCheck2.isChecked()){
				ret[1] = 0xffff;
			} else {
				ret[1] = picker2.getValue()-1;
			}
			if(!enableCheck3.isChecked()){
				ret[2] = 0xffff;
			} else {
				ret[2] = picker3.getValue()-1;
			}

			// Stored locally in every case; pushed to the device only when a current device exists
			// and is logged in.
			DeviceRegistry.getCurrentDevice().getState().setTargets(ret);

			// The local state is already updated above, so it holds the new targets even when
			// nothing is sent.
			if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
				new DeviceClient(getActivity()).sendStatus(DeviceRegistry.getCurrentDevice());
			}

			((RemoteActivity)getActivity()).showHomeFragment();

			// Returning true consumes the update click.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

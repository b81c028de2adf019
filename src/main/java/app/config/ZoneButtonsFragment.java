package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import androidx.core.content.ContextCompat;
import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;

public class ZoneButtonsFragment extends Fragment {

	/**
	 * Runs on each update_play broadcast and sets button i activated exactly when input i of the
	 * current device has state 1, as the status frame sets it. With no current device, all eight
	 * are cleared.
	 */
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only indices 0 to 7 are refreshed, so the ninth button keeps whatever activated
			// state it already has.
			for(int i = 0; i<8; i++)
				if((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().getState().getInput(i).getState()==1))
					zoneButtons.get(i).setActivated(true);
				else
					zoneButtons.get(i).setActivated(false);

		}

	}

	UpdateReceiver updateReceiver = new UpdateReceiver();

	Button zoneButton1;
	Button zoneButton2;
	Button zoneButton3;
	Button zoneButton4;
	Button zoneButton5;
	Button zoneButton6;
	Button zoneButton7;
	Button zoneButton8;
	Button zoneButton9;


	/**
	 * List position is the zone index. It picks the cell used for the label and the index that
	 * bindZoneClick sends.
	 */
	ArrayList<Button>zoneButtons = new ArrayList<Button>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Assumes a current device is set. The options menu, with its edit entry, appears only in
		// mode 1.
		if (DeviceRegistry.getCurrentDevice().getState().getMode() == 1)
			setHasOptionsMenu(true);
		else
			setHasOptionsMenu(false);

		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		zoneButton1 = (Button) view.findViewById(R.id.zoneButton1);
		zoneButton2 = (Button) view.findViewById(R.id.zoneButton2);
		zoneButton3 = (Button) view.findViewById(R.id.zoneButton3);
		zoneButton4 = (Button) view.findViewById(R.id.zoneButton4);
		zoneButton5 = (Button) view.findViewById(R.id.zoneButton5);
		zoneButton6 = (Button) view.findViewById(R.id.zoneButton6);
		zoneButton7 = (Button) view.findViewById(R.id.zoneButton7);
		zoneButton8 = (Button) view.findViewById(R.id.zoneButton8);
		zoneButton9 = (Button) view.findViewById(R.id.zoneButton9);

		// onViewCreated runs again whenever the view is recreated, for example on return from the
		// back stack. Without the clear, the list would grow past nine and positions would no
		// longer match cells.
		zoneButtons.clear();
		zoneButtons.add(zoneButton1);
		zoneButtons.add(zoneButton2);
		zoneButtons.add(zoneButton3);
		zoneButtons.add(zoneButton4);
		zoneButtons.add(zoneButton5);
		zoneButtons.add(zoneButton6);
		zoneButtons.add(zoneButton7);
		zoneButtons.add(zoneButton8);
		zoneButtons.add(zoneButton9);

		// Label rule: a non-empty input text wins. Otherwise the first eight get "<zone_name>
		// N", e.g. i=2 gives N=3. The ninth keeps its layout text.
		for(int i = 0; i<zoneButtons.size(); i++){
			//adjust button names
			if(!(DeviceRegistry.getCurrentDevice().getState().getInput(i).getText().isEmpty())) {
				zoneButtons.get(i).setText(DeviceRegistry.getCurrentDevice().getState().getInput(i).getText());
			}else if(i<zoneButtons.size()-1)
				zoneButtons.get(i).setText(getString(R.string.zone_name) + " " + (i+1));
			//bind button actions
			bindZoneClick(zoneButtons.get(i), i);
		}
	}

			/**
			 * Each listener captures its own i. A click sends that index only while a current
			 * device exists and is logged in; otherwise it does nothing.
			 */
			private void bindZoneClick(Button btn, int i){
				btn.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
							new DeviceClient(getActivity()).sendIndex(DeviceRegistry.getCurrentDevice(), i);
						}
					}
				});
			}


	@Override
	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter("pl.solnolix.action.update_play");
		// Registered here and unregistered in onPause so each register has exactly one matching
		// unregister.
		ContextCompat.registerReceiver(getActivity(), updateReceiver, filter, 4);
		// The action bar title uses entry 1 of zones_array.
		if (((RemoteActivity) getActivity()).getSupportActionBar() != null)
			((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[1]);

	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.zones_menu, menu);
	}

	// Handle clicks on the toolbar icons
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_editdetails) {

			InputListFragment newFragment = new InputListFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_content_flipper, newFragment)
					.addToBackStack(null)
					.commit();
		}
		// Returns true for every item, so items other than edit details are consumed here and go
		// no further.
		return true;
	}


}

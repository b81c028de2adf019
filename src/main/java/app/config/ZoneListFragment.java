/*
 * Lists the device's active slots as zones and lets the user open, add and edit them. A tap on a
 * zone, from the list or from the adapter's select callback, opens DeviceListFragment for that
 * position. The add button opens ZoneEditDialog on the first pending slot while fewer than 16
 * zones exist, and a broadcast with an index opens it with setInEdit(true) for that adapter item.
 * The dialog reports back through onZoneSaved, which updates the state and the adapter and, while
 * the connection is not active, sends the zone to the device.
 */
package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.px333_20.view.DynamicListViewZoneEdit;

import app.config2.ChannelAdapter;
import app.config2.ZoneEditDialog;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Instrument;
import app.device2.DeviceClient;

import androidx.core.content.ContextCompat;
import pl.solnolix.px333_20.R;

public class ZoneListFragment extends Fragment implements ZoneEditDialog.ZoneDialogListener {
    DynamicListViewZoneEdit zoneList;
    /**
     * One instance, so the object unregistered in onPause is the one registered in onResume.
     */
    ZoneUpdateReceiver receiver = new ZoneUpdateReceiver();
    /**
     * A new list filled in onCreateView from the active slots, given to both the adapter and the
     * list view.
     */
    ArrayList zones;
    Connection dataManager;
    ChannelAdapter zoneAdapter;
    DeviceState dataSource;

    private class ZoneUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The index picks an adapter item, so it must be a position in the current list; -1
            // means the intent carried none.
            int index = intent.getIntExtra("index", -1);
            if (index != -1) {
                ZoneListFragment.this.openCreateDialog((Instrument) ZoneListFragment.this.zoneAdapter.getItem(index));
            } else {
                Toast.makeText(ZoneListFragment.this.requireActivity(), "Error, try again", 0).show();
            }
        }
    }

    /**
     * The receiver is registered in onResume and unregistered in onPause. These must stay paired, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    public void onResume() {
        // Only intents whose action is the string "action" reach the receiver.
        IntentFilter intentFilter = new IntentFilter("action");
        ContextCompat.registerReceiver(requireActivity(), this.receiver, intentFilter, 4);
        // The title is the third entry of zones_array.
        if (((RemoteActivity) requireActivity()).getSupportActionBar() != null) {
            ((RemoteActivity) requireActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[2]);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void openCreateDialog(Instrument instrument) {
        ZoneEditDialog zoneEditDialog = new ZoneEditDialog();
        // This fragment is the dialog's target and implements ZoneDialogListener, whose
        // onZoneSaved takes the result.
        zoneEditDialog.setTargetFragment(this, 0);
        // This flag is the only difference from openEditDialog.
        zoneEditDialog.setInEdit(true);
        zoneEditDialog.setZone(instrument);
        zoneEditDialog.show(getFragmentManager(), "");
    }

    public void openEditDialog(Instrument instrument) {
        ZoneEditDialog zoneEditDialog = new ZoneEditDialog();
        zoneEditDialog.setTargetFragment(this, 0);
        zoneEditDialog.setZone(instrument);
        zoneEditDialog.show(getFragmentManager(), "");
    }

    /**
     * The position is passed under the "pl.solnolix.bundle.position" argument key.
     */
    public void openSceneFragment(int i) {
        DeviceListFragment deviceListFragment = new DeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pl.solnolix.bundle.position", i);
        deviceListFragment.setArguments(bundle);
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, deviceListFragment).addToBackStack(null).commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.dataManager = DeviceRegistry.getCurrentDevice();
        this.dataSource = this.dataManager.getState();
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_zone_list, viewGroup, false);
        this.zones = new ArrayList();
        // Copied into a new list, so adding to zones does not change the list that getActiveSlots
        // returned.
        this.zones.addAll(DeviceRegistry.getCurrentDevice().getState().getActiveSlots());
        this.zoneAdapter = new ChannelAdapter(requireActivity(), this.zones);
        this.zoneAdapter.setListener(new ChannelAdapter.SelectListener() { 
			@Override
            public void onSelect(int i) {
                ZoneListFragment.this.openSceneFragment(i);
            }
        
        });
        this.zoneList = (DynamicListViewZoneEdit) rootView.findViewById(R.id.listview);
        this.zoneList.setCheeseList(this.zones);
        this.zoneList.setAdapter(this.zoneAdapter);
        this.zoneList.setChoiceMode(1);
        this.zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                ZoneListFragment.this.openSceneFragment(i);
            }
        
        });
        ((FloatingActionButton) rootView.findViewById(R.id.add_button)).setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                // At 16 or more zones a toast is shown instead of the dialog.
                if (ZoneListFragment.this.zoneAdapter.getCount() < 16) {
                    ZoneListFragment.this.zoneAdapter.notifyDataSetChanged();
                    ZoneListFragment.this.openEditDialog(ZoneListFragment.this.dataSource.getFirstPendingSlot());
                    return;
                }
                Toast.makeText(ZoneListFragment.this.requireActivity(), R.string.zone_limit_reached, 0).show();
            }
        
        });
        return rootView;
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(this.receiver);
        super.onPause();
    }

    @Override
    public void onZoneSaved(Instrument zone, boolean isNew) {
        DeviceClient deviceClient = new DeviceClient(requireActivity());
        // When isNew is true, the zone is only sent to the device; when false, the slot is also
        // activated in the state and the zone is added to the adapter.
        if (isNew) {
            // Device messages are sent only while the connection reports not active.
            if (!dataManager.isActive()) {
                deviceClient.sendTrackEntry(dataManager, zone.getIndex(), zone.getLow(), zone.getHigh(), zone.getRoot());
                deviceClient.sendTrack(dataManager, 13, 1, 16, zone.getIndex(), zone.getLabel());
            }
        } else {
            DeviceRegistry.getCurrentDevice().getState().activateSlot(zone);
            if (!dataManager.isActive()) {
                deviceClient.sendTrackEntry(dataManager, zone.getIndex(), zone.getLow(), zone.getHigh(), zone.getRoot());
                deviceClient.sendTrack(dataManager, 13, 1, 16, zone.getIndex(), zone.getLabel());
            }
            zoneAdapter.addItem(zone);
        }
        // Refreshes in both cases so edited fields show.
        zoneAdapter.notifyDataSetChanged();
    }
}

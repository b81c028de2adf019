package app.config;

import app.device.DeviceRegistry;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The drawer's remote screen: a grid of the 64 live channel values. RemoteActivity starts
 * DeviceClient.listenForUpdates when this screen shows, which stores each value frame on the
 * current device and broadcasts update_play; every broadcast refreshes the grid.
 */
public class RemoteFragment2 extends Fragment {

    ArrayList values = new ArrayList();
    ArrayAdapter adapter;
    UpdateReceiver receiver = new UpdateReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remote2, container, false);
        GridView grid = rootView.findViewById(R.id.grid);
        adapter = new ArrayAdapter(getActivity(), R.layout.remote_value_cell, values);
        grid.setAdapter(adapter);
        refreshValues();
        return rootView;
    }

    /**
     * One cell per channel, "channel number" over "value"; a channel with no value received yet
     * shows a dash.
     */
    private void refreshValues() {
        Integer[] live = DeviceRegistry.getCurrentDevice().getValues();
        values.clear();
        for (int i = 0; i < live.length; i++) {
            values.add((i + 1) + "\n" + (live[i] == null ? "-" : live[i]));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null) {
            ((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[5]);
        }
        refreshValues();
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("pl.solnolix.action.update_play"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    private class UpdateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            refreshValues();
        }
    }
}

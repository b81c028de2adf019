/*
 * Lists the current device's scenes (Clip) and programs (Track) whose status is non-zero and keeps
 * that list current while the fragment is visible. onCreateView seeds the list from the state's
 * shown layers and programs. ItemAdapter.refreshItems then adds items that became active and
 * removes ones that went back to zero. It runs when the fragment resumes, after the view is
 * created and on every update_play broadcast. getView chooses the Clip or Track row layout from
 * each item's isLocked flag.
 */
package app.config;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteListFragment extends Fragment {

    ListView listView = null;
    /**
     * The same list object is handed to ItemAdapter, so refreshItems edits exactly what the
     * ListView shows.
     */
    ArrayList items = null;
    ItemAdapter adapter = null;
    /**
     * One receiver per fragment, registered in each onResume and unregistered in each onPause.
     */
    UpdateReceiver receiver = new UpdateReceiver();
    Timer refreshTimer;

    /**
     * Sets the title, refreshes the list and registers the receiver. The poll starts only when a
     * device is connected, and onPause cancels it and unregisters the receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The title is entry 6 of the zones_array string array.
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null) {
            ((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[6]);
        }
        if (adapter != null)
            adapter.refreshItems();

        IntentFilter playFilter = new IntentFilter("pl.solnolix.action.update_play");
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside this
        // app reach the receiver.
        ContextCompat.registerReceiver(getActivity(), receiver, playFilter, 4);
        if (DeviceRegistry.getCurrentDevice() != null)
            if (DeviceRegistry.getCurrentDevice().isConnected()) {
                // A fresh Timer is created on every resume, because a cancelled Timer cannot be
                // scheduled again.
                refreshTimer = new Timer();
                // The first run is immediate, then every 1000 ms on the timer's own thread, not
                // the UI thread. The task cancels its timer once the device is gone, disconnected
                // or no longer logged in, and nothing here restarts it until onResume runs again.
                refreshTimer.schedule(new TimerTask() {
                    public void run() {
                        if (DeviceRegistry.getCurrentDevice() != null
                                && DeviceRegistry.getCurrentDevice().isConnected()
                                && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                            new DeviceClient(getActivity().getApplicationContext()).syncStatusFrame(DeviceRegistry.getCurrentDevice());
                        } else {
                            refreshTimer.cancel();
                        }
                    }
                }, 0L, 1000L);
            }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter was built in onCreateView, which runs before this, so it is not null here.
        adapter.refreshItems();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_list_remote, container, false);
        listView = rootview.findViewById(R.id.the_list);
        // A raw list mixing Clip and Track objects.
        items = new ArrayList();

        ArrayList<Clip> layers = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        ArrayList<Track> programs = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();
        for (Clip one :
                layers) {
            // Scenes count as active when getOffset is non-zero and programs when getChannel is
            // non-zero, the same tests refreshItems applies. Scenes come first here, but
            // refreshItems appends newcomers at the end, so that order does not last.
            if (one.getOffset() != 0) {
                items.add(one);
            }
        }
        for (Track one :
                programs) {
            if (one.getChannel() != 0) {
                items.add(one);
            }
        }
        adapter = new ItemAdapter(getActivity(), items);

        listView.setAdapter(adapter);

        // Rows are display-only; nothing is selected.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        return rootview;
    }

    private class UpdateReceiver extends BroadcastReceiver {

        /**
         * Registered without a handler, so this runs on the main thread, where
         * notifyDataSetChanged may be called.
         */
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.refreshItems();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume. Unregistering a receiver that was never
        // registered throws.
        getActivity().unregisterReceiver(receiver);
        if (refreshTimer != null)
            refreshTimer.cancel();
    }



    /**
     * Static, so it holds no fragment reference. Its data comes from the list passed in and from
     * the registry.
     */
    public static class ItemAdapter extends ArrayAdapter {

        ArrayList items;
        Context context;
        /**
         * These references are taken once, when the adapter is built. refreshItems walks them and
         * does not read the registry again.
         */
        private ArrayList zones = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        private ArrayList groups = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();

        /**
         * Group letters A to P for group numbers 0 to 15, which is why getView tests for values
         * below 16.
         */
        private static final char[] letters = "ABCDEFGHIJKLMNOP".toCharArray();

        int selectedPosition = -1;

        public ItemAdapter(Context context, ArrayList objects) {
            super(context, 0, objects);
            items = objects;
            selectedPosition = selectedPosition;
            this.context = context;
        }

        /**
         * Membership is decided with contains and indexOf, which use equals. For example, a clip
         * already listed whose offset drops to 0 is removed, and an unlisted clip with offset 2 is
         * appended. Each pass costs about list size times state size.
         */
        public void refreshItems() {
            final int size = zones.size();
            for (int i = 0; i < size; i++) {
                Clip thisOne = (Clip) zones.get(i);
                if (items.contains(thisOne)) {
                    if (thisOne.getOffset() == 0) {
                        items.remove(items.indexOf(thisOne));
                    }
                } else {
                    if (thisOne.getOffset() != 0) {
                        items.add(thisOne);
                    }
                }
            }
            final int sizeZ = groups.size();
            for (int i = 0; i < sizeZ; i++) {
                Track thisOne = (Track) groups.get(i);
                if (items.contains(thisOne)) {
                    if (thisOne.getChannel() == 0) {
                        items.remove(items.indexOf(thisOne));
                    }
                } else {
                    if (thisOne.getChannel() != 0) {
                        items.add(thisOne);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every item is read as a Cell. isLocked then decides whether the row treats it as a
            // Clip (false) or a Track (true); any other combination throws ClassCastException.
            Cell item = (Cell) getItem(position);


            // Rows are recycled, so each branch below resets all four icons rather than relying on
            // what an earlier item left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_program, parent, false);
            }
            ListView lv = (ListView) parent;

            ImageView cChannel = convertView.findViewById(R.id.channel_b);
            ImageView cBeat = convertView.findViewById(R.id.layer_beat);
            ImageView cWarm = convertView.findViewById(R.id.program_b);
            ImageView cCold = convertView.findViewById(R.id.program_c);

            if (!item.isLocked()) {
                cWarm.setVisibility(View.GONE);
                cCold.setVisibility(View.GONE);
                cBeat.setVisibility(View.GONE);
                cChannel.setVisibility(View.GONE);
                Clip zone = (Clip) item;

                TextView t = (TextView) convertView.findViewById(R.id.title);
                TextView tSub = (TextView) convertView.findViewById(R.id.sub);
                LinearLayout frame = convertView.findViewById(R.id.frame);
                t.setText(zone.getLabel());
                // A group number below 16 shows its letter, so 2 gives "C". Anything larger hides
                // the subtitle with INVISIBLE, which keeps the row's height the same.
                if (zone.getVolume2() < 16) {
                    tSub.setVisibility(View.VISIBLE);
                    tSub.setText(context.getString(R.string.group_txt) + " " + letters[zone.getVolume2()]);
                } else {
                    tSub.setVisibility(View.INVISIBLE);
                }
                // Status 1 shows the channel icon, 3 shows the beat icon, and 2 or any other value
                // leaves both hidden. The frame is never activated.
                int status = zone.getOffset();
                if (status == 0) {
                    frame.setActivated(false);
                    cBeat.setVisibility(View.GONE);
                    cChannel.setVisibility(View.GONE);
                } else {
                    frame.setActivated(false);
                    switch (status) {
                        case 1:
                            cBeat.setVisibility(View.GONE);
                            cChannel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            cChannel.setVisibility(View.GONE);
                            cBeat.setVisibility(View.GONE);
                            break;
                        case 3:
                            cChannel.setVisibility(View.GONE);
                            cBeat.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {

                cBeat.setVisibility(View.GONE);
                cChannel.setVisibility(View.GONE);
                Track programX = (Track) item;
                LinearLayout frameX = convertView.findViewById(R.id.frame);
                TextView tX = (TextView) convertView.findViewById(R.id.title);
                TextView tSubX = (TextView) convertView.findViewById(R.id.sub);
                tX.setText(programX.getName());
                // The same rule as for scenes, applied to the program's level: below 16 shows a
                // letter, otherwise the subtitle is invisible.
                if (programX.getLevel() < 16) {
                    tSubX.setVisibility(View.VISIBLE);
                    tSubX.setText(context.getString(R.string.group_txt) + " " + letters[programX.getLevel()]);
                } else {
                    tSubX.setVisibility(View.INVISIBLE);
                }


                if (programX.getChannel() == 0) {
                    frameX.setActivated(false);
                    cWarm.setVisibility(View.GONE);
                    cCold.setVisibility(View.GONE);
                } else {
                    frameX.setActivated(false);
                    // Channel 1 shows cWarm, 2 shows cCold and 3 shows the beat icon. Other
                    // non-zero values keep all program icons hidden, as set in the lines above.
                    switch (programX.getChannel()) {
                        case 1:
                            cWarm.setVisibility(View.VISIBLE);
                            cCold.setVisibility(View.GONE);
                            cBeat.setVisibility(View.GONE);
                            break;
                        case 2:
                            cBeat.setVisibility(View.GONE);
                            cWarm.setVisibility(View.GONE);
                            cCold.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            cWarm.setVisibility(View.GONE);
                            cCold.setVisibility(View.GONE);
                            cBeat.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            return convertView;
        }
    }
}

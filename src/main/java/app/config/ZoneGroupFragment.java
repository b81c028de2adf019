/*
 * Manages which of 16 groups, labelled A to P, belong to one zone given by
 * "pl.solnolix.zone_index". The state's override list is the shared record: entry i holds group
 * i's zone, and any value above 15 marks the group as free. A context menu on the menu button
 * lists the free groups, and choosing one adds it to the list and sets its override to this zone.
 * Tapping a group opens GroupListFragment for the zone and group. Each row's delete button asks
 * for confirmation, then unassigns the zone's matching clips and tracks and frees the group.
 */
package app.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;

import java.util.ArrayList;
import java.util.List;

import pl.solnolix.px333_20.R;

public class ZoneGroupFragment extends Fragment {

    /**
     * Indexed by group number, so a group number outside 0 to 15 would throw.
     */
    private static final char groupLabels[] = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P'};
    /**
     * Group numbers whose override equals zoneIndex; this is the adapter's backing list.
     */
    ArrayList groupsInZone;
    /**
     * Group numbers whose override is above 15, rebuilt from state before they are offered in the
     * context menu.
     */
    ArrayList freeGroups;
    /**
     * Stays -1 when the arguments are empty or lack the key.
     */
    private int zoneIndex = -1;
    private GroupAdapter groupAdapter;
    private ListView zoneList;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 1000 is the group id given to the items built in onCreateContextMenu, and each item id
        // is a group number. The group is listed first, then its override is set, and then the
        // free list is recomputed so it no longer holds that group.
        if (item.getGroupId() == 1000) {
            groupAdapter.add(item.getItemId());
            DeviceRegistry.getCurrentDevice().getState().setOverride(item.getItemId(), zoneIndex);
            rebuildFreeGroups();
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zone_group, container, false);
        Bundle args = getArguments();
        if (!args.isEmpty()) {
            zoneIndex = args.getInt("pl.solnolix.zone_index", -1);
        }

        groupsInZone = new ArrayList<Integer>();
        freeGroups = new ArrayList<Integer>();
        for (int i = 0; i < 16; i++) {
            // For example, overrides starting 2, 20, 2 with zone 2 put groups 0 and 2 in this zone
            // and mark group 1 as free.
            int group = (int) ((Integer) DeviceRegistry.getCurrentDevice().getState().getOverrides().get(i));
            if (group == zoneIndex) groupsInZone.add(i);
            if (group > 15) freeGroups.add(i);
            setHasOptionsMenu(false);
        }

        zoneList = (ListView) view.findViewById(R.id.listview_zonegroup);
        groupAdapter = new GroupAdapter(this.requireActivity(), groupsInZone, zoneIndex);
        zoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle args = new Bundle();
                args.putInt("pl.solnolix.zone_index",zoneIndex);
                // The adapter item is a group number, not the row position.
                args.putInt("pl.solnolix.group_number",(Integer)groupAdapter.getItem(i));
                Fragment fragment = new GroupListFragment();
                fragment.setArguments(args);
                requireActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_content_flipper,fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        zoneList.setAdapter(groupAdapter);

        ImageView menuButton = (ImageView)view.findViewById(R.id.zonegroup_menu);
        // Registering lets the click below open the menu that onCreateContextMenu fills; a long
        // press opens it too.
        registerForContextMenu(menuButton);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().openContextMenu(menuButton);
            }
        });

        TextView header = (TextView)view.findViewById(R.id.zonegroup_header);
        header.setText(this.getString(R.string.zone_group) + " - " + DeviceRegistry.getCurrentDevice().getState().getSlot(zoneIndex).getLabel());

        return view;
    }

    private void rebuildFreeGroups() {
        freeGroups.clear();
        // a group whose zone index is above 15 is not assigned to any zone
        for (int i = 0; i < 16; i++) {
            if ((Integer) DeviceRegistry.getCurrentDevice().getState().getOverrides().get(i) > 15) freeGroups.add(i);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.zonegroup_menu) {
            // Rebuilt from state before listing, so groups assigned since the screen was created
            // are not offered.
            rebuildFreeGroups();
            for (int i=0;i<freeGroups.size();i++) {
                // The item id is the group number, and the title shows its letter; group 3, for
                // example, appears with label D.
                menu.add(1000, (Integer)freeGroups.get(i),0,
                        getResources().getString(R.string.group) + " " + groupLabels[(Integer)freeGroups.get(i)]);
            }
        }
    }

    /**
     * Lists the group numbers of one zone and, on confirmed delete, clears that group from the
     * zone's clips and tracks in state and on the device.
     */
    public static class GroupAdapter extends ArrayAdapter {
        Context context;
        ArrayList groups;
        int zoneIndex;

        public GroupAdapter(Context context, ArrayList groups, int zoneIndex) {
            super(context, 0, groups);
            this.context = context;
            this.groups = groups;
            this.zoneIndex = zoneIndex;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        /**
         * Gathers the shown layers whose instrument index equals the zone, then the shown programs
         * whose instrument equals it, and returns them as cells with clips first.
         */
        private ArrayList itemsForZone(int zone) {
            List clips = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
            List tracks = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();
            ArrayList<Cell> outputItems = new ArrayList<Cell>();
            for (int i=0;i<clips.size();i++) {
                if (((Clip) clips.get(i)).getInstrumentIndex() == zone)
                    outputItems.add((Cell) clips.get(i));
            }
            for (int i=0;i<tracks.size();i++) {
                if (((Track) tracks.get(i)).getInstrument() == zone)
                    outputItems.add((Cell) tracks.get(i));
            }
            return outputItems;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_group,parent,false);
            TextView groupText = (TextView)view.findViewById(R.id.group_name);
            groupText.setText(context.getString(R.string.group) + " " + groupLabels[(Integer) groups.get(position)]);
            ImageButton button_delete = (ImageButton)view.findViewById(R.id.group_remove);
            button_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the group number stored at this row, not the row position, to
                    // confirmDelete.
                    confirmDelete((Integer)getItem(position));
                }
            });
            return view;
        }

        public void confirmDelete(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.time_warning));
            // The group letter is appended directly to the group_delete text, with no separator.
            builder.setMessage(context.getString(R.string.group_delete) + groupLabels[position]);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteGroup(position);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Unassigns every clip and track of this zone that is in the group, then marks the group
         * itself as having no zone. Changes reach the device only when it is present and logged in.
         */
        public void deleteGroup(Integer group) {
            // Clips store their group in volume2 and tracks in level; 0xFFFF, like any value above
            // 15, means no group.
            ArrayList items = itemsForZone(zoneIndex);
            for (int i=0;i<items.size();i++) {
                Cell temp = (Cell) items.get(i);
                // type 1 is a clip, type 2 a track
                switch (temp.getType()) {
                    case 1:
                        Clip clip = (Clip) temp;
                        if (clip.getVolume2() == group) {
                            clip.setVolume2(0xFFFF);
                            if ((DeviceRegistry.getCurrentDevice() != null) && (DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                                // Each matching clip is sent to the device on its own with its
                                // index, instrument index and the no-group value.
                                new DeviceClient(context).syncGroup(DeviceRegistry.getCurrentDevice(), clip.getIndex(), clip.getInstrumentIndex(), 0xFFFF);
                            }
                        }
                        break;
                    case 2:
                        Track track = (Track) temp;
                        if (track.getLevel() == group) {
                            track.setLevel(0xFFFF);
                            if ((DeviceRegistry.getCurrentDevice() != null) && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                                // For tracks only the index is passed, so the track's local level
                                // has to be set before this call.
                                new DeviceClient(context).syncTrack(DeviceRegistry.getCurrentDevice(), track.getIndex());
                            }
                        }
                        break;
                }
            }
            // Setting the override above 15 returns the group to the free list the next time
            // rebuildFreeGroups runs.
            DeviceRegistry.getCurrentDevice().getState().setOverride(group,0xFFFF);
            // super.remove is used because this class's remove calls deleteGroup, which would
            // loop; the Integer is removed by value, not taken as a position.
            super.remove(group);
        }

        @Override
        public void remove(Object item) {
            // Routes any removal through deleteGroup so state and device are updated too.
            this.deleteGroup((Integer) item);
        }

    }
}

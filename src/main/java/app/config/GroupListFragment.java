/*
 * Lists the current device's clips and tracks that belong to one zone and lets the user toggle
 * their membership in one group, shown with a letter from A to P. Membership is stored in Clip
 * volume2 or Track level. A value equal to the group number means member, 0 to 15 means another
 * group, and anything else, such as 0xffff, means unassigned. A row tap calls GroupAdapter.toggle,
 * which changes the local value, sends it when the current device is logged in, and redraws the
 * list.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;

public class GroupListFragment extends Fragment{

    /**
     * Renders and toggles the group membership of the rows it holds; rows of any type other than 1
     * or 2 are neither drawn nor toggled.
     */
    public static class GroupAdapter extends ArrayAdapter<Cell> {

        int groupNumber;
        Context context;
        ArrayList<Cell> items;

        public GroupAdapter(Context context, ArrayList<Cell> items, int groupNumber) {
            super(context, 0, items);
            this.context = context;
            this.items = items;
            this.groupNumber = groupNumber;
        }

        /**
         * Example with group 3: a value of 3 gives checked; 5 gives unchecked and disabled; 0xffff
         * gives unchecked and enabled. The range test guards only setEnabled, and
         * setClickable(false) runs for every non-member.
         */
        private void updateCheckBox(CheckBox cb, int volume2){
            cb.setEnabled(true);
            cb.setClickable(true);
            if(volume2 == groupNumber){
                cb.setChecked(true);
            }else{
                cb.setChecked(false);
                if(volume2<16 && volume2>=0)
                    cb.setEnabled(false);
                cb.setClickable(false);
            }
        }

        /**
         * Example with group 2: a member (2) becomes 0xffff; an unassigned row (0xffff) becomes 2;
         * a row in group 7 is left unchanged, so a row can't be taken from another group here.
         */
        public void toggle(int arg2){
            Cell cell = getItem(arg2);
            if(cell.getType() == 1){
                Clip item = (Clip)cell;
                int volume2 = item.getVolume2();
                if(volume2 == groupNumber){
                    item.setVolume2(0xffff);

                    // The local change always happens; the device is told only when a current
                    // device exists and is logged in.
                    if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                        // A clip sync sends its index, instrument index and new value, while a
                        // track sync at the matching branch sends only the track index.
                        new DeviceClient(context).syncGroup(DeviceRegistry.getCurrentDevice(), item.getIndex(), item.getInstrumentIndex(), 0xffff);
                    }

                }else if(volume2>=16 || volume2<0){
                    item.setVolume2(groupNumber);

                    if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                        new DeviceClient(context).syncGroup(DeviceRegistry.getCurrentDevice(), item.getIndex(), item.getInstrumentIndex(), groupNumber);
                    }
                }
            }else if(cell.getType() == 2){
                Track item = (Track)cell;
                int volume2 = item.getLevel();

                if(volume2 == groupNumber){
                    item.setLevel(0xffff);

                    if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                        new DeviceClient(context).syncTrack(DeviceRegistry.getCurrentDevice(), item.getIndex());
                    }

                }else if(volume2>=16 || volume2<0){
                    item.setLevel(groupNumber);

                    if ((DeviceRegistry.getCurrentDevice()!=null)&&(DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                        new DeviceClient(context).syncTrack(DeviceRegistry.getCurrentDevice(), item.getIndex());
                    }
                }
            }
            // Runs on every toggle, including the unchanged case, so the checkboxes are redrawn
            // from the stored values.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts the field list, which is the same list passed to the superclass.
            return items.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.group_list_element, parent, false);
            }

            Cell cell = items.get(position);

            CheckBox groupCheckBox = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
            TextView groupName = (TextView) convertView.findViewById(R.id.groupName);
            if(cell.getType() == 1){
                Clip item = (Clip)cell;
                groupName.setText(item.getLabel());
                updateCheckBox(groupCheckBox, item.getVolume2());
            }else if(cell.getType() == 2){
                Track item = (Track)cell;
                groupName.setText(item.getName());
                updateCheckBox(groupCheckBox, item.getLevel());
            }
            // Return the completed view to render on screen
            return convertView;
        }
    }

    /**
     * Both stay -1 when the argument bundle is empty; groupNumber must end up in 0 to 15 because
     * it indexes letters below.
     */
    private int zoneIndex = -1;
    int groupNumber = -1;
    private ListView listView = null;
    private GroupAdapter adapter = null;
    private ArrayList items = null;

    /**
     * Puts the shown layers whose instrument index equals zoneIndex first, then the shown programs
     * whose instrument equals zoneIndex; the raw lists are cast element by element.
     */
    private ArrayList buildItems(){
        List clipList = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        List trackList = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();

        ArrayList lst = new ArrayList();

        for(int i =0; i < clipList.size(); i++){
            if(((Clip)clipList.get(i)).getInstrumentIndex()==zoneIndex)
                lst.add((Cell)clipList.get(i));
        }
        
        for(int i =0; i < trackList.size(); i++){
            if(((Track)trackList.get(i)).getInstrument()==zoneIndex)
                lst.add((Cell)trackList.get(i));
        }
        
        return lst;
    }
    
    /**
     * Group letter by number: 0 gives A, 2 gives C, 15 gives P.
     */
    private static final char[] letters = "ABCDEFGHIJKLMNOP".toCharArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_node_config, container, false);

        Bundle args = this.getArguments();

        // getArguments() must be non-null; the keys are read only when the bundle has entries.
        if(!args.isEmpty()){
            zoneIndex = args.getInt("pl.solnolix.zone_index", -1);
            groupNumber = args.getInt("pl.solnolix.group_number", -1);
        }

        listView = (ListView) rootView.findViewById(R.id.groupListView);
        items = buildItems();
        // The adapter gets this list and edits the Clip and Track objects in it in place.
        adapter = new GroupAdapter(getActivity(), items, groupNumber);
        listView.setAdapter(adapter);
        
        for(Object o : items){
            ((Cell) o).getType();
        }

        TextView groupTitle = (TextView) rootView.findViewById(R.id.groupEditTitle);
        // Example: group 2 gives the title "<group> - C".
        groupTitle.setText(getString(R.string.group) + " - " + letters[groupNumber]);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                if (adapter != null) {
                    adapter.toggle(arg2);
                }
            }
        });

        setHasOptionsMenu(false);

        return rootView;
    }
}

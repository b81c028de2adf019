/*
 * Lists the current device's active slots by label. Tapping one opens ItemEditFragment for that
 * instrument. The argument passed is the instrument's own index from getIndex(), not the row
 * position, under "pl.solnolix.bundle.position". The edit screen is added to the back stack, so
 * Back returns to this list.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.device.DeviceRegistry;
import app.device.Instrument;
import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;

public class ItemListFragment extends Fragment{

    /**
     * Draws one row per Instrument with only its label and reuses recycled row views.
     */
    public static class ItemAdapter extends ArrayAdapter<Instrument> {
        public ItemAdapter(Context context, ArrayList<Instrument> items) {
            super(context, 0, items);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Instrument inst = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_element, parent, false);
            }

            // Lookup view for data population
            TextView itemName = (TextView) convertView.findViewById(R.id.itemName);
            // Populate the data into the template view using the data object
            itemName.setText(inst.getLabel());
            // Return the completed view to render on screen
            return convertView;
        }
    }

    private ItemAdapter adapter;
    private ListView itemList;
    /**
     * Holds whatever list getActiveSlots returns; the adapter is built directly on it.
     */
    private ArrayList items;

    @Override
    public void onResume() {
        // The title uses entry 3 of zones_array and is set before super.onResume.
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null)
            ((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[3]);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_list_element_content, container, false);

        // Requires a current device; the list is read once per view creation.
        items = DeviceRegistry.getCurrentDevice().getState().getActiveSlots();
        itemList = (ListView) rootView.findViewById(R.id.itemListView);
        adapter = new ItemAdapter(getActivity(), items);
        itemList.setAdapter(adapter);

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                Bundle args = new Bundle();
                Instrument inst = (Instrument) adapter.getItem(arg2);
                ItemEditFragment fdl = new ItemEditFragment();
                // The instrument's index rather than arg2 is sent, so the edit screen can find it
                // even when row order differs from index order.
                args.putInt("pl.solnolix.bundle.position", inst.getIndex());
                fdl.setArguments(args);

                // addToBackStack lets Back return here, unlike the home screen's replace.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content_flipper, fdl)
                        .addToBackStack(null)
                        .commit();
            }
        });
        return rootView;
    }
}

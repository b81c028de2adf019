/*
 * Lists the device's inputs with a per-input setting spinner through InputSettingAdapter, and
 * opens InputDetailFragment for a tapped row, passing its position as "input_index". The sync menu
 * item reads the first eight input values from state and sends them to the device when it is
 * logged in, then leaves the screen.
 */
package app.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.device.Connection;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;

import java.util.ArrayList;

import pl.solnolix.px333_20.R;

public class InputListFragment extends Fragment {

    /**
     * Replaced in onViewCreated by the state's own input list, so spinner changes in the adapter
     * write straight into those settings.
     */
    ArrayList inputs = new ArrayList();
    ListView inputList;
    InputSettingAdapter settingsAdapter;
    Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.fragment_input_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        spinner = (Spinner)view.findViewById(R.id.setting_value);
        inputs = DeviceRegistry.getCurrentDevice().getState().getInputs();
        settingsAdapter = new InputSettingAdapter(this.requireActivity(), inputs);
        inputList = (ListView)view.findViewById(R.id.listview_input);
        inputList.setAdapter(settingsAdapter);
        inputList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Fragment fragment = new InputDetailFragment();
                Bundle args = new Bundle();
                // The row position doubles as the input index; position 8 opens a detail screen
                // with a read-only name.
                args.putInt("input_index",i);
                fragment.setArguments(args);
                requireActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_content_flipper,fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_input_list,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sync) {
            // The array has one slot fewer than there are inputs. With nine inputs it holds eight
            // values, filled from inputs 0 to 7, and input 8, whose spinner the adapter hides, is
            // left out.
            int values[] = new int[inputs.size()-1];
            Connection device = DeviceRegistry.getCurrentDevice();
            for (int i=0;i<8;i++) {
                values[i] = device.getState().getInput(i).getValue();
            }
            // Values are sent only when the device is present and logged in. Either way, the settings
            // edited in the list stay in local state.
            if ((DeviceRegistry.getCurrentDevice() != null) && (DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                DeviceClient tempClient = new DeviceClient(this.requireActivity());
                tempClient.sendLevels(device,values);
            }
            // The item is not reported as handled; the result of the default handling is returned
            // after the pop.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

}

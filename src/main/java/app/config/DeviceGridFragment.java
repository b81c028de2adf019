/*
 * Shows the patch entries within the current clip's low–high range as a grid of cells, and opens a
 * category-specific editor when a cell is tapped. The is_program flag from the arguments is passed
 * on to every editor and to the scene editor opened from the options menu. The adapter is kept in
 * a field so that the grid reuses it when the view is rebuilt, and it is refreshed on resume.
 */
package app.config;

import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.PatchEntry;
import pl.solnolix.picker.ui.ChannelAdapter;
import pl.solnolix.picker.ui.GridLayoutCalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import pl.solnolix.px333_20.R;

public class DeviceGridFragment extends Fragment {
    private GridView grid = null;
    private int columnCount;
    private ChannelAdapter adapter = null;
    /**
     * Copied from the fragment arguments in onCreateView and forwarded unchanged to every screen
     * this fragment opens.
     */
    private boolean isProgram = false;

    /**
     * Each editor gets the entry's order in the patch and the program flag. RGB and RGBW differ
     * only in white_enabled, and Audio7Ch opens the Audio editor. Categories not listed open
     * nothing.
     */
    private void openDeviceFragment(PatchEntry entry) {
        Bundle args;
        Fragment fragment;
        switch (entry.getCategory()) {
            case RGB:
                args = new Bundle();
                args.putBoolean("white_enabled", false);
                // device_index is the entry's order in the current device's patch, not the grid
                // position that was tapped.
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getState().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ColorPickerFragment();
                fragment.setArguments(args);
                // Each editor replaces this fragment and is added to the back stack, so Back
                // returns to this grid, where onResume then refreshes the cells.
                this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment).addToBackStack(null).commit();
                break;
            case RGBW:
                args = new Bundle();
                args.putBoolean("white_enabled", true);
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getState().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ColorPickerFragment();
                fragment.setArguments(args);
                this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment).addToBackStack(null).commit();
                break;
            case Monochromatic:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getState().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new BrightnessFragment();
                fragment.setArguments(args);
                this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment).addToBackStack(null).commit();
                break;
            case DynamicWhite:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getState().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new LightControlFragment();
                fragment.setArguments(args);
                this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment).addToBackStack(null).commit();
                break;
            case Audio7Ch:
            case Audio:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getState().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ChannelLevelFragment();
                fragment.setArguments(args);
                this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment).addToBackStack(null).commit();
                break;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the cells after returning from an editor. The adapter is null only if no view
        // has been created yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_device_grid, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Expects arguments carrying is_program. Without any arguments, getArguments() returns
        // null and this line throws.
        this.isProgram = this.getArguments().getBoolean("is_program");
        View rootView = inflater.inflate(R.layout.fragment_device_grid, container, false);
        this.grid = (GridView) rootView.findViewById(R.id.grid);
        // Each cell is a grid column wide and half as tall, e.g. a 600-pixel grid with 3 columns
        // gives 200 by 100 cells.
        GridLayoutCalculator calculator = new GridLayoutCalculator(this);
        this.columnCount = calculator.getColumnCount();
        int width = calculator.getGridWidth() / this.columnCount;
        int height = width / 2;
        this.grid.setNumColumns(this.columnCount);
        // Built only once per fragment instance, so the range taken from the current clip at first
        // creation is what later view rebuilds also show.
        if (this.adapter == null) {
            this.adapter = new ChannelAdapter(DeviceRegistry.getCurrentDevice().getState().clonePatchRange(Clip.getCurrentClip().getLow(), Clip.getCurrentClip().getHigh()), width, height, rootView.getContext());
        }

        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // The tapped position is looked up in the adapter, so the entry is the one that
                // the cell displays.
                PatchEntry entry = (PatchEntry) adapter.getItem(position);
                DeviceGridFragment.this.openDeviceFragment(entry);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId()) == R.id.action_edit_scene) {
            Fragment fr = new SceneEditorFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_program", this.isProgram);
            fr.setArguments(args);
            // Opens the scene editor without adding to the back stack, so Back does not return to
            // this grid.
            this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fr).commit();
        }

        // Returns true for every item, including ones this method does not handle.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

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

/**
 * Grid of the patch entries in the current clip's low..high range. Tapping an entry opens the
 * editor for its category.
 */
public class DeviceGridFragment extends Fragment {
    private GridView grid = null;
    private int columnCount;
    private ChannelAdapter adapter = null;
    private boolean isProgram = false;

    /**
     * Each editor gets the entry's order in the patch and the program flag. RGB and RGBW differ
     * only in white_enabled. Categories not listed open nothing.
     */
    private void openDeviceFragment(PatchEntry entry) {
        Bundle args;
        Fragment fragment;
        switch (entry.getCategory()) {
            case RGB:
                args = new Bundle();
                args.putBoolean("white_enabled", false);
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getProject().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ColorPickerFragment();
                fragment.v2(args);
                this.K().T().r().o(2131296614, fragment).g(null).h();
                break;
            case RGBW:
                args = new Bundle();
                args.putBoolean("white_enabled", true);
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getProject().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ColorPickerFragment();
                fragment.v2(args);
                this.K().T().r().o(2131296614, fragment).g(null).h();
                break;
            case Monochromatic:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getProject().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new BrightnessFragment();
                fragment.v2(args);
                this.K().T().r().o(2131296614, fragment).g(null).h();
                break;
            case DynamicWhite:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getProject().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new LightControlFragment();
                fragment.v2(args);
                this.K().T().r().o(2131296614, fragment).g(null).h();
                break;
            case Audio:
                args = new Bundle();
                args.putInt("device_index", DeviceRegistry.getCurrentDevice().getProject().getPatch().orderOf(entry));
                args.putBoolean("is_program", this.isProgram);
                fragment = new ChannelLevelFragment();
                fragment.v2(args);
                this.K().T().r().o(2131296614, fragment).g(null).h();
                break;
            default:
                return;
        }
    }

    @Override
    public void E1() {
        super.E1();
        // Null until the view is first created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void j1(Bundle savedInstanceState) {
        super.j1(savedInstanceState);
        this.x2(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131623950, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.isProgram = this.O().getBoolean("is_program");
        View rootView = inflater.inflate(2131492927, container, false);
        this.grid = (GridView) rootView.findViewById(2131296539);
        GridLayoutCalculator calculator = new GridLayoutCalculator(this);
        this.columnCount = calculator.getColumnCount();
        // Cells are half as tall as they are wide. For example, a 720-pixel grid with 4 columns
        // gives 180 by 90.
        int width = calculator.getGridWidth() / this.columnCount;
        int height = width / 2;
        this.grid.setNumColumns(this.columnCount);
        // The adapter is created only once. Later view creations reuse it with the range taken
        // from the clip at that first time.
        if (this.adapter == null) {
            this.adapter = new ChannelAdapter(DeviceRegistry.getCurrentDevice().getProject().getRange(Clip.getCurrentClip().getLow(), Clip.getCurrentClip().getHigh()), width, height, rootView.getContext());
        }

        this.grid.setAdapter(this.adapter);
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                PatchEntry entry = (PatchEntry) adapter.getItem(position);
                DeviceGridFragment.this.openDeviceFragment(entry);
            }
        });
        return rootView;
    }

    @Override
    public void o1() {
        super.o1();
    }

    @Override
    public void r1() {
        super.r1();
    }

    /**
     * Every item is reported as handled, including ones with no action here.
     */
    @Override
    public boolean x1(MenuItem item) {
        if ((item.getItemId()) == 2131296347) {
            Fragment fr = new SceneEditorFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_program", this.isProgram);
            fr.v2(args);
            this.K().T().r().o(2131296614, fr).h();
        }

        return true;
    }

    @Override
    public void z1() {
        super.z1();
    }
}

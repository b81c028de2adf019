/*
 * Edits channels 4, 5 and 6 of one patch entry through three value pickers and writes the results
 * straight into the current clip. onAttach finds the entry by its position with getEntryAt, seeds
 * the controller from the clip and saves once. onCreateView creates the pickers once, binds them
 * to channels 4 to 6 and moves them into three layout groups each time a view is created. A change
 * from any of the three pickers calls refresh, which stores the controller values in the clip and
 * sends a packet when the current device is logged in.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.PatchEntry;
import app.ui.picker.ValuePickerView;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.ChannelController;
import pl.solnolix.picker.ui.NumberPicker;
import app.device2.DeviceClient;

public class DeviceParamsFragment extends Fragment implements BaseColorView.ColorChangeListener {

    private PatchEntry device;
    /**
     * The current clip itself rather than a copy, so every save changes it directly.
     */
    private Clip parameters;
    private ChannelController controller;

    private String title;

    private boolean isProgram = false;

    private int retryCount = 0;

    private int lastIndex = 0;
    private int maxIndex = 0;

    private BaseColorView firstPicker = null;
    private BaseColorView secondPicker = null;
    private BaseColorView thirdPicker = null;

    private TextView firstLabel = null;

    private Dialog firstDialog = null;

    private NumberPicker firstNumberPicker = null;

    private TextView secondLabel = null;

    private Dialog secondDialog = null;
    private NumberPicker secondNumberPicker = null;

    private TextView thirdLabel = null;

    @Override
    public void onColorChanged(BaseColorView colorView) {

        // Each of the three pickers triggers a save; changes from any other view are ignored.
        if (colorView == firstPicker) {
            refresh();
        }

        else if (colorView == secondPicker || colorView == thirdPicker) {
            refresh();
        }
    }

    private void saveAndSync() {
        // The whole controller value set is written on each save, including channels 4 to 6.
        parameters.setFloatValues(device, controller.getValues());

        // Nothing is sent without a current device or while it is not logged in.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn() ) {
            new DeviceClient().sendPacket(DeviceRegistry.getCurrentDevice());
        }
    }

    private final Handler handler = new Handler();

    private void cancelRefresh() {
        // Removing a task that is not queued does nothing.
        handler.removeCallbacks( refreshTask );
    }

    private void refresh() {
        saveAndSync();
    }

    /**
     * Runs the same save as a direct picker change.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both arguments must be set on the fragment before it is attached.
        isProgram = getArguments().getBoolean("is_program");

        // device obtained from parameter, not directly
        device = DeviceRegistry.getCurrentDevice().getState().getPatch().getEntryAt( getArguments().getInt("device_index") );

        // create sub controller
        controller = new ChannelController( device, this );

        // Obtain parameter of current mode
        parameters = Clip.getCurrentClip();

        // Float values come first, then channels 4 to 6 are overwritten with raw clip values at
        // offsets from the entry index.
        controller.setValues( parameters.getFloatValues( device ) );

        // For example, an entry with index 12 takes clip values 16, 17 and 18 into channels 4, 5
        // and 6.
        controller.setValue( 4, parameters.getValueAt( device.getIndex() + 4 ) );
        controller.setValue( 5, parameters.getValueAt( device.getIndex() + 5 ) );
        controller.setValue( 6, parameters.getValueAt( device.getIndex() + 6 ) );

        // Saving right away writes the seeded values back and syncs the device when it is logged
        // in.
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is looked up in onCreate, when the fragment is attached and string resources
        // are reachable.
        title = getString( R.string.tab_device_params );
        setHasOptionsMenu(true);
    }

    /**
     * Inflate fragment view
     *
     * */
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(
                R.layout.tab_device_params,
                container,
                false);

        // The pickers are kept across view recreation, so each is created and bound to its channel
        // once per instance.
        if (firstPicker == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            firstPicker = new ValuePickerView( result.getContext(), ValuePickerView.MODE_OFF );
            firstPicker.setLayoutParams( params );

            controller.bind( firstPicker, 4 );

        }
        // A kept picker may still sit in the previous layout and must leave it before it is added
        // to the new group.
        if (firstPicker.getParent() != null) ((ViewGroup) firstPicker.getParent()).removeView( firstPicker );
        ((LinearLayout) result.findViewById(R.id.sync_group)).addView( firstPicker );

        if (secondPicker == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            secondPicker = new ValuePickerView( result.getContext(), ValuePickerView.MODE_LOW );
            secondPicker.setLayoutParams( params );

            controller.bind( secondPicker, 5 );

        }
        if (secondPicker.getParent() != null) ((ViewGroup) secondPicker.getParent()).removeView( secondPicker );
        ((LinearLayout) result.findViewById(R.id.clip_group)).addView( secondPicker );

        if (thirdPicker == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            thirdPicker = new ValuePickerView( result.getContext(), ValuePickerView.MODE_HIGH );
            thirdPicker.setLayoutParams( params );

            controller.bind( thirdPicker, 6 );

        }
        if (thirdPicker.getParent() != null) ((ViewGroup) thirdPicker.getParent()).removeView( thirdPicker );
        ((LinearLayout) result.findViewById(R.id.effects_group)).addView( thirdPicker );

        // Called once all three pickers are bound and attached to the new layout.
        controller.refreshAll();

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRefresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The task is removed on pause, detach and destroy, so no queued save runs after the
        // fragment leaves the screen.
        cancelRefresh();
    }
}

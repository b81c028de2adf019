/*
 * Edits a scene's attack, release and decay through a PlaybackTimerState model, writing them back
 * to the scene only on save. onCreate picks the scene from the arguments, either a clone of the
 * layer at sceneIndex or the current clip, and loads its times into the model in units of 100. A
 * Compose view shows the model; choosing a time opens a PickTime dialog, and onTimeChanged writes
 * the chosen value back. The save option stores the scene in the state and then reports to the
 * listener or, without one in edit mode, makes it current and syncs the device.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import app.driver.OptionsScreensHost;
import app.driver.PlaybackTimerState;
import pl.solnolix.picker.ui.PickTime;
import pl.solnolix.px333_20.R;

public class TimeEditFragment extends Fragment implements PickTime.TimeChangeListener {
    private Clip scene;
    private int sceneIndex = -1;
    /**
     * When false, save also sets the scene's instrument from the slot at zoneIndex.
     */
    private boolean editMode = false;
    private PlaybackTimerState timeModel;
    private int zoneIndex = 0xFFFF;
    Listener listener;
    @Override
    public void onTimeChanged(long newTime, int timeType) {
        if (timeType == 0) {
            timeModel.setDuration(newTime);
        } else if (timeType == 1) {
            timeModel.setElapsed(newTime);
        } else if (timeType == 2) {
            timeModel.setStartTime(newTime);
        }
    }

    public interface Listener {
        void onEdited(int sceneIndex);

        void onSaved(int sceneIndex);
    }

    private void showTimePicker(int timeType) {
        Dialog timePickerDialog = new Dialog(requireActivity());
        timePickerDialog.requestWindowFeature(1);
        timePickerDialog.setContentView(R.layout.timeselector_break);
        PickTime picker = (PickTime) timePickerDialog.findViewById(R.id.timerPick);

        long currentValue;
        // Any type other than 0 or 1 reads the start time here, while onTimeChanged ignores types
        // above 2.
        if (timeType == 0) {
            currentValue = timeModel.getDuration();
        } else if (timeType == 1) {
            currentValue = timeModel.getElapsed();
        } else {
            currentValue = timeModel.getStartTime();
        }
        picker.setCurrentValue(currentValue);
        picker.setId(timeType);
        picker.setOnTimeChangedListener(this);
        timePickerDialog.show();
        return;
    }

    public void saveTimes() {
        // Model values are the scene's values divided by 100, so a duration of 123 is stored as
        // attack 12300.
        scene.setAttack(timeModel.getDuration() * 100L);
        // A running timer stores release -1, the same value onCreate reads back as running.
        if (timeModel.isRunning()) {
            scene.setRelease(-1L);
        } else {
            scene.setRelease(timeModel.getElapsed() * 100L);
        }
        scene.setDecay(timeModel.getStartTime() * 100L);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener set through setListener wins; otherwise the target fragment is used when it
        // implements Listener.
        if (listener == null && (getTargetFragment() instanceof Listener)) {
            listener = (Listener) getTargetFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getArguments().isEmpty()) {
            editMode = getArguments().getBoolean("isInEditMode");
            if (!editMode) {
                // ZoneIndex is read only outside edit mode, the only case in which save uses it.
                zoneIndex = getArguments().getInt("zoneIndex", 0xFFFF);
            }
            sceneIndex = getArguments().getInt("sceneIndex", -1);
            if (sceneIndex != -1) {
                try {
                    // A clone, so the stored layer stays unchanged until save calls setLayer.
                    scene = DeviceRegistry.getCurrentDevice().getState().getLayer(sceneIndex).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                scene = Clip.getCurrentClip();
            }
        }
        timeModel = new PlaybackTimerState();
        // Outside edit mode the name is the scene string plus sceneIndex + 1, so index 2 gives the
        // suffix 3.
        timeModel.setName(editMode ? scene.getLabel() : getString(R.string.scene) + " " + (sceneIndex + 1));
        // Stored values are divided by 100 and capped at 863999; an attack of 12345 becomes 123,
        // and the remainder of 45 is lost on save.
        timeModel.setDuration(Math.min(scene.getAttack() / 100L, 863999L));
        // Release -1 means running, and elapsed then starts at 0.
        timeModel.setRunning(scene.getRelease() == -1L);
        timeModel.setElapsed(timeModel.isRunning() ? 0L : Math.min(scene.getRelease() / 100L, 863999L));
        timeModel.setStartTime(Math.min(scene.getDecay() / 100L, 863999L));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_time_edit, menu);
    }

    private Unit handleTimeSelected(int timeType) {
        showTimePicker(timeType);
        return Unit.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComposeView view = new ComposeView(requireContext());
        // The callback passes the chosen time type on to showTimePicker.
        OptionsScreensHost.attachScene(view, timeModel, timeType -> handleTimeSelected((Integer) timeType));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_times) {
            saveTimes();
            if (!editMode) {
                scene.setInstrument(DeviceRegistry.getCurrentDevice().getState().getSlot(zoneIndex));
            }
            scene.setLabel(timeModel.getName());
            // The scene is written into the state before any listener runs, so the listener sees
            // the saved values.
            DeviceRegistry.getCurrentDevice().getState().setLayer(scene.getIndex(), scene);
            if (!editMode) {
                if (listener != null) {
                    // Without a listener, a save outside edit mode stores the scene but neither
                    // splits layers nor leaves the screen.
                    DeviceRegistry.getCurrentDevice().getState().splitLayers();
                    listener.onSaved(sceneIndex);
                }
            } else {
                if (listener != null) {
                    listener.onEdited(sceneIndex);
                } else {
                    Clip.setCurrentClip(scene);
                    if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                            new DeviceClient(requireActivity()).syncGroup(DeviceRegistry.getCurrentDevice(), scene.getIndex(), scene.getInstrumentIndex(), scene.getVolume2());
                        }
                    }
                }
                requireActivity().getSupportFragmentManager().popBackStack();
            }
            // In edit mode, layers are split after the listener call or device sync.
            if (editMode) {
                DeviceRegistry.getCurrentDevice().getState().splitLayers();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

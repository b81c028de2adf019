/*
 * Edits one program, a Track, through a Compose form. onCreate copies the track's offset, speed,
 * step, pan and name into a ZoomState, the Compose screen edits that state, and saveProgram writes
 * it back, stores the track in the current device's state and syncs it when the device is logged
 * in. In edit mode, level changes are also sent live as timed commands. The period is edited
 * separately in a time-picker dialog that writes the track directly on dismiss.
 */
package app.config;

import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;
import app.driver.DurationFormatter;
import app.driver.OptionsScreensHost;
import app.driver.ZoomState;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.MasterDialog;
import pl.solnolix.picker.ui.PickTime;

import kotlin.Unit;

public class ProgramEditFragment extends Fragment
{
    private Track program;
    private ZoomState form;

    /**
     * -1 means no zone argument was given; saveProgram then leaves the instrument unchanged.
     */
    private int zoneIndex = -1;

    private boolean editMode = false;

    /**
     * Holds the period while the time dialog is open; it is reset from the program each time the
     * dialog opens.
     */
    private long timeValue = 1000;

    /**
     * Stored periods are 100 times the formatter's unit: 2500 becomes 25 before formatting,
     * matching the division by 100 in openTimeDialog.
     */
    private String formatTime(long time)
    {
        int elastic = 100;
        long speed = time / elastic;
        return DurationFormatter.formatDuration(speed);
    }

    /**
     * Returns Unit.INSTANCE so it can serve as a Kotlin callback; levels A, B and C map to command
     * codes 6, 7 and 5.
     */
    private Unit onLevelAChanged(Integer value)
    {
        sendCommand(6, value);
        return Unit.INSTANCE;
    }

    private Unit onLevelBChanged(Integer value)
    {
        sendCommand(7, value);
        return Unit.INSTANCE;
    }

    private Unit onLevelCChanged(Integer value)
    {
        sendCommand(5, value);
        return Unit.INSTANCE;
    }

    private Unit onPickTimeClicked()
    {
        openTimeDialog(0);
        return Unit.INSTANCE;
    }

    // Live changes are only sent to a connected device while editing an existing program
    private void sendCommand(int command, int value)
    {
        if (editMode && DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
            new DeviceClient(requireActivity()).sendTimed(DeviceRegistry.getCurrentDevice(), command, value);
    }

    public void saveProgram()
    {
        int pan;
        // A hidden form carries an explicit pan value typed by the user; a visible one is saved as
        // pan 255.
        if (!form.isVisible())
        {
            int parsed;
            try
            {
                parsed = Integer.parseInt(form.getValueText().trim());
            }
            catch (NumberFormatException e)
            {
                // Invalid text shows a toast and returns before any field of the track is changed.
                Toast.makeText(requireActivity(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clamped to 1..254, so "0" becomes 1, "300" becomes 254 and " 12 " becomes 12,
            // keeping 255 for the visible case.
            pan = Math.max(1, Math.min(254, parsed));
        }
        else
        {
            pan = 255;
        }

        // Offset, speed and step come from the form's min, max and current values, the reverse of
        // the mapping in onCreate; length is reset to 0.
        Track.getCurrentTrack().setOffset((short) form.getMinValue());
        Track.getCurrentTrack().setSpeed((short) form.getMaxValue());
        Track.getCurrentTrack().setLength((short) 0);

        Track.getCurrentTrack().setStep((short) form.getCurrentValue());

        Track.getCurrentTrack().setMuted(form.isVisible());
        Track.getCurrentTrack().setName(form.getLabelText());

        // Pan is written to program, the track captured in onCreate, while the other fields go to
        // whatever Track.getCurrentTrack returns at this point.
        program.setPan(pan);

        if (zoneIndex != -1)
        {
            Track.getCurrentTrack().setInstrument(zoneIndex);
        }

        // The local program list is updated whether or not a device is connected; only the sync
        // needs a connection.
        DeviceRegistry.getCurrentDevice().getState().setProgram(Track.getCurrentTrack().getIndex(), Track.getCurrentTrack());

        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
            new DeviceClient(requireActivity()).syncTrack(DeviceRegistry.getCurrentDevice(), program.getIndex());

        // Makes program the current track again before the screen is left.
        Track.setCurrentTrack(program);

        // The pop is queued before the replace transaction below, so this editor is not left
        // underneath the step editor.
        requireActivity().getSupportFragmentManager().popBackStack();

        // Only a new program is shown in the list and opens its own step editor.
        if (!editMode)
        {
            DeviceRegistry.getCurrentDevice().getState().showProgram(Track.getCurrentTrack());

            // A different class with the same simple name, opened for this program's index.
            Fragment f = new pl.solnolix.px333_20.ProgramEditFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("program_index", program.getIndex());
            f.setArguments(arguments);

            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, f).addToBackStack(null).commit();
        }
    }

    public boolean isEdit()
    {
        return editMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        program = Track.getCurrentTrack();

        zoneIndex = getArguments().getInt("program.zone.index", -1);

        editMode = getArguments().getBoolean("program.is_edit");

        if (!editMode)
        {
            // New programs start with offset, step and speed 100 and pan 255, so the form opens
            // with pan in its visible state.
            program.setOffset((short) 100);
            program.setStep((short) 100);
            program.setSpeed((short) 100);
            program.setPan(255);
        }

        form = new ZoomState();
        // The default label is 1-based, so a program at index 0 is labelled with number 1.
        form.setLabelText(editMode ? program.getName() : getString(R.string.program) + " " + (program.getIndex() + 1));

        int pan = program.getPan();

        // Pan 0 and 255 both open as visible, and saving a visible form writes 255, so a stored 0
        // becomes 255 after a save.
        form.setVisible(pan == 0 || pan == 255);
        form.setValueText(form.isVisible() ? "1" : String.valueOf(pan));
        // Offset is clamped to 1..255 for the form, so a stored 0 is shown as 1 and saved back as
        // 1.
        form.setMinValue(Math.max(1, Math.min(255, program.getOffset())));
        form.setMaxValue(program.getSpeed());
        form.setCurrentValue(program.getStep());

        // The period text is filled in only for instrument values above 15.
        if (program.getInstrument() > 15)form.setUnitText(formatTime(program.getPeriod()));

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.program_edit_menu, menu);

        MenuItem muteLength = menu.findItem(R.id.menu_item_mute_lenght);

        // The mute-length item, which opens the master dialog, is shown only when editing an
        // existing program.
        if (editMode)
        {
            muteLength.setVisible(true);
        }
        else
        {
            muteLength.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ComposeView view = new ComposeView(requireContext());
        // The value lambdas cast their argument to Integer before handing it to the level
        // handlers.
        OptionsScreensHost.attachProgram(
                view,
                form,
                value -> onLevelAChanged((Integer) value),
                value -> onLevelBChanged((Integer) value),
                value -> onLevelCChanged((Integer) value),
                this::onPickTimeClicked);
        return view;
    }

    public void openMasterDialog(int id)
    {
        Bundle arguments = new Bundle();
        arguments.putInt("program_index", id);

        MasterDialog dialog = new MasterDialog();
        dialog.setArguments(arguments);
        dialog.show(requireActivity().getSupportFragmentManager(), "Master Dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_item_edit_save)
        {
            saveProgram();
            return true;
        }
        if (item.getItemId() == R.id.menu_item_mute_lenght)
        {
            openMasterDialog(program.getIndex());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openTimeDialog(int requestCode)
    {
        // Starting from the stored period means a dismissal with no change writes the same period
        // back.
        timeValue = program.getPeriod();

        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.timeselector_break);

        PickTime pick = dialog.findViewById(R.id.timerPick);

        pick.setOnTimeChangedListener(new PickTime.TimeChangeListener()
        {
            @Override
            public void onTimeChanged(long time, int duration)
            {
                // The picker works in units of 100, so a picked 25 becomes 2500 here and
                // formatTime shows it as 25.
                timeValue = time * 100;

                form.setUnitText(formatTime(timeValue));
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Every dismissal writes timeValue to the program; nothing is sent to the device
                // here.
                program.setPeriod(timeValue);
            }
        });

        // requestCode only sets the picker's view id; the one caller passes 0.
        pick.setId(requestCode);
        pick.setCurrentValue(program.getPeriod() / 100);

        dialog.show();
    }
}

/*
 * Shows an AlertDialog for picking one of three modes for the program selected by the
 * "program_index" argument, and keeps the three buttons' highlight in step with the device. A
 * click highlights its button at once and, when a current device is logged in, sends a setting
 * through a DeviceClient. While the dialog is resumed, an UpdateReceiver re-reads the program's
 * reported mode on each update broadcast. onResume registers the receiver and onPause unregisters
 * it, so the two calls must stay paired.
 */
package pl.solnolix.picker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import app.device2.DeviceClient;
import app.device.DeviceRegistry;
import app.device.Track;
import pl.solnolix.px333_20.R;

public class MasterDialog extends DialogFragment {

    UpdateReceiver updateReceiver = new UpdateReceiver();
    AlertDialog.Builder dialogBuilder;
    ImageButton buttonOne;
    ImageButton buttonTwo;
    ImageButton buttonThree;
    /**
     * Stays -1 until onCreateDialog reads the argument, and each click listener sends it along
     * with its setting.
     */
    private int programIndex = -1;

    /**
     * Set in onCreateDialog before the buttons are bound, so the receiver's button check also
     * guarantees this is non-null.
     */
    Track program = null;

    /**
     * Re-reads the program's play mode on every "pl.solnolix.action.update_play" broadcast. The null
     * check skips broadcasts that arrive before onCreateDialog has bound the buttons.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (buttonOne != null && buttonThree != null && buttonTwo != null) {
                updateModeButtons(program.getChannel());
            }
        }
    }

    /**
     * Highlights by the value a click sends: 0, 1 and 2 select the first, second and third button
     * in order, which differs from the reported-mode numbering in updateModeButtons. Any other
     * value leaves all three buttons as they are.
     */
    private void setModeButtons(int mode) {
        switch (mode) {
            case 0:
                buttonOne.setActivated(true);
                buttonTwo.setActivated(false);
                buttonThree.setActivated(false);
                break;
            case 1:
                buttonOne.setActivated(false);
                buttonTwo.setActivated(true);
                buttonThree.setActivated(false);
                break;
            case 2:
                buttonOne.setActivated(false);
                buttonTwo.setActivated(false);
                buttonThree.setActivated(true);
                break;
        }
    }

    // Highlights the button for the play mode reported by the program; modes 0 and 3 both select the third button.
    private void updateModeButtons(int mode) {
        // Values outside 0 to 3 match no case and leave the current highlight unchanged. Reported
        // 1 and 2 light the first and second buttons.
        switch (mode) {
            case 0:
                buttonOne.setActivated(false);
                buttonTwo.setActivated(false);
                buttonThree.setActivated(true);
                break;
            case 1:
                buttonOne.setActivated(true);
                buttonTwo.setActivated(false);
                buttonThree.setActivated(false);
                break;
            case 2:
                buttonOne.setActivated(false);
                buttonTwo.setActivated(true);
                buttonThree.setActivated(false);
                break;
            case 3:
                buttonOne.setActivated(false);
                buttonTwo.setActivated(false);
                buttonThree.setActivated(true);
                break;
        }
    }

    @Override
    public void onResume() {
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver this
        // broadcast to the receiver.
        IntentFilter intentFilter = new IntentFilter("pl.solnolix.action.update_play");
        ContextCompat.registerReceiver(getActivity(), updateReceiver, intentFilter, 4);
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DeviceRegistry.getInstance().setReady(true);
        final DeviceClient deviceClient = new DeviceClient(getActivity());

        // Requires an arguments Bundle. If the "program_index" key is missing, getInt reads 0,
        // which selects the first program.
        programIndex = getArguments().getInt("program_index");
        // Unlike the click listeners, this line uses the current device without a null check, so
        // the dialog expects a device to be selected when it is created.
        program = DeviceRegistry.getCurrentDevice().getState().getProgram(programIndex);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null root inflates the layout unattached, and the builder installs it as the dialog's
        // view below.
        View dialogLayout = inflater.inflate(R.layout.dialog_mode_select, null);

        TextView modeTitle = dialogLayout.findViewById(R.id.r_title);
        modeTitle.setText(getString(R.string.mode_title) + " - " + program.getName());

        buttonOne = dialogLayout.findViewById(R.id.ib_mode_drawable);
        buttonTwo = dialogLayout.findViewById(R.id.ib_mode_auto);
        buttonThree = dialogLayout.findViewById(R.id.ib_mode_strobe);

        updateModeButtons(program.getChannel());

        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight changes even when nothing is sent. Without a logged-in device,
                // only the screen changes until the next broadcast re-reads the program.
                setModeButtons(0);
                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    // Sends setting 2 with value 0 for this program. The second and third buttons
                    // send values 1 and 2 in the same way.
                    deviceClient.sendSetting(DeviceRegistry.getCurrentDevice(), 2, 0, programIndex);
                }
            }
        });

        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setModeButtons(1);
                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    deviceClient.sendSetting(DeviceRegistry.getCurrentDevice(), 2, 1, programIndex);
                }
            }
        });

        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setModeButtons(2);
                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    deviceClient.sendSetting(DeviceRegistry.getCurrentDevice(), 2, 2, programIndex);
                }
            }
        });

        dialogBuilder = new AlertDialog.Builder(getActivity());
        // The empty listener is enough, because AlertDialog dismisses itself after any of its
        // buttons is clicked.
        dialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilder.setView(dialogLayout);
        return dialogBuilder.create();
    }

    @Override
    public void onPause() {
        // Must match the registration in onResume, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(updateReceiver);
        super.onPause();
    }
}

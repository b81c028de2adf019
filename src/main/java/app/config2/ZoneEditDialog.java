/*
 * Edits an Instrument zone's name and its channel range through a dialog with a text field and two
 * pickers, in either add or modify mode. On confirm, the entered values are validated and written
 * into the zone in the order name, start, end, and the target fragment is told through
 * ZoneDialogListener. Pickers show 1-based channels 1 to 64, while the zone stores them 0-based.
 * The edit flag and zone index are saved with the instance state, and on recreation the zone is
 * fetched again from the current device state by that index.
 */
package app.config2;

import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device2.DeviceClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import pl.solnolix.px333_20.R;

public class ZoneEditDialog extends DialogFragment {
    ZoneDialogListener listener;
    Instrument zone = null;
    /**
     * Holds the labels of the active slots, filled in onCreateDialog; add mode compares the
     * entered name against them.
     */
    ArrayList existingNames = new ArrayList();
    private boolean editing = false;

    public interface ZoneDialogListener {
        void onZoneSaved(Instrument zone, boolean inEdit);
    }

    public void setInEdit(boolean enabled) {
        editing = enabled;
    }


    public void setZone(Instrument zone) {
        this.zone = zone;
    }

    private void applyZoneName(String channel_name) {
        if (zone != null)
            zone.setLabel(channel_name);
        else
            Toast.makeText(getActivity(), "Change/add zone error", Toast.LENGTH_SHORT).show();
    }

    private void applyStartChannel(int startNumber) {
        // Picker values are 1-based and are stored 0-based, so picking 5 sets low to 4.
        if (zone != null)
            zone.setLow(startNumber - 1);
        else
            Toast.makeText(getActivity(), "Change/add zone error", Toast.LENGTH_SHORT).show();

    }

    private void applyEndChannel(int endNumber) {
        // The toast reads low and high back from the zone, so applyStartChannel has to run first
        // for it to show the new start; picks of 5 and 12 store 4 and 11 and the toast reads 5 to
        // 12.
        if (zone != null) {
            zone.setHigh(endNumber - 1);

            if (editing) {
                Toast.makeText(getActivity(), getResources().getString(R.string.modified) + " DMX " + getResources().getString(R.string.channel)
                        + " " + (zone.getLow() + 1) + " " +
                        getResources().getString(R.string.to) + " " + (zone.getHigh() + 1), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.added) + " DMX " + getResources().getString(R.string.channel)
                        + " " + (zone.getLow() + 1) + " " +
                        getResources().getString(R.string.to) + " " + (zone.getHigh() + 1), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(getActivity(), "Change/add zone error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreateDialog reads back these keys, isInEdit and zoneNumber.
        outState.putBoolean("isInEdit", editing);
        if (zone != null)
            outState.putInt("zoneNumber", zone.getIndex());
        super.onSaveInstanceState(outState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One-element arrays give the anonymous click listeners final references to pickers that
        // are assigned later in this method.
        final NumberPicker[] startNumber = new NumberPicker[1];
        final NumberPicker[] endNumber = new NumberPicker[1];

        if (savedInstanceState != null) {
            // On recreation the edit flag is restored and the zone is looked up again by its saved
            // index, not kept from the previous instance.
            editing = savedInstanceState.getBoolean("isInEdit");
            int zoneNumber = savedInstanceState.getInt("zoneNumber");
            zone = DeviceRegistry.getCurrentDevice().getState().getSlot(zoneNumber);
        }


        ArrayList<Instrument> slots =
                DeviceRegistry.getCurrentDevice().getState().getActiveSlots();
        for (int i = 0; i < slots.size(); i++) {
            existingNames.add(slots.get(i).getLabel());
        }


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView = inflater.inflate(R.layout.channel_edit_fragment, null);
        final TextView channel_name = (TextView) myView.findViewById(
                R.id.editTextZoneName);
        startNumber[0] = (NumberPicker) myView.findViewById(
                (R.id.start_number));
        endNumber[0] = (NumberPicker) myView.findViewById(
                R.id.end_number);

        // Both pickers are limited to 1 to 64 and stop at the ends instead of wrapping.
        startNumber[0].setMinValue(1);
        startNumber[0].setMaxValue(64);
        startNumber[0].setWrapSelectorWheel(false);
        endNumber[0].setMinValue(1);
        endNumber[0].setMaxValue(64);
        endNumber[0].setWrapSelectorWheel(false);

        // Existing values are prefilled only for a zone whose root is at most 15; otherwise the
        // name shows a hint and the range starts as 1 to 64.
        if (zone != null && zone.getRoot() <= 0xf) {
            channel_name.setText(zone.getLabel());
            startNumber[0].setValue(zone.getLow() + 1);
            endNumber[0].setValue(zone.getHigh() + 1);
        } else {
            channel_name.setHint(R.string.placeholder_group_name);
            startNumber[0].setValue(1);
            endNumber[0].setValue(64);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(myView);
        if (!editing) {
            builder.setPositiveButton(R.string.add_task, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (DeviceRegistry.getCurrentDevice() != null &&
                            DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                        DeviceClient dc = new DeviceClient(getActivity());
                        dc.sendCommandB(DeviceRegistry.getCurrentDevice(), zone.getIndex(), 100);
                    }
                    // Clearing focus commits a number typed into a picker's text field, so the
                    // getValue calls below read it.
                    endNumber[0].clearFocus();
                    startNumber[0].clearFocus();
                    String zoneName = channel_name.getText().toString();
                    boolean used = false;

                    // The match uses exact equals, so "Stage" and "stage" count as different
                    // names.
                    for (Object existingName : existingNames) {
                        if (existingName.equals(zoneName))
                            used = true;
                    }

                    if (used) {
                        Toast.makeText(getActivity(), R.string.name_already_used, Toast.LENGTH_SHORT).show();
                    } else if ((endNumber[0].getValue() - startNumber[0].getValue()) < 0) {
                        Toast.makeText(getActivity(), R.string.name_out_of_range, Toast.LENGTH_SHORT).show();
                    } else {
                        applyZoneName(zoneName);
                        applyStartChannel(startNumber[0].getValue());
                        applyEndChannel(endNumber[0].getValue());
                        // The listener receives the same zone object, already updated, together
                        // with the mode flag.
                        listener.onZoneSaved(zone, editing);
                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        } else {
            // Modify mode changes the title and button text, and it skips both the duplicate-name
            // check and the sendCommandB call made in add mode.
            TextView title = myView.findViewById(R.id.firmware_title);
            title.setText(R.string.modify);
            builder.setPositiveButton(R.string.modify, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    endNumber[0].clearFocus();
                    startNumber[0].clearFocus();
                    String zoneName = channel_name.getText().toString();
                    if ((endNumber[0].getValue() - startNumber[0].getValue()) < 0) {
                        Toast.makeText(getActivity(), R.string.name_out_of_range, Toast.LENGTH_SHORT).show();
                    } else {
                        applyZoneName(zoneName);
                        applyStartChannel(startNumber[0].getValue());
                        applyEndChannel(endNumber[0].getValue());
                        listener.onZoneSaved(zone, editing);

                    }
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener must be the target fragment. A target that does not implement
            // ZoneDialogListener causes a ClassCastException naming it.
            listener = (ZoneDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getTargetFragment().toString()
                    + " must implement ZoneDialogListener");
        }
    }

}

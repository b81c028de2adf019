/*
 * Edits one input action, a Cell taken from Cell.getClipboard(), through three labels that each
 * open a context menu. The labels pick a type (1 to 4), a value from the device's layers, programs
 * or slots, and a detail function. Menu groups 100, 101 and 102 tell onContextItemSelected which
 * label a choice came from, and each choice is written into the Cell and shown in its label.
 * Detail choices 16 to 18 reveal a number field whose text becomes the Cell's volume. Saving
 * requires all three labels to be non-empty; it then stores the Cell at the bank and position
 * given by the arguments, notifies a logged-in device and pops the back stack.
 */
package app.config;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device.Track;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.RangeInputFilter;

/**
 * Needs the arguments input_index and pl.solnolix.action_id, and a current device in
 * DeviceRegistry.
 */
public class InputSettingsFragment extends Fragment {

    private TextView typeText;
    private TextView valueText;
    private TextView detailText;

    private LinearLayout rangeLayout;
    private EditText numberInput;

    /**
     * Menu group ids. Being final with constant initializers, they are constant variables and can
     * serve as case labels in onContextItemSelected.
     */
    private final int groupType = 100;
    private final int groupValue = 101;
    private final int groupDetail = 102;

    /**
     * Bank index and cell position from the arguments; they stay -1 until onCreateView reads them.
     */
    private int inputIndex = -1;
    private int actionId = -1;

    /**
     * Raw lists filled in onCreateView. Their elements are cast to Clip, Track or Instrument
     * according to the selected type when the value menu is built.
     */
    ArrayList modeItems;
    ArrayList levelItems;
    ArrayList rangeItems;

    /**
     * entries is reloaded from the current type's string array each time a detail menu or label is
     * built. labels holds the three names for detail ids 16 to 18.
     */
    String[] entries;
    String[] labels;

    /**
     * Shown in the number field when no stored type is restored; otherwise it is replaced by the
     * Cell's volume.
     */
    private int inputValue=10;

    /**
     * The Cell being edited. Every menu choice and the number field write into this same object,
     * and that object is what the save stores.
     */
    private Cell settings=null;

    @Override
    public Instrument clone() throws CloneNotSupportedException {
        return (Instrument) super.clone();
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        switch (item.getGroupId()) {
            // Changing the type clears the value and detail labels, so save is refused until both
            // are picked again for the new type.
            case groupType:
                typeText.setText(getTypeLabel(item.getItemId()));
                settings.setType(item.getItemId());
                valueText.setText("");
                detailText.setText("");
                return true;
            case groupValue:
                showValueLabel(item.getItemId());
                return true;
            case groupDetail:
                showDetailLabel(item.getItemId());
                return true;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Types outside 1 to 4, including 0 for an unset Cell, give an empty label, which the save
     * check treats as missing.
     */
    private String getTypeLabel(int type) {
        switch (type) {
            case 1:
                return getString(R.string.type_mode);

            case 2:
                return getString(R.string.type_level);

            case 3:
                return getString(R.string.type_range);

            case 4:
                return getString(R.string.type_fx);

            default:
                return "";

        }
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pack_menu, menu);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.inputtype) {
            menu.setHeaderTitle(R.string.input_type);
            menu.add(groupType, 1, 0, getString(R.string.type_mode));
            menu.add(groupType, 2, 0, getString(R.string.type_level));
            menu.add(groupType, 3, 0, getString(R.string.type_range));
            menu.add(groupType, 4, 0, getString(R.string.type_fx));

        }

        if (v.getId() == R.id.inputchannel) {
            menu.setHeaderTitle(R.string.input_value);

            // Value items use each element's own index as the item id, plus id 255 for the active
            // entry. Types 3 and 4 both draw from the active slots, and type 3 adds a range
            // prefix. A type of 0 adds no items.
            switch (settings.getType()) {

                case 1:
                    for (int i = 0; i < modeItems.size(); i++) {
                        menu.add(groupValue, ((Clip) modeItems.get(i)).getIndex(), 0, ((Clip) modeItems.get(i)).getLabel());
                    }
                    menu.add(groupValue, 255, 0, getResources().getString(R.string.active_clip));
                    break;

                case 2:
                    for (int i = 0; i < levelItems.size(); i++) {
                        menu.add(groupValue, ((Track) levelItems.get(i)).getIndex(), 0, ((Track) levelItems.get(i)).getName());
                    }
                    menu.add(groupValue, 255, 0, getResources().getString(R.string.active_track));
                    break;

                case 3:
                    for (int i = 0; i < rangeItems.size(); i++) {
                        menu.add(groupValue, ((Instrument) rangeItems.get(i)).getIndex(), 0, getString(R.string.type_range) + " " + getString(R.string.rangeval) + " " + ((Instrument) rangeItems.get(i)).getLabel());
                    }
                    menu.add(groupValue, 255, 0, getResources().getString(R.string.active_fader));
                    break;

                case 4:
                    for (int i = 0; i < rangeItems.size(); i++) {
                        menu.add(groupValue, ((Instrument) rangeItems.get(i)).getIndex(), 0, ((Instrument) rangeItems.get(i)).getLabel());
                    }
                    menu.add(groupValue, 255, 0, getResources().getString(R.string.active_effect));
                    break;

            }
        }

        if (v.getId() == R.id.inputfunction) {


            menu.setHeaderTitle(R.string.input_function);

            // Detail ids from 0 upward are positions in the type's string array. Types 2 and 4
            // also get ids 16, 17 and 18 for the three range labels.
            switch (settings.getType()) {

                case 1:
                    entries = getResources().getStringArray(R.array.input_values);
                    for (int i = 0; i < entries.length; i++) {
                        menu.add(groupDetail, i, 0, entries[i]);
                    }
                    break;

                case 2:

                    entries = getResources().getStringArray(R.array.track_values);
                    for (int i = 0; i < entries.length; i++) {
                        menu.add(groupDetail, i, 0, entries[i]);
                    }
                    menu.add(groupDetail, 16, 0, labels[0]);
                    menu.add(groupDetail, 17, 0, labels[1]);
                    menu.add(groupDetail, 18, 0, labels[2]);


                    break;
                case 3:
                    entries = getResources().getStringArray(R.array.range_values);
                    for (int i = 0; i < entries.length; i++) {
                        menu.add(groupDetail, i, 0, entries[i]);
                    }

                    break;
                case 4:
                    entries = getResources().getStringArray(R.array.effect_values);
                    for (int i = 0; i < entries.length; i++) {
                        menu.add(groupDetail, i, 0, entries[i]);
                    }
                    menu.add(groupDetail, 16, 0, labels[0]);
                    menu.add(groupDetail, 17, 0, labels[1]);
                    menu.add(groupDetail, 18, 0, labels[2]);

                    break;

            }

        }


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.input_config_layout, container, false);

        setHasOptionsMenu(true);

        // The arguments and device lists are read on every view creation.
        labels = getResources().getStringArray(R.array.ranges);
        inputIndex = getArguments().getInt("input_index");
        actionId = getArguments().getInt("pl.solnolix.action_id");

        modeItems = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        levelItems = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();
        rangeItems = DeviceRegistry.getCurrentDevice().getState().getActiveSlots();

        // The clipboard Cell is edited in place; no copy is made here.
        settings = Cell.getClipboard();

        typeText = v.findViewById(R.id.inputtype);
        registerForContextMenu(typeText);
        typeText.setOnClickListener(v15 -> getActivity().openContextMenu(v15));

        valueText = v.findViewById(R.id.inputchannel);
        registerForContextMenu(valueText);
        valueText.setOnClickListener(v14 -> getActivity().openContextMenu(v14));

        detailText = v.findViewById(R.id.inputfunction);
        detailText.setOnClickListener(v13 -> getActivity().openContextMenu(detailText));
        registerForContextMenu(detailText);

        numberInput = v.findViewById(R.id.rangeInput);
        numberInput.setFilters(new InputFilter[]{new RangeInputFilter("0", "100")});
        rangeLayout = v.findViewById(R.id.range_layout);

        // A type of 0 means nothing is stored yet. Otherwise the labels are rebuilt from the
        // Cell's type, index and owner, and showDetailLabel also reapplies the range field's
        // visibility.
        if (settings.getType() != 0) {
            typeText.setText(getTypeLabel(settings.getType()));
            showValueLabel(settings.getIndex());

            showDetailLabel(settings.getOwner());
            inputValue = settings.getVolume();
        }


        // The field is filled only for owners 16 to 18. inputValue stays 10 when no type was
        // restored.
        if (settings.getOwner() == 17 || settings.getOwner() == 16 || settings.getOwner() == 18) {
            rangeLayout.setVisibility(View.VISIBLE);
            numberInput.setText("" + inputValue);
        } else {
            rangeLayout.setVisibility(View.GONE);

        }

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves the volume unchanged, so clearing the text keeps the last
                // number stored.
                if (!numberInput.getText().toString().isEmpty()) {

                    settings.setVolume(Integer.parseInt(numberInput.getText().toString()));

                }

            }
        });

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        if (item.getItemId() == R.id.pack_save) {

            // Checks the visible labels, not the Cell's fields, so any choice whose label came out
            // empty blocks the save.
            if (!valueText.getText().toString().isEmpty() && !typeText.getText().toString().isEmpty() && !detailText.getText().toString().isEmpty()) {

                // The edited Cell object itself is placed at actionId in the cell list of bank
                // inputIndex; a logged-in device is then sent a flag for that bank.
                DeviceRegistry.getCurrentDevice().getState().getBank(inputIndex).getCells().set(actionId, settings);

                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn())
                    new DeviceClient(getActivity()).sendFlag(DeviceRegistry.getCurrentDevice(),inputIndex);

                getActivity().getSupportFragmentManager().popBackStack();

            } else {

                Toast.makeText(getActivity(), R.string.input_error,
                        Toast.LENGTH_SHORT).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * groupId is the detail id. Ids below the array length show that array entry, ids 16 to 18
     * override it with a range label and show the number field, and any other id hides the field.
     * The id is stored as the owner in every case: id 17 ends with labels[1] shown and the field
     * visible, whatever the type.
     */
    private void showDetailLabel(int groupId) {
        switch (settings.getType()) {

            case 1:
                entries = getResources().getStringArray(R.array.input_values);
                if (groupId < entries.length)
                    detailText.setText(entries[groupId]);
                break;
            case 2:
                entries = getResources().getStringArray(R.array.track_values);
                if (groupId < entries.length)
                    detailText.setText(entries[groupId]);

                break;
            case 3:
                entries = getResources().getStringArray(R.array.range_values);
                if (groupId < entries.length)
                    detailText.setText(entries[groupId]);

                break;
            case 4:
                entries = getResources().getStringArray(R.array.effect_values);
                if (groupId < entries.length)
                    detailText.setText(entries[groupId]);

                break;

        }
        if (groupId == 16) {
            detailText.setText(labels[0]);
            rangeLayout.setVisibility(View.VISIBLE);
        } else if (groupId == 17) {
            detailText.setText(labels[1]);
            rangeLayout.setVisibility(View.VISIBLE);
        } else if (groupId == 18) {
            detailText.setText(labels[2]);
            rangeLayout.setVisibility(View.VISIBLE);
        } else {
            rangeLayout.setVisibility(View.GONE);
        }
        settings.setOwner(groupId);
    }


    // indices of 32 and above stand for the "active" entry of each type
    private void showValueLabel(int groupId) {
        // Stores the id as the Cell's index for types 1 to 4; for type 0 nothing is stored or
        // shown. The active menu item has id 255, so it takes the active branch, while lower ids
        // are looked up on the current device.
        switch (settings.getType()) {

            case 1:
                settings.setIndex(groupId);
                if (groupId >= 32)
                    valueText.setText(R.string.active_clip);
                else
                    valueText.setText(DeviceRegistry.getCurrentDevice().getState().getLayer(groupId).getLabel());
                break;

            case 2:

                settings.setIndex(groupId);
                if (groupId >= 32)
                    valueText.setText(R.string.active_track);
                else
                    valueText.setText(DeviceRegistry.getCurrentDevice().getState().getProgram(groupId).getName());
                break;


            case 3:
                settings.setIndex(groupId);
                if (groupId >= 32)
                    valueText.setText(R.string.active_fader);
                else
                    valueText.setText(getString(R.string.type_range) + " " + getString(R.string.rangeval) + " " + DeviceRegistry.getCurrentDevice().getState().getSlot(groupId).getLabel());
                break;

            case 4:
                settings.setIndex(groupId);
                if (groupId >= 32)
                    valueText.setText(R.string.active_effect);
                else
                    valueText.setText(DeviceRegistry.getCurrentDevice().getState().getSlot(groupId).getLabel());
                break;
        }
    }


}

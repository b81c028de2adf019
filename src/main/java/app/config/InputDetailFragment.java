/*
 * Shows and edits one input's name and its list of up to 16 configured actions, taken from the
 * current device's state for the "input_index" argument. onCreateView must run first: it sets
 * inputIndex, which onViewCreated then uses to fill the name field. onCreateView also collects the
 * bank cells whose type is nonzero into the list behind ActionAdapter. Tapping the add button or a
 * row opens InputSettingsFragment with the input index and an action position, after the chosen
 * cell is handed to Cell.setClipboard. The sync menu item stores the name, may send it to the
 * device, and leaves the screen. ActionAdapter mirrors list changes into the bank and signals the
 * device when it is logged in.
 */
package app.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.device.Cell;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;

import java.util.ArrayList;

import pl.solnolix.px333_20.R;

public class InputDetailFragment extends Fragment {

    /**
     * Backing list of ActionAdapter, holding the bank's cells with nonzero type in bank order, so
     * adapter add, remove and clear change this same list.
     */
    private ArrayList usedActions;
    /**
     * The bank's cell list as returned by getCells; only its first 16 entries are scanned for used
     * actions.
     */
    private ArrayList allActions;
    /**
     * Read from the arguments in onCreateView; input 8 gets a read-only name that is never sent to
     * the device.
     */
    private int inputIndex;
    private ActionAdapter actionAdapter;
    EditText nameField;

    /**
     * Redraws the rows on return from the settings screen so they show the current fields of the
     * listed cell objects; the adapter is null only if onCreateView has not built it.
     */
    @Override
    public void onResume() {
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameField = (EditText)view.findViewById(R.id.input_name);
        // Relies on inputIndex having been set in onCreateView, which the fragment lifecycle runs
        // before onViewCreated.
        nameField.setText(DeviceRegistry.getCurrentDevice().getState().getInput(inputIndex).getText());
        // Removing the key listener stops typing, so input 8's name can be shown but not edited.
        if (inputIndex == 8) nameField.setKeyListener(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_input_detail,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_input_detail,container,false);

        Bundle args = this.getArguments();
        // A missing key falls back to input 0.
        inputIndex = args.getInt("input_index", 0);
        allActions = new ArrayList<Cell>();
        usedActions = new ArrayList<Cell>();
        allActions = DeviceRegistry.getCurrentDevice().getState().getBank(inputIndex).getCells();
        for (int i=0;i<allActions.size();i++) {
        }
        // Type 0 marks an empty cell. Gaps are dropped, so list positions need not equal bank
        // positions: if cells 0, 1 and 5 are used, list position 2 holds bank cell 5.
        for (int i=0;i<16;i++) {
            if (((Cell)allActions.get(i)).getType() != 0) usedActions.add((Cell)allActions.get(i));
        }
        final ListView actionList = (ListView) view.findViewById(R.id.action_list);
        actionAdapter = new ActionAdapter(this.requireActivity(),usedActions,inputIndex);
        actionList.setAdapter(actionAdapter);

        ImageButton addButton = (ImageButton)view.findViewById(R.id.addbutton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap of 16 matches the 16 cells scanned above.
                if (actionAdapter.getCount()<16) {
                    Fragment fragment = new InputSettingsFragment();
                    Bundle args = new Bundle();
                    args.putInt("input_index", inputIndex);
                    // The new action's id is the next list position; with three listed actions it
                    // is 3.
                    args.putInt("pl.solnolix.action_id", actionAdapter.getCount());
                    // The cell handed over is the bank cell at the same position as the new action
                    // id, for example bank cell 3 when three actions are listed.
                    Cell.setClipboard((Cell)allActions.get(actionAdapter.getCount()));
                    fragment.setArguments(args);
                    // Replacing the content and adding to the back stack lets Back return here,
                    // where onResume refreshes the rows.
                    requireActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_content_flipper,fragment)
                            .addToBackStack(null)
                            .commit();
                }
                else {
                    Toast.makeText(requireActivity(),R.string.max_actions,Toast.LENGTH_SHORT).show();
                }
            }
        });

        actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Fragment fragment = new InputSettingsFragment();
                Bundle args = new Bundle();
                args.putInt("input_index",inputIndex);
                // Here the id is the tapped list position, and the cell comes from the adapter at
                // that position rather than from the bank.
                args.putInt("pl.solnolix.action_id",position);
                Cell.setClipboard((Cell)actionAdapter.getItem(position));
                fragment.setArguments(args);
                requireActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_content_flipper,fragment)
                    .addToBackStack(null)
                    .commit();
            }
        });

        // Without this, neither the options menu nor onOptionsItemSelected would be used by this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sync) {
            // The name is always stored locally. It is sent only for inputs other than 8, and only
            // when the device is logged in.
            DeviceRegistry.getCurrentDevice().getState().getInput(inputIndex).setText(nameField.getText().toString());
            if ((inputIndex != 8) && (DeviceRegistry.getCurrentDevice() != null) && (DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                // A new client is made for each send.
                DeviceClient tempClient = new DeviceClient(this.requireActivity());
                tempClient.sendString(DeviceRegistry.getCurrentDevice(), inputIndex, nameField.getText().toString());
            }
            // Leaves the screen after saving, whether or not anything was sent.
            requireActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        if (item.getItemId() == R.id.menu_clear) {
            // Clearing goes through ActionAdapter.clear, which also resets the cells and signals
            // the device; the item then falls through to the default handling.
            if (actionAdapter != null) actionAdapter.clear();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ArrayAdapter over the fragment's used actions that routes add, remove and clear through its
     * own methods, so each change is also written to the input's bank and, when the device is
     * logged in, signalled with sendFlag for that input.
     */
    public static class ActionAdapter extends ArrayAdapter {

        /**
         * The same list object is given to super, so super.add and super.remove change it and
         * actions.size() reflects them at once.
         */
        ArrayList actions;
        int inputIndex;
        Context context;

        public void addAction(Cell action) {
            // With 16 actions listed nothing is stored and only a toast is shown.
            if (this.getCount() < 16) {
                // The cell's index is set to the current count before it is appended. With three
                // listed actions the cell gets index 3, lands at list position 3, and bank cell 3
                // is set to it.
                action.setIndex(this.getCount());
                super.add(action);
                // After the append, the last position is the one just added.
                int index = actions.size()-1;
                DeviceRegistry.getCurrentDevice().getState().getBank(inputIndex).setCell(index, (Cell)actions.get(index));
                if ((DeviceRegistry.getCurrentDevice() != null) && (DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                    DeviceClient tempClient = new DeviceClient(context);
                    tempClient.sendFlag(DeviceRegistry.getCurrentDevice(), inputIndex);
                }
            }
            else {
                Toast.makeText(this.getContext(),R.string.max_actions,Toast.LENGTH_SHORT).show();
            }
        }

        public ActionAdapter(Context context, ArrayList actions, int inputIndex) {
            super(context, 0, actions);
            this.actions = actions;
            this.inputIndex = inputIndex;
            this.context = context;
        }

        // action types: 1 clip, 2 track, 3 group, 4 zone
        private void setActionText(Cell cell, int index, TextView text) {
            switch (cell.getType()) {
            case 1:
                if (index >= 32) {
                    text.setText(R.string.active_clip);}
                else {
                    text.setText(DeviceRegistry.getCurrentDevice().getState().getLayer(index).getLabel());
                }
                break;
            case 2:
                if (index >= 8) {
                    text.setText(R.string.active_track);}
                else {
                    text.setText(DeviceRegistry.getCurrentDevice().getState().getProgram(index).getName());
                }
                break;
            case 3:
                if (index >= 16) {
                    text.setText(R.string.active_fader);
                } else {
                    // Group rows join the group prefix, the word for zone and the slot's label
                    // with spaces.
                    text.setText(context.getString(R.string.group_prefix) + " " + context.getString(R.string.zone) + " " + DeviceRegistry.getCurrentDevice().getState().getSlot(index).getLabel());
                }
                break;
            case 4:
                if (index >= 16) {
                    text.setText(R.string.active_effect);
                } else {
                    text.setText(DeviceRegistry.getCurrentDevice().getState().getSlot(index).getLabel());
                }
                break;
            }
        }

        /**
         * The index is the cell's owner, as passed by getView. It selects an entry from a string
         * array chosen by type and is shown only when it falls inside that array.
         */
        private void setActionDetail(Cell cell, int index, TextView detail) {
            String[] actions;
            switch(cell.getType()) {
            case 1:
                actions = context.getResources().getStringArray(R.array.input_values);
                if (index<actions.length) detail.setText(actions[index]);
                break;
            case 2:
                actions = context.getResources().getStringArray(R.array.track_values);
                if (index<actions.length) detail.setText(actions[index]);
                break;
            case 4:
                actions = context.getResources().getStringArray(R.array.effect_values);
                if (index<actions.length) detail.setText(actions[index]);
                break;
            case 3:
                actions = context.getResources().getStringArray(R.array.range_values);
                if (index<actions.length) detail.setText(actions[index]);
                break;
            }
            // Owners 16, 17 and 18 replace any array text with a volume line; for example owner 17
            // with volume 5 shows the set_volume string followed by " -5".
            if (index == 16) detail.setText(context.getString(R.string.set_volume)+" +"+cell.getVolume());
            if (index == 17) detail.setText(context.getString(R.string.set_volume)+" -"+cell.getVolume());
            if (index == 18) detail.setText(context.getString(R.string.set_volume)+" ="+cell.getVolume());
        }

        /**
         * Sends ArrayAdapter.add through addAction so the bank and the device stay in step; an
         * item that is not a Cell throws ClassCastException at the cast.
         */
        @Override
        public void add(Object item) {
            Cell temp = (Cell)item;
            this.addAction(temp);
        }

        @Override
        public void clear() {
            // Each listed cell is reset to type 0, owner -1 and volume 10, the same empty values
            // removeAction uses, before the list drops them.
            for (int i=0;i<actions.size();i++) {
                ((Cell)actions.get(i)).setType(0);
                ((Cell)actions.get(i)).setOwner(-1);
                ((Cell)actions.get(i)).setVolume(10);
            }
            super.clear();
            if ((DeviceRegistry.getCurrentDevice() != null) && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                // A single flag for the whole input is sent after clearing, not one per cell.
                new DeviceClient(context).sendFlag(DeviceRegistry.getCurrentDevice(), inputIndex);
            }
        }

        public void removeAction(Cell action) {
            action.setType(0);
            action.setOwner(-1);
            action.setVolume(10);
            // replaceCell must run before super.remove, because getPosition returns -1 once the
            // cell has left the list.
            DeviceRegistry.getCurrentDevice().getState().getBank(inputIndex).replaceCell(this.getPosition(action));
            super.remove(action);
            if ((DeviceRegistry.getCurrentDevice() != null) && (DeviceRegistry.getCurrentDevice().isLoggedIn())) {
                new DeviceClient(context).sendFlag(DeviceRegistry.getCurrentDevice(), inputIndex);
            }
            notifyDataSetChanged();
        }

        /**
         * Builds a per-type message from a template, the same label setActionText would show in
         * quotes, and the "pressed" string. The thresholds match setActionText. Only OK calls
         * removeAction; Cancel closes the dialog. Types other than 1 to 4 get a dialog with no
         * message.
         */
        public void confirmRemove(final Cell cell) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (cell.getType() == 2) {
                if (cell.getIndex() >= 8) {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateD) + ": \"" + this.getContext().getString(R.string.active_track) + "\" " + this.context.getString(R.string.pressed));
                } else {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateD) + ": \""+DeviceRegistry.getCurrentDevice().getState().getProgram(cell.getIndex()).getName()+"\" "+this.context.getString(R.string.pressed));
                }
            } else if (cell.getType() == 1) {
                if (cell.getIndex() >= 32) {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateG) + ": \"" + this.getContext().getString(R.string.active_clip) + "\" " + this.context.getString(R.string.pressed));
                } else {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateG) + ": \"" + DeviceRegistry.getCurrentDevice().getState().getLayer(cell.getIndex()).getLabel() + "\" " + this.context.getString(R.string.pressed));
                }
            } else if (cell.getType() == 4) {
                if (cell.getIndex() >= 16) {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateI) + ": \"" + this.getContext().getString(R.string.active_effect) + "\" " + this.context.getString(R.string.pressed));
                } else {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateI) + ": \"" + DeviceRegistry.getCurrentDevice().getState().getSlot(cell.getIndex()).getLabel() + "\" " + this.context.getString(R.string.pressed));
                }
            } else if (cell.getType() == 3) {
                if (cell.getIndex() >= 16) {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateH) + ": \"" + this.getContext().getString(R.string.active_fader) + "\" " + this.context.getString(R.string.pressed));
                } else {
                    builder.setMessage(context.getResources().getString(R.string.empty_action_TemplateH) + ": \"" + DeviceRegistry.getCurrentDevice().getState().getSlot(cell.getIndex()).getLabel() + "\" " + this.context.getString(R.string.pressed));
                }
            }
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    removeAction(cell);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }

        @Override
        public void remove(Object item) {
            Cell cell = (Cell)item;
            this.removeAction(cell);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reused row views are only refilled. The label comes from the cell's index and the
            // detail from its owner.
            final Cell action = (Cell) this.getItem(position);
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_action, parent, false);
            }
            TextView label = (TextView) view.findViewById(R.id.action_label);
            this.setActionText(action, action.getIndex(), label);
            TextView detail = (TextView) view.findViewById(R.id.action_detail);
            this.setActionDetail(action, action.getOwner(), detail);
            ImageButton button_delete = (ImageButton)view.findViewById(R.id.group_remove);
            // The listener is set again on each bind, so a reused row deletes the cell it now
            // shows.
            button_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmRemove(action);
                }
            });
            return view;
        }
    }
}

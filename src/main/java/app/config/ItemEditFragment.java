/*
 * Screen for one knob that lists its filled cells and lets the user add copies of candidates, one
 * at a time from a context menu or all at once through the fill option, or clear them.
 * onCreateView reads the position argument, builds the visible list and the candidate list, and
 * hands the visible list to both the adapter and the drag list view. The candidate list, once
 * built, is kept in items for later views of the same fragment. Changes reach a logged-in device
 * through sendSlotValue after a clear and on each pause.
 */
package app.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.config2.ShortcutAdapter;
import app.device.Cell;
import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Track;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.view.DynamicListViewListEdit;
import pl.solnolix.px333_20.R;

/**
 * Edits the cells of the knob at the "pl.solnolix.bundle.position" argument. The list shows cells of
 * nonzero type. Candidates are the layers and programs whose instrument index equals position.
 */
public class ItemEditFragment extends Fragment {
    /**
     * Created in onCreateView, so it is null before the first view exists.
     */
    ShortcutAdapter adapter;
    /**
     * Holds the knob's slot list as returned by getSlots.
     */
    ArrayList allItems;
    DynamicListViewListEdit listView;
    /**
     * Cells of nonzero type from the first 16 slots, passed to both the adapter and the list view.
     */
    ArrayList visibleItems;
    ImageButton menuButton;
    /**
     * Candidates built once by collectItems; context menu item ids are indexes into this list.
     */
    ArrayList items;
    Connection dataManager;
    DeviceState dataSource;
    /**
     * Knob index from the arguments, or -1 when the argument is absent.
     */
    private int position;

    private void addItemsToAdapter() {
        // i runs 0 through 16, so up to 17 candidates are added. The size check keeps shorter
        // lists in range. Each gets a clone, as the menu's add does, so removing a shortcut later
        // leaves the scene or program itself alone.
        for (int i = 0; i <= 16; i++) {
            if (i < this.items.size()) {
                addClone(i);
            }
        }
    }

    /** Adds a clone of the item at that index; if the clone fails, nothing is added. */
    private void addClone(int index) {
        try {
            this.adapter.addItem(((Cell) this.items.get(index)).clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layers come first and programs after them, each in the order the state shows them, so menu
     * indexes follow that order. Layers match on getInstrumentIndex and programs on getInstrument.
     * Example: two matching layers and one matching program give [layer, layer, program], with the
     * program at index 2.
     */
    private ArrayList collectItems() {
        List layers = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        List programs = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();
        ArrayList result = new ArrayList();
        for (int i = 0; i < layers.size(); i++) {
            if (((Clip) layers.get(i)).getInstrumentIndex() == this.position) {
                result.add(layers.get(i));
            }
        }
        for (int i2 = 0; i2 < programs.size(); i2++) {
            if (((Track) programs.get(i2)).getInstrument() == this.position) {
                result.add(programs.get(i2));
            }
        }
        return result;
    }

    /**
     * Redraws the list on each onResume, but only once onCreateView has created the adapter.
     */
    @Override
    public void onResume() {
        ShortcutAdapter shortcutAdapter = this.adapter;
        if (shortcutAdapter != null) {
            shortcutAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Nothing is cleared unless the positive button is pressed. After clearing, a logged-in current
     * device gets the slot value for position.
     */
    public void confirmClear(boolean z) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.clear_items_question);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ItemEditFragment.this.adapter.clear();
                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    new DeviceClient(ItemEditFragment.this.requireActivity()).sendSlotValue(DeviceRegistry.getCurrentDevice(), ItemEditFragment.this.position);
                }
            }
        
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { 
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        
        });
        builder.create().show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Only entries added in onCreateContextMenu carry group 666, and their item id is the
        // candidate's index in items, so addClone gets that index back.
        if (menuItem.getGroupId() == 666) {
            addClone(menuItem.getItemId());
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A current device must exist here, since its state is read at once.
        this.dataManager = DeviceRegistry.getCurrentDevice();
        this.dataSource = this.dataManager.getState();
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_item_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_item_edit, viewGroup, false);
        TextView textView = (TextView) rootView.findViewById(R.id.item_title);
        // Read here rather than in onCreate, so position is set before the title and both lists
        // below use it.
        this.position = getArguments().getInt("pl.solnolix.bundle.position", -1);
        textView.setText(getString(R.string.item_list_title) + " - " + DeviceRegistry.getCurrentDevice().getState().getSlot(this.position).getLabel());
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.allItems = DeviceRegistry.getCurrentDevice().getState().getKnob(this.position).getSlots();
        // Only the first 16 slots are scanned, so the knob's slot list must hold at least 16
        // entries; cells of type 0 are left out.
        for (int i = 0; i < 16; i++) {
            if (((Cell) this.allItems.get(i)).getType() != 0) {
                this.visibleItems.add((Cell) this.allItems.get(i));
            }
        }
        // Items stays set across onCreateView calls on the same fragment, so a rebuilt view does
        // not rescan the state.
        if (this.items == null) {
            this.items = collectItems();
        }
        this.adapter = new ShortcutAdapter(requireActivity(), this.visibleItems, this.position);
        DynamicListViewListEdit dynamicListViewListEdit = (DynamicListViewListEdit) rootView.findViewById(R.id.listview);
        this.listView = dynamicListViewListEdit;
        // The list view gets the same visibleItems object as the adapter.
        dynamicListViewListEdit.setCheeseList(this.visibleItems);
        // The list and the add button are both registered; onCreateContextMenu ignores which view
        // asked and builds the same candidate menu for either.
        registerForContextMenu(this.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setEmptyView(rootView.findViewById(R.id.list_empty));
        this.listView.setChoiceMode(1);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
            public void onItemClick(AdapterView adapterView, View view, int i, long j) {
            }
        
        });
        this.listView.setOnTouchListener(new View.OnTouchListener() { 
			@Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        
        });
        ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.add_button);
        this.menuButton = imageButton;
        imageButton.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                ItemEditFragment.this.requireActivity().openContextMenu(view);
            }
        
        });
        registerForContextMenu(this.menuButton);
        // Needed for onCreateOptionsMenu to run, so the fill and clear options from menu_item_edit
        // appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(getString(R.string.choose_item));
        new ArrayList();
        ArrayList candidates = this.items;
        for (int i = 0; i < candidates.size(); i++) {
            // Type 1 candidates are labelled as Clip and type 2 as Track; other types get no entry
            // but keep their index, so ids can skip numbers. Example: types [1, 3, 2] give entries
            // with ids 0 and 2.
            if (((Cell) candidates.get(i)).getType() == 1) {
                contextMenu.add(666, i, 0, ((Clip) candidates.get(i)).getLabel());
            } else if (((Cell) candidates.get(i)).getType() == 2) {
                contextMenu.add(666, i, 0, ((Track) candidates.get(i)).getName());
            }
        }
        // With no candidates, a toast tells the user there is nothing to add.
        if (candidates.size() == 0) {
            Toast.makeText(requireActivity(), R.string.no_items_to_add, 0).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_fill_items) {
            // Fill runs only on an empty adapter; with 3 rows already shown, the toast appears and
            // nothing is added.
            if (this.adapter.getCount() == 0) {
                addItemsToAdapter();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.fill_list_not_empty), 0).show();
            }
            return true;
        }
        // Unlike fill, clear does not return true here. It falls through to super.onOptionsItemSelected after showing
        // the dialog.
        if (menuItem.getItemId() == R.id.action_clear_items) {
            confirmClear(false);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A logged-in current device gets the slot value for position again when onPause runs.
     */
    @Override
    public void onPause() {
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(requireActivity()).sendSlotValue(DeviceRegistry.getCurrentDevice(), this.position);
        }
        super.onPause();
    }
}

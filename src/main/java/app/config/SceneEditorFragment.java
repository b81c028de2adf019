/*
 * Shows the patch entries that fall in the current clip's channel range as a grid, and edits the
 * clip's channel levels. onCreate snapshots the clip's first 64 channels. onCreateView copies the
 * device patch for the clip's range and fills visibleItems, which the adapter shares. Taps, long
 * presses and menus change values in the global current Clip, then refreshGrid redraws and
 * persistProgram sends to a logged-in device. Back compares the clip with the snapshot and offers
 * a save dialog. saveScene writes the clip into the device state, going through the current track
 * in program mode.
 */
package app.config;

import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Patch;
import app.device.PatchEntry;
import app.device.Track;
import app.device2.DeviceClient;
import app.effects.SettingType;
import app.fragments.ColorPickerFragment;
import app.fragments.ConfirmDialogFragment;
import app.format.EffectMode;
import app.format.LightLevelUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import pl.solnolix.px333_20.R;
import pl.solnolix.picker.ui.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneEditorFragment extends Fragment {
    
    /**
     * Static, so once the filter menu item is toggled the choice carries over to every later
     * instance; while null, isFilterEnabled falls back to whether the patch copy has any entries.
     */
    private static Boolean filterOverride = null;
    private GridView deviceGrid = null;
    private View emptyView = null;
    private DeviceListAdapter listAdapter = null;
    private Patch deviceList = null; // patch entries within the clip's channel range
    /**
     * The same list object is given to the adapter, so clearing and refilling it in
     * reloadVisibleItems changes what the grid shows.
     */
    private final List visibleItems = new ArrayList();
    private CharSequence originalTitle = null;
    private short[] originalState = null; // channel levels of the clip at entry
    /**
     * Reset to false in onAttach and then read from the "is_program" argument in onCreateView, so
     * the argument decides the final value.
     */
    private boolean isProgram = false;
    /**
     * Created once per view and reused by createFilterDialog, so each filter dialog is built with
     * the builder's latest items and button.
     */
    private AlertDialog.Builder dialogBuilder = null;
    private Context context = null;
    public static short[] colorBuffer = new short[4];
    
    /**
     * Positive button of the category filter dialog; it only redraws the grid and does not rebuild
     * visibleItems.
     */
    public class RefreshClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            refreshGrid();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        
        // take a snapshot of the current clip (0-64 channels)
        // so we can compare after the user makes changes
        if (Clip.getCurrentClip() != null) {
            originalState = Clip.getCurrentClip().getSlice(0, 64);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_items, menu);

        // onCreateOptionsMenu can run before onCreateView has loaded deviceList, and
        // isFilterEnabled would then dereference null, hence the guard that leaves the item
        // unchecked.
        MenuItem filterItem = menu.findItem(R.id.action_filter_channels);
        if (filterItem != null) {
            boolean checkItem = false;
            if (deviceList != null) {
                boolean filterApplied = isFilterEnabled();
                if (filterApplied) checkItem = true;
            }

            filterItem.setChecked(checkItem);
        }

        MenuItem editTimerItem = menu.findItem(R.id.action_edit_timer);
        // Timer editing is offered only outside program mode and only in device mode 1.
        if (!isProgram && DeviceRegistry.getCurrentDevice().getState().getMode() == 1) {
            editTimerItem.setVisible(true);
        } else {
            editTimerItem.setVisible(false);
        }

        // The add-scene item is always hidden here, so its branch in onOptionsItemSelected is
        // reachable only if it is shown elsewhere.
        MenuItem addItem = menu.findItem(R.id.action_add_scene);
        addItem.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View rootView = inflater.inflate(R.layout.activity_setting_list, container, false);
        context = rootView.getContext();
        // Arguments must be set before the view is created, or getArguments() returns null and
        // this throws; a missing key reads as false.
        isProgram = getArguments().getBoolean("is_program");

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(getString(R.string.title_filter_colors));
        
        // get the channel list for this clip
        deviceList = DeviceRegistry.getCurrentDevice().getState().clonePatchRange(
                Clip.getCurrentClip().getLow(), Clip.getCurrentClip().getHigh());
        deviceGrid = (GridView) rootView.findViewById(R.id.listComputers);
        emptyView = rootView.findViewById(R.id.empty);
        listAdapter = new DeviceListAdapter(context, visibleItems);
        
        deviceGrid.setAdapter(listAdapter);
        deviceGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                openItem(position);
            }
        });
        deviceGrid.setOnItemLongClickListener(new GridView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
                // Only enabled entries get the action menu; a long press on a disabled entry is
                // still consumed by returning true.
                PatchEntry item = (PatchEntry) visibleItems.get(position);
                if (item.isEnabled()) showItemMenu(item);
                return true;
            }
        });
        
        // Needs deviceList, listAdapter and emptyView, which the preceding lines assign, so it
        // must stay after them.
        reloadVisibleItems();

        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and does not build up across view re-creation.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (hasUnsavedChanges()) {
                    showSaveConfirm();
                } else {
                    getParentFragmentManager().popBackStack();
                }
            }
        });
        
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        this.persistProgram(); // send the current values to the device

        super.onResume();
        refreshGrid();
        
        // The title is saved here and restored in onPause, so each resume and pause pair puts the
        // host's own title back.
        ActionBar toolbarHost = getToolbarHost();
        if (toolbarHost != null) {
            originalTitle = toolbarHost.getTitle();
            // Program mode shows the current track's name when a track exists; otherwise the clip
            // label is used. A null or empty label leaves the title unchanged.
            String clipLabel = (isProgram && Track.getCurrentTrack() != null)
                    ? Track.getCurrentTrack().getName()
                    : Clip.getCurrentClip().getLabel();
            if (clipLabel != null && !clipLabel.isEmpty()) {
                toolbarHost.setTitle(clipLabel);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        ActionBar toolbarHost = getToolbarHost();
        if (toolbarHost != null && originalTitle != null) {
            toolbarHost.setTitle(originalTitle);
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * Returns null for a position outside visibleItems, where a direct get would throw.
     */
    PatchEntry itemAt(int position) {
        return (position < 0 || position >= visibleItems.size()) ? null : (PatchEntry) visibleItems.get(position);
    }
    
    Patch getScene() {
        return deviceList;
    }
    
    public void persistProgram() {
        // Values go to the device only while it reports isLoggedIn(); with no current device nothing
        // is sent.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient().sendPacket(DeviceRegistry.getCurrentDevice());
        }
    }
    
    private void saveProgram() {
        DeviceRegistry.getCurrentDevice().isLoggedIn();
    }
    
    /**
     * Only tells the adapter to redraw; changes to which entries are listed need
     * reloadVisibleItems.
     */
    public void refreshGrid() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
    
    private void showSaveConfirm() {
        // Confirming pops the screen without saving; cancelling calls saveScene first and then
        // pops. Either way the fragment leaves.
        ConfirmDialogFragment.newInstance(getString(R.string.save_before_leaving), getString(R.string.undo_changes))
                .setListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getParentFragmentManager().popBackStack();
                    }

                    @Override
                    public void onCancel() {
                        saveScene();
                        getParentFragmentManager().popBackStack();
                    }
                })
                .show(getChildFragmentManager(), "SaveSceneConfirm");
    }
    
    private ActionBar getToolbarHost() {
        // Null when the host has no support action bar, so title changes are skipped.
        return requireActivity() instanceof AppCompatActivity ? ((AppCompatActivity) requireActivity()).getSupportActionBar() : null;
    }
    
    /**
     * Compares the same 64-channel slice as the onCreate snapshot; with no snapshot or no current
     * clip it reports no changes, so Back pops straight away.
     */
    private boolean hasUnsavedChanges() {
        return originalState != null && Clip.getCurrentClip() != null
                && !Arrays.equals(originalState, Clip.getCurrentClip().getSlice(0, 64));
    }
    
    /**
     * Rebuilds visibleItems from the patch copy: an entry is kept if any of its channels lies in
     * the clip range, and is enabled unless the active patch places a different entry at its first
     * channel that extends past the range.
     */
    private void reloadVisibleItems() {
        int minIndex = Clip.getCurrentClip().getLow();
        int maxIndex = Clip.getCurrentClip().getHigh();
        
        Patch activeScene = DeviceRegistry.getCurrentDevice().getState().getPatch();
        boolean filterApplied = isFilterEnabled();
        
        visibleItems.clear();
        PatchEntry lastDisabled = null;
        
        for (int i = 0; i < deviceList.size2(); i++) {
            PatchEntry entry = deviceList.getEntry(i);
            
            // Overlap test on the entry's span index to index+size-1. Example: an entry at 10 with
            // size 3 covers 10 to 12, so with a range of 12 to 20 it is kept because 12 >= 12 and
            // 10 <= 20.
            if (entry.getIndex() + entry.getSize() - 1 >= minIndex && entry.getIndex() <= maxIndex) {
                boolean enabled = true;
                int count = entry.getIndex();
                
                // Entries whose first channel is free in the active patch keep enabled = true.
                if (activeScene.isOccupied(count)) {
                    PatchEntry activeEntry = activeScene.getEntryAt(count);
                    int activeEnd = activeEntry.getIndex() + activeEntry.getSize() - 1;
                    
                    // The active entry is inside the range only if both its first and last
                    // channels lie between minIndex and maxIndex.
                    if (!(activeEntry.getIndex() < minIndex || activeEnd > maxIndex)) {
                        enabled = true;
                    } else if (activeEntry == lastDisabled) {
                        continue;
                    } else {
                        enabled = false;
                        lastDisabled = activeEntry;
                    }
                }
                
                entry.setEnabled(enabled);
                
                // The filter hides only enabled Empty entries; disabled Empty entries are still
                // listed so the blocked span stays visible.
                if (filterApplied && enabled && entry.getCategory() == EffectMode.Empty) {
                    continue;
                }
                
                visibleItems.add(entry);
            }
        }
        
        listAdapter.setItems(visibleItems);
        // The empty view is shown exactly when no entry survived the range and filter checks.
        emptyView.setVisibility(visibleItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    private Dialog createFilterDialog() {
        getResources();
        // Checkbox changes go straight into SettingType as they are clicked; the Refresh button
        // then only redraws the grid.
        dialogBuilder.setMultiChoiceItems(
                SettingType.titles(getResources()),
                SettingType.enabledFlags(),
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int position, boolean checked) {
                        SettingType.setEnabledAt(position, checked);
                    }
                });
        dialogBuilder.setPositiveButton(getString(R.string.btn_refresh), new RefreshClickListener());
        return dialogBuilder.create();
    }
    
    // menu item ids: 2 copy to all, 3 color, 4/5 fill, 6 open editor
    private void addMenuItems(Menu menu, PatchEntry entry, int groupId, boolean fromDialog) {
        EffectMode category = entry.getCategory();
        
        // Copy-to-all is offered for every category except Empty.
        if (category != EffectMode.Empty) {
            menu.add(groupId, 2, 0, R.string.menu_set_all);
        }
        
        // Audio categories get "open" instead of color, and only outside the edit dialog, since
        // that dialog is already the opened view.
        if (category == EffectMode.Audio || category == EffectMode.Audio7Ch) {
            if (!fromDialog) {
                menu.add(groupId, 6, 0, R.string.menu_open);
            }
        } else if (category != EffectMode.Empty && category != EffectMode.Relay
                && category != EffectMode.Monochromatic && category != EffectMode.DynamicWhite) {
            // Color is offered only for categories not excluded above, because showColorPicker
            // writes three consecutive channels.
            menu.add(groupId, 3, 0, R.string.menu_color);
        }

        // Fill on and fill off are added for every category.
        menu.add(groupId, 4, 0, R.string.menu_toggle_on);
        menu.add(groupId, 5, 0, R.string.menu_toggle_off);
    }
    
    /**
     * Applies a menu id from addMenuItems to entry. Ids 3 and 6 return early because they refresh
     * elsewhere or open a dialog. Ids 2, 4 and 5 fall through to refresh the optional dialog and
     * grid and send to the device.
     */
    private void handleMenuAction(int menuId, PatchEntry entry, ChannelEditDialog dialog) {
        switch (menuId) {
            case 3:
                showColorPicker(entry, dialog);
                return;
            case 2:
                // copy this entry's values to every entry of the same category
                Integer[] indices = DeviceRegistry.getCurrentDevice().getState().getPatch()
                        .getIndicesByCategory(entry.getCategory());
                // Copies this entry's span onto every other patch entry of its category. Example:
                // an entry at 4 with size 3 and another at 10 copy values 4, 5 and 6 onto 10, 11
                // and 12; the entry's own index is skipped.
                for (int i = 0; i < indices.length; i++) {
                    if (indices[i] != entry.getIndex()) {
                        for (int offset = 0; offset < entry.getSize(); offset++) {
                            Clip.getCurrentClip().setValueAt(indices[i] + offset,
                                    Clip.getCurrentClip().getValueAt(entry.getIndex() + offset));
                        }
                    }
                }
                break;
            case 4:
            case 5:
                // Id 4 fills every channel of the entry with 255 and id 5 with 0.
                short fillValue = (menuId == 4) ? (short) 255 : (short) 0;
                for (int offset = 0; offset < entry.getSize(); offset++) {
                    Clip.getCurrentClip().setValueAt(entry.getIndex() + offset, fillValue);
                }
                break;
            case 6:
                // Open is ignored when the action came from an edit dialog, which matches
                // addMenuItems leaving id 6 out in that case.
                if (dialog == null) {
                    openItem(visibleItems.indexOf(entry));
                }
                return;
        }

        if (dialog != null) dialog.refreshValues();
        refreshGrid();
        persistProgram();
    }
    
    /**
     * The PopupMenu only collects the same items addMenuItems builds; they are shown as an
     * AlertDialog list, and the clicked row's position maps back to the menu item id.
     */
    private void showItemMenu(PatchEntry item) {
        PopupMenu popup = new PopupMenu(requireContext(), deviceGrid);
        final Menu menu = popup.getMenu();
        
        addMenuItems(menu, item, 0, false);
        
        CharSequence[] labels = new CharSequence[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            labels[i] = menu.getItem(i).getTitle();
        }
        
        // Empty entries are titled by a 1-based channel number, so an entry at index 0 shows as
        // item 1.
        CharSequence title = (item.getCategory() == EffectMode.Empty)
                ? getString(R.string.item_number, item.getIndex() + 1)
                : item.getDisplayName(getResources());
        
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handleMenuAction(menu.getItem(which).getItemId(), item, null);
                    }
                })
                .show();
    }
    
    /**
     * Anchored popup form of the same menu. A non-null editDialog hides "open" and receives
     * refreshValues after each change.
     */
    void showPopupMenu(View anchor, PatchEntry item, final ChannelEditDialog editDialog) {
        PopupMenu popup = new PopupMenu(requireActivity(), anchor);
        final Menu menu = popup.getMenu();
        
        addMenuItems(menu, item, 0, editDialog != null);
        
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                handleMenuAction(menuItem.getItemId(), item, editDialog);
                return true;
            }
        });
        popup.show();
    }
    
    /**
     * A tap on a disabled entry only shows a toast. A relay is toggled in place and sent straight
     * away. Any other entry opens a ChannelEditDialog for its position in visibleItems.
     */
    private void openItem(int position) {
        PatchEntry entry = (PatchEntry) visibleItems.get(position);
        
        if (!entry.isEnabled()) {
            Toast.makeText(getContext(), getString(R.string.channel_disabled), Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (entry.getCategory() == EffectMode.Relay) {
            // switch the relay between levels 1 and 3
            short currentValue = Clip.getCurrentClip().getValueAt(entry.getIndex());
            // The new raw value is 1 or 3, chosen by isRelay on the current value, and is then
            // mapped through toRelayLevel before it is stored.
            int newValue = DeviceListAdapter.isRelay(currentValue) ? 1 : 3;
            newValue = LightLevelUtils.toRelayLevel(newValue);
            Clip.getCurrentClip().setValueAt(entry.getIndex(), (short) newValue);
            refreshGrid();
            this.persistProgram();
            return;
        }
        
        // only one edit dialog at a time
        if (getChildFragmentManager().findFragmentByTag("device_control") != null) return;
        // The dialog gets the position in visibleItems, so that list must not change order while
        // the dialog is open.
        ChannelEditDialog.newInstance(position).show(getChildFragmentManager(), "device_control");
    }
    
    /**
     * Precondition: the entry spans at least three channels, read and written as red, green and
     * blue starting at its index.
     */
    void showColorPicker(PatchEntry entry, final ChannelEditDialog editDialog) {
        short[] channels = Clip.getCurrentClip().getSlice(entry.getIndex(), 3);
        int initialColor = Color.rgb(channels[0], channels[1], channels[2]);
        ColorPickerFragment.newInstance(initialColor)
                .setListener(new ColorPickerFragment.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // Writes the chosen color back to the same three channels that seeded the
                        // picker, then refreshes and sends, as handleMenuAction does.
                        int index = entry.getIndex();
                        Clip.getCurrentClip().setValueAt(index, (short) Color.red(color));
                        Clip.getCurrentClip().setValueAt(index + 1, (short) Color.green(color));
                        Clip.getCurrentClip().setValueAt(index + 2, (short) Color.blue(color));
                        if (editDialog != null) editDialog.refreshValues();
                        refreshGrid();
                        persistProgram();
                    }
                })
                .show(getChildFragmentManager(), "ColorPicker");
    }
    
    public void saveScene() {
        // In program mode the clip goes into the track at the clip's index, then the track into
        // the device state. Either way, sending happens only while isLoggedIn() holds.
        if (isProgram) {
            // write modified clip back to its track slot and device scene
            Track.getCurrentTrack().setPart(Clip.getCurrentClip().getIndex(), Clip.getCurrentClip());
            DeviceRegistry.getCurrentDevice().getState().setProgram(
                    Track.getCurrentTrack().getIndex(), Track.getCurrentTrack());
            if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                new DeviceClient(requireActivity()).sendRequestE(DeviceRegistry.getCurrentDevice(),
                        Track.getCurrentTrack().getIndex(), Clip.getCurrentClip().getIndex());
            }
        } else {
            // Outside program mode the clip is stored as a layer at its own index and synced with
            // its index, instrument index and volume.
            DeviceRegistry.getCurrentDevice().getState().setLayer(
                    Clip.getCurrentClip().getIndex(), Clip.getCurrentClip());
            if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                new DeviceClient(requireActivity()).syncGroup(DeviceRegistry.getCurrentDevice(),
                        Clip.getCurrentClip().getIndex(),
                        Clip.getCurrentClip().getInstrumentIndex(),
                        Clip.getCurrentClip().getVolume2());
            }
        }
    }
    
    /**
     * With no override, filtering is on whenever the patch copy has at least one entry.
     */
    private boolean isFilterEnabled() {
        return filterOverride != null ? filterOverride.booleanValue() : deviceList.getCount() > 0;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cleared on attach; onCreateView sets the real value from the arguments.
        isProgram = false;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All general-group actions end in persistProgram, including opening the filter dialog,
        // which changes nothing by itself.
        if (item.getGroupId() == R.id.action_group_general) {
            switch (item.getItemId()) {
                case R.id.action_filter_channels:
                    item.setChecked(!item.isChecked());
                    filterOverride = item.isChecked();
                    reloadVisibleItems();
                    break;
                case R.id.action_filter_colors:
                    createFilterDialog().show();
                    break;
                case R.id.action_set_outside_off:
                    // Byte 0 fills the channels outside the clip range with all bits clear, and
                    // byte -1 below with all bits set.
                    Clip.getCurrentClip().fillOutsideRange((byte) 0);
                    saveProgram();
                    refreshGrid();
                    break;
                case R.id.action_set_outside_on:
                    Clip.getCurrentClip().fillOutsideRange((byte) -1);
                    saveProgram();
                    refreshGrid();
                    break;
                case R.id.action_add_scene:
                    Fragment namingFragment = new DeviceGridFragment();
                    Bundle namingArgs = new Bundle();
                    namingArgs.putBoolean("is_program", isProgram);
                    namingFragment.setArguments(namingArgs);
                    // This replace adds no back-stack entry, unlike the timer editor below, so
                    // Back does not return to this screen from it.
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, namingFragment).commit();
                    break;
            }
            // send the current values to the device
            persistProgram();
        } else if (item.getItemId() == R.id.action_edit_timer) {
            Clip currentScene = Clip.getCurrentClip();
            Bundle timerArgs = new Bundle();
            timerArgs.putBoolean("isInEditMode", true);
            // The timer editor gets the clip index and an edit-mode flag through its arguments.
            timerArgs.putInt("sceneIndex", currentScene.getIndex());

            Fragment timerFragment = new TimeEditFragment();
            timerFragment.setArguments(timerArgs);
            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, timerFragment).addToBackStack(null).commit();
        } else if (item.getItemId() == R.id.action_save_scene) {
            // Saves and pops without the unsaved-changes prompt, since the clip is being stored.
            saveScene();
            requireActivity().getSupportFragmentManager().popBackStack();
        }

        // Returns true for every item, so no item is passed on to other handlers.
        return true;
    }
    
}

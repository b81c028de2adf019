/*
 * Edits the device layout of one active slot of the current device through a ChannelGridView built
 * for that slot. Context-menu picks place a new entry of the chosen category at the chosen column
 * and immediately save the view's device collection as the patch, syncing the matrix when logged
 * in. The options menu offers a confirmed delete-range action and an edit-names toggle, whose
 * checkmark follows the view's own flag.
 */
package app.config;

import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device.PatchEntry;
import app.device2.DeviceClient;
import app.format.EffectMode;
import pl.solnolix.picker.ui.ChannelGridView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import pl.solnolix.px333_20.R;

public class DeviceListFragment extends Fragment {

    /**
     * Created once per fragment instance and reused across view rebuilds, keeping unsaved
     * placement state while the fragment lives.
     */
    private ChannelGridView deviceView = null;

    /** Push current grid layout into project and sync matrix. */
    public void saveChanges() {
        DeviceRegistry.getInstance();
        DeviceRegistry.getCurrentDevice().getState().setPatch(this.deviceView.getDeviceCollection());
        // The matrix is synced only for a logged-in device. Otherwise the new patch stays local.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(this.requireActivity()).syncMatrix();
        }
    }

    /** Asks for confirmation before deleting. */
    public void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        builder.setMessage(this.requireActivity().getResources().getString(R.string.delete_range_question)).setTitle(this.getString(R.string.warning));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Deletion runs only on "yes". "no" does nothing, and the dialog simply closes.
                DeviceListFragment.this.deviceView.deleteInRange();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /** Places a device of the selected type and saves. */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's group id carries the target column and its item id carries the category,
        // which EffectMode.fromId decodes.
        int column = item.getGroupId();
        PatchEntry dev = new PatchEntry(EffectMode.fromId(item.getItemId()));
        this.deviceView.placeDevice(dev, column);
        this.saveChanges();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_device_list, menu);
        MenuItem item = menu.findItem(R.id.action_edit_names);
        if (item != null) {
            // The checkmark mirrors the view's edit-names flag and shows unchecked before the view
            // exists.
            if (deviceView != null) {
                if (this.deviceView.isEditNames()) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            } else {
                item.setChecked(false);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        // -1 is the default when no position argument is given and means no zone was chosen.
        int position = this.getArguments().getInt("pl.solnolix.bundle.position", -1);
        if (position == -1) {
            Toast.makeText(this.requireActivity(), R.string.no_zone_selected, 0).show();
            // The toast and the back-stack pop leave this screen. The bare view is still returned
            // because onCreateView must return one.
            this.requireActivity().getSupportFragmentManager().popBackStack();
            return rootView;
        }

        if (this.deviceView == null) {
            // The position indexes the current device's list of active slots, and the entry is
            // used as an Instrument.
            this.deviceView = new ChannelGridView(rootView.getContext(), (Instrument) DeviceRegistry.getCurrentDevice().getState().getActiveSlots().get(position));
        }
        // A reused grid view is still attached to the previous scroll view after a rebuild, and
        // Android refuses to add a view that already has a parent.
        if (this.deviceView.getParent() != null) {
            ((ViewGroup) this.deviceView.getParent()).removeView(this.deviceView);
        }
        ((ScrollView) rootView.findViewById(R.id.scroll_view)).addView(this.deviceView);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_range:
                this.showDeleteConfirm();
                break;
            case R.id.action_edit_names:
                if (this.deviceView != null) {
                    // The menu checkmark and the view's flag are flipped together, and only when
                    // the view exists.
                    item.setChecked(!item.isChecked());
                    this.deviceView.setEditNames(!this.deviceView.isEditNames());
                }
        }

        return true;
    }
}

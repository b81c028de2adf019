/*
 * Shows a list of Instrument rows, each with edit, delete and menu buttons, and carries deletions
 * into the current device's state. The list is the same object the base ArrayAdapter holds, and
 * idMap maps each instrument's index to its root. The constructor, addItem, rebuildIds and
 * removeItem keep that map in step with the list, and getItemId reads it. Delete taps open a
 * confirm dialog that calls removeItem, which syncs all tracks when the device is logged in. Edit
 * taps go to the SelectListener, and menu taps go out as a broadcast limited to this app's
 * package.
 */
package app.config2;

import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device2.DeviceClient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.solnolix.px333_20.R;

public class ChannelAdapter extends ArrayAdapter {

    final int noPosition = -1;
    /**
     * Maps instrument index to root. Keys are indices, so two items with the same index leave a
     * single entry.
     */
    HashMap idMap;
    Context context;
    SelectListener listener;
    /**
     * Same List the base adapter was given, so super.add and super.remove change it too.
     */
    List items;
    private boolean refreshPending = false;

    public interface SelectListener {
        void onSelect(int position);
    }

    public ChannelAdapter(Context context, List items) {
        super(context, 0, items);
        this.idMap = new HashMap();
        this.context = context;
        for (int i = 0; i < items.size(); i++) {
            idMap.put(((Instrument) items.get(i)).getIndex(), ((Instrument) items.get(i)).getRoot());
        }
        this.items = items;
    }

    /**
     * The add is skipped when any item already has this root, even under another index: with index
     * 3 and root 7 present, adding index 5 with root 7 does nothing. The trim below runs either
     * way.
     */
    public void addItem(Instrument item) {
        if(!idMap.containsValue(item.getRoot())) {
            idMap.put(item.getIndex(), item.getRoot());
            super.add(item);
        }
        // drop the last backing entry when the list holds more items than known ids
        if(idMap.size()<items.size()) {
            items.remove(items.size()-1);
            notifyDataSetChanged();
        }
    }

    public void add(Object item) {
        addItem((Instrument)item);
    }

    /**
     * Needed when the list has changed outside addItem and removeItem, since getItemId reads only
     * the map.
     */
    public void rebuildIds() {
        idMap.clear();
        for(int i = 0; i < items.size(); i++) {
            idMap.put(((Instrument)items.get(i)).getIndex(), ((Instrument)items.get(i)).getRoot());
        }
    }

    public void removeItem(Instrument item) {
        // The device state drops the slot by the instrument's index before the row leaves the
        // list.
        DeviceRegistry.getCurrentDevice().getState().removeSlot(item.getIndex(), context);
        super.remove(item);
        // The map is rebuilt rather than losing one key, because another item may share the
        // removed index.
        idMap.clear();
        for(int i=0;i<items.size(); i++) {
            idMap.put(((Instrument)items.get(i)).getIndex(), ((Instrument)items.get(i)).getRoot());
        }
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).syncAllTracks(DeviceRegistry.getCurrentDevice());
        }
        notifyDataSetChanged();
    }

    public void remove(Object item) { removeItem((Instrument)item); }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public boolean hasStableIds() {
        return false;
    }

    public long getItemId(int position) {
        // The bound is the map size, not getCount, so when indices repeat the last rows return -1.
        if(position < 0 || position >= idMap.size())  return -1;
        int index = ((Instrument)getItem(position)).getIndex();
        // The id is the root stored under this item's index, not the row position.
        return (int)(idMap.get(index));
    }

    public void notifyDataSetChanged() {
        refreshPending = false;
        super.notifyDataSetChanged();
    }

    /**
     * position is final so the click handlers report the row this view was bound for. A recycled
     * view gets new handlers on each bind.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Instrument item = (Instrument)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_channel, parent, false);
        }

        TextView label = (TextView)convertView.findViewById(R.id.label);

        label.setText(item.getLabel());

        ImageButton editButton = (ImageButton)convertView.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });

        ImageButton deleteButton = (ImageButton)convertView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(item);
            }
        });

        ImageButton contextButton = (ImageButton)convertView.findViewById(R.id.context_menu);
        contextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPackage keeps the broadcast within this app's package, and the extra carries
                // the row position.
                Intent i = new Intent();
                i.setAction("action");
                i.putExtra("index", position);
                context.sendBroadcast(i.setPackage(context.getPackageName()));
            }
        });

        return convertView;
    }

    public void confirmDelete(Instrument item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Instrument instrument = item;
        builder.setMessage(context.getResources().getString(R.string.confirm_delete_channel) + ": " + item.getLabel() + "?").setTitle(item.getLabel());
        // Only the positive button removes the item. Cancel's empty handler just lets the dialog
        // close.
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                removeItem(instrument);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }
}

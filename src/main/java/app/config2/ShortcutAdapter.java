/*
 * Edits one knob's list of shortcut cells, each a track (type 2) or a part (type 1), and caps
 * additions at 16. listId picks the knob in the current device's state, and the list is shared
 * with the base ArrayAdapter. After a change, addItem, clear, saveAll and removeItem each update
 * the knob and then send its slot values through DeviceClient when the device is logged in. The
 * positions map gives getItemId the slot each cell was placed in.
 */
package app.config2;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import pl.solnolix.px333_20.R;

public class ShortcutAdapter extends ArrayAdapter {

    final int noPosition = -1;
    Context context;
    /**
     * Maps each cell to the position it was placed at. The constructor skips cells of type 0.
     */
    HashMap positions;
    List items;
    private int version = 0;
    private int listId = -1;
    private int lastIndex = 0;

    public ShortcutAdapter(Context context, List items, int listId) {
        super(context, 0, items);
        this.positions = new HashMap<>();
        this.context = context;
        int i;
        for(i=0;i<items.size();i++) {
            if (((Cell)items.get(i)).getType() != 0) {
                positions.put(items.get(i), i);
            }
        }
        this.listId = listId;
        this.items = items;
    }

    public void add(Object item) {
        addItem((Cell)item);
    }

    public void addItem(Cell item) {

        // The new cell takes slot getCount(). With 15 present it goes to slot 15, and the next add
        // shows the limit toast instead.
        if(getCount() < 16) {
            int index = getCount();
            positions.put(item, index);
            super.add(item);
            DeviceRegistry.getCurrentDevice().getState().getKnob(listId).setSlot(index, item);
            if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                new DeviceClient(context).sendSlotValue(DeviceRegistry.getCurrentDevice(), listId);
            }
        } else {
            Toast.makeText(getContext(), R.string.shortcut_limit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites every knob slot from the row at that list position, then sends once, so the slots
     * follow the current list order.
     */
    public void saveAll() {
        for(int i=0; i<getCount(); i++) {
            DeviceRegistry.getCurrentDevice().getState().getKnob(listId).setSlot(i, (Cell)items.get(i));
        }
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).sendSlotValue(DeviceRegistry.getCurrentDevice(), listId);
        }
    }

    /**
     * Resets the knob and replaces the positions map so no old cell keeps an id.
     */
    public void clear() {
        super.clear();
        DeviceRegistry.getCurrentDevice().getState().getKnob(listId).reset();
        this.positions = new HashMap();
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).sendSlotValue(DeviceRegistry.getCurrentDevice(), listId);
        }
    }

    public void remove(Object item) {
        removeItem((Cell)item);
    }

    public void removeItem(Cell item) {
        // getPosition must run before super.remove. Afterwards the cell is no longer in the list
        // and its position would be -1.
        DeviceRegistry.getCurrentDevice().getState().getKnob(listId).releaseSlotAt(item, getPosition(item));
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).sendSlotValue(DeviceRegistry.getCurrentDevice(), listId);
        }
        positions.remove(item);
        super.remove(item);
    }

    public void confirmRemove(Cell item) {
        final Cell cell = item;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Only types 2 and 1 get a message, cast to Track or Clip. Other types show the dialog
        // with no message.
        if(cell.getType() == 2) {
            builder.setMessage(context.getResources().getString(R.string.confirm_track) + ": \"" + ((Track) cell).getName() + "\" " + context.getString(R.string.confirmation_delete));
        } else if(cell.getType() == 1) {
            builder.setMessage(context.getResources().getString(R.string.confirm_part) + ": \"" + ((Clip) cell).getLabel() + "\" " + context.getString(R.string.confirmation_delete));
        }

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                removeItem(cell);
                if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    new DeviceClient(context).sendSlotValue(DeviceRegistry.getCurrentDevice(), listId);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    public boolean hasStableIds() {
        return false;
    }

    public long getItemId(int position) {
        // Out-of-range positions give -1, and a null map or item gives 0. Otherwise the id is the
        // stored placement position, not the current row.
        if(position < 0 || position >= getCount())  return -1;
        if(positions == null || getItem(position) == null)  return 0;
        return (int)(positions.get(getItem(position)));
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        final Cell item = (Cell)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_shortcut, parent, false);
        }
        TextView label = (TextView)convertView.findViewById(R.id.label);
        // Type 2 shows the track name and type 1 the part label. Other types leave the label
        // unchanged.
        if(item.getType()==2) {
            label.setText(((Track)item).getName());
        } else if(item.getType()==1) {
            label.setText(((Clip)item).getLabel());
        }
        ImageButton deleteButton = (ImageButton)convertView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmRemove(item);
            }
        });
        return convertView;
    }
}

/*
 * Lists the parts (Clip rows) of the current track, with delete and menu buttons, and in edit mode
 * a duration for each part. The list is shared with the base ArrayAdapter, and idMap maps each
 * clip index to itself so getItemId can return it. addItem, removeItem, clear and saveOrder keep
 * idMap in step. removeItem, clear and saveOrder also write their changes into
 * Track.getCurrentTrack() and the device state, then sync through DeviceClient when the device is
 * logged in. Removal goes through a confirm dialog.
 */
package app.config2;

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

import java.util.HashMap;
import java.util.List;

import pl.solnolix.px333_20.R;

public class PlaylistAdapter extends ArrayAdapter {

    final int selectedPosition = -1;
    /**
     * Maps each clip index to the same index, so its keys act as the set of indices in the list.
     */
    HashMap idMap;
    Context context;
    List items;
    private boolean editing = false;
    private boolean refreshPending = false;
    /**
     * Row position of the last menu button tap, read through getSelectedIndex.
     */
    private int selectedIndex = 0;

    public PlaylistAdapter(Context context, List items) {
        super(context, 0, items);
        this.idMap = new HashMap<>();
        this.context = context;
        for (int i = 0; i < items.size(); i++) {
            idMap.put(((Clip) items.get(i)).getIndex(), ((Clip) items.get(i)).getIndex());
        }
        this.items = items;
    }
    /**
     * Splits milliseconds into hours, minutes and seconds with localized units, and hours wrap at
     * 24. For 3,725,000 ms, 3725 s gives 5 s, 62 min gives 2 min, and the result is 1 h. The units
     * follow 1, 2 and 5, and there is a trailing space.
     */
    private String formatDuration(long durationMillis) {

        int seconds = (int) (durationMillis / 1000) % 60;
        int minutes = (int) ((durationMillis / (1000 * 60)) % 60);
        int hours = (int) ((durationMillis / (1000 * 60 * 60)) % 24);

        return hours +context.getString(R.string.hour)+" "
                +minutes +context.getString(R.string.minute)+" "
                +seconds +context.getString(R.string.second)+" ";
    }

    public void add(Object item) {
        addItem((Clip)item);
    }

    public void addItem(Clip item) {

        // Clips are unique by index, so a clip whose index is already present is not added. The
        // trim below still runs.
        if(!idMap.containsValue(item.getIndex())) {
            idMap.put(item.getIndex(), item.getIndex());
            super.add(item);
        }
        // drop the last backing entry when the list holds more items than known ids
        if (idMap.size() < items.size()) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() { return selectedIndex; }

    public void clear() {
        idMap.clear();
        super.clear();
        // The current track's part count is set to zero to match the empty list, then only that
        // track is synced.
        Track.getCurrentTrack().resizeParts(0);
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).syncTrack(DeviceRegistry.getCurrentDevice(), Track.getCurrentTrack().getIndex());
        }
        notifyDataSetChanged();
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Each clip gets its list position as its index before it is stored in the track and the map.
     * After a drag, indices 2, 0, 1 become 0, 1, 2, and the track's part slots follow the
     * on-screen order. The whole track is then written to the device state under its own index,
     * and its slots are synced.
     */
    public void saveOrder() {
        Track t = Track.getCurrentTrack();
        idMap.clear();

        for(int i=0; i<getCount(); i++) {
            ((Clip)getItem(i)).setIndex(i);
            t.setPart(i, (Clip)getItem(i));
            idMap.put(((Clip) getItem(i)).getIndex(), ((Clip) getItem(i)).getIndex());
        }

        DeviceRegistry.getCurrentDevice().getState().setProgram(Track.getCurrentTrack().getIndex(), Track.getCurrentTrack());
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).syncTrackSlots(DeviceRegistry.getCurrentDevice(), Track.getCurrentTrack().getIndex());
        }
    }

    public void remove(Object item) { removeItem((Clip)item); }

    public void removeItem(Clip item) {
        super.remove(item);
        // The part leaves the track by the clip's own index, which is the position saveOrder last
        // gave it.
        Track.getCurrentTrack().removePart(item.getIndex());
        DeviceRegistry.getCurrentDevice().getState().setProgram(Track.getCurrentTrack().getIndex(), Track.getCurrentTrack());
        if(DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(context).syncTrackSlots(DeviceRegistry.getCurrentDevice(), Track.getCurrentTrack().getIndex());
        }

        // The map is rebuilt from the remaining rows. Their indices are not renumbered here.
        idMap.clear();
        for(int j=0;j<getCount();j++) {
            idMap.put(((Clip)getItem(j)).getIndex(), ((Clip)getItem(j)).getIndex());
        }
        notifyDataSetChanged();
    }

    public boolean hasStableIds() {
        return false;
    }

    public long getItemId(int position) {
        // Returns -1 at or past the map size. Otherwise the id equals the clip's index.
        if(position < 0 || position >= idMap.size())  return -1;
        int index = ((Clip)getItem(position)).getIndex();
        return (int)(idMap.get(index));
    }

    public void notifyDataSetChanged() {
        refreshPending = false;
        super.notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Clip item = (Clip)getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_part_edit2, parent, false);
        }
        TextView duration = (TextView)convertView.findViewById(R.id.timeText);
        TextView label = (TextView)convertView.findViewById(R.id.label);

        // Labels use the 1-based row position, not the clip index, so they stay in sequence after
        // a removal.
        label.setText(context.getString(R.string.part)+" "+(position+1));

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
                parent.showContextMenu();
                selectedIndex = position;
            }
        });

        // In edit mode the duration is the current track's part at this row position, formatted as
        // milliseconds, and both buttons are hidden. Otherwise the duration is emptied and hidden,
        // and the buttons are shown.
        if(editing) {
            duration.setVisibility(View.VISIBLE);
            duration.setText(formatDuration(Track.getCurrentTrack().getPart(position).getRelease()));
            duration.setEnabled(true);
            contextButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            duration.setVisibility(View.INVISIBLE);
            duration.setText("");
            duration.setEnabled(false);
            contextButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Only stores the flag. Rows change when the list next calls getView.
     */
    public void setEditing(boolean b) {
        editing = b;
    }

    public void confirmDelete(Clip item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Clip sound = item;
        // The prompt numbers the part as its index plus one, which matches the row label once
        // saveOrder has run.
        builder.setMessage(context.getResources().getString(R.string.confirm_delete_part) + " " + (item.getIndex() + 1) + "?").setTitle(item.getLabel());
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                removeItem(sound);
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

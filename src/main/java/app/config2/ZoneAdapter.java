/*
 * Binds a mixed list of layer cells (Clip) and program cells (Track) to a GridView as square
 * tiles, and mirrors list changes into the current device state. isLocked tells the two apart:
 * unlocked cells are cast to Clip and locked ones to Track, both for drawing and for removal.
 * Adding a cell marks its layer shown. Removing one clears and hides it, syncs the slot and the
 * affected banks when the device is logged in, and then drops it from the adapter. getView shows a
 * name, an optional level letter and direction arrows that depend on the cell's offset or channel.
 */
package app.config2;

import app.device.Cell;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Track;
import app.device2.DeviceClient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.SquareRelativeLayout;

public class ZoneAdapter extends ArrayAdapter {
    Context context;
    List items;
    boolean[] checked;
    /**
     * channelCount and groupCount count layer and program cells bound since position 0 was last
     * bound, so they reflect drawing passes rather than distinct items; only channelCount has a
     * getter.
     */
    int channelCount = 0;
    int groupCount = 0;
    /**
     * Level values 0 to 15 select the letters A to P for the subtext.
     */
    private static final char[] zoneLabels = "ABCDEFGHIJKLMNOP".toCharArray();

    public ZoneAdapter(Context context, List items) {
        // Passes resource id 0 because getView always inflates its own cell layout.
        super(context, 0, items);
        this.context = context;
        this.items = items;
        checked = new boolean[items.size()];
    }

    public void addItem(Cell item) {
        // Every add, including ArrayAdapter.add through the override, marks the layer shown in
        // device state first; the cast means only Clip cells can be added.
        DeviceRegistry.getCurrentDevice().getState().showLayer((Clip) item);
        super.add(item);
    }

    @Override
    public void add(Object item) {
        addItem ((Cell) item);
    }


    public int getChannelCount() {
        return channelCount;
    }

    public void removeItem(Cell item) {
        // index ends up as the slot the removed cell belongs to, and syncTrackSlots sends it after
        // either branch.
        int index = 0;
        int groupIndex = 0;
        if (!item.isLocked()) {
            Clip layer = ((Clip) item);
            index = layer.getInstrumentIndex();
            groupIndex = layer.getIndex();
            // An unlocked cell is a layer: its data becomes 64 zero bytes, the layer is hidden,
            // and a logged-in device gets syncGroup for that layer index with 255 and 255.
            layer.replaceData(new byte[64]);
            DeviceRegistry.getCurrentDevice().getState().hideLayer(layer.getIndex());
            if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                DeviceClient dc = new DeviceClient(context);
                dc.syncGroup(DeviceRegistry.getCurrentDevice(), groupIndex, 255, 255);
            }
        } else {
            Track program = (Track) item;
            // A locked cell is a program: its parts are resized to zero, it is hidden, and a
            // logged-in device gets syncTrack for its index.
            int programIndex = program.getIndex();
            index = program.getInstrument();
            program.resizeParts(0);
            DeviceRegistry.getCurrentDevice().getState().hideProgram(program.getIndex());
            if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                DeviceClient dc = new DeviceClient(context);
                dc.syncTrack(DeviceRegistry.getCurrentDevice(), programIndex);
            }
            super.remove(item);
        }
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            DeviceClient dc = new DeviceClient(context);
            dc.syncTrackSlots(DeviceRegistry.getCurrentDevice(), index);
        }

        // Banks 0 through 8 inclusive, nine in all, are checked; each bank whose releaseReadyCells
        // returns true gets a sendFlag when the device is logged in.
        for (int i = 0; i <= 8; i++) {
            if (DeviceRegistry.getCurrentDevice().getState().getBank(i).releaseReadyCells()) {
                if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    DeviceClient dc = new DeviceClient(context);
                    dc.sendFlag(DeviceRegistry.getCurrentDevice(), i);
                    for (Cell cell : (ArrayList<Cell>) DeviceRegistry.getCurrentDevice().getState().getBank(i).getCells()) {

                    }
                }
            }
        }

        super.remove(item);
    }

    @Override
    public void remove(Object item) {
        // Routed through removeItem so that ArrayAdapter callers also update the device state.
        removeItem ((Cell) item);
    }


    private static void setWrappedText(TextView textView, String text) {
        // A space inside the trimmed text allows two lines: "Main Hall" gets 2, while "Lobby" or
        // null gets 1.
        final boolean wrap = text != null && text.trim().contains(" ");
        textView.setMaxLines(wrap ? 2 : 1);
        textView.setText(text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding position 0 starts a new pass, so both counters restart from zero.
        if (position == 0) {
            channelCount = 0;
            groupCount = 0;
        }
        Cell item = (Cell) getItem(position);
        View v = convertView;
        if (v == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.config_zone_cell, parent, false);
        }

        // The cast requires the adapter to be attached to a GridView.
        GridView currentGridView = ((GridView) parent);
        ImageView rightPointer = v.findViewById(R.id.cell_right_arrow);
        ImageView leftPointer = v.findViewById(R.id.cell_left_arrow);
        ImageView downPointer = v.findViewById(R.id.cell_down_arrow);
        ImageView upPointer = v.findViewById(R.id.cell_up_arrow);
        // isLocked picks both the cell type and the arrow axis: layers use the left and right
        // arrows, programs the up and down arrows.
        if (!item.isLocked()) {
            downPointer.setVisibility(View.GONE);
            upPointer.setVisibility(View.GONE);
            Clip layer = ((Clip) item);
            channelCount++;
            TextView cell_text = (TextView) v.findViewById(R.id.cell_text);
            TextView cell_subtext = (TextView) v.findViewById(R.id.cell_subtext);
            SquareRelativeLayout cell_container = (SquareRelativeLayout) v.findViewById(R.id.panel);
            cell_container.setBackgroundResource(R.drawable.config_square_button);
            setWrappedText(cell_text, layer.getLabel());
            // A level below 16 shows its letter, for example 3 shows D; 16 or more hides the
            // subtext while keeping its space because it is INVISIBLE, not GONE.
            if (layer.getVolume2() < 16) {
                cell_subtext.setVisibility(View.VISIBLE);
                cell_subtext.setText(context.getString(R.string.configuration_grouplevel) + " " + zoneLabels[layer.getVolume2()]);
            } else {
                cell_subtext.setVisibility(View.INVISIBLE);
            }
            // Offset 0 leaves the tile inactive with no side arrows; 1 shows the right arrow, 2
            // activates the tile with no arrow and 3 shows the left arrow.
            if (layer.getOffset() == 0) {
                cell_container.setActivated(false);
                rightPointer.setVisibility(View.GONE);
                leftPointer.setVisibility(View.GONE);
            } else {
                cell_container.setActivated(true);
                switch (layer.getOffset()) {
                    case 1:
                        rightPointer.setVisibility(View.VISIBLE);
                        leftPointer.setVisibility(View.GONE);
                        break;
                    case 2:
                        rightPointer.setVisibility(View.GONE);
                        leftPointer.setVisibility(View.GONE);
                        break;
                    case 3:
                        rightPointer.setVisibility(View.GONE);
                        leftPointer.setVisibility(View.VISIBLE);
                        break;
                }

            }

        } else {
            groupCount++;
            leftPointer.setVisibility(View.GONE);
            rightPointer.setVisibility(View.GONE);
            Track program = ((Track) item);
            SquareRelativeLayout cell_container = (SquareRelativeLayout) v.findViewById(R.id.panel);
            cell_container.setBackgroundResource(R.drawable.config_square_button_alternative);
            TextView cell_text = (TextView) v.findViewById(R.id.cell_text);
            TextView cell_subtext = (TextView) v.findViewById(R.id.cell_subtext);
            setWrappedText(cell_text, program.getName());
            if (program.getLevel() < 16) {
                cell_subtext.setVisibility(View.VISIBLE);
                cell_subtext.setText(context.getString(R.string.configuration_grouplevel) + " " + zoneLabels[program.getLevel()]);
            } else {
                cell_subtext.setVisibility(View.INVISIBLE);
            }

            // Channel 0 leaves the tile inactive with no vertical arrows; 1 shows the down arrow,
            // 2 the up arrow and 3 the left arrow.
            if (program.getChannel() == 0) {
                cell_container.setActivated(false);
                downPointer.setVisibility(View.GONE);
                upPointer.setVisibility(View.GONE);
            } else {
                cell_container.setActivated(true);
                switch (program.getChannel()) {
                    case 1:
                        downPointer.setVisibility(View.VISIBLE);
                        upPointer.setVisibility(View.GONE);
                        leftPointer.setVisibility(View.GONE);
                        break;
                    case 2:
                        upPointer.setVisibility(View.VISIBLE);
                        downPointer.setVisibility(View.GONE);
                        leftPointer.setVisibility(View.GONE);
                        break;
                    case 3:
                        leftPointer.setVisibility(View.VISIBLE);
                        downPointer.setVisibility(View.GONE);
                        upPointer.setVisibility(View.GONE);

                        break;
                }

            }

        }
        return v;
    }
}

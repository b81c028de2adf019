/*
 * Models the device's mixer state: sixteen slots with their kits, thirty-two layers, thirty-two
 * programs, nine inputs, nine banks, a patch and small value tables. Layers and programs are split
 * into shown and hidden lists by whether their instrument is in 0..15, and slots into active and
 * pending lists by root. These lists start empty and are filled by the split and rebuild methods;
 * the show, hide, activate and remove methods then move items between them. removeSlot ties the
 * pieces together: it hides dependent layers and programs, parks the slot, renumbers roots and
 * lets every bank release cells.
 */
package app.device;

import android.content.Context;

import app.device2.DeviceClient;

import java.util.ArrayList;
import java.util.TreeMap;

public class DeviceState {
    private ArrayList slots;
    private ArrayList knobs;
    private ArrayList activeSlots;
    private ArrayList pendingSlots;
    private ArrayList layers;
    private ArrayList shownLayers;
    private ArrayList hiddenLayers;
    private ArrayList programs;
    private ArrayList shownPrograms;
    private ArrayList hiddenPrograms;

    private ArrayList inputs;
    private ArrayList banks;

    private Patch patch;

    /**
     * Sixteen entries indexed by slot index, read and written through getValue and setValue. Other
     * indexes throw ArrayIndexOutOfBoundsException.
     */
    private int[] values;
    private int[] targets;

    private TreeMap overrides;

    private boolean[] flags;
    private String[] labels;
    private int counter = 0;
    private int mode = 1;

    public DeviceState() {
        slots = new ArrayList();
        values = new int[16];
        knobs = new ArrayList();
        for (int i = 0; i < 16; i++) {
            // Slot i and kit i are built together, so getKnob with an instrument number finds the
            // kit for that slot.
            slots.add(new Instrument(i, 0, 63, 65535, ""));
            knobs.add(new Kit(i));
        }

        activeSlots = new ArrayList();
        pendingSlots = new ArrayList();
        layers = new ArrayList();
        /* load layers */
        for (int i = 0; i < 32; i++) {
            // Layers are added in order, so position i holds the clip built with i, and
            // getLayer(i) returns it.
            layers.add(i, new Clip(i, new Instrument(65535, 0, 63, 65535, "")));
        }
        shownLayers = new ArrayList();
        hiddenLayers = new ArrayList();

        /* load programs */
        programs = new ArrayList();
        for (int i = 0; i < 32; i++) {
            programs.add(i, new Track(i, 65535, "Program " + (i + 1)));
        }

        shownPrograms = new ArrayList();
        hiddenPrograms = new ArrayList();

        inputs = new ArrayList();
        banks = new ArrayList();

        // Eight numbered inputs and banks, then a ninth of each at index 8. removeSlot walks banks
        // 0 to 8.
        for (int i = 0; i < 8; i++) {
            inputs.add(new Setting(i, "Input " + (i + 1), 0));
            banks.add(new Bank(i));
        }
        inputs.add(new Setting(8, "PX333 ON", 0));
        banks.add(new Bank(8));

        patch = new Patch();
        targets = new int[3];
        for (int i = 0; i < targets.length; i++) targets[i] = 65535;

        overrides = new TreeMap();
        // Each of sixteen keys maps to 65535 until setOverride replaces that entry.
        for (int i = 0; i < 16; i++) {
            overrides.put(i, 65535);
        }
        flags = new boolean[]{false, false, false};
        labels = new String[]{"", "", ""};
    }

    private void renumber(int start, int index) {
        for (int i = 0; i < activeSlots.size(); ++i) {
        }
        // From position start on, the slot there gets root index, the next gets index+1, and so
        // on. Earlier positions keep their roots. Example: start 2 and index 1 give positions 2
        // and 3 roots 1 and 2.
        for (int i = start; i < activeSlots.size(); ++i) {
            ((Instrument) activeSlots.get(i)).setRoot(index);
            ++index;
        }
        for (int i = 0; i < activeSlots.size(); ++i) {
        }
    }

    /**
     * Rebuilds both lists from scratch in program order. A program goes to shownPrograms only if
     * its instrument is 0 to 15, otherwise to hiddenPrograms.
     */
    public void splitPrograms() {
        shownPrograms.clear();
        hiddenPrograms.clear();
        for (int i = 0; i < programs.size(); ++i) {
            int instrument = ((Track) programs.get(i)).getInstrument();
            int n = shownPrograms.size();
            if (instrument < 0 || instrument > 15) {
                hiddenPrograms.add((Track) programs.get(i));
            } else {
                shownPrograms.add((Track) programs.get(i));
            }
        }
    }

    /**
     * Same partition for layers, by instrument index.
     */
    public void splitLayers() {
        shownLayers.clear();
        hiddenLayers.clear();
        for (int i = 0; i < layers.size(); ++i) {
            int instrument = ((Clip) layers.get(i)).getInstrumentIndex();
            int n = shownLayers.size();
            if (instrument < 0 || instrument > 15) {
                hiddenLayers.add((Clip) layers.get(i));
            } else {
                shownLayers.add((Clip) layers.get(i));
            }
        }
    }

    /**
     * Puts each slot at the position equal to its root. Example: with size 1 and root 3, three
     * fillers are added (size 4), filler 3 is removed and the slot is inserted there. A root
     * outside 0..15 sends the slot to pendingSlots, which this method rebuilds as well.
     */
    public void rebuildActiveSlots() {
        activeSlots.clear();
        pendingSlots.clear();
        for (int i = 0; i < slots.size(); ++i) {
            int root = ((Instrument) slots.get(i)).getRoot();
            int size = activeSlots.size();
            if (root < 0 || root > 15) {
                pendingSlots.add((Instrument) slots.get(i));
                continue;
            }
            if (root > size) {
                for (int j = 0; j < root + 1 - size; ++j) {
                    activeSlots.add(new Instrument(i, 65535, 65535, 666, ""));
                }
            }
            // If root is below the current size, whatever already sits at root (a filler or an
            // earlier slot) is replaced. If root equals the size, the slot is simply appended.
            if (root != size) {
                activeSlots.remove(root);
            }
            activeSlots.add(root, (Instrument) slots.get(i));
        }
    }

    public void setActiveSlots(ArrayList activeSlots) {
        this.activeSlots = activeSlots;
        // renumber(0, 0) sets each slot's root to its position in the new list.
        renumber(0, 0);
    }

    /**
     * If several shown programs share the index, the last one is used; an index not shown does
     * nothing. The program is released from its kit and reset, then moved from shownPrograms to
     * the front of hiddenPrograms, so getFirstHiddenProgram returns it next.
     */
    public void hideProgram(int index) {
        int shownIndex = -1;
        for (int i = 0; i < shownPrograms.size(); ++i) {
            if (((Track) shownPrograms.get(i)).getIndex() != index) continue;
            shownIndex = i;
        }
        if (shownIndex != -1) {
            Track program = (Track) programs.get(((Track) shownPrograms.get(shownIndex)).getIndex());

            // The kit is chosen from the program's instrument before reset runs. That instrument
            // must be 0 to 15, or getKnob throws IndexOutOfBoundsException.
            Kit kit = getKnob(program.getInstrument());
            kit.releaseSlot(program);

            program.reset();
            shownPrograms.remove(shownIndex);
            hiddenPrograms.add(0, program);
        }
    }

    /**
     * Same steps as hideProgram, applied to layers and their instrument index.
     */
    public void hideLayer(int index) {
        int shownIndex = -1;
        for (int i = 0; i < shownLayers.size(); ++i) {
            if (((Clip) shownLayers.get(i)).getIndex() != index) continue;
            shownIndex = i;
        }
        if (shownIndex != -1) {
            Clip layer = (Clip) layers.get(((Clip) shownLayers.get(shownIndex)).getIndex());
            Kit kit = getKnob(layer.getInstrumentIndex());
            kit.releaseSlot(layer);
            layer.reset();
            shownLayers.remove(shownIndex);
            hiddenLayers.add(0, layer);
        }
    }

    /**
     * Indices are collected before any hiding, because hideLayer and hideProgram remove from the
     * shown lists. Removing while iterating those lists would skip entries. Sync messages go out
     * only while the current device is logged in.
     */
    public void removeSlot(int index, Context context) {
        DeviceClient dc = new DeviceClient(context);

        int activeIndex = -1;
        for (int i = 0; i < activeSlots.size(); ++i) {
            if (((Instrument) activeSlots.get(i)).getIndex() != index) continue;
            activeIndex = i;
        }
        if (activeIndex != -1) {
            ArrayList<Integer> layerIndices = new ArrayList<Integer>();
            ArrayList<Integer> programIndices = new ArrayList<Integer>();

            for (int i = 0; i < shownLayers.size(); ++i) {
                Clip layer = (Clip) shownLayers.get(i);
                if (layer.getInstrumentIndex() != index) continue;
                layerIndices.add(layer.getIndex());
            }

            for (int i = 0; i < shownPrograms.size(); ++i) {
                Track program = (Track) shownPrograms.get(i);
                if (program.getInstrument() != index) continue;
                programIndices.add(program.getIndex());
            }

            for(Integer li : layerIndices) {
                hideLayer(li);
                if(DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    dc.syncGroup(DeviceRegistry.getCurrentDevice(), li, 65535, 4095);
                }
            }

            for(Integer pi : programIndices) {
                hideProgram(pi);
                if(DeviceRegistry.getCurrentDevice() != null)
                    if(DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                        dc.syncTrack(DeviceRegistry.getCurrentDevice(), pi);
                    }
            }

            if(DeviceRegistry.getCurrentDevice() != null)
                if(DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    DeviceClient client = new DeviceClient(context);
                    client.sendSlotValue(DeviceRegistry.getCurrentDevice(), index);
                }

            // The slot is looked up in slots by its own index, so the Instrument changed below is
            // the same object held in activeSlots.
            Instrument slot = (Instrument) slots.get(((Instrument) activeSlots.get(activeIndex)).getIndex());

            // Root 65535 lies outside 0..15, which the bank checks below treat as a released slot.
            slot.setRoot(65535);
            slot.setHigh(65535);
            slot.setLow(65535);
            slot.setVolume3(100);
            // renumber runs before the removal, so the slots after activeIndex take roots
            // activeIndex, activeIndex+1 and so on. Example: roots 0, 1, 2, 3 with activeIndex 1
            // become 0, 1, 2 after the removal.
            renumber(activeIndex + 1, activeIndex);
            activeSlots.remove(activeIndex);
            pendingSlots.add(0, slot);

            // Banks are checked last, after layers, programs and the slot are cleared, so
            // releaseReadyCells sees the new state. Each bank that changed sends one flag carrying
            // its index.
            for(int b = 0; b <= 8; ++b) {
                boolean updated = getBank(b).releaseReadyCells();
                if(updated && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    DeviceClient client = new DeviceClient(context);
                    client.sendFlag(DeviceRegistry.getCurrentDevice(), b);

                }
            }

        }
    }

    public void resetCounter() {
        this.counter = 0;
    }

    public void setFlags(boolean[] flags) {
        this.flags = flags;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPatch(Patch patch) {
        this.patch = patch;
    }

    /**
     * The TreeMap is keyed by program number; the old target is dropped and the new one stored.
     */
    public void setOverride(int program, int target) {
        overrides.remove(new Integer(program));
        overrides.put(program, target);
    }

    public void setValue(int index, int value) {
        values[index] = value;
    }

    /**
     * Input i takes values[i]. The array may be shorter than the nine inputs but not longer, or
     * getInput throws.
     */
    public void setInputValues(int[] values) {
        for (int i = 0; i < values.length; i++) {
            Setting input = getInput(i);
            input.setValue(values[i]);
        }
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setProgram(int programIndex, Track program) {
        this.programs.set(programIndex, program);
    }

    public void setTargets(int[] targets) {
        this.targets = targets;
    }

    public void setLayer(int layerIndex, Clip clip) {
        this.layers.set(layerIndex, clip);
    }

    /**
     * Removes the head of hiddenPrograms, so the program passed should be the one
     * getFirstHiddenProgram returned. With no hidden program this throws
     * IndexOutOfBoundsException.
     */
    public void showProgram(Track program) {
        this.shownPrograms.add(program);
        this.hiddenPrograms.remove(0);
    }

    public void showLayer(Clip layer) {
        this.shownLayers.add(layer);
        // Unlike showProgram, an empty or null hidden list is left alone.
        if (this.hiddenLayers != null && this.hiddenLayers.size() >= 1) {
            this.hiddenLayers.remove(0);
        }
    }

    /**
     * The root becomes the current active count, so the slot is appended last, and renumber then
     * sets every root to its position. The current device's state, which need not be this one,
     * gets value 100 for the slot's index. The first pending slot is dropped, so slot should come
     * from getFirstPendingSlot; an empty pending list throws.
     */
    public void activateSlot(Instrument slot) {
        if (this.activeSlots != null) {
            slot.setRoot(this.activeSlots.size());
        } else {
            slot.setRoot(0);
            this.activeSlots = new ArrayList();
        }
        DeviceRegistry.getCurrentDevice().getState().setValue(slot.getIndex(), 100);
        this.activeSlots.add(slot);
        renumber(0, 0);
        this.pendingSlots.remove(0);
    }

    public void incrementCounter() {
        ++this.counter;
    }

    public Bank getBank(int index) {
        return (Bank)banks.get(index);
    }

    public boolean[] getFlags() {
        return this.flags;
    }

    public Kit getKnob(int slotIndex) {
        return (Kit) this.knobs.get(slotIndex);
    }

    /**
     * Calls reloadInstrumentRange on every shown program before returning the live list, so even a
     * size check has that side effect.
     */
    public ArrayList getShownPrograms() {
        for (int i = 0; i < shownPrograms.size(); ++i) {
            Track entry = ((Track) shownPrograms.get(i));
            entry.reloadInstrumentRange();
        }
        return this.shownPrograms;
    }

    public ArrayList getShownLayers() {
        for (int i = 0; i < shownLayers.size(); ++i) {
        }
        return this.shownLayers;
    }

    public ArrayList getActiveSlots() {
        for (int i = 0; i < activeSlots.size(); ++i) {
        }
        return this.activeSlots;
    }

    public String[] getLabels() {
        return this.labels;
    }

    public int getMode() {
        return this.mode;
    }

    public Patch getPatch() {
        return this.patch;
    }

    /**
     * Works on a clone and leaves this patch unchanged. An entry that covers any position outside
     * from..to is removed whole, so only entries lying fully inside survive. Example: with from 4,
     * an entry at 2 of size 4 covers 2..5 and is removed at i = 2.
     */
    public Patch clonePatchRange(int from, int to) {
        Patch patch = getPatch().clone();
        for (int i = 0; i < from; ++i) {
            if (!patch.isOccupied(i)) continue;
            patch.remove2(patch.getEntryAt(i));
        }
        for (int i = to + 1; i < 64; ++i) {
            if (!patch.isOccupied(i)) continue;
            patch.remove2(patch.getEntryAt(i));
        }
        return patch;
    }

    /**
     * Returns null when no program is hidden, and otherwise the head that showProgram will remove.
     */
    public Track getFirstHiddenProgram() {
        Track program = null;
        if (hiddenPrograms.size() > 0) {
            program = (Track) hiddenPrograms.get(0);
        }
        return program;
    }

    public Clip getFirstHiddenLayer() {
        Clip layer = null;
        if (hiddenLayers.size() > 0) {
            layer = (Clip) hiddenLayers.get(0);
        }
        return layer;
    }

    /**
     * Returns null when no slot is pending, and otherwise the head that activateSlot will remove.
     */
    public Instrument getFirstPendingSlot() {
        Instrument slot = null;
        if (pendingSlots.size() > 0) {
            slot = (Instrument) pendingSlots.get(0);
        }
        return slot;
    }

    public Track getProgram(int programIndex) {
        return (Track) this.programs.get(programIndex);
    }

    public TreeMap getOverrides() {
        return overrides;
    }

    public Setting getInput(int input) {
        return (Setting) inputs.get(input);
    }

    public ArrayList getInputs() {
        return inputs;
    }

    public int[] getTargets() {
        return this.targets;
    }

    public Clip getLayer(int layerIndex) {
        return (Clip) this.layers.get(layerIndex);
    }

    public int getValue(int index) {
        return this.values[index];
    }

    public Instrument getSlot(int index) {
        return (Instrument) this.slots.get(index);
    }

    public int getCounter() {
        return this.counter;
    }
}

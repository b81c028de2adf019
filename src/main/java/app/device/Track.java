/*
 * Track owns an ordered list of at most 64 clips, and add, insert, remove and set keep each clip's
 * index equal to its list position. When an instrument 0..15 is assigned, the range and root are
 * copied from the current device's slot; other indices clear them to 65535. generateParts derives
 * new clips from one source clip by rotating the order of the fields of the patch's first
 * category, one step further for each clip. A static current track is shared through its
 * accessors.
 */
package app.device;

import app.format.EffectMode;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class Track extends Cell implements Cloneable {

    private static Track currentTrack;
    private int index2;
    private int instrumentIndex;
    ArrayList parts;
    private long period = 1000L;
    private short speed = 10;
    private short step = 10;
    private short length = 10;
    private short offset = 0;
    private int level = 65535;
    private int pan = 65535;
    private int channel;
    private boolean muted = false;
    private String name = "";
    private int root;
    private int low;
    private int high;

    public Track(int position, int instrumentIndex, String name) {
        super(2, position);
        index2 = position;
        this.instrumentIndex = instrumentIndex;
        parts = new ArrayList();
        this.name = name;
        channel = 0;
    }

    public static void setCurrentTrack(Track track) {
        currentTrack = track;
    }

    /**
     * Each field of the first category covers getChannelCount() bytes from its index. With fields
     * at 0, 4 and 8 and an offset other than 1, the first clip receives the source fields 4, 8 and
     * 0 at positions 0, 4 and 8, and the second receives 8, 0 and 4; an offset of 1 rotates the
     * other way. The clips are numbered from start and copy the source's release, and the track's
     * instrument index must name a valid slot.
     */
    public static ArrayList generateParts(int start, int numParts, int offset, Patch patch, Track track) {
        EffectMode[] list = patch.getCategories();
        EffectMode cat = list[0];
        int size = cat.getChannelCount();
        Integer indices[] = patch.getIndicesByCategory(cat);
        ArrayList parts = new ArrayList(numParts);
        int matrixHeight = indices.length;
        Clip from = track.getPart(start);
        long release = from.getRelease();
        ArrayDeque deque = new ArrayDeque();

        for (int index = 0; index < matrixHeight; index++) {
            int dataSize[] = new int[size];//vector field index
            for (int i = 0; i < size; i++) {
                dataSize[i] = indices[index] + i;
            }
            deque.add(dataSize);
        }

        int t = 0;
        int pos = 0;

        for (int s = start; s < start + numParts; s++) {

            if (offset == 1) {
                deque.addFirst(deque.pollLast());
            } else deque.addLast(deque.pollFirst());

            Clip p = new Clip(s, DeviceRegistry.getCurrentDevice().getState().getSlot(track.instrumentIndex));

            p.setRelease(release);

            for (int[] field : (ArrayDeque<int[]>) deque) {
                // pos walks the channels of one field, while t selects the destination field; both
                // return to 0 for the next field and the next clip.
                while (pos < size) {
                    p.setValueAt(indices[t] + pos, from.getValueAt(field[pos]));
                    pos++;
                }
                t++;
                pos = 0;
            }
            parts.add(p);
            t = 0;
        }

        return parts;
    }

    public static Track getCurrentTrack() {
        return currentTrack;
    }

    public int getInstrument() {
        return instrumentIndex;
    }

    public int getInstrumentRoot() {
        if (instrumentIndex <= 15 && instrumentIndex >= 0) {
            return DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex).getRoot();
        } else return -1;
    }

    /**
     * Refreshes the cached range and root when the index is at most 15; otherwise the cached
     * values are kept.
     */
    public void reloadInstrumentRange() {
        if (instrumentIndex <= 15) {
            Instrument instrument = DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex);
            low = instrument.getLow();
            high = instrument.getHigh();
            root = instrument.getRoot();
        }
    }

    /**
     * Renumbers every later clip; removing clip 2 of 5 turns the former 3 and 4 into 2 and 3.
     */
    public void removePart(int index) {
        parts.remove(index);
        for (int i = index; i < parts.size(); i++) {
            ((Clip) parts.get(i)).setIndex(i);
        }
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * The final setLevel(65535) is above 15, so no override is sent.
     */
    public void reset() {
        level = 65535;
        instrumentIndex = 65535;
        root = 65535;
        low = 65535;
        high = 65535;
        setLevel(65535);
    }

    /**
     * As in Clip.setVolume2, levels up to 15 are pushed to the device state as an override for
     * this track's instrument.
     */
    public void setLevel(int level) {
        this.level = level;

        if (getLevel() <= 15) {
            DeviceRegistry.getCurrentDevice().getState().setOverride(level, getInstrument());
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStep(short step) {
        this.step = step;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setOffset(short offset) {
        this.offset = offset;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Replaces the clip at an existing position, so index must be below the count.
     */
    public void setPart(int index, Clip part) {
        part.setIndex(index);
        parts.set(index, part);
    }

    /**
     * Grows through addNewPart, which adds nothing when the instrument index is outside 0..15 or
     * at 64 clips, so the result can hold fewer clips than size; shrinks by removing from the end.
     */
    public void resizeParts(int size) {
        if (size == 0) {
            parts.clear();
        } else {
            if (size > parts.size()) {
                for (int i = parts.size(); i < size; i++) {
                    addNewPart();
                }
            } else if (size < parts.size()) {
                for (int i = parts.size() - 1; i > size - 1; i--) {
                    removePart(i);
                }
            }
        }
    }

    public void setLength(short length) {
        this.length = length;
    }

    public void setSpeed(short speed) {
        this.speed = speed;
    }

    /**
     * An index outside 0..15 calls reset, which also sets level to 65535, whereas assignInstrument
     * keeps the index and clears only the range and root.
     */
    public void setInstrument(int instrumentIndex) {
        if (instrumentIndex < 16 && instrumentIndex >= 0) {
            Instrument instrument = DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex);
            this.instrumentIndex = instrumentIndex;
            root = instrument.getRoot();
            low = instrument.getLow();
            high = instrument.getHigh();
        } else {
            reset();
        }
    }

    public void assignInstrument(int index) {
        instrumentIndex = index;
        if (index <= 15 && index >= 0) {
            Instrument instrument = DeviceRegistry.getCurrentDevice().getState().getSlot(index);
            high = instrument.getHigh();
            low = instrument.getLow();
            root = instrument.getRoot();
        } else {
            low = 65535;
            high = 65535;
            root = 65535;
        }
    }

    @Override
    public int getIndex() {
        return index2;
    }

    @Override
    public void setIndex(int val) {
        index2 = val;
    }

    /**
     * Returns true whenever fewer than 64 clips exist, even if no clip was added because the
     * instrument index is out of range; a new clip takes the track's period as its release.
     */
    public boolean addNewPart() {
        if (parts.size() < 64) {
            Clip p;

            if (instrumentIndex <= 15 && instrumentIndex >= 0) {
                p = new Clip(parts.size(), DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex));
                parts.add(p);
                p.setRelease(getPeriod());
            }

            return true;
        }
        return false;
    }

    public boolean addPart(Clip part) {
        if (parts.size() < 64) {
            part.setIndex(parts.size());
            parts.add(part);
            return true;
        }
        return false;
    }

    /**
     * Rejects the whole batch if the total would exceed 64. Clips go in after position: inserting
     * 2 clips at position 0 into 3 puts them at 1 and 2, and the old clips 1 and 2 are renumbered
     * 3 and 4.
     */
    public boolean insertParts(int position, ArrayList newParts) {
        if (parts.size() + newParts.size() > 64) {
            return false;
        } else {
            Clip p;
            for (int i = 0; i < newParts.size(); i++) {
                p = (Clip) newParts.get(i);
                p.setIndex(position + i + 1);
                parts.add(position + i + 1, p);
            }

            for (int i = position + newParts.size(); i < parts.size(); i++) {
                ((Clip) parts.get(i)).setIndex(i);
            }

            return true;
        }
    }

    /**
     * Copies each clip with Clip.clone and adds it through addPart, which renumbers the copies
     * from 0 in order.
     */
    @Override
    public Track clone() throws CloneNotSupportedException {
        Track clone = (Track) super.clone();
        clone.parts = new ArrayList();
        for (int i = 0, num = getPartCount(); i < num; i++) {
            Clip part = getPart(i);
            clone.addPart(part.clone());
        }
        return clone;
    }

    /**
     * Whenever the instrument has no valid slot, the stored period is reset to 1000 before it is
     * returned.
     */
    public long getPeriod() {
        if (getInstrumentRoot() == -1) {
            period = 1000L;
        }
        return period;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public short getStep() {
        return step;
    }

    public short getSpeed() {
        return speed;
    }

    public int getPan() {
        return pan;
    }

    public short getOffset() {
        return offset;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Throws for an index outside 0 to the count minus 1.
     */
    public Clip getPart(int index) {
        return (Clip) parts.get(index);
    }

    public int getPartCount() {
        return parts.size();
    }
}

/*
 * Clip holds a 64-byte parameter block tied to an instrument slot, along with envelope values
 * (attack, decay, release), a volume, an offset and a label. Bytes are stored signed but always
 * read back as unsigned 0..255, and a patch entry maps a run of consecutive bytes to float
 * channels through its category. The range bounds low and high are reread from the current
 * device's instrument slot when the instrument index is 0..15 and are cached into the fields;
 * otherwise 65535 is returned. One static current clip is shared through setCurrentClip and
 * getCurrentClip.
 */
package app.device;

import java.util.Arrays;

public class Clip extends Cell implements Cloneable {

    /**
     * Shared by all clips and reached only through the static accessors below, with no
     * synchronization.
     */
    private static Clip currentClip;
    private int index4;
    private int instrumentIndex;
    byte[] data;
    private int offset;
    long attack;
    long release;
    long decay;
    private int volume2;
    private String label;
    private int root;
    private int low;
    private int high;

    /**
     * Copies the instrument's index and range but not its root, so root stays 0 until
     * setInstrument runs; release starts at -1 and volume at 65535.
     */
    public Clip(int index, Instrument instrument) {
        super(1, index);
        data = new byte[64];
        attack = 100L;
        release = -1L;
        decay = 100L;
        volume2 = 65535;
        label = "";
        index4 = index;
        instrumentIndex = instrument.getIndex();
        low = instrument.getLow();
        high = instrument.getHigh();
        Arrays.fill(data, (byte) 0);
    }

    public static void setCurrentClip(Clip part) {
        currentClip = part;
    }

    public static Clip getCurrentClip() {
        return currentClip;
    }

    /**
     * Returns -1 for an index outside 0..15, such as the 65535 set by reset; otherwise it reads
     * the root live from the current device's slot, so a current device must be set.
     */
    public int getInstrumentRoot() {
        if (instrumentIndex <= 15 && instrumentIndex >= 0) {
            return DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex).getRoot();
        } else return -1;
    }

    /**
     * Reads entry.getSize() bytes starting at entry.getIndex() and converts byte x with the
     * category's channel x; for example, index 10 and size 3 read data[10], data[11] and data[12].
     */
    public float[] getFloatValues(PatchEntry entry) {
        float[] output = new float[entry.getSize()];
        for (int x = 0; x < entry.getSize(); x++) {
            short value = getValueAt(entry.getIndex() + x);
            output[x] = entry.getCategory().getChannel(x).toFloat(value);
        }

        return output;
    }

    public void fillOutsideRange(byte value) {
        Patch patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
        int newLow = getLow();
        int newHigh = getHigh();

        for (int index = 0; index < patch.size2(); index++) {
            PatchEntry entry = patch.getEntry(index);
            int entryLow = entry.getIndex();
            int entryHigh = entry.getSize() + entry.getIndex() - 1;
            // Example: with low 8, an entry at index 6 of size 4 spans 6..9, so newLow becomes 9
            // and data[0..9] is later zeroed. When several entries match, the later one wins.
            if (entryLow < low && entryHigh >= low) {
                newLow = entryHigh;
            } else if (entryLow <= high && entryHigh > high) {
                newHigh = entryLow;
            }
        }

        Arrays.fill(data, value);

        // Clears everything up to and including newLow, so an entry that straddles low is cleared
        // entirely.
        if (newLow != low) {
            for (int x = 0; x <= newLow; x++) {
                data[x] = 0;
            }
        }

        // Clears from newHigh, which is the straddling entry's first byte, to the end of the
        // block.
        if (newHigh != high) {
            for (int x = newHigh; x < data.length; x++) {
                data[x] = 0;
            }
        }

    }

    /**
     * Keeps only the low 8 bits; 200 is stored as -56 and read back as 200 by getValueAt.
     */
    public void setValueAt(int index, short value) {
        data[index] = (byte) value;
    }

    /**
     * Any length other than 64 is silently ignored; a valid source is copied, so later writes to
     * it do not reach the clip.
     */
    public void setData(byte[] source) {
        if (source.length == 64) {
            this.data = Arrays.copyOf(source, 64);
        }
    }

    /**
     * Takes source bytes when the instrument index is below 16 and zeros otherwise; a source
     * shorter than 64 throws.
     */
    public void replaceData(byte[] source) {
        byte[] newData = new byte[64];
        for (int x = 0; x < 64; x++) {
            if (getInstrumentIndex() < 16)
                newData[x] = source[x];
            else newData[x] = 0;
        }

        setData(newData);
    }

    /**
     * Marks the clip unassigned with 65535 in the instrument, volume, root and range fields and
     * restores the envelope defaults; data, label and offset are kept.
     */
    public void reset() {
        instrumentIndex = 65535;
        volume2 = 65535;
        root = 65535;
        low = 65535;
        high = 65535;
        attack = 100L;
        decay = 100L;
        release = -1L;
    }

    public void setDecay(long decay) {
        this.decay = decay;
    }

    /**
     * Volumes up to 15 are also pushed to the device state as an override for this clip's
     * instrument; larger values, including the default 65535, are only stored.
     */
    public void setVolume2(int volume) {
        this.volume2 = volume;
        if (getVolume2() <= 15) {
            DeviceRegistry.getCurrentDevice().getState().setOverride(volume, instrumentIndex);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRelease(long release) {
        this.release = release;
    }

    public void setAttack(long attack) {
        this.attack = attack;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Unlike the constructor, this also copies the instrument's root.
     */
    public void setInstrument(Instrument instrument) {
        instrumentIndex = instrument.getIndex();
        root = instrument.getRoot();
        low = instrument.getLow();
        high = instrument.getHigh();
    }

    /**
     * Inverse of getFloatValues: each channel's raw value is truncated to a byte; values must hold
     * at least entry.getSize() elements.
     */
    public void setFloatValues(PatchEntry entry, float[] values) {
        int max = entry.getSize();
        for (int x = 0; x < max; x++) {
            data[entry.getIndex() + x] = (byte) entry.getCategory().getChannel(x).toRaw(values[x]);
        }
    }

    @Override
    public int getIndex() {
        return index4;
    }

    @Override
    public void setIndex(int index) {
        index4 = index;
    }

    /**
     * Object.clone copies the fields, and data is then replaced with a fresh copy so byte edits on
     * either clip stay separate.
     */
    @Override
    public Clip clone() throws CloneNotSupportedException {
        Clip clone = (Clip) super.clone();
        clone.data = new byte[64];
        for (int x = 0; x < 64; x++) {
            clone.data[x] = data[x];
        }
        return clone;
    }

    public short getValueAt(int index) {
        return (short) (data[index] & 0x00FF);
    }

    /**
     * Returns the live array, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Reads unsigned values like getValueAt; start + size must not exceed 64.
     */
    public short[] getSlice(int start, int size) {
        short[] sample = new short[size];
        for (int x = 0; x < size; x++) {
            sample[x] = (short) (data[start + x] & 0x00FF);
        }

        return sample;
    }

    /**
     * Returns a new array with the bytes outside [getLow(), getHigh()] zeroed; when the instrument
     * index is outside 0..15 both bounds are 65535, so the result is all zeros.
     */
    public byte[] getRangeData() {
        byte[] new_data = new byte[64];
        for (int i = 0; i < 64; i++) {
            if (i >= getLow() && i <= getHigh())
                new_data[i] = data[i];
            else new_data[i] = 0;
        }

        return new_data;
    }

    /**
     * The non-short-circuit & evaluates both comparisons; with a valid index the slot's high is
     * also stored into the field.
     */
    public int getHigh() {
        if (instrumentIndex <= 15 & instrumentIndex >= 0) {
            return high = DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex).getHigh();
        } else return 65535;
    }

    public int getLow() {
        if (instrumentIndex <= 15 & instrumentIndex >= 0) {
            return low = DeviceRegistry.getCurrentDevice().getState().getSlot(instrumentIndex).getLow();
        } else return 65535;
    }

    public long getDecay() {
        return decay;
    }

    public int getVolume2() {
        return volume2;
    }

    public String getLabel() {
        return label;
    }

    public long getRelease() {
        return release;
    }

    public long getAttack() {
        return attack;
    }

    public int getOffset() {
        return offset;
    }

    public int getInstrumentIndex() {
        return instrumentIndex;
    }

}

package app.device2;

/**
 * One field of a packet layout: where it starts and how many bytes it takes. The layouts in
 * PacketCodec chain fields, each starting at the end of the one before.
 */
public class FieldRef {

    public final int offset;
    private final int size;

    public FieldRef(int offset, int size) {
        this.offset = offset;
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public int getEnd() {
        return offset + size;
    }

    /**
     * The given field placed right after this one.
     */
    public FieldRef append(FieldRef next) {
        return new FieldRef(getEnd(), next.getSize());
    }

    /**
     * The same size, n bytes further on.
     */
    public FieldRef advance(int n) {
        return new FieldRef(offset + n, size);
    }
}

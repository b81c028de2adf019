package app.device2;

/**
 * Packet lengths by command type, the u16 at offset 4 of the short header (see PacketCodec's op
 * values). type1 is a SET (sub 1), acked in 12 bytes; type2 a GET (sub 2), a 16-byte request
 * answered in the shape of the SET. 0: no such packet.
 */
abstract class Offsets {

    /**
     * The SET length of each type, as buildType1Request declares it.
     */
    static final int[] offsets = {
            0, 0, 0, 0, 12, 0, 0, 12, 0, 48,
            68, 32, 0, 32, 32, 32, 32, 32, 80, 80,
            28, 272, 20, 24, 19, 24, 24, 80, 80, 80,
            32, 20, 16, 16, 0, 0, 80, 16, 16, 16,
            16};
    static final int[] type1SendSizes = offsets;
    static final int[] type1ReplySizes = new int[offsets.length];
    static final int[] type2SendSizes = new int[offsets.length];
    static final int[] type2ReplySizes = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            68, 0, 0, 32, 32, 32, 32, 32, 80, 80,
            28, 272, 20, 24, 24, 24, 24, 80, 80, 80,
            32, 0, 0, 0, 57, 80, 0, 0, 0, 0,
            0};

    static {
        for (int type = 0; type < offsets.length; type++) {
            type1ReplySizes[type] = offsets[type] == 0 ? 0 : PacketCodec.ackSize;
            type2SendSizes[type] = type2ReplySizes[type] == 0 ? 0 : PacketCodec.headerSize;
        }
    }
}

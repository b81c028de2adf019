/*
 * Builds and parses the device's little-endian binary packets through static helpers that work on
 * a ByteBuffer the caller supplies. Short-header packets start with writePacketHeader's 12 bytes:
 * the int 333, then type, sub, id and declared length as shorts. Long-header packets start with
 * writeLongHeader's 16 bytes, ending in a checksum int that computeChecksum fills once the payload
 * is written. Builders append from the buffer's current position, and a few place fields by
 * absolute offset. Parsers read fixed offsets from the nested FieldRef layouts and store what they
 * find in DeviceRegistry.getCurrentDevice().getState(). The size constants are those layouts' end
 * offsets and serve as declared lengths.
 */
package app.device2;

import app.device.Cell;
import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.Patch;
import app.device.PatchEntry;
import app.device.Setting;
import app.device.Track;
import app.format.EffectMode;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Abstract with only static members, so everything is reached through the class and no instance is
 * needed.
 */
public abstract class PacketCodec {

    /**
     * writeLongHeader pads this to six bytes at the front of every long header. Being static
     * final, it is read from the registry once, when the class initializes, so a later change of
     * model is not picked up.
     */
    public final static String versionName = DeviceRegistry.getInstance().getModel();
    /**
     * Declaration order matters. These values are not compile-time constants, and layouts such as
     * MapIdLayout and PayloadLayout read ackSize, headerSize or discoverySize while this class is
     * still initializing. Each constant must therefore come after every op value its layout reads,
     * or that layout sees 0. ackSize is 4+2+2+2+2 = 12, the short header.
     */
    public static final int ackSize = TypeLayout.fifth.getEnd();
    /**
     * 16 is the 12-byte short header plus two shorts at 12 and 14. Builders fill these with an
     * index or with marker values such as 255 or -1.
     */
    public static final int headerSize = MapIdLayout.third.getEnd();
    /**
     * 80 is the 16-byte header plus a 64-byte block. It is the declared length of the slot table,
     * part data and level data packets.
     */
    public static final int tableSize = InventoryLayout.second.getEnd();
    /**
     * Further ends: configSize 68, sampleSettingsSize 24, channelExtraSize 28, channelSize 20, programSize 24, statusSize 24, slotSize
     * 80, textReplySize and textSize 32, offsetsSize 272.
     */
    public static final int configSize = ItemLayout.sixth.getEnd();
    public static final int sampleSettingsSize = StatLayout.fifth.getEnd();
    public static final int channelExtraSize = SlotLayout.fourth.getEnd();
    public static final int channelSize = ChannelFrame.fourth.getEnd();
    public static final int programSize = TrackFrame.ninth.getEnd();
    public static final int statusSize = BitLayout.ninth.getEnd();
    public static final int slotSize = SkillLayout.second.getEnd();
    public static final int textReplySize = TextFrame.text.getEnd();
    public static final int textSize = PacketCodec.textReplySize;
    public static final int offsetsSize = OffsetsFrame.base.getEnd();
    /**
     * 20 is the header plus four single bytes at 16..19, the shape buildSetting writes.
     */
    public static final int settingSize = MessageLayout.fifth.getEnd();
    /**
     * 161 is the header, a 144-byte block and one more byte.
     */
    public static final int opEquipData = EquipLayout.third.getEnd();
    /**
     * 16 is the whole long header, checksum included. Layouts that follow a long header start
     * their first payload field at this offset.
     */
    public static final int discoverySize = HeaderLayout.headerData.getEnd();
    /**
     * udpStatusSize and statusFrameSize are both 57: 16 header bytes, 32 and 8 bytes of values,
     * and the bits byte at 56.
     */
    public static final int udpStatusSize = UdpStatusFrame.fourth.getEnd();
    public static final int statusFrameSize = StatusFrame.fourth.getEnd();
    /**
     * 17 is the long header plus one result byte.
     */
    public static final int opResult = ResultLayout.second.getEnd();
    /**
     * 72 is the end of DeviceInfo's hostName field, the last of its fields.
     */
    public static final int deviceInfoSize = DeviceInfo.hostName.getEnd();
    /**
     * 16+16+4+4+4+1+3+16 = 64, which is exactly what buildNetworkConfig fills.
     */
    public static final int networkConfigSize = AbilityLayout.eighth.getEnd();
    /**
     * 84 and 80 place the 64 matrix values at 20 after a long header and a 4-byte gap, or at 16
     * after a short header.
     */
    public static final int udpMatrixSize = UdpMatrixFrame.values.getEnd();
    public static final int matrixSize = MatrixFrame.values.getEnd();
    /**
     * 16 + 4 + 64 = 84; buildUdpKeepAlive checksums all of it.
     */
    public static final int udpKeepAliveSize = PayloadLayout.third.getEnd();
    public static final int keepAliveSize = CoinLayout.second.getEnd();
    /**
     * 20 is the long header plus the two shorts that buildUdpPair and buildUdpTimed write; both
     * checksum this whole length.
     */
    public static final int udpCommandSize = PositionLayout.third.getEnd();
    /**
     * 48 is where the address label starts in buildNetworkConfig's layout.
     */
    public static final int opNetworkPadding = AbilityLayout.seventh.getEnd();
    /**
     * 28 is the short header plus a 16-byte name, the length buildLogin and buildPasswordLogin
     * declare.
     */
    public static final int loginSize = RaceLayout.second.getEnd();
    /**
     * Same value as ackSize, 12: a bare short header.
     */
    public static final int opDefault = PacketCodec.ackSize;
    /**
     * 14 is the short header plus one short.
     */
    public static final int loginReplySize = ClassLayout.second.getEnd();
    public static final int requestBSize = GoldLayout.second.getEnd();

    /**
     * Offsets inside writeLongHeader's header: versionName in 0..5, type byte at 6, count byte at
     * 7, id short at 8, length short at 10 and checksum int at 12. getUdpCommand, readMode and
     * getUserId read the type, count and id.
     */
    public abstract static class HeaderLayout {
        public static final FieldRef HEADER_SIZE = new FieldRef(0, 6);
        public static final FieldRef headerSize = new FieldRef(HEADER_SIZE.getEnd(),1);
        public static final FieldRef headerCount = new FieldRef(headerSize.getEnd(),1);
        public static final FieldRef headerType = new FieldRef(headerCount.getEnd(),2);
        public static final FieldRef headerLength = new FieldRef(headerType.getEnd(),2);
        public static final FieldRef headerData = new FieldRef(headerLength.getEnd(),4);
    }
    /**
     * After a long header: 4 bytes at 16, which buildUdpKeepAlive fills with two -1 shorts, then
     * 64 bytes of clip range data at 20.
     */
    public abstract static class PayloadLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 4);
        public static final FieldRef third = new FieldRef(second.getEnd(), 64);
    }
    /**
     * After a long header: two shorts at 16 and 18, as buildUdpPair and buildUdpTimed write them.
     */
    public abstract static class PositionLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 2);
        public static final FieldRef third = new FieldRef(second.getEnd(), 2);
    }

    /**
     * The two shorts that follow the 12-byte short header, at 12 and 14. buildType2Request and the
     * text builders set them by absolute offset, and getIndex reads the first.
     */
    public abstract static class MapIdLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.ackSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 2);
        public static final FieldRef third = new FieldRef(second.getEnd(), 2);
    }

    /**
     * Three 16-byte strings at 16, 32 and 48, a flag byte at 64 and three padding bytes.
     * buildNames produces this layout and parseUpdate parses it.
     */
    public abstract static class ItemLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 16);
        public static final FieldRef third = new FieldRef(second.getEnd(), 16);
        public static final FieldRef fourth = new FieldRef(third.getEnd(), 16);
        public static final FieldRef fifth = new FieldRef(fourth.getEnd(), 1);
        public static final FieldRef sixth = new FieldRef(fifth.getEnd(), 3);
    }

    /**
     * After a long header: 32 bytes at 16, 8 bytes at 48 and the bits byte at 56. That bits byte
     * is the only field parseUdpStatus reads.
     */
    public abstract static class UdpStatusFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public static final FieldRef layerValues = new FieldRef(first.getEnd(), 32);
        public static final FieldRef programValues = new FieldRef(layerValues.getEnd(), 8);
        public static final FieldRef fourth = new FieldRef(programValues.getEnd(), 1);
    }

    /**
     * Starts at headerSize (16), the same as UdpStatusFrame starts at discoverySize (16), so its bits
     * byte is also at 56.
     */
    public abstract static class StatusFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef layerValues = new FieldRef(first.getEnd(), 32);
        public static final FieldRef programValues = new FieldRef(layerValues.getEnd(), 8);
        public static final FieldRef fourth = new FieldRef(programValues.getEnd(), 1);
    }

    /**
     * A 16-byte text at 16, after the short header and its two shorts. The name builders write it
     * there with writeStringAt.
     */
    public abstract static class TextFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef text = new FieldRef(first.getEnd(), 16);
    }

    /**
     * 64 bytes at 16. parseTable reads them as the slot table, and parseChannelLevels and
     * parsePart copy them as raw data.
     */
    public abstract static class InventoryLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 64);
    }

    /**
     * Type 37, sub 1. first and second go into the shorts at 12 and 14 and are cut to 16 bits, so
     * 70000 is sent as 4464.
     */
    public static void buildPair(ByteBuffer buffer, int id, int first, int second) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 37, 1, (short) id, PacketCodec.headerSize);
        buffer.putShort((short)first);
        buffer.putShort((short)second);
    }

    public static void buildMatrixHeader(ByteBuffer buffer, int playerId) {
        Patch patch;
        PatchEntry entry;
        int slot;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 29, sub 1, declared length 80: the header, two 255 shorts and the 64-byte slot
        // block that parseTable reads back from offset 16.
        writePacketHeader(buffer, 29, 1, playerId, PacketCodec.tableSize);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
        // write inventory data
        patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
        // An occupied slot writes its entry's id byte, then one zero for each extra slot the entry
        // covers, and skips past those slots. parseTable skips the same count. Example: an
        // entry of size 3 at slot 10 writes id, 0, 0, and the next iteration is slot 13. The block
        // is exactly 64 bytes only while no entry runs past slot 63.
        for(slot =0; slot<64;slot++) {
            if(patch.isOccupied(slot)) {
                entry = patch.getEntryAt(slot);
                // Only the entry's category id is sent, cut to one byte. parseTable turns it back
                // into an entry through EffectMode.fromId.
                writeItemSlot(buffer, entry);
                for(int j=1; j<entry.getSize();j++) {
                    slot++;
                    writeEmptySlot(buffer);
                }
            } else {
                writeEmptySlot(buffer); // one byte per slot
            }
        }
    }

    /**
     * Same slot block as buildMatrixHeader, but the two shorts at 12 and 14 carry the column and
     * row of cell deviceId. The declared length is requestBSize, 80.
     */
    public static void buildRequestB(ByteBuffer buffer, int playerInfos,int deviceId) {
        PatchEntry entry;
        Patch patch;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 32 with sub 2. buildRequestC, buildRequestD and buildRequestA also use type 32,
        // with sub 1, 3 and 4 and a plain 16-byte packet.
        writePacketHeader(buffer, 32, 2, playerInfos, PacketCodec.requestBSize);
        buffer.putShort((short)DeviceRegistry.getCurrentDevice().getState().getSlot(deviceId).getLow());
        buffer.putShort((short)DeviceRegistry.getCurrentDevice().getState().getSlot(deviceId).getHigh());
        patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
        for(int slot=0; slot<64;slot++) {
            if(patch.isOccupied(slot)) {
                entry = patch.getEntryAt(slot);
                writeItemSlot(buffer, entry);
                for(int j=1; j<entry.getSize();j++) {
                    slot++;
                    writeEmptySlot(buffer);
                }
            } else {
                writeEmptySlot(buffer); // one byte per slot
            }
        }
    }

    /**
     * 256 bytes at 16: the 64 little-endian ints that buildTrackEnd writes.
     */
    public abstract static class OffsetsFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef base = new FieldRef(first.getEnd(), 256);
    }

    /**
     * 12 + 2 + 2 + 1 = 17, hence headerSize + 1 for the trailing byte.
     */
    public static void buildCommandB(ByteBuffer buffer, int playerInfos, int deviceId, int x) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 30, sub 1: deviceId at 12, -1 at 14 and x as one byte at 16. Only the low 8 bits of
        // x are kept, so 300 is sent as 44.
        writePacketHeader(buffer, 30, 1, (short) playerInfos, PacketCodec.headerSize+1);
        buffer.putShort((short)deviceId);
        buffer.putShort((short)-1);
        buffer.put((byte)x);
    }

    public static void buildFinal(ByteBuffer buffer, int playerId) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Also type 30, sub 1, but 32 bytes long: two -1 shorts, then the low byte of each of the
        // state's first 16 values.
        writePacketHeader(buffer, 30, 1, (short) playerId, PacketCodec.headerSize+16);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        for(int i = 0; i<16;i++) {
            buffer.put((byte)DeviceRegistry.getCurrentDevice().getState().getValue(i)); // one byte per slot
        }
    }

    /**
     * The declared length keepAliveSize (80) counts 64 bytes of range data after the two shorts.
     */
    public static void buildKeepAlive(ByteBuffer buffer, int id, Clip clip) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 36, sub 0, with both shorts -1.
        writePacketHeader(buffer, 36, 0, (short) id, PacketCodec.keepAliveSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        // put writes the whole array, so the packet matches its declared 80 bytes only when
        // getRangeData returns exactly 64 bytes.
        buffer.put(clip.getRangeData());
    }

    public abstract static class MatrixFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef values = new FieldRef(first.getEnd(), 64);
    }

    /**
     * Shorts at 12, 14, 16 and 18 and a byte at 20. parseSampleSettings reads back the values at 16, 18
     * and 20.
     */
    public static void buildTrackEntry(ByteBuffer buffer, int playerId, int input1, int input2, int skillInput, int skillSlot) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 25, sub 1. Only 21 bytes are written here; the declared 24 also covers StatLayout's
        // three bytes at 21..23, which this method leaves alone.
        writePacketHeader(buffer, 25, 1, playerId, PacketCodec.sampleSettingsSize);
        buffer.putShort((short)input1);
        buffer.putShort((short)255);
        buffer.putShort((short)input2);
        buffer.putShort((short)skillInput);
        buffer.put((byte)skillSlot);
    }

    public static void buildSampleSettingsRequest(ByteBuffer buffer, int id, int value) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 25, sub 2: value at 12 and 255 at 14. buildTrackEntry uses the same type with sub 1
        // and the full settings.
        writePacketHeader(buffer, 25, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)value);
        buffer.putShort((short)255);
    }

    /**
     * Eight single bytes at 16..23 after the short header. buildLevels writes them and
     * parsePlaylist reads them back.
     */
    public abstract static class BitLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 1);
        public static final FieldRef third = new FieldRef(second.getEnd(), 1);
        public static final FieldRef fourth = new FieldRef(third.getEnd(), 1);
        public static final FieldRef fifth = new FieldRef(fourth.getEnd(), 1);
        public static final FieldRef sixth = new FieldRef(fifth.getEnd(), 1);
        public static final FieldRef seventh = new FieldRef(sixth.getEnd(), 1);
        public static final FieldRef eighth = new FieldRef(seventh.getEnd(), 1);
        public static final FieldRef ninth = new FieldRef(eighth.getEnd(), 1);
    }

    /**
     * Writes one byte per entry: the low 8 bits of its category id.
     */
    public static void writeItemSlot(ByteBuffer buffer, PatchEntry entry) {
        buffer.put((byte) itemIdOf(entry));
    }

    /**
     * Writes the zero byte that parseTable reads as an empty slot.
     */
    public static void writeEmptySlot(ByteBuffer buffer) {
        buffer.put((byte) 0);
    }

    public static void buildPartRequest(ByteBuffer buffer, int id, int slot, int value) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 19, sub 2, with slot and value in the shorts at 12 and 14. buildRequestE uses type
        // 19 with sub 1 and the part data.
        writePacketHeader(buffer, 19, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)slot);
        buffer.putShort((short)value);
    }

    /**
     * Type 19 at offset 4 is what parsePart checks for. The range data starts at offset 16.
     */
    public static void buildRequestE(ByteBuffer buffer, int id, int trackIndex, int partIndex) {
        // Uses whichever track Track.getCurrentTrack() returns at the moment of the call.
        buildRequestE(buffer, id, trackIndex, partIndex, Track.getCurrentTrack());
    }

    /** The part of the given program: syncTrackSlots sends a stored program's own parts, with no program open. */
    public static void buildRequestE(ByteBuffer buffer, int id, int trackIndex, int partIndex, Track track) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Declared length 80: the header, then trackIndex and partIndex shorts, then range data
        // that must be 64 bytes to match, since put writes the whole array.
        writePacketHeader(buffer, 19, 1, id, PacketCodec.tableSize);
        buffer.putShort((short)trackIndex);
        buffer.putShort((short)partIndex);
        buffer.put(track.getPart(partIndex).getRangeData());
    }

    /**
     * Type 18 is what parseChannelLevels checks for. The declared length of 80 leaves room for 64 bytes.
     */
    public static void buildGroupLevels(ByteBuffer buffer, int id, int slot, byte[] bytes) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 18, 1, id, PacketCodec.tableSize);
        buffer.putShort((short)slot);
        buffer.putShort((short)255);
        buffer.put(bytes);
    }

    public static void buildProgramRequest(ByteBuffer buffer, int id, int gold) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 23, sub 2, with gold at 12. buildTrack uses type 23 with sub 1 and the track
        // values.
        writePacketHeader(buffer, 23, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)gold);
        buffer.putShort((short)255);
    }

    /**
     * writeHeaderShorts puts 32767 at offset 6, so the 65535 lands at offset 8. The 16-byte name
     * makes 28 bytes, matching loginSize.
     */
    public static void buildLogin(ByteBuffer buffer, int packetType, String charName) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writeHeaderShorts(buffer, packetType,65535, PacketCodec.loginSize);
        writeFixedString(buffer, charName,16, (char)0);
    }

    public static void buildChannelExtraRequest(ByteBuffer buffer, int id, int stat1) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 20, sub 2, with stat1 at 12. buildGroupExtra uses type 20 with sub 1 and three
        // ints.
        writePacketHeader(buffer, 20, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)stat1);
        buffer.putShort((short)255);
    }

    public static void buildUpdateRequest(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 10, sub 2. buildNames uses type 10 with sub 1. buildUdpTimed also writes 10, but
        // into the long header's type byte.
        writePacketHeader(buffer, 10, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
    }

    public static void buildChannelRequest(ByteBuffer buffer, int id, int content) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 22, sub 2, with content at 12. buildGroup uses type 22 with sub 1.
        writePacketHeader(buffer, 22, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)content);
        buffer.putShort((short)255);
    }

    public static void buildProgramNameRequest(ByteBuffer buffer, int content, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 15, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)content);
    }

    public static void buildSetting(ByteBuffer buffer, int id, int channel, int content, int trackIndex) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 31, sub 0. The 20 bytes are the header, two -1 shorts and four bytes.
        writePacketHeader(buffer, 31,0, id, PacketCodec.settingSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        // The bytes at 16..19 are content, trackIndex, channel and -1, an order unlike the
        // parameters'. MessageLayout's second to fifth fields cover these four bytes.
        buffer.put((byte)content);
        buffer.put((byte)trackIndex);
        buffer.put((byte)channel);
        buffer.put((byte)-1);
    }

    public static void buildStatusFrameRequest(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 34 here and type 35 in buildMatrixRequest. Both put 32767 in the shorts at 12 and
        // 14.
        writePacketHeader(buffer, 34,2, id, PacketCodec.headerSize);
        buffer.putShort((short)32767);
        buffer.putShort((short)32767);
    }

    public static void buildMatrixRequest(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 35,2, id, PacketCodec.headerSize);
        buffer.putShort((short)32767);
        buffer.putShort((short)32767);
    }

    public static void buildType1Request(ByteBuffer buffer, int id, int category, int match, String name) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The type is category and the declared length is Offsets.offsets[category], so category
        // must be a valid index into that array. The method writes 32 bytes: header, match, 255
        // and a 16-byte name.
        writePacketHeader(buffer, category, 1, id, Offsets.offsets[category]);
        buffer.putShort((short)match);
        buffer.putShort((short)255);
        writeFixedString(buffer, name,16, (char)0);
    }

    public static void buildSlotRequest(ByteBuffer buffer, int attribute, int value) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 27, sub 2, with attribute in the header's id field and value at 12. buildFlag uses
        // type 27 with sub 1.
        writePacketHeader(buffer, 27, 2, attribute, PacketCodec.headerSize);
        buffer.putShort((short)value);
        buffer.putShort((short)255);
    }

    public static void buildChannelNameRequest(ByteBuffer buffer, int id, int position) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 14, sub 2. position goes in the header's id field and id in the short at 12.
        // buildGroupText uses type 14 with sub 1.
        writePacketHeader(buffer, 14, 2, position, PacketCodec.headerSize);
        buffer.putShort((short)id);
    }

    public static void buildTableRequest(ByteBuffer buffer, int attribute) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 29, sub 2, with 255 in both shorts. buildMatrixHeader uses type 29 with sub 1 and
        // carries the slot table.
        writePacketHeader(buffer, 29, 2, attribute, PacketCodec.headerSize);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
    }

    public static void buildLevelsRequest(ByteBuffer buffer, int attribute) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 30, sub 2. buildCommandB and buildFinal use type 30 with sub 1.
        writePacketHeader(buffer, 30, 2, (short) attribute, PacketCodec.headerSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
    }

    public static void buildRequestC(ByteBuffer buffer, int id, int attribute) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 32, 1, id, PacketCodec.headerSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
    }

    public static void buildRequestD(ByteBuffer buffer, int id, int value) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 32, 3, id, PacketCodec.headerSize);
        buffer.putShort((short)value);
        buffer.putShort((short)-1);
    }

    /**
     * The declared length headerSize + 3 = 19 fits exactly three order entries, each cast to one
     * byte.
     */
    public static void buildStatus(ByteBuffer buffer, int id) {
        int[] recentOrder;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 24, sub 1, followed by two 255 shorts.
        writePacketHeader(buffer, 24, 1, id, PacketCodec.headerSize+3);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
        // The loop writes every entry getTargets returns, one byte each. Only a three-entry array
        // stays within the declared 19 bytes that parseStatus reads back.
        recentOrder = DeviceRegistry.getCurrentDevice().getState().getTargets();
        for(int i = 0; i<recentOrder.length;i++) {
            buffer.put((byte) recentOrder[i]);
        }
    }

    public static void buildSlotDetailsRequest(ByteBuffer buffer, int id, int index) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 28, sub 2, with the index at 12. buildSlotValue uses type 28 with sub 1.
        writePacketHeader(buffer, 28, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)index);
        buffer.putShort((short)255);
    }

    public static void buildType2Request(ByteBuffer buffer, int id, int unique, int slot) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The packet type is unique itself. The two absolute putShort calls at 12 and 14 leave the
        // position at 12, just after the header.
        writePacketHeader(buffer, unique, 2, id, PacketCodec.headerSize);
        buffer.putShort(MapIdLayout.second.getOffset(), (short)slot);
        buffer.putShort(MapIdLayout.third.getOffset(), (short)255);
    }

    public static void buildChannelLevelsRequest(ByteBuffer buffer, int id, int state) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 18, sub 2, with state at 12. buildGroupLevels uses type 18 with sub 1 and 64 bytes
        // of data.
        writePacketHeader(buffer, 18, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)state);
        buffer.putShort((short)255);
    }

    public static void buildRequestA(ByteBuffer buffer, int id, int slot) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 32, 4, id, PacketCodec.headerSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
    }

    public static void buildDiscovery(ByteBuffer buffer) {
        FieldRef checksum;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Long header only: type 3, count 0, id -1 (65535 unsigned) and length 16.
        writeLongHeader(buffer, 3, 0, -1, PacketCodec.discoverySize);
        checksum = HeaderLayout.headerData;
        // The sum covers all 16 bytes while the checksum field still holds writeLongHeader's zero.
        // Storing the result there then makes the four words sum to zero modulo 2^32.
        buffer.putInt(checksum.getOffset(), computeChecksum(buffer, checksum.getEnd()));
    }

    public static void buildStatusRequest(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 24, sub 2. buildStatus uses type 24 with sub 1 and three bytes.
        writePacketHeader(buffer, 24, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
    }

    public static void buildOffsetsRequest(ByteBuffer buffer, int id, int flags) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 21, sub 2, with flags at 12. buildTrackEnd uses type 21 with sub 1 and 64 ints.
        writePacketHeader(buffer, 21, 2, id, PacketCodec.headerSize);
        buffer.putShort((short)flags);
        buffer.putShort((short)255);
    }

    public static void buildLogout(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 4, sub 0: the 12-byte header and nothing else.
        writePacketHeader(buffer, 4, 0, id, PacketCodec.ackSize);
    }

    public static void buildIndex(ByteBuffer buffer, int id, int x) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 33, sub 0, with x at 12 and 255 at 14.
        writePacketHeader(buffer, 33, 0, id, PacketCodec.headerSize);
        buffer.putShort((short)x);
        buffer.putShort((short)255);
    }

    public static void buildRefresh(ByteBuffer buffer, int id) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 7, sub 0: the 12-byte header and nothing else.
        writePacketHeader(buffer, 7, 0, (short) id, PacketCodec.ackSize);
    }

    public static void buildUdpKeepAlive(ByteBuffer buffer, int id, Clip clip) {
        FieldRef checksum;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Long header with type 8 and count 0. id is cast to short here and again inside
        // writeLongHeader, so only its low 16 bits survive.
        writeLongHeader(buffer, 8, 0, (short) id, PacketCodec.udpKeepAliveSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        // The range data lands at 20. The 84-byte checksum below matches only when that data is 64
        // bytes long.
        buffer.put(clip.getRangeData());
        checksum = PayloadLayout.third;
        // The checksum is taken only after all payload is in place. It is stored at 12 with an
        // absolute put, so the position stays at the end of the packet.
        buffer.putInt(HeaderLayout.headerData.getOffset(), computeChecksum(buffer, checksum.getEnd()));
    }

    public static void buildUdpPair(ByteBuffer buffer, int id, int clipId, int deviceStatus) {
        FieldRef checksum;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Long header type 6, with clipId at 16 and deviceStatus at 18.
        writeLongHeader(buffer, 6, 0, (short) id, PacketCodec.udpCommandSize);
        buffer.putShort((short)clipId);
        buffer.putShort((short)deviceStatus);
        checksum = PositionLayout.third;
        // 20 bytes make five words: the header's four plus the two shorts.
        buffer.putInt(HeaderLayout.headerData.getOffset(), computeChecksum(buffer, checksum.getEnd()));
    }

    public static void buildUdpTimed(ByteBuffer buffer, int id, int index, int value) {
        FieldRef checksum;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 10, with index in the long header's count byte at 7, the byte readMode reads.
        writeLongHeader(buffer, 10, index, (short) id, PacketCodec.udpCommandSize);
        buffer.putShort((short)value);
        buffer.putShort((short)-1);
        checksum = PositionLayout.third;
        buffer.putInt(HeaderLayout.headerData.getOffset(), computeChecksum(buffer, checksum.getEnd()));
    }

    public static void buildPlaylistRequest(ByteBuffer buffer, int playerId) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 26, sub 2. buildLevels uses type 26 with sub 1 and eight bytes.
        writePacketHeader(buffer, 26, 2, playerId, PacketCodec.headerSize);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
    }

    /**
     * Each long is truncated to its low 32 bits. The total is 16 + 12 = 28, matching channelExtraSize.
     */
    public static void buildGroupExtra(ByteBuffer buffer, int category, int context, long value, long buff, long def) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 20, sub 1. value, buff and def land at 16, 20 and 24, where parseChannelExtra reads
        // attack, release and decay.
        writePacketHeader(buffer, 20, 1, category, PacketCodec.channelExtraSize);
        buffer.putShort((short)context);
        buffer.putShort((short)255);
        buffer.putInt((int)value);
        buffer.putInt((int)buff);
        buffer.putInt((int)def);
    }

    /**
     * 16 + 4 = 20 bytes, matching channelSize. The last two bytes are always 15.
     */
    public static void buildGroup(ByteBuffer buffer, int playerId, int index, int first, int second) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 22, sub 1. first and second become ChannelFrame's method and value bytes at 16 and
        // 17.
        writePacketHeader(buffer, 22, 1, playerId, PacketCodec.channelSize);
        buffer.putShort((short)index);
        buffer.putShort((short)255);
        buffer.put((byte)first);
        buffer.put((byte)second);
        buffer.put((byte)15);
        buffer.put((byte)15);
    }

    public static void buildPatchNameRequest(ByteBuffer buffer, int newLevel, int contId) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 17, sub 2, with contId in the header's id field and newLevel at 12. buildPatchName
        // uses type 17 with sub 1.
        writePacketHeader(buffer, 17, 2, contId, PacketCodec.headerSize);
        buffer.putShort((short)newLevel);
    }

    public static void buildTimed(ByteBuffer buffer, int contId, int type, int filled) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The caller chooses the type; sub is 1, filled goes to 12 and -1 to 14.
        writePacketHeader(buffer, type, 1, (short) contId, PacketCodec.headerSize);
        buffer.putShort((short)filled);
        buffer.putShort((short)-1);
    }

    public static void buildGroupText(ByteBuffer buffer, int contId, int playerId, String username) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 14, sub 1, declared 32. The shorts and the name go in with absolute puts, so the
        // position stays at 12 after the header.
        writePacketHeader(buffer, 14, 1, playerId, PacketCodec.textSize);
        buffer.putShort(MapIdLayout.second.getOffset(), (short)contId);
        buffer.putShort(MapIdLayout.third.getOffset(), (short)255);
        // The name must fit in 16 bytes, because writeStringAt does not cut longer content. A
        // shorter name gets one zero terminator, and the bytes after it keep their earlier
        // contents.
        writeStringAt(buffer, username, TextFrame.text.getOffset(), 16);
    }

    public static void buildGroupName(ByteBuffer buffer, int playerId, int nameSlot, String username) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 16, sub 1, laid out like buildGroupText with nameSlot in the short at 12.
        writePacketHeader(buffer, 16, 1, playerId, PacketCodec.textSize);
        buffer.putShort(MapIdLayout.second.getOffset(), (short)nameSlot);
        buffer.putShort(MapIdLayout.third.getOffset(), (short)255);
        writeStringAt(buffer, username, TextFrame.text.getOffset(), 16);
    }

    public static void buildPatchName(ByteBuffer buffer, int playerId, int mapId, String mapText) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 17, sub 1. mapId goes in the header's id field and playerId in the short at 12.
        writePacketHeader(buffer, 17, 1, mapId, PacketCodec.textSize);
        buffer.putShort(MapIdLayout.second.getOffset(), (short)playerId);
        buffer.putShort(MapIdLayout.third.getOffset(), (short)255);
        writeStringAt(buffer, mapText, TextFrame.text.getOffset(), 16);
    }

    /**
     * 16 + 16 + 16 = 48 = headerSize + 32.
     */
    public static void buildTextPair(ByteBuffer buffer, int playerInfos, String primary, String secondary) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 9, sub 1: two -1 shorts and two 16-byte strings.
        writePacketHeader(buffer, 9, 1, playerInfos, PacketCodec.headerSize +32);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        writeFixedString(buffer, primary, 16, (char)0);
        writeFixedString(buffer, secondary, 16, (char)0);
    }

    public static void parseChannelExtra(ByteBuffer buffer, int id) {
        Clip current;
        // Reads little-endian ints at 16, 20 and 24 whatever byte order the buffer is set to.
        // These are the fields buildGroupExtra writes.
        current = DeviceRegistry.getCurrentDevice().getState().getLayer(id);
        current.setAttack(readIntLittleEndian(buffer,SlotLayout.second));
        current.setRelease(readIntLittleEndian(buffer,SlotLayout.third));
        current.setDecay(readIntLittleEndian(buffer,SlotLayout.fourth));
    }

    /**
     * 16 + 48 + 1 + 2 + 1 = 68, matching configSize and the ItemLayout that parseUpdate parses.
     */
    public static void buildNames(ByteBuffer buffer, int playerId, String name, String surname, String bio, int flags) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 10, sub 1.
        writePacketHeader(buffer, 10, 1, playerId, PacketCodec.configSize);
        buffer.putShort((short)-1);
        buffer.putShort((short)-1);
        writeFixedString(buffer, name, 16, (char)0);
        writeFixedString(buffer, surname, 16, (char)0);
        writeFixedString(buffer, bio, 16, (char)0);
        // flags goes to 64, the byte parseUpdate tests against 0x04, 0x08 and 0x10. 4095 fills
        // 65..66 and -1 fills 67.
        buffer.put((byte)flags);
        buffer.putShort((short)4095);
        buffer.put((byte)-1);
    }

    /**
     * Requires at least 16 cells in the row. Each record is 4 bytes: type, index, then a -1 short.
     * parseSlotDetails reads type at +0 and index at +1.
     */
    public static void buildSlotValue(ByteBuffer buffer, int playerId, int contId) {
        Cell skill;
        ArrayList skills;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 28, sub 1, 80 bytes: the header, contId, 255 and 16 records of 4 bytes taken from
        // the knob's slot list.
        writePacketHeader(buffer, 28, 1, playerId, PacketCodec.slotSize);
        buffer.putShort((short)contId);
        buffer.putShort((short)255);
        skills = DeviceRegistry.getCurrentDevice().getState().getKnob(contId).getSlots();
        for(int i=0; i<16;i++){
            skill = (Cell)skills.get(i);
            buffer.put((byte)skill.getType());
            buffer.put((byte)skill.getIndex());
            buffer.putShort((short)-1);
        }
    }

    /**
     * Each record is 4 bytes: type, owner, index, volume. parseSlot reads the same
     * positions.
     */
    public static void buildFlag(ByteBuffer buffer, int id, int playerLocationId) {
        Cell recentSkill;
        ArrayList recentSkills;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 27, sub 1, 80 bytes, from the cells of the bank at playerLocationId.
        writePacketHeader(buffer, 27, 1, id, PacketCodec.slotSize);
        buffer.putShort((short)playerLocationId);
        buffer.putShort((short)255);
        recentSkills = DeviceRegistry.getCurrentDevice().getState().getBank(playerLocationId).getCells();
        // Reads cells 0..15 in turn, so the bank must hold at least 16 cells.
        for(int i=0; i<16;i++) {
            recentSkill = (Cell)recentSkills.get(i);
            buffer.put((byte) recentSkill.getType());
            buffer.put((byte) recentSkill.getOwner());
            buffer.put((byte) recentSkill.getIndex());
            buffer.put((byte) recentSkill.getVolume());
        }
    }

    public static void buildNetworkConfig(ByteBuffer buffer, int nameSlot, InetAddress inetAddress, InetAddress inetAddress1, InetAddress inetAddress2, String adressLabel, String codeName) {
        FieldRef checksum;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // getAddress returns 4 bytes for an IPv4 address and 16 for IPv6. The 64-byte layout and
        // its checksum hold only when all three addresses are IPv4.
        byte[] ip = inetAddress.getAddress();
        byte[] netmask = inetAddress1.getAddress();
        byte[] gateway = inetAddress2.getAddress();
        // Long header type 5, count 0, id -1.
        writeLongHeader(buffer, 5, 0, -1, PacketCodec.networkConfigSize);
        writeFixedString(buffer, codeName, 16, (char) 0);
        for(int i = 0; i <ip.length; i++) {
            buffer.put(ip[i]);
        }
        for(int i = 0; i <netmask.length; i++) {
            buffer.put(netmask[i]);
        }
        for(int i = 0; i <gateway.length; i++) {
            buffer.put(gateway[i]);
        }
        // nameSlot goes to 44, then three bytes of 15 fill 45..47, the span of
        // AbilityLayout.seventh.
        buffer.put((byte)nameSlot);
        buffer.put((byte)15);
        buffer.put((byte)15);
        buffer.put((byte)15);
        writeFixedString(buffer, adressLabel, 16, (char) 0);
        checksum = HeaderLayout.headerData;
        // The checksum covers all 64 bytes as 16 little-endian words, its own zero placeholder
        // included.
        buffer.putInt(checksum.getOffset(), computeChecksum(buffer, PacketCodec.networkConfigSize));
    }

    /**
     * Writes 64 ints, 272 bytes: each part's time (its release), and getPeriod() in the slots past
     * the track's part count. Example: 3 parts gives their times in ints 0..2 and the period in
     * ints 3..63. A track with more than 64 parts is cut to the first 64.
     */
    public static void buildTrackEnd(ByteBuffer buffer, int slot, int existingRow) {
        Track currentTrack;
        int size;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 21, sub 1, 272 bytes, filled from the program at existingRow.
        writePacketHeader(buffer, 21, 1, slot, PacketCodec.offsetsSize);
        buffer.putShort((short)existingRow);
        buffer.putShort((short)255);
        currentTrack = DeviceRegistry.getCurrentDevice().getState().getProgram(existingRow);
        size = currentTrack.getPartCount();
        for(int i = 0; i<64;i++) {
            if(i < size) {
                // The int cast keeps only the low 32 bits of getRelease.
                buffer.putInt((int) currentTrack.getPart(i).getRelease());
            } else {
                buffer.putInt((int) currentTrack.getPeriod());
            }
        }
    }

    /**
     * Seven track values plus a -1 pad fill TrackFrame's 8 bytes, so 12 + 4 + 8 = 24.
     */
    public static void buildTrack(ByteBuffer buffer, int player, int canvusId) {
        Track currentTrack;
        currentTrack = DeviceRegistry.getCurrentDevice().getState().getProgram(canvusId);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 23, sub 1. Each of the seven values is cut to one byte, in TrackFrame's order from
        // instrumentSlot at 16 to offset at 22.
        writePacketHeader(buffer, 23, 1, player, PacketCodec.programSize);
        buffer.putShort((short)canvusId);
        buffer.putShort((short)255);
        buffer.put((byte)currentTrack.getInstrument());
        buffer.put((byte)currentTrack.getLevel());
        buffer.put((byte)currentTrack.getPartCount());
        buffer.put((byte)currentTrack.getPan());
        buffer.put((byte)currentTrack.getStep());
        buffer.put((byte)currentTrack.getSpeed());
        buffer.put((byte)currentTrack.getOffset());
        buffer.put((byte)-1);
    }

    public static void buildPasswordLogin(ByteBuffer buffer, int id, String message) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // id becomes the packet type, with sub 3 and 65535 in the id field. The 16-byte message
        // follows, giving the 28 bytes loginSize declares.
        writePacketHeader(buffer, id, 3, 65535, PacketCodec.loginSize);
        writeFixedString(buffer, message, 16, (char)0);
    }

    public static void buildTrackName(ByteBuffer buffer, int contId, int playerId, String name) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Type 15, sub 1, laid out like buildGroupText with contId in the short at 12.
        writePacketHeader(buffer, 15, 1, playerId, PacketCodec.textSize);
        buffer.putShort(MapIdLayout.second.getOffset(), (short)contId);
        buffer.putShort(MapIdLayout.third.getOffset(), (short)255);
        writeStringAt(buffer, name, TextFrame.text.getOffset(), 16);
    }

    /**
     * Returns true only when the field holds exactly 1. A 1-byte field is read as a signed byte
     * and a 2-byte field with getShort in the buffer's current byte order; any other size gives
     * false.
     */
    public static boolean readFlag(ByteBuffer buffer, FieldRef field) {
        short value;
        if(field.getSize() == 1) {
            value = buffer.get(field.getOffset());
        } else if(field.getSize() == 2) {
            value = buffer.getShort(field.getOffset());
        } else {
            value = -1;
        }
        return value == 1;
    }

    /**
     * Reads the unsigned id short at offset 8 of a long header, through the field named
     * headerType.
     */
    public static int getUserId(ByteBuffer buffer) {
        return readUnsignedShort(buffer,HeaderLayout.headerType);
    }

    /**
     * Reads the unsigned type short at offset 4 of a short header. parseChannelLevels and
     * parsePart test this value.
     */
    public static int getCommand(ByteBuffer buffer) {
        return readUnsignedShort(buffer,TypeLayout.second);
    }

    /**
     * Reads the unsigned short at offset 6, the sub field of a short header.
     */
    public static int getResult(ByteBuffer buffer) {
        return readUnsignedShort(buffer,TypeLayout.third);
    }

    /**
     * Reads the unsigned short at 12, the first short after the short header.
     */
    public static int getIndex(ByteBuffer buffer) {
        return readUnsignedShort(buffer,MapIdLayout.second);
    }

    /**
     * Reads the long header's type byte at 6, through the field named headerSize.
     */
    public static int getUdpCommand(ByteBuffer buffer) {
        return readUnsignedByteAt(buffer,HeaderLayout.headerSize);
    }

    /**
     * Reads the long header's count byte at 7, where buildUdpTimed puts its index.
     */
    public static int readMode(ByteBuffer buffer) {
        return readUnsignedByteAt(buffer,HeaderLayout.headerCount);
    }

    public static void parseUpdate(ByteBuffer buffer) {
        String name;
        String surname;
        String bio;
        byte flags;
        // readString returns the field with zero chars in front of it. trim strips those and the
        // trailing zero padding, because both are chars no greater than a space.
        name = readString(buffer, ItemLayout.second).trim();
        surname = readString(buffer,ItemLayout.third).trim();
        bio = readString(buffer,ItemLayout.fourth).trim();
        flags = (byte) readUnsignedByteAt(buffer,ItemLayout.fifth);
        boolean[] form = new boolean[3];
        // Only bits 0x04, 0x08 and 0x10 are read, into form[0], form[1] and form[2]. A flags byte
        // of 0x0C sets the first two and leaves form[2] false.
        if((flags & 0x04) == 0x04) {
            form[0] = true;
        }
        if((flags & 0x08) == 0x08) {
            form[1] = true;
        }
        if((flags & 0x10) == 0x10) {
            form[2] = true;
        }
        // Labels and flags on the current device are each replaced as a whole array.
        DeviceRegistry.getCurrentDevice().getState().setLabels(new String[]{name,surname,bio});
        DeviceRegistry.getCurrentDevice().getState().setFlags(form);
    }

    /**
     * Bit i of the byte at offset 56 sets the state of input i to 1 or 0 (its value, the mode the
     * user picks, stays). All eight states are overwritten every time.
     */
    public static void parseUdpStatus(ByteBuffer buffer) {
        int[] masks = {1, 2, 4, 8, 16, 32, 64, 128};
        byte bits = (byte) readUnsignedByteAt(buffer, UdpStatusFrame.fourth);
        for (int i = 0; i < 8; i++) {
            Setting setting = DeviceRegistry.getCurrentDevice().getState().getInput(i);
            int mask = masks[i];
            if ((bits & mask) == mask) {
                setting.setState(1);
            } else {
                setting.setState(0);
            }
        }
    }

    /**
     * Uses the same bit loop as parseUdpStatus on the short-header frame. A bits byte of 0x05 puts
     * inputs 0 and 2 in state 1 and the other six in state 0.
     */
    public static void parseStatusFrame(ByteBuffer buffer) {
        int[] masks = {1, 2, 4, 8, 16, 32, 64, 128};
        byte bits = (byte) readUnsignedByteAt(buffer, StatusFrame.fourth);
        for (int i = 0; i < 8; i++) {
            Setting setting = DeviceRegistry.getCurrentDevice().getState().getInput(i);
            int mask = masks[i];
            if ((bits & mask) == mask) {
                setting.setState(1);
            } else {
                setting.setState(0);
            }
        }
    }

    /**
     * The 8 bytes at offsets 16..23, as buildLevels lays them out.
     */
    public static int[] parsePlaylist(ByteBuffer buffer) {
        return new int[]{readUnsignedByteAt(buffer,BitLayout.second),
                readUnsignedByteAt(buffer,BitLayout.third),
                readUnsignedByteAt(buffer,BitLayout.fourth),
                readUnsignedByteAt(buffer,BitLayout.fifth),
                readUnsignedByteAt(buffer,BitLayout.sixth),
                readUnsignedByteAt(buffer,BitLayout.seventh),
                readUnsignedByteAt(buffer,BitLayout.eighth),
                readUnsignedByteAt(buffer,BitLayout.ninth)
        };
    }

    /**
     * Synchronized on the class, so two table parses never run at once. The new Patch goes into
     * the state only after all 64 slots are read, never half-built.
     */
    public static synchronized void parseTable(ByteBuffer buffer) {
        Patch patch = new Patch();
        PatchEntry entry;
        FieldRef base;
        base = InventoryLayout.second;
        FieldRef current = new FieldRef(base.getOffset(), 1);
        for(int slot=0; slot<64;slot++) {
            // A zero byte is an empty slot; any other code becomes a PatchEntry of
            // EffectMode.fromId(code).
            short code = readUnsignedByteAt(buffer,current);
            entry = (code != 0) ? new PatchEntry(EffectMode.fromId(code)) : null;
            current = current.append(new FieldRef(0, 1));
            if (entry != null) {
                patch.insertAt(entry, slot);
                // skip the extra slots taken by a multi-slot entry
                slot += entry.getSize() - 1;
                current = current.advance(entry.getSize() - 1);
            }
        }
        DeviceRegistry.getCurrentDevice().getState().setPatch(patch);
    }

    /**
     * 80 bytes: the header plus 16 records of 4 bytes at 16. buildSlotValue and buildFlag write
     * it; parseSlotDetails and parseSlot read it.
     */
    public abstract static class SkillLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(),64);
    }

    public static void parseSlot(ByteBuffer buffer, int id) {
        ArrayList inventoryItems;
        short itemIndex;
        int itemOffset;
        short code;
        // Changes the bank's cell list in place; nothing new is stored on the state.
        inventoryItems = DeviceRegistry.getCurrentDevice().getState().getBank(id).getCells();
        for(int i=0; i < 16; i++) {
            itemOffset = i*4;
            // Record i starts at 16 + 4i: type at +0, owner at +1, index at +2 and volume at +3,
            // as buildFlag writes them.
            code = readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset);
            itemIndex = readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset+2);
            switch (code) {
                case 1:
                    try {
                        // Type 1 with an index of 32 or more, type 2 with 8 or more, and types 3
                        // and 4 with 16 or more store a new Cell of that type with 255. Lower
                        // indexes store a clone of the state's object at that index, not the
                        // object itself.
                        if(itemIndex >= 32) {
                            inventoryItems.set(i, new Cell(1, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getLayer(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if(itemIndex >= 8) {
                            inventoryItems.set(i, new Cell(2, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getProgram(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if(itemIndex >= 16) {
                            inventoryItems.set(i, new Cell(3, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getKnob(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        if(itemIndex >= 16) {
                            inventoryItems.set(i, new Cell(4, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getSlot(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // Type 0 puts an empty Cell(0, i) in place and falls through to the empty
                    // default. Any code above 4 leaves the old cell where it is.
                    inventoryItems.set(i, new Cell(0,i));
                default:

            }
            ((Cell)inventoryItems.get(i)).setType(code);
            ((Cell)inventoryItems.get(i)).setOwner(readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset+1));
            ((Cell)inventoryItems.get(i)).setVolume(readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset+3));
        }
    }

    public static void parseChannelLevels(ByteBuffer buffer, int clipId) {
        Clip current;
        byte[] bytes;
        // Acts only on type 18, the type buildGroupLevels sends, and copies 64 bytes from offset 16.
        // Any other type leaves the clip unchanged.
        if(getCommand(buffer) == 18) {
            current = DeviceRegistry.getCurrentDevice().getState().getLayer(clipId);
            bytes = new byte[64];
            for(int i=0; i<64;i++) {
                // readUnsignedByte followed by the cast back to byte leaves each byte's bits
                // unchanged.
                bytes[i] = (byte) readUnsignedByte(buffer,InventoryLayout.second.getOffset()+i);
            }
            current.replaceData(bytes);
        }
    }

    public static void parsePart(ByteBuffer buffer, int altid, int slotid) {
        Clip current;
        byte[] bytes;
        // Acts only on type 19, the type buildRequestE sends.
        if(getCommand(buffer) == 19) {
            // The part is selected by altid and slotid; packets of any other type leave it
            // unchanged.
            current = DeviceRegistry.getCurrentDevice().getState().getProgram(altid).getPart(slotid);
            bytes = new byte[64];
            for(int i=0; i<64;i++) {
                bytes[i] = (byte) readUnsignedByte(buffer,InventoryLayout.second.getOffset()+i);
            }
            current.replaceData(bytes);
        }
    }

    /**
     * The byte at the field is the minor number and the next byte the major: minor 5 and major 2
     * give "2.5", or 2.5. Minor 10 and minor 1 both give 2.1.
     */
    public static double readVersion(ByteBuffer buffer, FieldRef field) {
        short minorVer = readUnsignedByte(buffer,field.getOffset());
        short majorVer = readUnsignedByte(buffer,field.getOffset()+1);
        return Double.parseDouble(Short.toString(majorVer)+"."+Short.toString(minorVer));
    }

    /**
     * After a long header: note at 16, macAddress at 32, secure at 38, flagBits at 39, address at
     * 40, scale at 44, single bytes at 45..47, timeout at 48, then four 4-byte fields at 52, 56,
     * 60 and 64, and hostName at 68.
     */
    public abstract static class DeviceInfo {
        public final static FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public final static FieldRef note = new FieldRef(first.getEnd(), 16);
        public final static FieldRef macAddress = new FieldRef(note.getEnd(), 6);
        public final static FieldRef secure = new FieldRef(macAddress.getEnd(), 1);
        public final static FieldRef flagBits = new FieldRef(secure.getEnd(), 1);
        public final static FieldRef address = new FieldRef(flagBits.getEnd(), 4);
        public final static FieldRef scale = new FieldRef(address.getEnd(), 1);
        public final static FieldRef eighth = new FieldRef(scale.getEnd(), 1);
        public final static FieldRef offset = new FieldRef(eighth.getEnd(), 1);
        public final static FieldRef tenth = new FieldRef(offset.getEnd(), 1);
        public final static FieldRef timeout = new FieldRef(tenth.getEnd(), 4);
        public final static FieldRef localAddress = new FieldRef(timeout.getEnd(), 4);
        public final static FieldRef broadcastAddress = new FieldRef(localAddress.getEnd(), 4);
        public final static FieldRef secondaryAddress = new FieldRef(broadcastAddress.getEnd(), 4);
        public final static FieldRef addressText = new FieldRef(secondaryAddress.getEnd(), 4);
        public final static FieldRef hostName = new FieldRef(addressText.getEnd(), 4);
    }

    public static String formatIpAddress(ByteBuffer buffer, FieldRef field) {
        String ipAddress = "";
        for(int i=0; i<4; i++) {
            ipAddress += (int) readUnsignedByte(buffer, field.offset+i);
            if (i < 3) {
                ipAddress += ".";
            }
        }
        return ipAddress;
    }

    public static InetAddress readInetAddress(ByteBuffer buffer, FieldRef field) throws UnknownHostException {
        int index = 0;
        if(buffer.capacity() >= field.getOffset()+4) {
            byte[] address = new byte[4];
            for (int i = field.getOffset(); i < field.getOffset() + 4; i++) {
                address[index] = buffer.get(i);
                index++;
            }
            return InetAddress.getByAddress(address);
        }
        return InetAddress.getByAddress(new byte[]{0, 0, 0, 0});
    }

    /**
     * Writes lower-case hex without zero padding, separated by colons: byte 0x0A becomes "a", so a
     * field can read "a:1b:2c:3d:4e:5f". Returns an empty string if the six bytes run past
     * capacity.
     */
    public static String readMacAddress(ByteBuffer buffer, FieldRef field) {
        String mac="";
        if(buffer.capacity() >= field.getOffset()+6){
            for (int i = field.getOffset(); i < (field.getOffset() + 6); i++) {
                mac += Integer.toHexString(buffer.get(i) & 0xFF);
                if (i != field.getOffset() + 6 - 1) {
                    mac += ":";
                }
            }
        }
        return mac;
    }

    /**
     * Follows buildNetworkConfig: codeName at 16, three 4-byte addresses at 32, 36 and 40,
     * nameSlot at 44, the three bytes of 15 at 45..47 and the label at 48..63.
     */
    public abstract static class AbilityLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 16);
        public static final FieldRef third = new FieldRef(second.getEnd(),4);
        public static final FieldRef fourth = new FieldRef(third.getEnd(), 4);
        public static final FieldRef fifth = new FieldRef(fourth.getEnd(), 4);
        public static final FieldRef sixth = new FieldRef(fifth.getEnd(), 1);
        public static final FieldRef seventh = new FieldRef(sixth.getEnd(), 3);
        public static final FieldRef eighth = new FieldRef(seventh.getEnd(), 16);
    }

    /**
     * id is an absolute byte offset. The bits mean the same as in parseUpdate, but they go to the
     * connection's state.
     */
    public static void readFlags(ByteBuffer buffer, Connection connection, int id) {
        byte flagBits;
        flagBits = (byte) readUnsignedByte(buffer,id);
        boolean[] form = new boolean[3];
        if((flagBits & 0x04) == 0x04) {
            form[0] = true;
        }
        if((flagBits & 0x08) == 0x08) {
            form[1] = true;
        }
        if((flagBits & 0x10) == 0x10) {
            form[2] = true;
        }
        // The flags go to this connection's own state, not to the current device's.
        connection.getState().setFlags(form);
    }

    /**
     * Returns an empty string when the field ends past capacity. Otherwise the array is sized to
     * the field's end, not its size, so a field at 16 of size 16 decodes to 32 chars, the first 16
     * of them zero.
     */
    public static String readString(ByteBuffer buffer, FieldRef field) {
        String ch = "";
        byte[] result;
        if(buffer.capacity() >= field.getEnd()){
            result = new byte[field.getEnd()];
            for(int i=field.getOffset();i<field.getEnd();i++){
                result[i] = buffer.get(i);
            }
            try {
                ch = new String(result,"ISO-8859-2");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ch;
    }

    /**
     * Writes every byte of content and then pads with padding up to max. Content longer than max
     * is not cut, so callers must keep it within max characters. ISO-8859-2 gives one byte per
     * char.
     */
    private static void writeFixedString(ByteBuffer buffer, String content, int max, char padding) {
        int len;
        len = content.length();
        byte[] messages = null;
        try {
            messages = content.getBytes("ISO-8859-2");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The padding count comes from the encoded byte count, not the char count.
        len = messages.length;
        for (int i = 0; i < len; i++) {
            buffer.put(messages[i]);
        }
        for (int j = len; j < max; j++) {
            // padding is cast to one byte; every caller here passes zero.
            buffer.put((byte) padding);
        }
    }

    // writes at an absolute position; adds a terminating zero when shorter than max
    public static void writeStringAt(ByteBuffer buffer, String content, int offset, int max) {
        int len;
        len = content.length();
        byte[] messages = null;
        try {
            messages = content.getBytes("ISO-8859-2");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        len = messages.length;
        for (int i = 0; i < len; i++) {
            buffer.put(offset, messages[i]);
            offset++;
        }
        // When the content is exactly max bytes, no terminator is written, so a 16-byte name fills
        // its field with no zero after it. The absolute puts never move the buffer's position.
        if (len < max) {
            buffer.put(offset, (byte) 0);
        }
    }

    /**
     * Uses the same five field slots as writePacketHeader, but fixes the sub field at 32767 and
     * puts i2 in the id field.
     */
    private static void writeHeaderShorts(ByteBuffer buffer, int packetType, int i2, int i3) {
        buffer.putInt(333);
        buffer.putShort((short) packetType);
        buffer.putShort((short) 32767);
        buffer.putShort((short) i2);
        buffer.putShort((short) i3);
    }

    /**
     * Only the category's id goes into the packet.
     */
    private static int itemIdOf(PatchEntry entry) {
        return entry.getCategory().getId();
    }

    /**
     * The short header as writePacketHeader lays it out: the int 333 at 0, type at 4, sub at 6, id
     * at 8 and length at 10.
     */
    public abstract static class TypeLayout {
        public final static FieldRef first = new FieldRef(0, 4);
        public final static FieldRef second = new FieldRef(first.getEnd(), 2);
        public final static FieldRef third = new FieldRef(second.getEnd(), 2);
        public final static FieldRef fourth = new FieldRef(third.getEnd(), 2);
        public final static FieldRef fifth = new FieldRef(fourth.getEnd(), 2);
    }

    /**
     * 80 bytes, the length buildKeepAlive declares: the header plus 64 bytes at 16.
     */
    public abstract static class CoinLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 64);
    }

    /**
     * 80 bytes, requestBSize, the length buildRequestB declares.
     */
    public abstract static class GoldLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 64);
    }

    /**
     * After a long header: 4 bytes at 16 and 64 values at 20, the same shape as PayloadLayout.
     */
    public abstract static class UdpMatrixFrame {
        public final static FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public final static FieldRef second = new FieldRef(first.getEnd(), 4);
        public final static FieldRef values = new FieldRef(second.getEnd(), 64);
    }

    /**
     * buildTrackEntry's body: shorts at 16 and 18, a byte at 20 and three more bytes up to 24.
     * parseSampleSettings reads the first three fields.
     */
    public abstract static class StatLayout {
        public final static FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public final static FieldRef second = new FieldRef(first.getEnd(), 2);
        public final static FieldRef third = new FieldRef(second.getEnd(), 2);
        public final static FieldRef fourth = new FieldRef(third.getEnd(), 1);
        public final static FieldRef fifth = new FieldRef(fourth.getEnd(), 3);
    }

    /**
     * Four single bytes at 16..19, as buildSetting writes them.
     */
    public abstract static class MessageLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 1);
        public static final FieldRef third = new FieldRef(second.getEnd(), 1);
        public static final FieldRef fourth = new FieldRef(third.getEnd(), 1);
        public static final FieldRef fifth = new FieldRef(fourth.getEnd(), 1);
    }

    /**
     * One byte at 16, right after a long header.
     */
    public abstract static class ResultLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.discoverySize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 1);
    }

    /**
     * One short at 12 after the short header; its end, 14, is loginReplySize.
     */
    public abstract static class ClassLayout {
        public final static FieldRef first = new FieldRef(0, PacketCodec.ackSize);
        public final static FieldRef second = new FieldRef(first.getEnd(), 2);
    }

    /**
     * A 16-byte field at 12, straight after the short header, where buildLogin puts the name.
     */
    public abstract static class RaceLayout {
        public final static FieldRef first = new FieldRef(0, PacketCodec.ackSize);
        public final static FieldRef second = new FieldRef(first.getEnd(), 16);
    }

    /**
     * 144 bytes at 16 and one more byte at 160.
     */
    public abstract static class EquipLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 144);
        public static final FieldRef third = new FieldRef(second.getEnd(), 1);
    }

    /**
     * buildTrack's eight bytes at 16..23, in the order the track values are written.
     */
    public abstract static class TrackFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef instrumentSlot = new FieldRef(first.getEnd(), 1);
        public static final FieldRef level = new FieldRef(instrumentSlot.getEnd(), 1);
        public static final FieldRef partCount = new FieldRef(level.getEnd(), 1);
        public static final FieldRef pan = new FieldRef(partCount.getEnd(), 1);
        public static final FieldRef step = new FieldRef(pan.getEnd(), 1);
        public static final FieldRef speed = new FieldRef(step.getEnd(), 1);
        public static final FieldRef offset = new FieldRef(speed.getEnd(), 1);
        public static final FieldRef ninth = new FieldRef(offset.getEnd(), 1);
    }

    /**
     * buildGroup's body: method at 16, value at 17 and a two-byte field at 18 that buildGroup
     * fills with two bytes of 15.
     */
    public abstract static class ChannelFrame {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef method = new FieldRef(first.getEnd(), 1);
        public static final FieldRef value = new FieldRef(method.getEnd(), 1);
        public static final FieldRef fourth = new FieldRef(value.getEnd(), 2);
    }

    /**
     * The 12-byte short header: 333, the type, sub, id and the length. It does not set byte
     * order, so every caller switches to little-endian first.
     */
    private static void writePacketHeader(ByteBuffer buffer, int type, int sub, int id, int length) {
        buffer.putInt(333);
        buffer.putShort((short) type);
        buffer.putShort((short) sub);
        buffer.putShort((short) id);
        buffer.putShort((short) length);
    }
    /**
     * Writes the 16-byte HeaderLayout header at the current position with a zero checksum at 12.
     * Callers overwrite that zero with computeChecksum only after the payload is written, because
     * the sum covers it. versionName must fit in six bytes or every later field shifts.
     */
    private static void writeLongHeader(ByteBuffer buffer, int type, int count, int id, int length) {
        writeFixedString(buffer, versionName,HeaderLayout.HEADER_SIZE.getSize(), (char)0);
        buffer.put((byte)type);
        buffer.put((byte)count);

        // id and length are cut to 16 bits, so -1 is stored as 65535.
        buffer.putShort((short) id);
        buffer.putShort((short) length);
        buffer.putInt(0); // checksum place holder
    }

    /**
     * Three ints at 16, 20 and 24, written by buildGroupExtra and read by parseChannelExtra.
     */
    public abstract static class SlotLayout {
        public static final FieldRef first = new FieldRef(0, PacketCodec.headerSize);
        public static final FieldRef second = new FieldRef(first.getEnd(), 4);
        public static final FieldRef third = new FieldRef(second.getEnd(), 4);
        public static final FieldRef fourth = new FieldRef(third.getEnd(), 4);
    }

    // two's complement of the sum of the little endian words before the given length
    public static int computeChecksum(ByteBuffer buffer, int checksumField) {
        long sum;
        int wordCount, val;
        // Bytes past the last whole word are ignored: a length of 18 sums four words.
        wordCount = checksumField / 4;
        FieldRef current = new FieldRef(0, 4);
        sum = 0;
        for (int i = 0; i < wordCount; i++) {
            // readIntLittleEndian reads absolute offsets, so the buffer's position and byte order
            // do not matter. The long sum is cut to its low 32 bits below.
            sum += (long) readIntLittleEndian(buffer, current);
            current = current.advance(4);
        }
        // Example: words 333 and 7 sum to 340, so the result is -340, and storing it in a zero
        // word makes the total 0.
        val = ~(int) sum;
        val = val + 1;
        return val;
    }

    /**
     * Reads a little-endian int at an absolute byte offset, whatever the buffer's byte order:
     * bytes 01 02 00 00 give 513.
     */
    public static int readInt(ByteBuffer buffer, int id) {
        int ch1, ch2, ch3, ch4;
        ch1 = buffer.get(id) >= 0 ? buffer.get(id) : buffer.get(id) + 256;
        ch2 = buffer.get(id+1) >= 0 ? buffer.get(id+1) : buffer.get(id+1) + 256;
        ch3 = buffer.get(id+2) >= 0 ? buffer.get(id+2) : buffer.get(id+2) + 256;
        ch4 = buffer.get(id+3) >= 0 ? buffer.get(id+3) : buffer.get(id+3) + 256;
        return (ch4 << 24) | (ch3 << 16) | (ch2 << 8) | ch1;
    }

    /**
     * Copies length bytes starting at id, each as an unsigned value 0..255.
     */
    public static int[] readIntArray(ByteBuffer buffer, int id, int length) {
        int[] bytes = new int[length];
        for(int i = 0; i < length; i++) {
            bytes[i] = readUnsignedByte(buffer,id+i);
        }
        return bytes;
    }

    /**
     * Maps a signed byte to 0..255: -1 becomes 255, and 127 stays 127.
     */
    public static short readUnsignedByte(ByteBuffer buffer, int id) {
        return (short) (buffer.get(id) >= 0 ? buffer.get(id) : (short)buffer.get(id) + 256);
    }

    /**
     * Reads the three bytes at 16, 17 and 18 that buildStatus writes, each as 0..255.
     */
    public static int[] parseStatus(ByteBuffer buffer) {
        int start = PacketCodec.headerSize;
        return new int[]{readUnsignedByte(buffer, start),readUnsignedByte(buffer, start + 1),readUnsignedByte(buffer, start + 2)};
    }

    /**
     * Like readUnsignedByte at the field's offset; the field's size is not checked.
     */
    public static short readUnsignedByteAt(ByteBuffer buffer, FieldRef field) {
        int id;
        id = field.getOffset();
        return (short) (buffer.get(id) >= 0 ? buffer.get(id) : (short)buffer.get(id) + 256);
    }

    /**
     * Reads unsigned shorts at 16 and 18 and the byte at 20, where buildTrackEntry puts input2,
     * skillInput and skillSlot.
     */
    public static int[] parseSampleSettings(ByteBuffer buffer) {
        return new int[]{readUnsignedShort(buffer, StatLayout.second), readUnsignedShort(buffer, StatLayout.third), readUnsignedByteAt(buffer, StatLayout.fourth)};
    }

    /**
     * Joins the two bytes low byte first, whatever the buffer's byte order: bytes 0x34 and 0x12
     * give 0x1234, or 4660. The result is never negative.
     */
    public static int readUnsignedShort(ByteBuffer buffer, FieldRef field) {
        int id;
        int ch1, ch2;
        id = field.getOffset();
        ch1 = buffer.get(id) >= 0 ? buffer.get(id) : buffer.get(id) + 256;
        ch2 = buffer.get(id+1) >= 0 ? buffer.get(id+1) : buffer.get(id+1) + 256;
        return (ch2 << 8) | ch1;
    }

    /**
     * Reads type at +0 and index at +1 of each 4-byte record, the layout buildSlotValue produces.
     * Only types 0, 1 and 2 change the row. Owner and volume are not touched.
     */
    public static void parseSlotDetails(ByteBuffer buffer, int id) {
        short itemIndex;
        int itemOffset;
        int code;
        ArrayList inventoryItems = DeviceRegistry.getCurrentDevice().getState().getKnob(id).getSlots();
        for(int i=0; i < 16; i++) {
            itemOffset = i*4;
            code = readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset);
            itemIndex = readUnsignedByte(buffer,SkillLayout.second.getOffset()+itemOffset+1);
            switch (code) {
                case 1:
                    try {
                        // Type 1 with an index of 32 or more, or type 2 with 8 or more, stores a
                        // Cell of that type with 255. A failed clone keeps the old cell. Type 0
                        // falls through to the empty default.
                        if(itemIndex >= 32) {
                            inventoryItems.set(i, new Cell(1, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getLayer(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if(itemIndex >= 8) {
                            inventoryItems.set(i, new Cell(2, 255));
                        } else {
                            inventoryItems.set(i, DeviceRegistry.getCurrentDevice().getState().getProgram(itemIndex).clone());
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    inventoryItems.set(i, new Cell(0,i));
                default:

            }
        }
    }

    /**
     * Same as readInt, but positioned by a FieldRef; the field's size is not checked.
     */
    public static int readIntLittleEndian(ByteBuffer buffer, FieldRef field) {
        int ch1, ch2, ch3, ch4;
        int id;
        id = field.getOffset();
        ch1 = buffer.get(id) >= 0 ? buffer.get(id) : buffer.get(id) + 256;
        ch2 = buffer.get(id+1) >= 0 ? buffer.get(id+1) : buffer.get(id+1) + 256;
        ch3 = buffer.get(id+2) >= 0 ? buffer.get(id+2) : buffer.get(id+2) + 256;
        ch4 = buffer.get(id+3) >= 0 ? buffer.get(id+3) : buffer.get(id+3) + 256;
        return (ch4 << 24) | (ch3 << 16) | (ch2 << 8) | ch1;
    }

    /**
     * The declared length statusSize (24) fits 8 bytes after the two shorts, which is what
     * parsePlaylist reads back.
     */
    public static void buildLevels(ByteBuffer buffer, int id, int[] bytes) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writePacketHeader(buffer, 26, 1, id, PacketCodec.statusSize);
        buffer.putShort((short)255);
        buffer.putShort((short)255);
        // Writes each element as one byte, so only an 8-element array fills the declared 24 bytes
        // exactly.
        for(int i=0; i<bytes.length;i++) {
            buffer.put((byte)bytes[i]);
        }
    }
}

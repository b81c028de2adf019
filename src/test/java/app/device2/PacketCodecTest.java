/*
 * Checks PacketCodec on bare ByteBuffers: the discovery frame's checksum and header fields, a name
 * field that holds a supplementary character, and a patch table written from one Patch and parsed
 * back into the current device's state.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.Patch;
import app.device.PatchEntry;
import app.format.EffectMode;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void checksumMakesTheWordsOfAFrameSumToZero() {
        ByteBuffer discovery = ByteBuffer.allocate(PacketCodec.discoverySize);
        PacketCodec.buildDiscovery(discovery);
        int sum = 0;
        // Int addition wraps, so a sum of 0 means the 32-bit words add up to a multiple of 2^32.
        // Stepping by 4 relies on discoverySize being a multiple of 4, or getInt would read past
        // the end.
        for (int i = 0; i < discovery.capacity(); i += 4) {
            sum += discovery.getInt(i);
        }
        assertEquals(0, sum);
        assertEquals(3, PacketCodec.getUdpCommand(discovery));
        // The length field at offset headerLength must equal the size of the whole frame.
        assertEquals(PacketCodec.discoverySize, PacketCodec.readUnsignedShort(discovery, PacketCodec.HeaderLayout.headerLength));
    }

    /** A character outside the basic plane is two chars but one byte: the name still fills its 16 bytes. */
    @Test
    public void nameWithACharacterOutsideTheBasicPlaneKeepsItsField() {
        ByteBuffer packet = ByteBuffer.allocate(PacketCodec.headerSize + 16);
        // "A" plus a surrogate pair is three chars. The field must still end exactly at capacity,
        // with one byte for the pair at offset 1 and padding 0 at offset 2.
        PacketCodec.buildType1Request(packet, 1, 11, 0, "A\uD83D\uDE00");
        assertEquals(packet.capacity(), packet.position());
        assertEquals('A', packet.get(PacketCodec.headerSize));
        assertEquals(0, packet.get(PacketCodec.headerSize + 2));
    }

    /** The patch table: one id byte where an entry starts, zeros over the rest of its pads. */
    @Test
    public void patchTableRoundTrips() {
        Connection device = new Connection(false);
        // parseTable writes into the current device's patch, so that device must be current for
        // the result to be read back.
        DeviceRegistry.getInstance().setCurrentDevice(device);
        Patch patch = device.getState().getPatch();
        PatchEntry rgb = new PatchEntry(EffectMode.RGB);
        patch.insertAt(rgb, 0);
        rgb.setName("Front");
        patch.insertAt(new PatchEntry(EffectMode.Monochromatic), 3);
        ByteBuffer table = ByteBuffer.allocate(PacketCodec.tableSize);
        PacketCodec.buildMatrixHeader(table, 7);
        assertEquals(PacketCodec.tableSize, table.position());

        // An empty Patch replaces the filled one, so every entry read below comes from parseTable
        // alone.
        device.getState().setPatch(new Patch());
        PacketCodec.parseTable(table);
        Patch read = device.getState().getPatch();
        assertEquals(EffectMode.RGB, read.getEntryAt(2).getCategory());
        assertEquals(0, read.getEntryAt(2).getIndex());
        assertEquals(EffectMode.Monochromatic, read.getEntryAt(3).getCategory());
        assertFalse(read.isOccupied(4));
        assertEquals(2, read.getCount());
        // Clearing the current device keeps it from carrying over into other tests.
        DeviceRegistry.getInstance().setCurrentDevice(null);
    }
}

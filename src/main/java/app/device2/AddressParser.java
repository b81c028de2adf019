package app.device2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the range typed on the network search screen into the addresses to ask: an IPv4 block
 * such as "192.168.1.0/24" (/16 to /32; without its network and broadcast addresses when it holds
 * more than two) or one address.
 */
public class AddressParser {

    /**
     * Returns null when the text is no such range.
     */
    public static List parse(String text) {
        String[] parts = text.split("/", -1);
        String[] bytes = parts[0].split("\\.", -1);
        if (parts.length > 2 || bytes.length != 4) {
            return null;
        }
        try {
            int prefix = parts.length == 2 ? Integer.parseInt(parts[1]) : 32;
            int address = 0;
            for (String b : bytes) {
                int value = Integer.parseInt(b);
                if (value < 0 || value > 255 || !b.matches("[0-9]+")) {
                    return null;
                }
                address = address << 8 | value;
            }
            if (prefix < 16 || prefix > 32) {
                return null;
            }
            long first = address & 0xFFFFFFFFL & (0xFFFFFFFFL << (32 - prefix));
            long last = first + (1L << (32 - prefix)) - 1;
            if (last - first > 1) {
                first++;
                last--;
            }
            List addresses = new ArrayList();
            for (long a = first; a <= last; a++) {
                addresses.add(InetAddress.getByAddress(new byte[]{(byte) (a >> 24), (byte) (a >> 16), (byte) (a >> 8), (byte) a}));
            }
            return addresses;
        } catch (NumberFormatException | UnknownHostException e) {
            return null;
        }
    }
}

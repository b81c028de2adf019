package stubs;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the lighting and sound controller that the app drives: a device that is not at
 * hand, so runs and tests on one machine talk to this instead. Written from the packet layouts of
 * app.device2.PacketCodec (little-endian; short header: int 333, u16 type, u16 sub, u16 user id,
 * u16 length; long header: 6-byte model, u8 type, u8 sub, u16 id, u16 length, int checksum).
 * It binds its own loopback address (default 127.0.0.2, or the first argument), since the app
 * holds UDP 50000 on every address, and serves:
 * - UDP 50000: discovery (type 3, answered with the 72-byte device info, type 4), network
 *   settings (type 5, stored with the name it carries, answered, and reported in the device
 *   info) and the live preview (type 8, taken as the matrix);
 * - TCP 50002: login (channel 5 primary or 6 secondary, 16-byte password), answered with the
 *   access level and a new user id, or with an error ack;
 * - TCP 50001: the session. A GET (sub 2) is answered from the configuration it holds, a SET
 *   (sub 1) replaces what it holds, and every SET and action is acked (type 1; type 3 = error,
 *   with the code at offset 6).
 * It starts with a small configuration of its own (4 zones, layers and kits, 2 programs, a patch)
 * and pushes status (type 7) and matrix (type 9) frames twice a second to UDP 50000 of the last
 * address that talked to it.
 * Start: java stubs/DeviceStandIn.java [address]
 */
public class DeviceStandIn implements Closeable {

    public static final String DEFAULT_ADDRESS = "127.0.0.2";
    public static final int WRONG_PASSWORD = 1, NOT_LOGGED_IN = 2, UNKNOWN_COMMAND = 3, NO_SUCH_ITEM = 4;
    static final int PORT_UDP = 50000, PORT_SESSION = 50001, PORT_LOGIN = 50002;
    static final String MODEL = "STNDIN";
    static final Charset TEXT = Charset.forName("ISO-8859-2");
    /** Types that carry no item index: one record each. */
    static final Set<Integer> SINGLE = Set.of(10, 24, 26, 29, 30);

    final InetAddress address;
    /** What a GET of (type, index) answers: the last SET packet of that key. */
    final Map<Integer, byte[]> records = new ConcurrentHashMap<>();
    final Set<Integer> users = ConcurrentHashMap.newKeySet();
    final byte[] matrix = new byte[64];
    public final byte[] layerStates = new byte[32];
    final byte[] programStates = new byte[8];
    volatile int inputStates;
    volatile String name = "Stand-in";
    volatile InetAddress pushTarget;
    volatile byte[] networkSettings;
    int nextUser = 1;
    final DatagramSocket udp;
    final ServerSocket session, login;
    volatile boolean open = true;

    public static void main(String[] args) throws Exception {
        DeviceStandIn device = start(args.length > 0 ? args[0] : DEFAULT_ADDRESS);
        System.out.println("Device stand-in on " + device.address.getHostAddress() + ": UDP " + PORT_UDP
                + ", TCP " + PORT_SESSION + " (session) and " + PORT_LOGIN + " (login); passwords "
                + device.password(0) + " / " + device.password(1));
        Thread.currentThread().join();
    }

    public static DeviceStandIn start(String address) throws IOException {
        return new DeviceStandIn(InetAddress.getByName(address));
    }

    DeviceStandIn(InetAddress address) throws IOException {
        this.address = address;
        networkSettings = defaultNetwork();
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, PORT_UDP));
        session = server(PORT_SESSION);
        login = server(PORT_LOGIN);
        fill();
        daemon(this::serveUdp);
        daemon(() -> accept(session, true));
        daemon(() -> accept(login, false));
        daemon(this::push);
    }

    ServerSocket server(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        return server;
    }

    static void daemon(Runnable body) {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws IOException {
        open = false;
        udp.close();
        session.close();
        login.close();
    }

    // ---- what it holds -------------------------------------------------------------------

    public String password(int row) {
        return text(record(10, 0), 16 + 16 * row);
    }

    /** The bits 0x04, 0x08 and 0x10 of the names packet: which of the three passwords are on. */
    int passwordFlags() {
        return record(10, 0)[64] & 0x1C;
    }

    public byte[] record(int type, int index) {
        return records.get(key(type, index, 0));
    }

    public String name() {
        return name;
    }

    public byte[] matrix() {
        synchronized (matrix) {
            return matrix.clone();
        }
    }

    /** Sets one live channel value, as a change on the device itself would. */
    public void setChannel(int channel, int value) {
        synchronized (matrix) {
            matrix[channel] = (byte) value;
        }
    }

    static int key(int type, int index, int part) {
        return type << 16 | (SINGLE.contains(type) ? 0 : index << 8 | (type == 19 ? part : 0));
    }

    void put(byte[] packet) {
        ByteBuffer b = le(packet);
        records.put(key(b.getShort(4), b.getShort(12) & 0xFFFF, b.getShort(14) & 0xFFFF), packet);
    }

    /** A configuration of its own to start from, as a device out of the box would hold. */
    void fill() {
        put(names("admin", "user", "", 2 + 0x04 + 0x08));
        put(set(24, 255, 3, new byte[]{(byte) 255, (byte) 255, (byte) 255}));
        put(set(26, 255, 8, new byte[8]));
        byte[] patch = new byte[64];
        patch[0] = 4; // RGB, pads 0..2
        patch[3] = 2; // one channel, pad 3
        put(set(29, 255, 64, patch));
        put(nameOf(17, 0, "Front RGB"));
        put(nameOf(17, 3, "Spot"));
        byte[] levels = new byte[16];
        Arrays.fill(levels, 0, 4, (byte) 100);
        put(set(30, 0xFFFF, 16, levels));
        for (int i = 0; i < 16; i++) {
            boolean on = i < 4;
            ByteBuffer zone = le(set(25, i, 8, null));
            zone.putShort(16, (short) (on ? 16 * i : 0xFFFF)).putShort(18, (short) (on ? 16 * i + 15 : 0xFFFF));
            zone.put(20, (byte) (on ? i : 255));
            put(zone.array());
            put(nameOf(13, i, on ? "Zone " + (i + 1) : ""));
            byte[] kit = new byte[64];
            for (int s = 0; s < 16; s++) {
                kit[4 * s + 1] = (byte) 255;
            }
            if (on) {
                kit[0] = 1;
                kit[1] = (byte) i;
            }
            put(set(28, i, 64, kit));
        }
        for (int i = 0; i < 32; i++) {
            boolean on = i < 4;
            put(set(22, i, 4, new byte[]{(byte) (on ? i : 255), (byte) 255, 15, 15}));
            put(nameOf(14, i, on ? "Layer " + (i + 1) : ""));
            ByteBuffer times = le(set(20, i, 12, null));
            times.putInt(16, 100).putInt(20, -1).putInt(24, 100);
            put(times.array());
            byte[] data = new byte[64];
            if (on) {
                Arrays.fill(data, 16 * i, 16 * i + 16, (byte) (40 + 20 * i));
            }
            put(set(18, i, 64, data));
        }
        for (int i = 0; i < 8; i++) {
            put(nameOf(16, i, "Input " + (i + 1)));
            boolean on = i < 2;
            int parts = on ? 2 : 0;
            put(set(23, i, 8, new byte[]{(byte) (on ? i : 255), (byte) 255, (byte) parts, (byte) 255, 10, 10, 0, -1}));
            put(nameOf(15, i, on ? "Program " + (i + 1) : ""));
            ByteBuffer offsets = le(set(21, i, 256, null));
            for (int p = 0; p < 64; p++) {
                offsets.putInt(16 + 4 * p, 1000 * (p + 1));
            }
            put(offsets.array());
            for (int p = 0; p < parts; p++) {
                byte[] data = new byte[64];
                Arrays.fill(data, 16 * i, 16 * i + 16, (byte) (100 * p + 50));
                ByteBuffer part = le(set(19, i, 64, data));
                put(part.putShort(14, (short) p).array());
            }
        }
        for (int b = 0; b <= 8; b++) {
            byte[] cells = new byte[64];
            for (int c = 0; c < 16; c++) {
                cells[4 * c + 1] = (byte) 255;
                cells[4 * c + 2] = (byte) c;
                cells[4 * c + 3] = 10;
            }
            if (b == 0) {
                cells[0] = 1;
                cells[1] = 0;
            }
            put(set(27, b, 64, cells));
        }
    }

    // ---- packets -------------------------------------------------------------------------

    static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer header(int length, int type, int sub, int id) {
        ByteBuffer b = le(new byte[length]);
        b.putInt(333).putShort((short) type).putShort((short) sub).putShort((short) id).putShort((short) length);
        return b;
    }

    /** A SET packet: header, index at 12, 255 at 14 and the body from 16. */
    static byte[] set(int type, int index, int bodyLength, byte[] body) {
        ByteBuffer b = header(16 + bodyLength, type, 1, 0).putShort((short) index).putShort((short) 255);
        if (body != null) {
            b.put(body);
        }
        return b.array();
    }

    static byte[] nameOf(int type, int index, String text) {
        byte[] body = new byte[16];
        byte[] bytes = text.getBytes(TEXT);
        System.arraycopy(bytes, 0, body, 0, Math.min(16, bytes.length));
        return set(type, index, 16, body);
    }

    static byte[] names(String first, String second, String third, int flags) {
        ByteBuffer b = le(set(10, 0xFFFF, 52, null));
        b.position(16);
        for (String text : new String[]{first, second, third}) {
            b.put(Arrays.copyOf(text.getBytes(TEXT), 16));
        }
        b.put((byte) flags).putShort((short) 4095).put((byte) -1);
        return b.array();
    }

    static String text(byte[] packet, int offset) {
        int end = offset;
        while (end < offset + 16 && end < packet.length && packet[end] != 0) {
            end++;
        }
        return new String(packet, offset, end - offset, TEXT);
    }

    static byte[] ack(int type, int code) {
        return header(12, type, code, 0).array();
    }

    /** The long header of a UDP frame; the checksum is filled by {@link #checksum}. */
    static ByteBuffer longHeader(int length, int type, int sub, int id) {
        ByteBuffer b = le(new byte[length]);
        b.put(Arrays.copyOf(MODEL.getBytes(TEXT), 6)).put((byte) type).put((byte) sub);
        b.putShort((short) id).putShort((short) length).putInt(0);
        return b;
    }

    /** Two's complement of the sum of the little-endian words, so that all words sum to 0. */
    static byte[] checksum(ByteBuffer b) {
        int sum = 0;
        for (int i = 0; i + 4 <= b.capacity(); i += 4) {
            sum += b.getInt(i);
        }
        b.putInt(12, -sum);
        return b.array();
    }

    // ---- UDP -----------------------------------------------------------------------------

    void serveUdp() {
        byte[] buffer = new byte[512];
        while (open) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                udp.receive(in);
                ByteBuffer b = le(Arrays.copyOf(in.getData(), in.getLength()));
                if (b.capacity() < 16 || b.getShort(10) != b.capacity() || checksumOf(b) != 0) {
                    continue;
                }
                pushTarget = in.getAddress();
                byte[] reply = null;
                switch (b.get(6)) {
                    case 3:
                        reply = deviceInfo();
                        break;
                    case 5:
                        networkSettings = b.array();
                        name = text(networkSettings, 48);
                        reply = checksum(longHeader(16, 5, 0, 0xFFFF));
                        break;
                    case 8:
                        synchronized (matrix) {
                            b.position(20);
                            b.get(matrix);
                        }
                        break;
                }
                if (reply != null) {
                    udp.send(new DatagramPacket(reply, reply.length, in.getAddress(), in.getPort()));
                }
            } catch (IOException e) {
                if (open) {
                    e.printStackTrace();
                }
            }
        }
    }

    static int checksumOf(ByteBuffer b) {
        int sum = 0;
        for (int i = 0; i + 4 <= b.capacity(); i += 4) {
            sum += b.getInt(i);
        }
        return sum;
    }

    /** 72 bytes: name @16, MAC @32, the network byte @38, password flags @39, address @40,
     *  versions @44 and @46 (minor byte first), serial @48, local @52, broadcast @56, mask @60,
     *  address @64, gateway @68; the network byte, local address, mask and gateway are those of
     *  its network settings. Sub 1 at offset 7 marks a device that a logged-in session holds. */
    byte[] deviceInfo() {
        byte[] ip = address.getAddress(), network = networkSettings;
        ByteBuffer b = longHeader(72, 4, users.isEmpty() ? 0 : 1, 0xFFFF);
        b.put(Arrays.copyOf(name.getBytes(TEXT), 16));
        b.put(new byte[]{2, 0, 0, 0, 0, ip[3]});
        b.put(network[44]).put((byte) passwordFlags());
        b.put(ip).put(new byte[]{2, 1, 0, 2});
        b.putInt(0x333000 + (ip[3] & 0xFF));
        b.put(network, 32, 4).put(new byte[]{ip[0], -1, -1, -1}).put(network, 36, 4).put(ip).put(network, 40, 4);
        return checksum(b);
    }

    /** The network settings (type 5, 64 bytes): password @16, local address @32, mask @36,
     *  gateway @40, the network byte @44 (0: active), name @48. Out of the box: its own address,
     *  mask 255.0.0.0, gateway x.0.0.1, active. */
    byte[] defaultNetwork() {
        byte[] ip = address.getAddress();
        ByteBuffer b = longHeader(64, 5, 0, 0xFFFF);
        b.position(32);
        b.put(ip).put(new byte[]{-1, 0, 0, 0}).put(new byte[]{ip[0], 0, 0, 1});
        return b.array();
    }

    public byte[] networkSettings() {
        return networkSettings.clone();
    }

    void push() {
        while (open) {
            try {
                Thread.sleep(500);
                InetAddress target = pushTarget;
                if (target == null) {
                    continue;
                }
                ByteBuffer status = longHeader(57, 7, 0, 0xFFFF);
                fillStatus(status);
                ByteBuffer frame = longHeader(84, 9, 0, 0xFFFF);
                frame.position(20);
                frame.put(matrix());
                for (byte[] bytes : new byte[][]{checksum(status), checksum(frame)}) {
                    udp.send(new DatagramPacket(bytes, bytes.length, target, PORT_UDP));
                }
                // A scene's fade lasts one status frame: fading in (1) becomes on (2), fading out (3) off.
                for (int i = 0; i < layerStates.length; i++) {
                    layerStates[i] = (byte) (layerStates[i] == 1 ? 2 : layerStates[i] == 3 ? 0 : layerStates[i]);
                }
            } catch (IOException | InterruptedException e) {
                if (open) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Layer states @16, program states @48, one bit per input that is on @56. */
    void fillStatus(ByteBuffer b) {
        b.position(16);
        b.put(layerStates).put(programStates);
        b.put(56, (byte) inputStates);
    }

    // ---- TCP -----------------------------------------------------------------------------

    void accept(ServerSocket server, boolean isSession) {
        while (open) {
            try {
                Socket client = server.accept();
                pushTarget = client.getInetAddress();
                daemon(() -> serve(client, isSession));
            } catch (IOException e) {
                if (open) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Reads whole packets by the length at offset 10 and writes each reply in one piece. */
    void serve(Socket client, boolean isSession) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] packet = new byte[12];
                in.readFully(packet);
                int length = le(packet).getShort(10) & 0xFFFF;
                packet = Arrays.copyOf(packet, Math.max(12, length));
                in.readFully(packet, 12, packet.length - 12);
                out.write(isSession ? command(le(packet)) : login(le(packet)));
                out.flush();
            }
        } catch (IOException end) {
            // the app closed the connection
        }
    }

    /** Channel 5 logs in with the first password, 6 with the second; a password that is off
     *  is not asked for. The reply holds the access level at 6 and the user id at 8 and 12. */
    synchronized byte[] login(ByteBuffer b) {
        int channel = b.getShort(4);
        if (channel != 5 && channel != 6) {
            return ack(3, UNKNOWN_COMMAND);
        }
        int row = channel - 5;
        boolean on = (passwordFlags() & (0x04 << row)) != 0;
        if (on && !text(b.array(), 12).equals(password(row))) {
            return ack(3, WRONG_PASSWORD);
        }
        int user = nextUser++;
        users.add(user);
        return header(14, 1, channel == 5 ? 1 : 2, user).putShort((short) user).array();
    }

    byte[] command(ByteBuffer b) {
        int type = b.getShort(4), sub = b.getShort(6), user = b.getShort(8) & 0xFFFF;
        int index = b.capacity() >= 14 ? b.getShort(12) & 0xFFFF : 0;
        if (!users.contains(user)) {
            return ack(3, NOT_LOGGED_IN);
        }
        if (sub == 2 && type != 32) {
            return get(type, index, b.getShort(14) & 0xFFFF, user);
        }
        switch (type) {
            case 4:
                users.remove(user);
                return ack(1, 0);
            case 33:
                // A zone button presses input i (0..7), which turns it on or off.
                inputStates ^= index < 8 ? 1 << index : 0;
                return ack(1, 0);
            case 7: case 9: case 32: case 37: case 38: case 39: case 40:
                return ack(1, 0);
            case 11:
                name = text(b.array(), 16);
                return ack(1, 0);
            case 31:
                byte[] states = b.get(16) == 1 ? layerStates : b.get(16) == 2 ? programStates : null;
                if (states != null && (b.get(18) & 0xFF) < states.length) {
                    // The state the app sets on its side: a scene fades in (1) on 0 and out (3) on
                    // 1; a program takes mode 1, 2 or 3 on 0, 1 or 2.
                    states[b.get(18) & 0xFF] = (byte) (states == layerStates && b.get(17) == 1 ? 3 : b.get(17) + 1);
                }
                return ack(1, 0);
            case 36:
                synchronized (matrix) {
                    b.position(16);
                    b.get(matrix);
                }
                return ack(1, 0);
            case 30:
                if (b.capacity() == 17) {
                    record(30, 0)[16 + index] = b.get(16);
                    return ack(1, 0);
                }
            default:
                if (sub != 1 || type < 10 || type > 30 || type == 12) {
                    return ack(3, UNKNOWN_COMMAND);
                }
                put(b.array());
                return ack(1, 0);
        }
    }

    /** The stored SET packet answers, as a GET reply (sub 2) to this user; 34 and 35 are built
     *  from the play states and the matrix. */
    byte[] get(int type, int index, int part, int user) {
        ByteBuffer reply;
        if (type == 34) {
            reply = header(57, 34, 2, user);
            fillStatus(reply);
        } else if (type == 35) {
            reply = header(80, 35, 2, user);
            reply.position(16);
            reply.put(matrix());
        } else {
            byte[] stored = records.get(key(type, index, part));
            if (stored == null) {
                return ack(3, NO_SUCH_ITEM);
            }
            reply = le(stored.clone()).putShort(6, (short) 2).putShort(8, (short) user);
        }
        return reply.array();
    }
}

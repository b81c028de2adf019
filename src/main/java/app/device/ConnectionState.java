/*
 * A static, synchronized holder for the single active connection, which is either a Connection
 * object or a host given by id and port. connectDevice and connectHost each select one mode and
 * clear the other mode's target, while reset clears both but leaves deviceName and address
 * untouched.
 */
package app.device;

public abstract class ConnectionState {

    private static Connection device;
    private static String host;
    private static int port;
    private static int channel;
    private static String statusText;
    private static String deviceName = "";
    private static String address;
    private static boolean useHost;

    /**
     * Needs both a status text and the target of the active mode; for example, connectHost with a
     * null status message still reports not connected.
     */
    public static synchronized boolean isConnected() {
        return statusText != null && (useHost ? host != null : device != null);
    }

    public static synchronized void reset() {
        device = null;
        useHost = false;
        host = null;
        port = 0;
        channel = 0;
        statusText = null;
    }

    public static synchronized String getHost() {
        return host;
    }

    public static synchronized Connection getDevice() {
        return device;
    }

    public static synchronized int getChannel() {
        return channel;
    }

    public static synchronized String getStatusText() {
        return statusText;
    }

    public static synchronized int getPort() {
        return port;
    }

    public static synchronized String getDeviceName() {
        return deviceName;
    }

    public static synchronized String getAddress() {
        return address;
    }

    public static synchronized boolean isUseHost() {
        return useHost;
    }

    /**
     * Leaves deviceName and address from any earlier host connection in place.
     */
    public static synchronized void connectDevice(Connection connection, int channelIndex, String statusMessage) {
        device = connection;
        useHost = false;
        host = null;
        port = 0;
        channel = channelIndex;
        statusText = statusMessage;
    }

    public static synchronized void connectHost(String hostId, int portNumber, int channelIndex, String statusMessage, String name, String hostAddress) {
        // A null name is stored as an empty string, so getDeviceName never returns null.
        deviceName = name == null ? "" : name;
        address = hostAddress;
        device = null;
        useHost = true;
        host = hostId;
        port = portNumber;
        channel = channelIndex;
        statusText = statusMessage;
    }
}

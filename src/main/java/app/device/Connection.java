/*
 * Holds one device connection's settings and login data, together with the DeviceState that
 * mirrors the device. The boolean constructor and create make a bare instance with an explicit
 * connected flag. The nine-argument constructor fills the addressing, token, security, timeout,
 * scale and offset fields but leaves connected false. Most members are plain getters and setters
 * with no checks.
 */
package app.device;

import java.net.InetAddress;

public class Connection {

    private String name;
    private String user;
    private String password;
    private String hostName = "";
    private InetAddress localAddress = null;
    private InetAddress address = null;
    private InetAddress broadcastAddress = null;
    private InetAddress secondaryAddress = null;
    private String token = "";
    private boolean secure = false;
    private String description = "";

    private int port;
    private double scale = 0.0;
    private double offset = 0.0;
    private String note = "";

    private int timeout;

    private boolean connected = false;
    private boolean paused = false;
    private boolean loggedIn = false;
    private boolean ready;
    private int rate = 1;
    private int userId;

    private boolean active = false;
    private boolean visible = true;

    /**
     * Sixty-four entries, each null until filled. setValues swaps in the caller's array rather
     * than copying into this one.
     */
    private Integer[] values = new Integer[64];

    private DeviceState state;

    /**
     * name and every address stay null here. getBroadcastText throws NullPointerException for such
     * an instance, because only the nine-argument constructor sets broadcastAddress.
     */
    public Connection(boolean connected) {
        this.user = null;
        this.password = null;
        this.address = null;
        this.state = new DeviceState();
        this.connected = connected;
    }

    /**
     * The valueOffset argument is stored in offset and read back by getOffset. port, userId and
     * ready keep their defaults until their setters run.
     */
    public Connection(String name, InetAddress iAdd, String description, InetAddress iAddB, String token, boolean secure, int timeout, double scale, double valueOffset) {
        this.user = null;
        this.password = null;
        this.name = name;
        this.address = iAdd;
        this.description = description;
        this.broadcastAddress = iAddB;
        this.token = token;
        this.secure = secure;
        this.timeout = timeout;
        this.scale = scale;
        this.offset = valueOffset;
        this.state = new DeviceState();
    }

    /**
     * The only path that sets user and password, so hasUser is true just for instances made here
     * with a non-null username. The result is connected.
     */
    public static Connection create(String username, String pass, String token) {
        Connection dev = new Connection(true);
        dev.user = username;
        dev.password = pass;
        dev.token = token;
        return dev;
    }

    public double getScale() {
        return scale;
    }

    public boolean isVisible() { return visible; }

    public void setState(DeviceState state) {
        this.state = state;
    }

    public DeviceState getState() {
        return state;
    }

    public void setValues(Integer[] values) {
        this.values = values;
    }

    public Integer[] getValues() {
        return values;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getRate() {
        return rate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean show) {
        this.visible = show;
    }

    public void setPort(int port) { this.port = port; }

    public void setUserId(int userId) { this.userId = userId; }

    public void setReady(boolean ready) { this.ready = ready; }

    public void setSecondaryAddress(InetAddress addressSecondary) { this.secondaryAddress = addressSecondary; }

    public void setLocalAddress(InetAddress localAddress) { this.localAddress = localAddress; }

    public double getOffset() {
        return this.offset;
    }

    public void setHostName(String hostName) { this.hostName = hostName; }

    public InetAddress getAddress() {
        return this.address;
    }

    public String getToken() {
        return this.token;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPassword() { return this.password; }

    public String getUser() { return this.user; }

    public int getTimeout() { return this.timeout; }

    public int getPort() { return this.port; }

    /**
     * The user id the device gave at login; every session packet carries it.
     */
    public int getDeviceIndex() { return this.userId; }

    public InetAddress getSecondaryAddress() { return this.secondaryAddress; }

    public InetAddress getLocalAddress() { return this.localAddress; }

    public String getHostName() { return this.hostName; }

    /**
     * InetAddress.toString gives a host name, a slash, then the literal address. With no host name
     * the text starts with the slash, which substring(1) drops. A null addr throws
     * NullPointerException.
     */
    public String trimAddress(InetAddress addr) {
        return addr.toString().substring(1);
    }

    /**
     * Same trimming for the broadcast address, which must be non-null.
     */
    public String getBroadcastText() {
        return broadcastAddress.toString().substring(1);
    }

    /**
     * Same trimming for address, set by the nine-argument constructor or setAddress. It throws
     * while address is null.
     */
    public String getAddressText() {
        return address.toString().substring(1);
    }

    public boolean isPaused() { return this.paused; }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Both constructors null the user, so this reflects create's username argument or stays false.
     */
    public boolean hasUser() {
        return user != null;
    }
}

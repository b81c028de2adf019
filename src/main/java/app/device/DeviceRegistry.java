/*
 * A lazily created singleton that keeps known connections in a TreeMap keyed by each connection's
 * getTimeout value. It also holds model and label text, ready and dirty flags, and a fair
 * single-permit semaphore that callers can use to serialize device work. The current device and
 * the timeout are static and shared independently of the instance; Clip and Track read device
 * state through getCurrentDevice.
 */
package app.device;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

public class DeviceRegistry {

    private static DeviceRegistry instance;
    private static long timeout;
    private String model;
    private String label;
    private static Connection currentDevice;
    private final Semaphore lock;
    private boolean ready;
    private boolean dirty;
    private TreeMap devices;

    private DeviceRegistry() {
        model = "PXM333";
        label = "";
        // Fair mode grants the single permit to waiting threads in arrival order.
        lock = new Semaphore(1, true);
        ready = false;
        dirty = false;
        devices = new TreeMap();
    }

    public static Connection getCurrentDevice() {
        return currentDevice;
    }

    public static synchronized DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    public static long getTimeout() {
        return timeout;
    }

    /**
     * Only moves forward: from a timeout of 1000, (1500, 200) sets 1700, and a later (1600, 200)
     * is ignored because 1600 is not above 1700.
     */
    public static void extendTimeout(long time, long delay) {
        if (time > timeout) {
            timeout = time + delay;
        }
    }

    /**
     * A second connection with the same key is dropped and the first is kept.
     */
    public void addDevice(Connection connection) {
        if (!devices.containsKey(connection.getTimeout())) {
            devices.put(connection.getTimeout(), connection);
        }
    }

    public void clearDevices() {
        devices.clear();
    }

    /**
     * Reads and clears the flag under the instance lock, so a set flag is reported to only one
     * caller.
     */
    public synchronized boolean consumeDirty() {
        boolean currentValue = dirty;
        dirty = false;
        return currentValue;
    }

    public Connection getDevice(int i) {
        if (devices.containsKey(i))
            return (Connection) devices.get(i);
        return null;
    }

    /**
     * Returns a new list in ascending key order; changing it does not change the registry.
     */
    public ArrayList getDevices() {
        return new ArrayList(devices.values());
    }

    public String getModel() {
        return model;
    }

    /**
     * Builds a placeholder connection marked active, and returns null if the address cannot be
     * resolved.
     */
    public Connection createOfflineDevice() {
        try {
            Connection d = new Connection("", InetAddress.getByName("192.168.1.1"), "", InetAddress.getByName("192.168.1.1"), "PX 333 - offline", true, 0, 2.0, 2.0);
            d.setActive(true);
            return d;
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Semaphore getLock() {
        return lock;
    }

    public boolean isReady() {
        return ready;
    }

    public void setCurrentDevice(Connection connection) {
        currentDevice = connection;
    }

    public void setReady(boolean val) {
        ready = val;
    }

    public void setModel(String val) {
        model = val;
    }

    public void setLabel(String val) {
        label = val;
    }

    public synchronized void setDirty(boolean val) {
        dirty = val;
    }
}

/*
 * Tests drive DeviceClient against one DeviceStandIn that the whole class shares: it is opened
 * before the first test and closed after the last. Before each test the registry is emptied, and a
 * receiver copies every login and configuration_downloaded broadcast into a list. Results arrive
 * asynchronously, so every check goes through await, which polls a condition while running the
 * main looper. logIn also waits for the session lock to stay free, so the downloaded state is
 * complete before a test asserts on it.
 */
package app.device2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.format.EffectMode;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.StartApp;
import stubs.DeviceStandIn;

/** DeviceClient as the screens call it, against the device stand-in over loopback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceClientTest {

    static DeviceStandIn device;
    final Context context = RuntimeEnvironment.getApplication();
    final List<Intent> broadcasts = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        device = StartApp.standIn();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        device.close();
    }

    @Before
    public void listen() {
        // The current device is cleared before the device list, so no test starts with a device or
        // a selection left by an earlier one.
        DeviceRegistry.getInstance().setCurrentDevice(null);
        DeviceRegistry.getInstance().clearDevices();
        IntentFilter filter = new IntentFilter("pl.solnolix.action.login");
        filter.addAction("pl.solnolix.action.configuration_downloaded");
        // A new receiver is registered for each test and appends to that test's own list, and
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts from inside the app.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void broadcastDiscoveryFindsTheDevice() throws Exception {
        new DeviceClient(context).scanBroadcast();
        // This waits for exactly one entry, so a second reply arriving before the check would end
        // in a timeout.
        await(() -> DeviceRegistry.getInstance().getDevices().size() == 1);
        Connection found = (Connection) DeviceRegistry.getInstance().getDevices().get(0);
        assertEquals(device.name(), found.getToken());
        assertEquals(InetAddress.getByName(DeviceStandIn.DEFAULT_ADDRESS), found.getAddress());
        // No session holds the device: it is not busy.
        assertFalse(found.isReady());
        assertArrayEquals(new boolean[]{true, true, false}, found.getState().getFlags());
    }

    @Test
    public void rangeScanFindsTheDevice() throws Exception {
        // The /31 suffix in CIDR notation covers two addresses, and only the device's address is
        // expected to answer, so exactly one onDeviceFound call follows.
        List addresses = AddressParser.parse(DeviceStandIn.DEFAULT_ADDRESS + "/31");
        List<Connection> found = new ArrayList<>();
        // A one-element array gives the anonymous callback a flag it can set that the
        // effectively-final await lambda can still read.
        boolean[] finished = {false};
        new DeviceClient(context).scanRemoteRange(addresses, new DeviceClient.ScanCallback() {
            @Override
            public void onDeviceFound(Connection c) {
                found.add(c);
            }

            @Override
            public void onScanFinished() {
                finished[0] = true;
            }
        });
        await(() -> finished[0]);
        assertEquals(1, found.size());
        assertEquals(InetAddress.getByName(DeviceStandIn.DEFAULT_ADDRESS), found.get(0).getAddress());
    }

    @Test
    public void wrongPasswordFailsWithTheDevicesError() throws Exception {
        Connection remote = remote();
        new DeviceClient(context).loginWithPassword(remote, 5, "guess");
        await(() -> !broadcasts.isEmpty());
        // The default is true, so a broadcast without the extra also fails this check.
        assertFalse(broadcasts.get(0).getBooleanExtra("pl.solnolix.var.boolean.login", true));
        assertFalse(remote.isLoggedIn());
        // The toast must be the entry of R.array.errors at the index DeviceStandIn.WRONG_PASSWORD.
        assertEquals(context.getResources().getStringArray(R.array.errors)[DeviceStandIn.WRONG_PASSWORD],
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginDownloadsTheConfiguration() throws Exception {
        Connection remote = logIn();
        assertTrue(remote.isLoggedIn());
        assertEquals(1, remote.getState().getMode());
        DeviceState state = remote.getState();
        assertEquals("Zone 2", state.getSlot(1).getLabel());
        assertEquals(4, state.getActiveSlots().size());
        assertEquals("Layer 3", state.getLayer(2).getLabel());
        assertEquals(80, state.getLayer(2).getValueAt(32));
        assertEquals("Program 2", state.getProgram(1).getName());
        assertEquals(150, state.getProgram(1).getPart(1).getValueAt(16));
        assertEquals(EffectMode.RGB, state.getPatch().getEntryAt(1).getCategory());
        assertEquals("Spot", state.getPatch().getEntryAt(3).getName());
        assertEquals("Input 8", state.getInput(7).getText());
        assertTrue(state.getKnob(2).getSlots().get(0) instanceof Clip);
        assertEquals("admin", state.getLabels()[0]);
    }

    @Test
    public void uploadsChangeWhatTheDeviceHolds() throws Exception {
        Connection remote = logIn();
        DeviceClient client = new DeviceClient(context);
        remote.getState().getProgram(0).setName("Chase");
        // Both uploads run asynchronously, so the test polls the device's side until the third
        // password is "desk" and record (15, 0) holds "Chase" as 5 Latin-1 bytes from offset 16.
        client.syncTrack(remote, 0);
        client.sendNames(remote, "admin", "user", "desk", new int[]{4, 8, 0});
        await(() -> "desk".equals(device.password(2))
                && "Chase".equals(new String(device.record(15, 0), 16, 5, StandardCharsets.ISO_8859_1)));
    }

    /** The live preview goes out over UDP; the device pushes the matrix back to port 50000. */
    @Test
    public void pushedMatrixReachesTheConnection() throws Exception {
        Connection lan = remote();
        DeviceRegistry.getInstance().setCurrentDevice(lan);
        lan.setVisible(false);
        // The listener starts before the packet goes out, so the matrix the device pushes back can
        // be received.
        new DeviceClient(context).listenForUpdates(lan);
        Clip clip = lan.getState().getLayer(0);
        clip.setInstrument(lan.getState().getSlot(0));
        clip.setValueAt(5, (short) 77);
        Clip.setCurrentClip(clip);
        new DeviceClient(context).sendPacket(lan);
        // getValues holds Integer objects, so the null check stops unboxing from throwing before
        // the pushed matrix arrives. Once it has, channel 5 must carry 77 and channel 6 must carry
        // 0.
        await(() -> lan.getValues()[5] != null && lan.getValues()[5] == 77);
        assertEquals(Integer.valueOf(0), lan.getValues()[6]);
        // The current device is reset here because it is registry-wide state that the next test
        // would otherwise inherit.
        DeviceRegistry.getInstance().setCurrentDevice(null);
    }

    Connection remote() throws Exception {
        InetAddress address = InetAddress.getByName(DeviceStandIn.DEFAULT_ADDRESS);
        return new Connection("", address, DeviceStandIn.DEFAULT_ADDRESS, address, "", true, 1, 1.0, 1.0);
    }

    /** Logs in as the login dialog does and waits until the whole download is in. */
    Connection logIn() throws Exception {
        Connection remote = remote();
        new DeviceClient(context).loginWithPassword(remote, 5, "admin");
        await(() -> broadcasts.stream().anyMatch(i -> i.getAction().endsWith("configuration_downloaded")));
        awaitIdle();
        return remote;
    }

    /** No command holds or waits for the session lock. */
    void awaitIdle() throws Exception {
        Semaphore lock = DeviceRegistry.getInstance().getLock();
        // Each pass counts a check that finds one free permit and no waiting thread, and any busy
        // check resets the count to 0. The loop ends only after 10 quiet checks in a row: a busy
        // check at the ninth pass starts the count over.
        for (int quiet = 0; quiet < 10; quiet = lock.availablePermits() == 1 && !lock.hasQueuedThreads() ? quiet + 1 : 0) {
            // With a condition that is already true, await skips its sleep loop and only idles the
            // main looper once, so each pass lets posted work run.
            await(() -> true);
        }
    }

    void await(BooleanSupplier done) throws Exception {
        // The deadline is 20 s. Each check first runs the main looper so posted callbacks can
        // change the condition, then the loop sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
        // A final idle runs anything posted just as the condition became true, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

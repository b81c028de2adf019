package pl.solnolix.px333_20;

import static pl.solnolix.px333_20.StartApp.settle;

import android.app.Activity;

import app.device.DeviceRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import stubs.DeviceStandIn;

/** For job tests: a device out of the box for each test, since tests change it, and the usual login to it (the device found, admin). */
abstract class UsualLogin {

    DeviceStandIn device;
    ActivityController<? extends Activity> remote;

    @Before
    public void logIn() throws Exception {
        device = StartApp.standIn();
        DeviceRegistry.getInstance().setCurrentDevice(null);
        DeviceRegistry.getInstance().clearDevices();
        remote = StartApp.login(StartApp.launch(), "admin", true, null);
    }

    /**
     * Leaves the app (which stops RemoteActivity's ping and status timers) and runs what leaving
     * posts, Compose among it: Robolectric empties the main looper before the next test, and a
     * Compose dispatch dropped there never comes back, so the next launcher would never list the
     * device found.
     */
    @After
    public void leave() throws Exception {
        device.close();
        if (remote != null) {
            remote.pause().stop().destroy();
        }
        settle();
    }
}

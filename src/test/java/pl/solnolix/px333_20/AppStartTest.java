package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.solnolix.px333_20.StartApp.click;
import static pl.solnolix.px333_20.StartApp.find;
import static pl.solnolix.px333_20.StartApp.holds;
import static pl.solnolix.px333_20.StartApp.settle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.fragment.app.Fragment;

import app.config.HomeFragment;
import app.config.ItemListFragment;
import app.config.LimitSettingsFragment;
import app.config.MenuFragment;
import app.config.PasswordFragment;
import app.config.RemoteFragment2;
import app.config.RemoteListFragment;
import app.config.ZoneButtonsFragment;
import app.config.ZoneListFragment;
import app.config2.ConfigFragment;
import app.device.DeviceRegistry;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.solnolix.picker.ui.ZonesFragment;
import stubs.DeviceStandIn;

/** From the launcher, as the user goes: the device list, the three logins and their drawer menus. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Started once before all tests and closed once after them.
     */
    static DeviceStandIn device;

    @BeforeClass
    public static void startDevice() throws Exception {
        device = StartApp.standIn();
    }

    @AfterClass
    public static void stopDevice() throws Exception {
        device.close();
    }

    /**
     * Set by tests that reach RemoteActivity; leave tears it down.
     */
    ActivityController<? extends Activity> remote;

    @Before
    public void noDevice() {
        // Clears the current device and the registry so no login carries over between tests.
        DeviceRegistry.getInstance().setCurrentDevice(null);
        DeviceRegistry.getInstance().clearDevices();
    }

    /** Leaves the app, which stops RemoteActivity's ping and status timers. */
    @After
    public void leave() {
        if (remote != null) {
            // Runs the lifecycle in its real order so the activity's own teardown code runs.
            remote.pause().stop().destroy();
        }
    }

    @Test
    public void launcherListsTheDeviceFound() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        assertTrue(holds(find(launcher.getWindow().getDecorView(), ViewRootForTest.class).getSemanticsOwner().getUnmergedRootSemanticsNode(),
                DeviceStandIn.DEFAULT_ADDRESS));
        // The list replaces the empty state's header.
        assertFalse(launcher.findViewById(R.id.devices_container).isShown());
    }

    @Test
    public void adminLoginOpensTheFullMenu() throws Exception {
        // The admin login with its option on gets the ten-entry drawer.
        remote = StartApp.login(StartApp.launch(), "admin", true, null);
        assertMenu(remote.get(), R.array.zones_array, ZonesFragment.class, ZoneButtonsFragment.class, ZoneListFragment.class,
                ItemListFragment.class, LimitSettingsFragment.class, RemoteFragment2.class, RemoteListFragment.class,
                PasswordFragment.class, ConfigFragment.class, MenuFragment.class);
    }

    @Test
    public void userLoginOpensTheShortMenu() throws Exception {
        remote = StartApp.login(StartApp.launch(), "user", false, null);
        // A user login gets a drawer of three entries.
        assertMenu(remote.get(), R.array.zones_array_min, ZonesFragment.class, ZoneButtonsFragment.class, MenuFragment.class);
    }

    @Test
    public void wrongPasswordKeepsTheLoginOpenForAnotherTry() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        View dialog = StartApp.loginDialog(launcher);
        StartApp.submit(launcher, dialog, "wrong", false, null);
        settle();
        assertEquals(launcher.getResources().getStringArray(R.array.errors)[DeviceStandIn.WRONG_PASSWORD], ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShown());
        StartApp.submit(launcher, dialog, "user", false, null);
        // The retry in the same dialog reaches RemoteActivity and the dialog closes.
        remote = StartApp.next(launcher, RemoteActivity.class);
        assertFalse(dialog.isShown());
    }

    @Test
    public void offlineDemoOpensTheOfflineMenu() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        // Add, then the main menu entry of the ActionMenu dialog, opens the offline demo.
        launcher.findViewById(R.id.add).performClick();
        settle();
        click(StartApp.dialog(launcher, "ActionMenu"), launcher.getString(R.string.main_menu_title));
        remote = StartApp.next(launcher, RemoteActivity.class);
        // The demo has no zones yet, so its home shows HomeFragment in their place.
        assertMenu(remote.get(), R.array.zones_array_edit, HomeFragment.class, ZoneButtonsFragment.class, ZoneListFragment.class,
                ItemListFragment.class, LimitSettingsFragment.class, PasswordFragment.class, ConfigFragment.class,
                MenuFragment.class);
    }

    @Test
    public void aboutOpensTheAboutBoxWithItsLinksAndManual() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        launcher.findViewById(R.id.about).performClick();
        settle();
        View about = StartApp.dialog(launcher, "ContactLinksFragment");
        String email = launcher.getString(R.string.app_info_field_app_email_data);
        // Tapping the email starts a SENDTO intent with a mailto address; tapping the manual
        // starts a VIEW intent for a PDF.
        click(about, email);
        Intent mail = shadowOf(launcher).getNextStartedActivity();
        // Comparing lists reports both fields in one failure.
        assertEquals(List.of(Intent.ACTION_SENDTO, "mailto:" + email), List.of(mail.getAction(), mail.getDataString()));
        click(about, launcher.getString(R.string.manual_help));
        Intent manual = shadowOf(launcher).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "application/pdf"), List.of(manual.getAction(), manual.getType()));
    }

    /** Each drawer entry opens its screen under the entry's title. */
    @SafeVarargs
    private static void assertMenu(Activity remote, int titlesId, Class<? extends Fragment>... screens) throws Exception {
        String[] titles = remote.getResources().getStringArray(titlesId);
        ListView drawer = remote.findViewById(R.id.left_drawer);
        // The drawer must hold exactly as many entries as screens given.
        assertEquals(screens.length, drawer.getAdapter().getCount());
        // Entries are opened from last to first, each through StartApp.open, which returns the
        // fragment shown.
        for (int i = screens.length - 1; i >= 0; i--) {
            Fragment shown = StartApp.open(remote, i);
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.getView().isShown());
            // The action bar title must equal the entry's text in the given string array.
            assertEquals(titles[i], ((AppCompatActivity) remote).getSupportActionBar().getTitle().toString());
        }
    }
}

package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.click;
import static pl.solnolix.px333_20.StartApp.dialog;
import static pl.solnolix.px333_20.StartApp.find;
import static pl.solnolix.px333_20.StartApp.holds;
import static pl.solnolix.px333_20.StartApp.settle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import app.device.Connection;
import app.device.DeviceRegistry;
import app.driver.DriverRegistry;
import app.prefs.ConnectionManager;
import app.prefs.SavedRemotes;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.DeviceStandIn;

/** From the launcher, without a login: the device's network settings (J5) and forgetting a saved remote (J6). */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    DeviceStandIn device;

    @Before
    public void startDevice() throws Exception {
        DeviceRegistry.getInstance().setCurrentDevice(null);
        DeviceRegistry.getInstance().clearDevices();
        device = StartApp.standIn();
    }

    @After
    public void stopDevice() throws Exception {
        device.close();
    }

    @Test
    public void networkSettingsReachTheDevice() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        View root = launcher.getWindow().getDecorView();
        // The ⌄ control and then OK bring up the network settings form for the device found.
        click(root, "⌄");
        settle();
        click(root, launcher.getString(R.string.ok));
        settle();
        // The form shows the device's own settings, the mask under the mask and the gateway under the gateway.
        byte[] own = device.networkSettings();
        assertEquals(List.of(device.name(), address(own, 32), address(own, 36), address(own, 40)),
                List.of(text(launcher, R.id.editPx333Name), text(launcher, R.id.editPx333IP1), text(launcher, R.id.editPx333IP2), text(launcher, R.id.editPx333IP3)));
        ((EditText) launcher.findViewById(R.id.editPx333Name)).setText("Hall");
        ((EditText) launcher.findViewById(R.id.editPx333IP1)).setText("10.1.2.3");
        ((EditText) launcher.findViewById(R.id.editPx333IP2)).setText("255.255.0.0");
        ((EditText) launcher.findViewById(R.id.editPx333IP3)).setText("10.1.0.1");
        ((CheckBox) launcher.findViewById(R.id.active_checkbox)).performClick();
        launcher.findViewById(R.id.action_update).performClick();
        // Updating asks for a password in an alert dialog; the text typed there is sent with the
        // settings and read back below from bytes 16 to 31.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        find(prompt.getWindow().getDecorView(), EditText.class).setText("admin");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen closes after its progress dialog.
        await(() -> launcher.getSupportFragmentManager().getBackStackEntryCount() == 0);
        byte[] sent = device.networkSettings();
        // The password field is 16 bytes decoded one byte per character, and trim drops the
        // padding after the text; the three addresses come from offsets 32, 36 and 40.
        assertEquals(List.of("Hall", "admin", "10.1.2.3", "255.255.0.0", "10.1.0.1"),
                List.of(device.name(), new String(sent, 16, 16, StandardCharsets.ISO_8859_1).trim(), address(sent, 32), address(sent, 36), address(sent, 40)));
        // An unticked Active box sends 1.
        assertEquals(1, sent[44]);
    }

    /** J4: the add menu's search by address scans the typed range; the device picked is kept for the login that opens. */
    @Test
    public void networkSearchFindsAndKeepsTheDevice() throws Exception {
        AppCompatActivity launcher = StartApp.launch();
        launcher.findViewById(R.id.add).performClick();
        settle();
        click(dialog(launcher, "ActionMenu"), launcher.getString(R.string.label_action_manual));
        settle();
        View search = dialog(launcher, "RemoteSearch");
        find(search, EditText.class).setText(DeviceStandIn.DEFAULT_ADDRESS + "/32");
        settle();
        click(search, launcher.getString(R.string.connect_network_address));
        // The device shows in the search dialog only once its answer arrives, so this waits until
        // the dialog's semantics tree holds the name before clicking it.
        await(() -> holds(find(search, ViewRootForTest.class).getSemanticsOwner().getUnmergedRootSemanticsNode(), device.name()));
        click(dialog(launcher, "RemoteSearch"), device.name());
        settle();
        // A new ConnectionManager instance still returns the picked address, so the pick outlives
        // the dialog.
        assertEquals(DeviceStandIn.DEFAULT_ADDRESS, new ConnectionManager(launcher).getAddress());
        assertTrue(launcher.getSupportFragmentManager().findFragmentByTag("LoginDialog").isAdded());
    }

    @Test
    public void forgettingASavedRemoteAsksFirst() throws Exception {
        // Saved before the launch, so the launcher lists the remote named Hall from the start.
        new SavedRemotes(RuntimeEnvironment.getApplication()).saveRemote(DeviceStandIn.DEFAULT_ADDRESS, 50001, "Hall", true);
        AppCompatActivity launcher = StartApp.launch();
        // Answering No must leave both the listed driver and the saved entry; answering Yes below
        // removes both.
        forget(launcher, R.string.no);
        assertTrue(listed("Hall"));
        assertEquals(1, new SavedRemotes(launcher).getRemotes().size());
        forget(launcher, R.string.yes);
        assertFalse(listed("Hall"));
        assertTrue(new SavedRemotes(launcher).getRemotes().isEmpty());
    }

    /** A long press on the saved remote, Forget in its menu, then the answer to the confirm dialog. */
    private static void forget(AppCompatActivity launcher, int answer) throws InterruptedException {
        // Fails the test when no element showing Hall takes a long press.
        assertTrue(longClick(list(launcher), "Hall"));
        settle();
        click(dialog(launcher, "ActionMenu"), launcher.getString(R.string.label_action_forget));
        settle();
        click(dialog(launcher, "ConfirmDialog"), launcher.getString(answer));
        settle();
    }

    /** Whether the device list holds a row of that name. */
    private static boolean listed(String name) {
        // Each driver is cast to Connection and matched on its token, the same text that StartApp
        // clicks to pick a device.
        return DriverRegistry.drivers.stream().anyMatch(driver -> ((Connection) driver).getToken().equals(name));
    }

    private static SemanticsNode list(AppCompatActivity launcher) {
        // The unmerged tree is used so that each element keeps its own actions instead of having
        // them folded into a parent.
        return find(launcher.getWindow().getDecorView(), ViewRootForTest.class).getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    /** Long-presses the innermost element that takes a long press and shows the text. */
    private static boolean longClick(SemanticsNode node, String text) {
        // Children are tried first, and only those whose subtree holds the text, so the deepest
        // matching element with a long-press action wins over its containers.
        for (SemanticsNode child : node.getChildren()) {
            if (holds(child, text) && longClick(child, text)) {
                return true;
            }
        }
        // A node reached here has no descendant that handled the press; it takes the press itself
        // only when it has its own long-click action and the text somewhere under it.
        if (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnLongClick()) || !holds(node, text)) {
            return false;
        }
        node.getConfig().get(SemanticsActions.INSTANCE.getOnLongClick()).getAction().invoke();
        return true;
    }

    private static String text(AppCompatActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    private static String address(byte[] settings, int offset) throws Exception {
        // The four bytes at the offset become a dotted address; for example, the bytes 10, 1, 2, 3
        // give 10.1.2.3.
        return InetAddress.getByAddress(Arrays.copyOfRange(settings, offset, offset + 4)).getHostAddress();
    }
}

/*
 * Each test shows a ComposeView in a fresh ComponentActivity and hands it to a host's attach
 * method with plain texts and callbacks. It then checks what appears by walking the merged
 * semantics tree rather than views. Clicks and slider moves run the semantics actions directly
 * instead of touch events, and every callback appends to calls so the exact order can be compared.
 * After any change, settle must run, because Robolectric draws no frame and would leave the tree
 * stale.
 */
package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import app.device.Connection;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each host puts its screen into a ComposeView: the screen shows its texts and a click reaches the host's callback. */
@RunWith(RobolectricTestRunner.class)
public class ComposeScreensTest {

    /**
     * Compared with List.of, so both the order and the number of callbacks matter.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Kotlin function types that return Unit need Unit.INSTANCE from Java, so record returns it
     * after storing the value.
     */
    private final Function1<Object, Unit> record = value -> {
        calls.add(value);
        return Unit.INSTANCE;
    };

    /**
     * Set by show and read by every helper, so show must run before any of them.
     */
    private ComposeView view;

    /** Shows a ComposeView in an activity, lets the host attach to it and composes. */
    private void show(Consumer<ComposeView> host) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        view = new ComposeView(activity);
        activity.setContentView(view);
        host.accept(view);
        settle();
    }

    /** Recomposes, then measures and lays out (Robolectric draws no frame), which composes lazy items too. */
    private void settle() {
        // The first idle runs pending recomposition, and the second runs work that measuring and
        // layout posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewRootForTest) view.getChildAt(0)).measureAndLayoutForTest();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The merged semantics nodes of the screen, each with the texts it holds. */
    private List<SemanticsNode> nodes() {
        // The ComposeView's only child is its Compose root, which implements ViewRootForTest and
        // owns the semantics tree.
        SemanticsNode root = ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode();
        List<SemanticsNode> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        // Pre-order, so a parent always comes before its children, and click and the texts scan
        // meet nodes in that order.
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        // The Text key is read only when present, so nodes without text add nothing.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.add(s.getText());
        }
        return out;
    }

    private void assertShows(String... expected) {
        List<String> all = new ArrayList<>();
        for (SemanticsNode node : nodes()) all.addAll(texts(node));
        // The failure message lists every text found, to show what the screen held instead.
        for (String text : expected) assertTrue(text + " in " + all, all.contains(text));
    }

    /** Runs the click action of the clickable node that holds text. */
    private void click(String text) {
        for (SemanticsNode node : nodes()) {
            // The first node in pre-order that has both the text and an OnClick wins, and the
            // Boolean the action returns is ignored.
            if (texts(node).contains(text) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                action.getAction().invoke();
                settle();
                return;
            }
        }
        // Reached only when no node has both the text and a click action.
        throw new AssertionError("no clickable " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, so with several views of the type only the first in child order is
        // returned.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void actionMenuReportsThePickedPosition() {
        // "Search" is the second item, so record gets position 1.
        show(v -> ActionMenuHost.attach(v, Arrays.asList(new ActionMenuItem("Offline", null), new ActionMenuItem("Search", null)), record));
        assertShows("Offline", "Search");
        click("Search");
        assertEquals(List.of(1), calls);
    }

    @Test
    public void confirmDialogRunsThePositiveAction() {
        show(v -> ConfirmDialogHost.attach(v, "Forget", "Forget this device?", "No", "Yes", () -> calls.add("no"), () -> calls.add("yes")));
        assertShows("Forget", "Forget this device?", "No");
        click("Yes");
        assertEquals(List.of("yes"), calls);
    }

    @Test
    public void infoDialogOpensLinksAndCloses() {
        List<InfoField> fields = List.of(new InfoField("App", "Remote", false), new InfoField("Mail", "mail@example.org", true));
        // Clicking the mail field's value reaches record with that value, and "Manual" runs its
        // own callback, giving two entries in that order.
        show(v -> InfoDialogHost.attach(v, "About", "Version", "1.0", fields, () -> calls.add("close"), record, "Manual", () -> calls.add("manual")));
        assertShows("About", "Version 1.0", "App", "Remote", "Manual");
        click("mail@example.org");
        click("Manual");
        assertEquals(List.of("mail@example.org", "manual"), calls);
    }

    @Test
    public void loginSendsTheTypedPassword() {
        LoginFormState state = new LoginFormState();
        show(v -> LoginDialogHost.attach(v, state, true, true, false, "Log in", "Password", "Admin", "Remember", "Auto login",
                "Host", "Port", "Name", "name", "Cancel", "Login", () -> calls.add("cancel"), () -> calls.add(state.getPassword())));
        // Without auto login the connection rows show.
        assertShows("Log in", "Admin", "Remember", "Host", "Port", "Name", "Cancel");
        // The login callback records state.getPassword(), so typing into the EditText must reach
        // state before Login is clicked.
        find(view, EditText.class).setText("secret");
        click("Login");
        assertEquals(List.of("secret"), calls);
    }

    @Test
    public void masterDialogStoresAndReportsTheLevel() {
        // 255 is shown as 100%.
        ChannelLevel level = new ChannelLevel(255);
        show(v -> MasterDialogHost.attach(v, "Master", "OK", level, record, () -> calls.add("ok")));
        assertShows("Master", "100%", "OK");
        for (SemanticsNode node : nodes()) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetProgress())) {
                AccessibilityAction<Function1<Float, Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getSetProgress());
                // Every node with SetProgress is set to 127.6. The level is stored as 128 and
                // reported once, and 128 of 255 shows as 50%.
                action.getAction().invoke(127.6f);
            }
        }
        settle();
        assertEquals(List.of(128), calls);
        assertEquals(128, level.getLevel());
        assertShows("50%");
    }

    @Test
    public void programOptionsSendTheZoomPreset() {
        ZoomState state = new ZoomState();
        state.setLabelText("Program 1");
        // With the 1x zoom at 100%, the 2x choice is expected to send 50 to the master callback
        // and store 50 as the minimum value.
        show(v -> OptionsScreensHost.attachProgram(v, state, record, record, value -> calls.add("master " + value), () -> Unit.INSTANCE));
        assertShows("Name", "Repeats", "Zoom", "1x", "100%");
        click("2x");
        assertEquals(List.of("master 50"), calls);
        assertEquals(50, state.getMinValue());
    }

    @Test
    public void sceneTimesOpenTheTappedTime() {
        PlaybackTimerState state = new PlaybackTimerState();
        // 125 is shown as 12.5 s. The separator comes from DurationFormatter.decimalSeparator, so
        // the expected text matches in any locale.
        state.setDuration(125);
        show(v -> OptionsScreensHost.attachScene(v, state, record));
        assertShows("Duration", "12,5 s".replace(',', DurationFormatter.decimalSeparator()), "Start time");
        click("0 s");
        assertEquals(List.of(1), calls);
    }

    /** A busy device as the discovery reply gives it: MAC, address, address text, broadcast, name, network byte, id, two versions. */
    private static Connection found() throws Exception {
        Connection device = new Connection("00:11:22:33:44:55", InetAddress.getByName("10.0.0.7"), "10.0.0.7",
                InetAddress.getByName("10.0.0.255"), "Stage", false, 1234, 2.1, 1.3);
        // The ready flag is what the list shows as the busy label asserted later.
        device.setReady(true);
        device.setSecondaryAddress(InetAddress.getByName("255.255.255.0"));
        device.setHostName("10.0.0.1");
        return device;
    }

    @Test
    public void driverListShowsDevicesAndTheirDetails() throws Exception {
        // Starting from an empty driver list makes the empty-state texts show.
        DriverRegistry.replaceDrivers(List.of());
        show(v -> DriverListHost.attach(v, DriverRegistry.drivers, "No devices", "Search the network", "Settings",
                record, device -> calls.add("settings"), device -> calls.add("menu")));
        assertShows("No devices", "Search the network");
        Connection stage = found();
        // The list is replaced after attach, and the screen picks it up on the next settle.
        DriverRegistry.replaceDrivers(List.of(Connection.create("1", "10.0.0.5:50001", "Hall"), stage));
        settle();
        assertShows("Hall", "10.0.0.5:50001", "Stage", "10.0.0.7", "ZAJĘTY");
        click("Stage");
        assertEquals(List.of(stage), calls);
        // Only the first "⌄" in tree order is clicked, after which the details of "Stage" are
        // expected to show.
        click("⌄");
        assertShows("00:11:22:33:44:55", "255.255.255.0", "10.0.0.1", "1234", "2.1", "1.3");
        click("Settings");
        // Calls accumulate across clicks, so the earlier row click is still first.
        assertEquals(List.of(stage, "settings"), calls);
    }

    @Test
    public void scanSearchesTheTypedRangeAndPicksAFoundDevice() throws Exception {
        DriverListState state = new DriverListState();
        // The search callback records state.getQuery(), so the typed range must reach state before
        // Search is clicked.
        show(v -> RemoteSearchDialogHost.attach(v, state, "Network search", "a.b.c.0/24", "Search", "Scanning", "Close",
                "Nothing found", () -> calls.add(state.getQuery()), () -> calls.add("close"), record));
        assertShows("Network search", "Search", "Close");
        find(view, EditText.class).setText("10.0.0.0/24");
        click("Search");
        assertEquals(List.of("10.0.0.0/24"), calls);
        // The fragment keeps the error in title and "searched" in dialogOpen.
        state.setTitle("No network");
        // The state is changed directly, with no click, so settle must run before its texts can
        // show.
        state.setDialogOpen(true);
        settle();
        assertShows("No network", "Nothing found");
        Connection stage = found();
        state.addDriver(stage);
        settle();
        assertShows("PX333 · 10.0.0.7");
        click("Stage");
        // Picking a found device reaches record with that Connection, after the earlier query.
        assertEquals(List.of("10.0.0.0/24", stage), calls);
    }
}

package pl.solnolix.px333_20;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.device.Connection;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.DeviceStandIn;

/**
 * Starts the app: the manifest's launcher activity under Robolectric, with the device stand-in
 * running on its loopback address. Prints the visible texts of the screen (views and Compose
 * content) and writes a screenshot to target/start.png. With -Dlogin=PASSWORD it then logs in as
 * the user does (taps the device found, types the password, ticks administrator, taps Log in),
 * which downloads the configuration and opens RemoteActivity: texts again and
 * target/start-remote.png. Not a test (surefire does not pick it up by name):
 * mvn -B test -Dtest=StartApp [-Dlogin=admin]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (DeviceStandIn device = standIn()) {
            String password = System.getProperty("login", "");
            AppCompatActivity launcher = launch();
            show(launcher.getWindow().getDecorView(), "ConfigurationActivity", "target/start.png");
            if (password.isEmpty()) {
                return;
            }
            Activity remote = login(launcher, password, true, "target/start-login.png").get();
            show(remote.getWindow().getDecorView(), "RemoteActivity", "target/start-remote.png");
        }
    }

    /** Starts the device stand-in on its loopback address and points the app's discovery at it. */
    public static DeviceStandIn standIn() throws IOException {
        DeviceStandIn device = DeviceStandIn.start(DeviceStandIn.DEFAULT_ADDRESS);
        DeviceClient.broadcastAddress = DeviceStandIn.DEFAULT_ADDRESS;
        return device;
    }

    /** Launches the launcher activity and waits until the device list holds the stand-in. */
    static AppCompatActivity launch() throws Exception {
        // FileProvider keeps the roots it read (the manual's cache directory) for the whole JVM,
        // while each test has its own data directory: a new app process starts without them.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppCompatActivity launcher = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        // The first scan starts in onCreateView, before onResume registers the receivers, so
        // its answer from loopback can come too early: after it ends, Refresh scans again.
        settle();
        launcher.findViewById(R.id.sync_icon).performClick();
        await(() -> !DeviceRegistry.getInstance().getDevices().isEmpty());
        return launcher;
    }

    /**
     * Logs in as the user does: taps the device, types the password, ticks administrator when
     * asked, taps Log in; returns the RemoteActivity that the launcher then starts.
     */
    static ActivityController<? extends Activity> login(AppCompatActivity launcher, String password, boolean admin, String png) throws Exception {
        submit(launcher, loginDialog(launcher), password, admin, png);
        return next(launcher, RemoteActivity.class);
    }

    /** Taps the device found; returns the login dialog that opens. */
    static View loginDialog(AppCompatActivity launcher) throws InterruptedException {
        click(launcher.getWindow().getDecorView(), ((Connection) DeviceRegistry.getInstance().getDevices().get(0)).getToken());
        settle();
        return dialog(launcher, "LoginDialog");
    }

    /** The window of the dialog fragment shown under that tag. */
    static View dialog(AppCompatActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    static void submit(AppCompatActivity launcher, View dialog, String password, boolean admin, String png) throws Exception {
        find(dialog, EditText.class).setText(password);
        if (admin) {
            click(dialog, launcher.getString(R.string.login_as_admin));
        }
        settle();
        if (png != null) {
            show(dialog, "LoginDialog", png);
        }
        click(dialog, launcher.getString(R.string.login_button));
    }

    /** Waits for the activity of that class that the launcher starts next, and starts it; fails when none starts. */
    static ActivityController<? extends Activity> next(Activity launcher, Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = startedIntent(launcher, type)) != null);
        if (next[0] == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next[0]).setup();
        settle();
        return started;
    }

    /** The next activity the launcher started that is of that class (a permission request comes first). */
    private static Intent startedIntent(Activity launcher, Class<? extends Activity> type) {
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
        }
        return null;
    }

    /** Opens the entry of RemoteActivity's drawer; returns the screen it shows. */
    static Fragment open(Activity remote, int entry) throws InterruptedException {
        ListView drawer = remote.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(entry, null, drawer), entry, entry);
        settle();
        return shown(remote);
    }

    /** The screen RemoteActivity shows. */
    static Fragment shown(Activity remote) {
        return ((AppCompatActivity) remote).getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
    }

    /** Taps the item of the toolbar's menu, as the user does. */
    static void menu(Activity remote, int id) throws InterruptedException {
        settle();
        Menu shown = find(remote.getWindow().getDecorView(), Toolbar.class).getMenu();
        assertNotNull(shown.findItem(id));
        shown.performIdentifierAction(id, 0);
        settle();
    }

    /** Picks the entry of that title in the menu dialog shown (a context menu, a list to pick from). */
    static void choose(String title) throws InterruptedException {
        ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (title.equals(entries.getItemAtPosition(i).toString())) {
                entries.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Runs the main looper, 100 ms at a time, until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            step();
        }
        settle();
    }

    /** Runs the main looper for a second, so that answers, broadcasts and frames get through. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }

    static void show(View root, String title, String png) throws Exception {
        System.out.println("== " + title);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** The first view of that type under root. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the Compose element that shows the text (or holds it), or else the control just before it. */
    static void click(View root, String text) {
        if (!click(find(root, ViewRootForTest.class).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            throw new AssertionError("nothing to click for " + text);
        }
    }

    static boolean click(SemanticsNode node, String text) {
        List<SemanticsNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            SemanticsNode child = children.get(i);
            if (!holds(child, text)) {
                continue;
            }
            if (click(child, text)) {
                return true;
            }
            SemanticsNode target = child.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? child : i > 0 ? children.get(i - 1) : null;
            if (target != null && target.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                target.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
            return false;
        }
        return false;
    }

    static boolean holds(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (shown.getText().equals(text)) {
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (holds(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Compose content: the texts of its semantics tree. */
    private static void printTexts(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                System.out.println(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            printTexts(child);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewRootForTest) {
            printTexts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

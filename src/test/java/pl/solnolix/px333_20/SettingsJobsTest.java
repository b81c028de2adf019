package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.click;
import static pl.solnolix.px333_20.StartApp.find;
import static pl.solnolix.px333_20.StartApp.open;
import static pl.solnolix.px333_20.StartApp.settle;
import static pl.solnolix.px333_20.StartApp.shown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.device.DeviceRegistry;
import app.device.DeviceState;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The settings screens of the drawer after the usual login (the device found, admin): limits
 * (J14), live values (J15), the configuration file (J18) and the menu (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends UsualLogin {

    /**
     * Holds the exported and imported files; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    AppCompatActivity activity;

    /** The remote that the login opened. */
    @Before
    public void activity() {
        // Runs after the inherited login has set remote, because JUnit runs superclass @Before
        // methods first.
        activity = (AppCompatActivity) remote.get();
    }

    @Test
    public void limitsSavedReachTheDevice() throws Exception {
        open(activity, 4);
        int[] checks = {R.id.enableCheck1, R.id.enableCheck2, R.id.enableCheck3};
        int[] pickers = {R.id.picker1, R.id.picker2, R.id.picker3};
        for (int i = 0; i < 3; i++) {
            ((CheckBox) activity.findViewById(checks[i])).setChecked(true);
            ((NumberPicker) activity.findViewById(pickers[i])).setValue(10 * i + 5);
        }
        shadowOf(activity).clickMenuItem(R.id.action_update);
        // Each picker value arrives one lower: 5, 15 and 25 become 4, 14 and 24 at bytes 16 to 18
        // of record 24, so the wait ends once the first byte is 4.
        await(() -> device.record(24, 0)[16] == 4);
        assertEquals("[4, 14, 24]", Arrays.toString(Arrays.copyOfRange(device.record(24, 0), 16, 19)));
    }

    @Test
    public void liveValuesShowOnTheRemoteScreen() throws Exception {
        open(activity, 5);
        // Channels are shown counting from 1, so channel 0 appears as item 0 with the text 1 and
        // 77, and channel 63 as item 63 with 64 and 200.
        device.setChannel(0, 77);
        device.setChannel(63, 200);
        GridView grid = activity.findViewById(R.id.grid);
        await(() -> "1\n77".equals(grid.getAdapter().getItem(0)));
        assertEquals("1\n77", grid.getAdapter().getItem(0));
        assertEquals("64\n200", grid.getAdapter().getItem(63));
    }

    /** Export, change the device, import, reset: each reaches the stand-in, and the session answers on. */
    @Test
    public void configurationExportImportAndReset() throws Exception {
        open(activity, 8);
        File file = folder.newFile("setup.json");
        pick(R.id.button_export_c, file);
        // The file is read only after the done toast, so the export has finished with it.
        await(() -> ShadowToast.showedToast(activity.getString(R.string.config_export_done)));
        JSONObject exported = new JSONObject(new String(Files.readAllBytes(file.toPath())));
        assertEquals("Stand-in", exported.getString("name"));
        assertEquals("Zone 1", exported.getJSONArray("zones").getJSONObject(0).getString("name"));
        assertEquals("admin", exported.getJSONArray("users").getJSONObject(0).getString("password"));

        write(device.record(13, 0), "Hall");
        write(device.record(10, 0), "secret");
        device.record(24, 0)[16] = 9;
        pick(R.id.button_import_c, file);
        confirmLoad();
        await(() -> "admin".equals(device.password(0)));
        assertEquals("Zone 1", text(device.record(13, 0)));
        // The import puts 255 back over the 9 set above and leaves the device name as it was.
        assertEquals((byte) 255, device.record(24, 0)[16]);
        assertEquals("Stand-in", device.name());

        activity.findViewById(R.id.button_reset_c).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset empties the first password and the zone name but keeps the device name.
        await(() -> device.password(0).isEmpty());
        assertEquals("", text(device.record(13, 0)));
        assertEquals("Stand-in", device.name());
    }

    @Test
    public void importRefusesAFileThatIsNoConfiguration() throws Exception {
        open(activity, 8);
        File file = folder.newFile("notes.json");
        // Plain text that is not JSON, so the import must refuse it.
        Files.write(file.toPath(), "notes".getBytes());
        DeviceState state = DeviceRegistry.getCurrentDevice().getState();
        pick(R.id.button_import_c, file);
        confirmLoad();
        await(() -> ShadowToast.showedToast(activity.getString(R.string.cant_load_config)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cant_load_config)));
        // The very same state object shows that the refused import replaced nothing in the
        // session.
        assertSame(state, DeviceRegistry.getCurrentDevice().getState());
    }

    @Test
    public void menuShowsHelpAndVersionAndOpensTheManual() throws Exception {
        // Help and About each replace the shown screen, so the menu entry is opened again before
        // each tap.
        open(activity, 9).getView().findViewById(R.id.help).performClick();
        settle();
        assertEquals(activity.getString(R.string.help_text), find(shown(activity).getView(), TextView.class).getText().toString());
        open(activity, 9).getView().findViewById(R.id.about).performClick();
        settle();
        assertEquals("1.0", ((TextView) shown(activity).getView().findViewById(R.id.versionText)).getText().toString());
        View manualButton = open(activity, 9).getView().findViewById(R.id.backup);
        assertTrue(manualButton.isShown());
        manualButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The manual goes to the viewer as a content URI; reading it back through the resolver
        // checks that the provider, whose cached roots launch() clears, serves the PDF.
        assertEquals("content://pl.solnolix.px333_20.manual/manual/manual.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        try (InputStream manual = activity.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(manual.readAllBytes()).contains("(Manual) Tj"));
        }
    }

    /** Taps the button, and answers the document picker that it opens with the file. */
    private void pick(int button, File file) throws InterruptedException {
        activity.findViewById(button).performClick();
        // The button starts the picker for a result, and its intent is needed to answer it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker covers the remote until the user picks.
        remote.pause();
        // Answers OK with the file's file: URI as the picked document.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        remote.resume();
        settle();
    }

    private void confirmLoad() throws InterruptedException {
        // Loading asks first in the LoadConfirm dialog, and Yes lets it go on.
        click(StartApp.dialog(activity, "LoadConfirm"), activity.getString(R.string.yes));
        settle();
    }

    /** A text of 16 bytes at offset 16 of a stored packet (a name, the first password). */
    private static void write(byte[] packet, String text) {
        // The text is padded with zero bytes or cut to 16 bytes, so Hall writes its four bytes and
        // twelve zeros and replaces the whole old value.
        System.arraycopy(Arrays.copyOf(text.getBytes(), 16), 0, packet, 16, 16);
    }

    private static String text(byte[] packet) {
        // Decodes the 16 bytes; trim drops the zero padding because it strips every character up
        // to space, so a field with no text gives an empty string.
        return new String(packet, 16, 16).trim();
    }
}

package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.choose;
import static pl.solnolix.px333_20.StartApp.open;
import static pl.solnolix.px333_20.StartApp.settle;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.device.DeviceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, Now playing and the passwords (J8, J16, J17), after the usual login, read back from the device. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends UsualLogin {

    /** Zone 1's first tile is its scene: a tap plays it, the volume keys set the zone's level, the menu removes it. */
    @Test
    public void homePlaysSetsTheLevelAndRemovesAScene() throws Exception {
        AdapterView<?> grid = remote.get().findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> device.layerStates[0] == 2);
        remote.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle();
        DialogFragment level = (DialogFragment) ((AppCompatActivity) remote.get()).getSupportFragmentManager().findFragmentByTag("Master Dialog");
        level.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        await(() -> device.record(30, 0)[16] != 100);
        assertEquals(96, device.record(30, 0)[16]);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        choose(remote.get().getString(R.string.btn_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> device.record(22, 0)[16] == (byte) 255);
        assertEquals(0, device.record(18, 0)[16]);
    }

    /** A scene started on the home screen is listed under Now playing, and goes when stopped there. */
    @Test
    public void nowPlayingListsAStartedScene() throws Exception {
        AdapterView<?> grid = remote.get().findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> device.layerStates[0] == 2);
        ListView playing = open(remote.get(), 6).getView().findViewById(R.id.the_list);
        await(() -> playing.getCount() == 1);
        assertEquals(1, playing.getCount());
        remote.get().onBackPressed();
        settle();
        AdapterView<?> home = remote.get().findViewById(R.id.grid);
        home.performItemClick(home.getChildAt(0), 0, 0);
        await(() -> device.layerStates[0] == 0);
        ListView after = open(remote.get(), 6).getView().findViewById(R.id.the_list);
        assertEquals(0, after.getCount());
    }

    /** Three passwords saved reach the device, and the new admin password logs in. */
    @Test
    public void passwordsReachTheDeviceAndLogIn() throws Exception {
        View screen = open(remote.get(), 7).getView();
        int[] edits = {R.id.passwordEdit1, R.id.passwordEdit2, R.id.passwordEdit3};
        for (int i = 0; i < 3; i++) {
            ((EditText) screen.findViewById(edits[i])).setText("secret" + i);
        }
        shadowOf(remote.get()).clickMenuItem(R.id.action_save);
        await(() -> "secret2".equals(device.password(2)));
        assertEquals("secret0", device.password(0));
        assertEquals("secret1", device.password(1));
        remote.pause().stop().destroy();
        DeviceRegistry.getInstance().clearDevices();
        // The login dialog remembers the administrator tick from the last login.
        remote = StartApp.login(StartApp.launch(), "secret0", false, null);
        assertTrue(DeviceRegistry.getCurrentDevice().isLoggedIn());
    }
}

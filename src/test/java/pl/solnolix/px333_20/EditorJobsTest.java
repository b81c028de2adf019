package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.settle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.solnolix.picker.ui.BaseColorView;

/**
 * The scene, fixture and program editors (J20-J22), reached from the home screen's tile menus
 * after the usual login, the result read from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    /** Its fresh stand-in, usual login and leaving serve these tests too. */
    final HomeJobsTest home = new HomeJobsTest();

    @Before
    public void logIn() throws Exception {
        home.logIn();
    }

    @After
    public void leave() throws Exception {
        home.leave();
    }

    /** Clone on scene 1 opens its channels: a channel saved there reaches the device. */
    @Test
    public void sceneEditorSavesAnEditedChannelToTheDevice() throws Exception {
        tileMenu(0, R.string.action_clone);
        Fragment editor = top();
        ((AdapterView<?>) editor.getView().findViewById(R.id.listComputers)).performItemClick(null, 0, 0);
        settle();
        View dialog = editor.getChildFragmentManager().findFragmentByTag("device_control").getView();
        ViewGroup rows = dialog.findViewById(R.id.layout_channels);
        assertEquals(3, rows.getChildCount());
        ((SeekBar) rows.getChildAt(1).findViewById(R.id.slider_channel)).setProgress(200);
        dialog.findViewById(R.id.btn_back).performClick();
        menu(R.id.action_save_scene);
        await(() -> home.device.record(18, 0)[16 + 1] == (byte) 200);
        assertEquals(200, home.device.record(18, 0)[16 + 1] & 0xFF);
        assertEquals(40, home.device.record(18, 0)[16]);
    }

    /** The RGB fixture of scene 1's fixture grid (the scene editor's Fixtures) opens the colour picker, whose red goes live to the device. */
    @Test
    public void colourPickerFromTheGridGoesLive() throws Exception {
        tileMenu(0, R.string.action_clone);
        menu(R.id.action_add_scene);
        ((AdapterView<?>) top().getView().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        settle();
        BaseColorView red = (BaseColorView) ((ViewGroup) top().getView().findViewById(R.id.column_red)).getChildAt(0);
        red.setPickedValues(new float[]{200});
        red.getColorListener().onColorChanged(red);
        await(() -> home.device.matrix()[0] == (byte) 200);
        assertEquals(200, home.device.matrix()[0] & 0xFF);
    }

    /** Open steps on program 1: a step added and a step time reach the device; its options open and save back to the steps. */
    @Test
    public void programStepsAndTheirTimesReachTheDevice() throws Exception {
        tileMenu(1, R.string.action_open_steps);
        Fragment steps = top();
        steps.getView().findViewById(R.id.add_button).performClick();
        await(() -> home.device.record(23, 0)[16 + 2] == 3);
        assertEquals(3, home.device.record(23, 0)[16 + 2]);
        menu(R.id.toggle_mode);
        ((AdapterView<?>) steps.getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Dialog times = ShadowDialog.getLatestDialog();
        // The picker carries the step's index as its id, so it is found in the dialog's layout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) times.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup seconds = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(4);
        seconds.getChildAt(0).performClick();
        times.dismiss();
        await(() -> stepTime() == 2000);
        assertEquals(2000, stepTime());
        menu(R.id.action_program_full_edit);
        assertEquals(app.config.ProgramEditFragment.class, top().getClass());
        menu(R.id.menu_item_edit_save);
        assertEquals(ProgramEditFragment.class, top().getClass());
    }

    /** Long-presses tile i of zone 1 on the home screen and picks that item of its menu. */
    void tileMenu(int tile, int item) throws InterruptedException {
        AdapterView<?> grid = home.remote.get().findViewById(R.id.grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(tile), tile, tile);
        HomeJobsTest.pick((AlertDialog) ShadowDialog.getLatestDialog(), home.remote.get().getString(item));
    }

    Fragment top() {
        return ((AppCompatActivity) home.remote.get()).getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
    }

    /** Picks an item of the toolbar's menu, as the user does. */
    void menu(int id) throws InterruptedException {
        StartApp.find(home.remote.get().getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** Program 1's first step time on the device. */
    int stepTime() {
        return ByteBuffer.wrap(home.device.record(21, 0)).order(ByteOrder.LITTLE_ENDIAN).getInt(16);
    }
}

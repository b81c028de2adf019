package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.choose;
import static pl.solnolix.px333_20.StartApp.menu;
import static pl.solnolix.px333_20.StartApp.settle;
import static pl.solnolix.px333_20.StartApp.shown;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pl.solnolix.picker.ui.BaseColorView;

/**
 * The scene, fixture and program editors (J20-J22), reached from the home screen's tile menus
 * after the usual login, the result read from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends UsualLogin {

    /** Clone on scene 1 opens its channels: a channel saved there reaches the device. */
    @Test
    public void sceneEditorSavesAnEditedChannelToTheDevice() throws Exception {
        tileMenu(0, R.string.action_clone);
        Fragment editor = shown(remote.get());
        ((AdapterView<?>) editor.getView().findViewById(R.id.listComputers)).performItemClick(null, 0, 0);
        settle();
        View dialog = editor.getChildFragmentManager().findFragmentByTag("device_control").getView();
        ViewGroup rows = dialog.findViewById(R.id.layout_channels);
        assertEquals(3, rows.getChildCount());
        ((SeekBar) rows.getChildAt(1).findViewById(R.id.slider_channel)).setProgress(200);
        dialog.findViewById(R.id.btn_back).performClick();
        menu(remote.get(), R.id.action_save_scene);
        await(() -> device.record(18, 0)[16 + 1] == (byte) 200);
        assertEquals(200, device.record(18, 0)[16 + 1] & 0xFF);
        assertEquals(40, device.record(18, 0)[16]);
    }

    /** The RGB fixture of scene 1's fixture grid (the scene editor's Fixtures) opens the colour picker, whose red goes live to the device. */
    @Test
    public void colourPickerFromTheGridGoesLive() throws Exception {
        tileMenu(0, R.string.action_clone);
        menu(remote.get(), R.id.action_add_scene);
        ((AdapterView<?>) shown(remote.get()).getView().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        settle();
        BaseColorView red = (BaseColorView) ((ViewGroup) shown(remote.get()).getView().findViewById(R.id.column_red)).getChildAt(0);
        red.setPickedValues(new float[]{200});
        red.getColorListener().onColorChanged(red);
        await(() -> device.matrix()[0] == (byte) 200);
        assertEquals(200, device.matrix()[0] & 0xFF);
    }

    /** Open steps on program 1: a step added and a step time reach the device, paste before a copy is ignored; its options open and save back to the steps. */
    @Test
    public void programStepsAndTheirTimesReachTheDevice() throws Exception {
        tileMenu(1, R.string.action_open_steps);
        Fragment steps = shown(remote.get());
        steps.getView().findViewById(R.id.add_button).performClick();
        await(() -> device.record(23, 0)[16 + 2] == 3);
        assertEquals(3, device.record(23, 0)[16 + 2]);
        // Paste from a step's menu before anything was copied leaves the steps as they are.
        assertTrue(steps.onContextItemSelected(new RoboMenuItem(R.id.paste)));
        menu(remote.get(), R.id.toggle_mode);
        ((AdapterView<?>) steps.getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Dialog times = ShadowDialog.getLatestDialog();
        // The picker carries the step's index as its id, so it is found in the dialog's layout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) times.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup seconds = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(4);
        seconds.getChildAt(0).performClick();
        times.dismiss();
        await(() -> stepTime() == 2000);
        assertEquals(2000, stepTime());
        menu(remote.get(), R.id.action_program_full_edit);
        assertEquals(app.config.ProgramEditFragment.class, shown(remote.get()).getClass());
        menu(remote.get(), R.id.menu_item_edit_save);
        assertEquals(ProgramEditFragment.class, shown(remote.get()).getClass());
    }

    /** Long-presses tile i of zone 1 on the home screen and picks that item of its menu. */
    void tileMenu(int tile, int item) throws InterruptedException {
        AdapterView<?> grid = remote.get().findViewById(R.id.grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(tile), tile, tile);
        choose(remote.get().getString(item));
    }

    /** Program 1's first step time on the device. */
    int stepTime() {
        return ByteBuffer.wrap(device.record(21, 0)).order(ByteOrder.LITTLE_ENDIAN).getInt(16);
    }
}

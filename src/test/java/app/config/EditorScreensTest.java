package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.PatchEntry;
import app.device.Track;
import app.device2.DeviceClient;
import app.format.EffectMode;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.DragOverlay;
import pl.solnolix.px333_20.R;
import settings.PreferenceStore;
import stubs.DeviceStandIn;

/** The scene, fixture and program editors (J20-J22) in the fragment host of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {

    static DeviceStandIn device;
    final Context context = RuntimeEnvironment.getApplication();
    AppCompatActivity activity;

    @BeforeClass
    public static void startStandIn() throws Exception {
        device = DeviceStandIn.start(DeviceStandIn.DEFAULT_ADDRESS);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        device.close();
    }

    /** Scene 0 of the stand-in (zone 0, channels 0..15: an RGB fixture and a one-channel one). */
    @Test
    public void sceneEditorSavesAnEditedChannelToTheDevice() throws Exception {
        DeviceState state = logIn().getState();
        Clip.setCurrentClip(state.getLayer(0));
        Fragment editor = show(new SceneEditorFragment(), "is_program", 0);
        ((AdapterView) editor.getView().findViewById(R.id.listComputers)).performItemClick(null, 0, 0);
        idle();
        View dialog = editor.getChildFragmentManager().findFragmentByTag("device_control").getView();
        ViewGroup rows = dialog.findViewById(R.id.layout_channels);
        assertEquals(3, rows.getChildCount());
        ((SeekBar) rows.getChildAt(1).findViewById(R.id.slider_channel)).setProgress(200);
        dialog.findViewById(R.id.btn_back).performClick();
        menu(R.id.action_save_scene);
        await(() -> device.record(18, 0)[16 + 1] == (byte) 200);
        assertEquals(40, device.record(18, 0)[16]);
    }

    /** The long-press menu's On and Off fill the fixture with 255 and 0. */
    @Test
    public void sceneMenuTurnsAFixtureOnAndOff() {
        offline();
        Fragment editor = show(new SceneEditorFragment(), "is_program", 0);
        AdapterView grid = editor.getView().findViewById(R.id.listComputers);
        for (String choice : new String[]{"On", "Off"}) {
            grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < menu.getListView().getCount(); i++) {
                if (choice.equals(menu.getListView().getItemAtPosition(i).toString())) {
                    menu.getListView().performItemClick(null, i, i);
                }
            }
            idle();
            assertEquals(choice.equals("On") ? 255 : 0, Clip.getCurrentClip().getValueAt(2));
        }
    }

    /** Each fixture of the grid opens its editor; the Audio7Ch one reaches its parameters. */
    @Test
    public void gridOpensTheEditorOfEachFixture() {
        offline();
        Class[] editors = {ColorPickerFragment.class, ChannelLevelFragment.class, BrightnessFragment.class,
                LightControlFragment.class};
        for (int i = 0; i < editors.length; i++) {
            Fragment grid = show(new DeviceGridFragment(), "is_program", 0);
            ((AdapterView) grid.getView().findViewById(R.id.grid)).performItemClick(null, i, i);
            idle();
            assertEquals(editors[i], top().getClass());
            if (i == 1) {
                menu(R.id.channel_program);
                assertEquals(DeviceParamsFragment.class, top().getClass());
            }
        }
    }

    /** A tapped swatch of the overlay gives the fixture its saved colour. */
    @Test
    public void swatchSetsTheFixturesColour() {
        offline();
        String label = new PatchEntry(EffectMode.RGB).getCategoryLabel(context.getResources());
        new PreferenceStore(context).saveColor(label, 2, 0xFF336699, -1);
        Fragment picker = show(new ColorPickerFragment(), "device_index", 0);
        layOut(picker.getView());
        ((ViewGroup) picker.getView().findViewById(R.id.column_preset_one)).getChildAt(0).performClick();
        // The shown overlay lays out its swatches with their saved colours.
        layOut(picker.getView());
        DragOverlay overlay = (DragOverlay) ((ViewGroup) picker.getView().findViewById(R.id.drop_group)).getChildAt(0);
        overlay.getSwatch(2).performClick();
        assertEquals(0x33, Clip.getCurrentClip().getValueAt(0));
        assertEquals(0x99, Clip.getCurrentClip().getValueAt(2));
    }

    /** The level editor keeps a stored level (channel 1) as it is and writes the modes it sets. */
    @Test
    public void levelEditorKeepsTheLevelAndSetsTheMode() {
        offline();
        Clip.getCurrentClip().setValueAt(4, (short) 95);
        Fragment editor = show(new ChannelLevelFragment(), "device_index", 1);
        assertEquals(95, Clip.getCurrentClip().getValueAt(4));
        editor.getView().findViewById(R.id.btnCompact).performClick();
        assertEquals(192, Clip.getCurrentClip().getValueAt(3));
    }

    /** Each of the three parameter pickers is stored in the scene. */
    @Test
    public void parameterPickersStoreChannelsFourToSix() {
        offline();
        Fragment params = show(new DeviceParamsFragment(), "device_index", 3);
        ViewGroup effects = params.getView().findViewById(R.id.effects_group);
        BaseColorView third = (BaseColorView) effects.getChildAt(0);
        third.setPickedValues(new float[]{7});
        third.getColorListener().onColorChanged(third);
        assertEquals(7, Clip.getCurrentClip().getValueAt(3 + 6));
    }

    /** Program 0 of the stand-in has 2 steps: one more, and a step time, reach the device. */
    @Test
    public void programStepsAndTheirTimesReachTheDevice() throws Exception {
        logIn();
        Fragment steps = show(new pl.solnolix.px333_20.ProgramEditFragment(), "program_index", 0);
        steps.getView().findViewById(R.id.add_button).performClick();
        await(() -> device.record(23, 0)[16 + 2] == 3);
        menu(R.id.toggle_mode);
        ((AdapterView) steps.getView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Dialog times = ShadowDialog.getLatestDialog();
        // The picker carries the step's index as its id, so it is found in the dialog's layout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) times.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup seconds = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(4);
        seconds.getChildAt(0).performClick();
        times.dismiss();
        await(() -> le(device.record(21, 0), 16) == 2000);
        assertEquals(2000, Track.getCurrentTrack().getPart(0).getRelease());
        menu(R.id.action_program_full_edit);
        assertEquals(ProgramEditFragment.class, top().getClass());
        menu(R.id.menu_item_edit_save);
        assertEquals(pl.solnolix.px333_20.ProgramEditFragment.class, top().getClass());
    }

    /** The offline device with RGB at 0, Audio7Ch at 3, Monochromatic at 10, DynamicWhite at 11. */
    void offline() {
        Connection offline = DeviceRegistry.getInstance().createOfflineDevice();
        DeviceRegistry.getInstance().setCurrentDevice(offline);
        int[] pads = {0, 3, 10, 11};
        EffectMode[] kinds = {EffectMode.RGB, EffectMode.Audio7Ch, EffectMode.Monochromatic, EffectMode.DynamicWhite};
        for (int i = 0; i < pads.length; i++) {
            PatchEntry entry = new PatchEntry(kinds[i]);
            entry.setIndex(pads[i]);
            offline.getState().getPatch().insert(entry);
        }
        Clip scene = offline.getState().getLayer(0);
        scene.setInstrument(offline.getState().getSlot(0));
        Clip.setCurrentClip(scene);
    }

    /** Replaces the main screen's fragment host content, as the screens do, and gives the top. */
    Fragment show(Fragment fragment, String key, int value) {
        if (activity == null) {
            activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FrameLayout host = new FrameLayout(activity);
            host.setId(R.id.main_content_flipper);
            activity.setContentView(host);
        }
        Bundle args = new Bundle();
        args.putInt(key, value);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, fragment)
                .addToBackStack(null).commit();
        idle();
        return top();
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
    }

    /** Picks an options menu item as the activity hands it to its fragments. */
    void menu(int id) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        idle();
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1800);
    }

    /** Logs in to the stand-in as the login dialog does and waits until the download is in. */
    Connection logIn() throws Exception {
        boolean[] downloaded = {false};
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                downloaded[0] = true;
            }
        }, new IntentFilter("pl.solnolix.action.configuration_downloaded"), Context.RECEIVER_NOT_EXPORTED);
        InetAddress address = InetAddress.getByName(DeviceStandIn.DEFAULT_ADDRESS);
        Connection remote = new Connection("", address, DeviceStandIn.DEFAULT_ADDRESS, address, "", true, 1, 1, 1);
        new DeviceClient(context).loginWithPassword(remote, 5, "admin");
        await(() -> downloaded[0]);
        Semaphore lock = DeviceRegistry.getInstance().getLock();
        for (int quiet = 0; quiet < 10; quiet = lock.availablePermits() == 1 ? quiet + 1 : 0) {
            await(() -> true);
        }
        return remote;
    }

    static int le(byte[] packet, int offset) {
        return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getInt(offset);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        } while (!done.getAsBoolean());
        idle();
    }
}

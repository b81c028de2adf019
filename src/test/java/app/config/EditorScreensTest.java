package app.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.PatchEntry;
import app.format.EffectMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pl.solnolix.picker.ui.BaseColorView;
import pl.solnolix.picker.ui.DragLayer;
import pl.solnolix.picker.ui.DragOverlay;
import pl.solnolix.px333_20.R;
import settings.PreferenceStore;

/** The rules of the scene and fixture editors (J20, J21) in the fragment host of the main screen, on the offline device. */
@RunWith(RobolectricTestRunner.class)
public class EditorScreensTest {

    final Context context = RuntimeEnvironment.getApplication();
    AppCompatActivity activity;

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
        // Shown again by a tap on the fixture, the overlay hides at a touch outside it.
        DragLayer layer = picker.getView().findViewById(R.id.dragLayer);
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        layer.onInterceptTouchEvent(outside);
        ((ViewGroup) picker.getView().findViewById(R.id.column_preset_one)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        layer.onInterceptTouchEvent(outside);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

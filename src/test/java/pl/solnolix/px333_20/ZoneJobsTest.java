package pl.solnolix.px333_20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.solnolix.px333_20.StartApp.await;
import static pl.solnolix.px333_20.StartApp.choose;
import static pl.solnolix.px333_20.StartApp.find;
import static pl.solnolix.px333_20.StartApp.menu;
import static pl.solnolix.px333_20.StartApp.open;
import static pl.solnolix.px333_20.StartApp.settle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;


import app.device.DeviceRegistry;
import app.format.EffectMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.solnolix.picker.ui.ChannelGridView;
import stubs.DeviceStandIn;

/**
 * Zone buttons, inputs, the zone list, zone groups and knob shortcuts (J9-J13), each from the
 * launcher with the usual login, the result read from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneJobsTest {

    static DeviceStandIn device;
    ActivityController<? extends Activity> remote;
    Activity activity;

    @BeforeClass
    public static void startDevice() throws Exception {
        device = StartApp.standIn();
    }

    @AfterClass
    public static void stopDevice() throws Exception {
        device.close();
    }

    @Before
    public void logIn() throws Exception {
        DeviceRegistry.getInstance().setCurrentDevice(null);
        DeviceRegistry.getInstance().clearDevices();
        remote = StartApp.login(StartApp.launch(), "admin", true, null);
        activity = remote.get();
    }

    /** Leaves the app, which stops RemoteActivity's ping and status timers. */
    @After
    public void leave() {
        remote.pause().stop().destroy();
    }

    /** J9: the third button sends index 2, the device turns input 2 on, its status frame lights it. */
    @Test
    public void zoneButtonSendsItsIndexAndTheStatusFrameLightsIt() throws Exception {
        open(activity, 1);
        View third = activity.findViewById(R.id.zoneButton3);
        third.performClick();
        await(third::isActivated);
        assertTrue(third.isActivated());
        assertFalse(activity.findViewById(R.id.zoneButton1).isActivated());
    }

    /** J10: two modes picked stay through the status frames until the sync; an input's name and action. */
    @Test
    public void inputModesNameAndActionReachTheDevice() throws Exception {
        open(activity, 1);
        menu(activity, R.id.menu_item_editdetails);
        ListView inputs = activity.findViewById(R.id.listview_input);
        for (int i : new int[]{0, 2}) {
            ((Spinner) rowView(inputs, i).findViewById(R.id.setting_value)).setSelection(1);
        }
        settle();
        menu(activity, R.id.menu_sync);
        await(() -> device.record(26, 0)[16] == 1);
        assertArrayEquals(new byte[]{1, 0, 1, 0, 0, 0, 0, 0}, Arrays.copyOfRange(device.record(26, 0), 16, 24));

        menu(activity, R.id.menu_item_editdetails);
        tapRow(activity.findViewById(R.id.listview_input), 1);
        activity.findViewById(R.id.addbutton).performClick();
        settle();
        pick(activity.findViewById(R.id.inputtype), activity.getString(R.string.type_mode));
        pick(activity.findViewById(R.id.inputchannel), "Layer 2");
        pick(activity.findViewById(R.id.inputfunction), activity.getResources().getStringArray(R.array.input_values)[1]);
        menu(activity, R.id.pack_save);
        ((EditText) activity.findViewById(R.id.input_name)).setText("Door");
        menu(activity, R.id.menu_sync);
        await(() -> "Door".equals(text(device.record(16, 1))));
        // The action: type 1 (scene), owner 1 (On), index 1 (Layer 2), volume 10.
        assertArrayEquals(new byte[]{1, 1, 1, 10}, Arrays.copyOfRange(device.record(27, 1), 16, 20));
    }

    /** J11: add a zone, change one, delete one, then place two fixture types in a zone's patch. */
    @Test
    public void zonesAreAddedChangedDeletedAndPatched() throws Exception {
        open(activity, 2);
        activity.findViewById(R.id.add_button).performClick();
        settle();
        zoneDialog("Stage", 33, 40);
        await(() -> device.record(25, 4) != null && shortAt(device.record(25, 4), 16) == 32);
        assertEquals(39, shortAt(device.record(25, 4), 18));
        assertEquals(4, device.record(25, 4)[20]);
        assertEquals("Stage", text(device.record(13, 4)));

        ListView zones = activity.findViewById(R.id.listview);
        rowView(zones, 1).findViewById(R.id.context_menu).performClick();
        settle();
        zoneDialog("Bar", 17, 24);
        await(() -> "Bar".equals(text(device.record(13, 1))));
        assertEquals(16, shortAt(device.record(25, 1), 16));
        assertEquals(23, shortAt(device.record(25, 1), 18));

        rowView(zones, 3).findViewById(R.id.delete).performClick();
        settle();
        confirm();
        await(() -> shortAt(device.record(25, 3), 16) == 0xFFFF);
        assertEquals(0xFFFF, shortAt(device.record(25, 3), 18));

        tapRow(zones, 0);
        ChannelGridView grid = find(activity.getWindow().getDecorView(), ChannelGridView.class);
        place(grid, 8, EffectMode.Monochromatic);
        place(grid, 12, EffectMode.RGB);
        await(() -> device.record(29, 0)[16 + 12] == EffectMode.RGB.getId());
        assertEquals(EffectMode.Monochromatic.getId(), device.record(29, 0)[16 + 8]);
        assertEquals(EffectMode.RGB.getId(), device.record(29, 0)[16]);
    }

    /** J11's check: a range that ends before it starts is refused, in the app and on the device. */
    @Test
    public void zoneEditRefusesAReversedRange() throws Exception {
        open(activity, 2);
        rowView(activity.findViewById(R.id.listview), 0).findViewById(R.id.context_menu).performClick();
        settle();
        zoneDialog("Back", 10, 5);
        settle();
        assertEquals(activity.getString(R.string.name_out_of_range), ShadowToast.getTextOfLatestToast());
        assertEquals("Zone 1", text(device.record(13, 0)));
        assertEquals(15, shortAt(device.record(25, 0), 18));
        assertEquals(15, DeviceRegistry.getCurrentDevice().getState().getSlot(0).getHigh());
    }

    /** J12: zone 0's menu opens its groups; group A gets Layer 1, then goes, taking it out again, and can be added again. */
    @Test
    public void groupTakesASceneAndItsDeletionReleasesIt() throws Exception {
        menu(activity, R.id.channel_master);
        pick(activity.findViewById(R.id.zonegroup_menu), activity.getString(R.string.group) + " A");
        ListView groups = activity.findViewById(R.id.listview_zonegroup);
        tapRow(groups, 0);
        tapRow(activity.findViewById(R.id.groupListView), 0);
        await(() -> device.record(22, 0)[17] == 0);
        activity.onBackPressed();
        settle();
        rowView(activity.findViewById(R.id.listview_zonegroup), 0).findViewById(R.id.group_remove).performClick();
        settle();
        confirm();
        await(() -> device.record(22, 0)[17] == (byte) 0xFF);
        assertEquals((byte) 0xFF, device.record(22, 0)[17]);
        // The deleted group is offered again.
        pick(activity.findViewById(R.id.zonegroup_menu), activity.getString(R.string.group) + " A");
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview_zonegroup)).getCount());
    }

    /** J13: knob 0 cleared, filled (Layer 1, Program 1), its scene removed and added again; leaving sends it. */
    @Test
    public void knobShortcutsClearFillRemoveAndAdd() throws Exception {
        open(activity, 3);
        tapRow(activity.findViewById(R.id.itemListView), 0);
        menu(activity, R.id.action_clear_items);
        confirm();
        await(() -> device.record(28, 0)[16] == 0);
        menu(activity, R.id.action_fill_items);
        rowView(activity.findViewById(R.id.listview), 0).findViewById(R.id.delete).performClick();
        settle();
        confirm();
        settle();
        pick(activity.findViewById(R.id.add_button), "Layer 1");
        activity.onBackPressed();
        await(() -> device.record(28, 0)[20] == 1);
        // Program 1 (type 2, index 0), then Layer 1 (type 1, index 0), then an empty slot.
        assertArrayEquals(new byte[]{2, 0, -1, -1, 1, 0, -1, -1, 0, -1, -1, -1}, Arrays.copyOfRange(device.record(28, 0), 16, 28));
    }

    // ---- as the user taps ----------------------------------------------------------------

    /** The row shown at that position. */
    static View rowView(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tapRow(ListView list, int position) throws InterruptedException {
        list.performItemClick(rowView(list, position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Taps the view, which opens its context menu, and picks the entry of that title. */
    static void pick(View view, String title) throws InterruptedException {
        view.performClick();
        settle();
        choose(title);
    }

    /** Taps the positive button of the dialog shown. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Fills the zone dialog (name, first and last channel, 1-based) and taps Add or Modify. */
    static void zoneDialog(String name, int first, int last) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.editTextZoneName)).setText(name);
        ((NumberPicker) dialog.findViewById(R.id.start_number)).setValue(first);
        ((NumberPicker) dialog.findViewById(R.id.end_number)).setValue(last);
        confirm();
        settle();
    }

    /** Long-presses the pad of the patch grid and picks the fixture type from its menu. */
    static void place(ChannelGridView grid, int pad, EffectMode type) throws InterruptedException {
        float x = grid.cellPosition(pad).x + 1, y = grid.cellPosition(pad).y + 1;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        choose(type.getDescription(grid.getResources()));
    }

    static int shortAt(byte[] packet, int offset) {
        return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getShort(offset) & 0xFFFF;
    }

    static String text(byte[] packet) {
        int end = 16;
        while (end < 32 && packet[end] != 0) {
            end++;
        }
        return new String(packet, 16, end - 16);
    }
}

/*
 * Checks that dragging the first of three program steps onto the third row reorders both the
 * list's items and the program. An offline device supplies program 0 and slot 0, and three steps
 * are added to both. The steps are shown in a DynamicListViewProgramEdit inside a bare Robolectric
 * activity. A press, move and release are then replayed on it.
 */
package pl.solnolix.px333_20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.config2.PlaylistAdapter;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.Instrument;
import app.device.Track;

/** A program step dragged to another row takes that place, and the program keeps the new order. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListTest {

	@Test
	public void draggedStepIsSavedInItsNewPlace() {
		// The device must be current before getState is read.
		DeviceRegistry.getInstance().setCurrentDevice(DeviceRegistry.getInstance().createOfflineDevice());
		Track program = DeviceRegistry.getCurrentDevice().getState().getProgram(0);
		Track.setCurrentTrack(program);
		Instrument zone = DeviceRegistry.getCurrentDevice().getState().getSlot(0);
		// The same Clip objects go into the program and the list, so assertSame checks both
		// orders.
		ArrayList items = new ArrayList();
		for (int i = 0; i < 3; i++) {
			Clip step = new Clip(i, zone);
			program.addPart(step);
			items.add(step);
		}
		Clip first = (Clip) items.get(0);
		Clip second = (Clip) items.get(1);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DynamicListViewProgramEdit list = new DynamicListViewProgramEdit(activity, null);
		list.setCheeseList(items);
		list.setAdapter(new PlaylistAdapter(activity, items));
		activity.setContentView(list);
		// Runs the pending layout, so getChildAt returns laid-out rows.
		shadowOf(Looper.getMainLooper()).idle();

		View firstRow = list.getChildAt(0);
		View lastRow = list.getChildAt(2);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, firstRow.getBottom() / 2f, 0));
		// Runs the callbacks the press posted within one second, before the move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		float y = (lastRow.getTop() + lastRow.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));

		// Row 0 dropped on row 2 turns [first, second, third] into [second, third, first].
		assertSame(first, items.get(2));
		assertSame(second, program.getPart(0));
		assertSame(first, program.getPart(2));
		assertEquals(2, first.getIndex());
		assertSame(second, Track.getCurrentTrack().getPart(0));
	}
}

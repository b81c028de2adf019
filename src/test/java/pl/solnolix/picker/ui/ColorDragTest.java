/*
 * Drives DragController by hand with synthetic touch events: a drag starts from the colour
 * preview, moves over a view and is released there. setUp lays out a preview and one swatch side
 * by side and picks green, and each test checks the swatch's colour and the colour stored under
 * the swatch's keys.
 */
package pl.solnolix.picker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.PreferenceStore;

/** Dragging the picked colour onto a swatch stores it there; a drag released elsewhere changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ColorDragTest {

	private Activity activity;
	private ColorPreviewView preview;
	private ColorSwatchView swatch;
	private DragController controller;

	@Before
	public void setUp() {
		// The views are laid out before use, so getLocationOnScreen gives real positions for the
		// touch points.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		preview = new ColorPreviewView(false, 1f, 1f, activity);
		swatch = new ColorSwatchView(Color.WHITE, 5, "RGB", 3, activity);
		root.addView(preview, new LinearLayout.LayoutParams(200, 200));
		root.addView(swatch, new LinearLayout.LayoutParams(200, 200));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		// Hue 120, saturation 1, value 1 is pure green, the Color.GREEN the drop test expects.
		preview.setPickedValues(new float[]{120f, 1f, 1f});
		controller = new DragController(activity);
	}

	private void drag(View over) {
		controller.registerSource(swatch);
		controller.startDrag(preview, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), preview, preview, DragController.DRAG_ACTION);
		int[] location = new int[2];
		over.getLocationOnScreen(location);
		long now = SystemClock.uptimeMillis();
		// Once a drag runs, the controller intercepts the move; the offset of 50 places it inside
		// the 200 by 200 view.
		assertTrue(controller.handleInterceptTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, location[0] + 50, location[1] + 50, 0)));
		controller.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, location[0] + 100, location[1] + 100, 0));
		// The move and release at an offset of 100 fall in the middle of the target view, where
		// the drop lands.
		controller.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, location[0] + 100, location[1] + 100, 0));
	}

	@Test
	public void colourDroppedOnASwatchIsShownAndStored() {
		drag(swatch);
		assertEquals(Color.GREEN, swatch.getColor());
		// The swatch's constructor arguments RGB, 3 and 5 are the keys the colour is read back
		// under.
		assertEquals(Color.GREEN, new PreferenceStore(activity).getStoredColor("RGB", 3, 5));
		// After the drop the controller no longer intercepts moves.
		assertFalse(controller.handleInterceptTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
	}

	@Test
	public void colourReleasedOutsideTheSwatchesIsDropped() {
		drag(preview);
		// Released over the preview, the drag leaves the swatch white both on screen and in
		// storage.
		assertEquals(Color.WHITE, swatch.getColor());
		assertEquals(Color.WHITE, new PreferenceStore(activity).getStoredColor("RGB", 3, 5));
	}
}

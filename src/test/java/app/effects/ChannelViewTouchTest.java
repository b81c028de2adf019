package app.effects;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.solnolix.picker.ui.BrightnessView;

/** A spec's view turns a touch into the raw channel value its listener gets. */
@RunWith(RobolectricTestRunner.class)
public class ChannelViewTouchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The raw value the listener saw last, -1 before any. */
    private int received = -1;

    private BrightnessView create(SettingType type, int variant, int width, int height) {
        BrightnessView view = type.createView(variant, context);
        view.setColorListener(v -> received = type.toRaw(v.getPickedValues()[0]));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a new view of type at (x, y) and gives the raw value its listener got. */
    private int tapped(SettingType type, int variant, int width, int height, float x, float y) {
        tap(create(type, variant, width, height), x, y);
        return received;
    }

    @Test
    public void everyChannelKindDrawsBothViews() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        for (SettingType type : SettingType.values()) {
            for (int variant = 0; variant <= 1; variant++) {
                BrightnessView view = create(type, variant, 300, 300);
                view.setPickedValues(new float[]{type.toFloat((short) 128)});
                view.refresh();
                tap(view, 150, 150);
                view.draw(canvas);
            }
        }
    }

    @Test
    public void slidersMapTheTouchAlongTheirTrack() {
        // Horizontal red: 0 at the left. Vertical red: 255 at the top.
        assertEquals(51, tapped(SettingType.R, 1, 255, 40, 51, 20));
        assertEquals(204, tapped(SettingType.R, 0, 40, 255, 20, 51));
        // Warmth is stored inverted: the top of the vertical bar is raw 255.
        assertEquals(255, tapped(SettingType.Warmth, 0, 40, 200, 20, 0));
        // A drag past the end stops at the end: full brightness on the right.
        assertEquals(255, tapped(SettingType.Brightness, 1, 200, 40, 500, 20));
    }

    @Test
    public void upButtonStepsTheTrackAndWraps() {
        BrightnessView track = create(SettingType.Track, 0, 480, 800);
        track.setPickedValues(new float[]{254});
        tap(track, 240, 100);
        assertEquals(2, received);
        tap(track, 240, 100);
        assertEquals(5, received);
    }

    @Test
    public void stepButtonsSetTheirLevel() {
        // Five mode rows, the top one mode 5; three play rows, the bottom one step 1.
        assertEquals(253, tapped(SettingType.Mode, 0, 480, 800, 240, 50));
        assertEquals(32, tapped(SettingType.Play, 0, 480, 800, 240, 740));
    }
}

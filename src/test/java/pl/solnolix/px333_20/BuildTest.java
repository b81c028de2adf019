/*
 * Inflates the zone cell layout and measures it, which fails if the R class, the resources and the
 * custom view class are out of step.
 */
package pl.solnolix.px333_20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build is whole: R, the resource APK and the class path serve a first-commit view. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void zoneCellInflatesAndMeasuresSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View cell = LayoutInflater.from(activity).inflate(R.layout.config_zone_cell, new FrameLayout(activity), false);
        // The panel must inflate as SquareRelativeLayout.
        assertTrue(cell.findViewById(R.id.panel) instanceof SquareRelativeLayout);

        // Exact specs of 300 wide and 100 high; the cell still measures 300 by 300, so its height
        // follows its width.
        cell.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, cell.getMeasuredWidth());
        assertEquals(300, cell.getMeasuredHeight());
    }
}

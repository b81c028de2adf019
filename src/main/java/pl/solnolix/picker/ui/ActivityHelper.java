/*
 * Decides whether the device counts as a tablet from the default display's real pixel size and
 * density. Phones are locked to portrait and tablets may rotate with the sensor; applyOrientation
 * relies on isTablet for that choice.
 */
package pl.solnolix.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class ActivityHelper
{
	public static void applyOrientation(Activity activity)
	{
		activity.setRequestedOrientation(isTablet(activity) ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	public static boolean isTablet(Context context)
	{
		DisplayManager displayManager = (DisplayManager)context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
		Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
		Point size = new Point();
		display.getRealSize(size);
		float scaleFactor = context.getResources().getDisplayMetrics().density;
		// This is the shortest side in dp. A 1080 x 2400 px screen at density 2.625 gives 1080 /
		// 2.625 ≈ 411 dp, which is below the 600 dp cutoff, so it is not a tablet.
		float shortestWidthDp = Math.min(size.x, size.y) / scaleFactor;
		return shortestWidthDp >= 600;
	}
}

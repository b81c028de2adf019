package pl.solnolix.picker.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The image that follows the finger during a drag, drawn over the whole window.
 */
public class DragOptions extends BitmapDrawable {

	public DragOptions(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	/** Centres the image on the point (x, y) of the window. */
	public void moveTo(int x, int y) {
		int halfWidth = getBitmap().getWidth() / 2;
		int halfHeight = getBitmap().getHeight() / 2;
		setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
		invalidateSelf();
	}
}

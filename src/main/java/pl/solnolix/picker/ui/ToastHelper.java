/*
 * Keeps one shared Toast: the first show2 builds it from the given context, and later calls reuse
 * it with new text, ignoring their context.
 */
package pl.solnolix.picker.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Helper class for displaying toasts.
 */

public abstract class ToastHelper extends Toast {
	private static Toast toast = null;

	public static void show2(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			toast.setText(resId);
			toast.show();
		}
	}

	protected ToastHelper() {
		super(null);
	}

}

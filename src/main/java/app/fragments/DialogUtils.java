/*
 * Provides a static hook that takes a confirm listener and does nothing with it.
 */
package app.fragments;

public abstract class DialogUtils {

    public static void attachListener(ConfirmDialogFragment.ConfirmListener listener) {
        // Intentionally empty.
    }
}

/*
 * Holds a fragment and a Uri for a confirm dialog. Cancelling starts the fragment's import of that
 * Uri, and confirming passes this callback to DialogUtils.attachListener.
 */
package app.config2;

import android.net.Uri;

public final class UriCallback implements app.fragments.ConfirmDialogFragment.ConfirmListener {
    public final ConfigFragment owner;
    public final Uri uri;

    public UriCallback(
        ConfigFragment owner,
        Uri uri
    ) {
        this.owner = owner;
        this.uri = uri;
    }

    public final void onCancel() {
        app.config2.ConfigFragment.startImport(this.owner, this.uri);
    }

    public void onConfirm() {
        app.fragments.DialogUtils.attachListener(this);
    }
}

/*
 * Answers a remote-connection confirm dialog: cancel logs the activity out, confirm hands this
 * listener to DialogUtils.
 */
package app.config;

import app.fragments.ConfirmDialogFragment;
import app.fragments.DialogUtils;

import pl.solnolix.px333_20.RemoteActivity;

public final class RemoteConnectListener implements ConfirmDialogFragment.ConfirmListener {

    /**
     * Kept so onCancel can act on this activity.
     */
    public final RemoteActivity activity;

    public RemoteConnectListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        RemoteActivity.logoutFrom(this.activity);
    }

    @Override
    public void onConfirm() {
        DialogUtils.attachListener(this);
    }
}

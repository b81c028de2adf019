/*
 * Answers a remote-disconnection confirm dialog: cancel exits the activity, confirm hands this
 * listener to DialogUtils.
 */
package app.config;

import app.fragments.ConfirmDialogFragment;
import app.fragments.DialogUtils;

import pl.solnolix.px333_20.RemoteActivity;

public final class RemoteDisconnectListener implements ConfirmDialogFragment.ConfirmListener {

    /**
     * Kept so onCancel can act on this activity.
     */
    public final RemoteActivity activity;

    public RemoteDisconnectListener(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        RemoteActivity.exitFrom(this.activity);
    }

    @Override
    public void onConfirm() {
        DialogUtils.attachListener(this);
    }
}

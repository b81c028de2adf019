/*
 * Confirm listener tied to a ConfigurationActivity: confirming passes this callback to
 * DialogUtils.attachListener, and cancelling passes the activity to
 * ConfigurationActivity.handleCancel.
 */
package app.config;

import app.fragments.ConfirmDialogFragment;
import app.fragments.DialogUtils;
import pl.solnolix.px333_20.ConfigurationActivity;

public final class ConfigurationCallback implements ConfirmDialogFragment.ConfirmListener {
    public final ConfigurationActivity activity;

    public ConfigurationCallback(ConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DialogUtils.attachListener(this);
    }

    @Override
    public final void onCancel() {
        ConfigurationActivity.handleCancel(activity);
    }
}

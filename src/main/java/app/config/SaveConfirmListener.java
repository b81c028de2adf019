/*
 * Adapts a confirm dialog's two outcomes for a RemoteFragment and its Connection: cancel passes
 * both to RemoteFragment.forgetDevice, while confirm registers this listener itself with
 * DialogUtils.attachListener.
 */
package app.config;

import app.device.Connection;
import app.fragments.ConfirmDialogFragment;
import app.fragments.DialogUtils;

public final class SaveConfirmListener implements ConfirmDialogFragment.ConfirmListener {
    public final Connection scene;
    public final RemoteFragment remote;
    public SaveConfirmListener(RemoteFragment instance, Connection connection) {
        this.remote = instance;
        this.scene = connection;
    }
    
    @Override
    public final void onCancel() {
        RemoteFragment.forgetDevice(this.remote, this.scene);
    }
    
    @Override
    public void onConfirm() {
        DialogUtils.attachListener(this);
    }
}

package app.driver;

import app.device.Connection;

/**
 * Binds one driver to a one-argument callback, so the row can call it with no arguments.
 */
final class DriverRowActionOne implements k2.a_2 {
    final k2.l_2 callback;
    final Connection driver;

    DriverRowActionOne(k2.l_2 callback, Connection driver) {
        this.callback = callback;
        this.driver = driver;
    }

    @Override
    public Object a() {
        notifyClick();
        return Y1.w_2.a;
    }

    public final void notifyClick() {
        this.callback.k(this.driver);
    }
}

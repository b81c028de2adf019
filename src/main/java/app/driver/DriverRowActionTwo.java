/*
 * Binds one Connection to a one-argument callback, so that a no-argument call forwards that driver
 * to the callback. DriverListItemContent builds it from onSettingsClick, and driverRow uses it
 * only in the settings row of the details block.
 */
package app.driver;

import app.device.Connection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class DriverRowActionTwo implements Function0 {
    final Function1 callback;
    final Connection driver;

    DriverRowActionTwo(Function1 callback, Connection driver) {
        this.callback = callback;
        this.driver = driver;
    }

    @Override
    public Object invoke() {
        notifyClick();
        return Unit.INSTANCE;
    }

    public final void notifyClick() {
        this.callback.invoke(this.driver);
    }
}

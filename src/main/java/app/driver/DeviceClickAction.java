/*
 * Zero-argument click handler bound to one Connection: invoking it passes that device to
 * onDeviceClick and returns Unit. ItemContentLambda remembers one per list item.
 */
package app.driver;

import kotlin.Unit;

import app.device.Connection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class DeviceClickAction implements Function0 {
    final Function1 onDeviceClick;
    final Connection device;

    DeviceClickAction(Function1 function1, Connection device) {
        this.onDeviceClick = function1;
        this.device = device;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        selectDevice();
        return Unit.INSTANCE;
    }

    public final void selectDevice() {
        onDeviceClick.invoke(device);
    }
}

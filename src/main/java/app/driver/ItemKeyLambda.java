/*
 * Maps a list index to key.invoke applied to the element at that index; invoke unboxes the index
 * first. An index outside the list throws from List.get.
 */
package app.driver;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ItemKeyLambda extends Lambda implements Function1 {
    final Function1 key;
    final List devices;

    public ItemKeyLambda(Function1 function1, List list) {
        super(1);
        this.key = function1;
        this.devices = list;
    }

    public final Object invokeItem(int i) {
        return key.invoke(devices.get(i));
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return invokeItem(((Number) obj).intValue());
    }
}

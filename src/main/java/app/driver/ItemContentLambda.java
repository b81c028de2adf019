/*
 * Draws each lazy-list item. For index i it takes the Connection at that position in the captured
 * list, remembers a DeviceClickAction tied to that device and onDeviceClick, and calls
 * foundDeviceRow. invoke unpacks the four generic arguments into itemContent.
 */
package app.driver;

import app.device.Connection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.lazy.LazyItemScope;

public final class ItemContentLambda extends Lambda implements Function4 {
    final List devices;
    final Function1 onDeviceClick;

    public ItemContentLambda(List list, Function1 function1) {
        super(4);
        this.devices = list;
        this.onDeviceClick = function1;
    }

    public final void itemContent(LazyItemScope lazyItemScope, int i, Composer composer, int i2) {
        int i3;
        // The scope uses slot 0xe and the index uses slot 0x70; each is compared only when the
        // caller left its slot empty.
        if ((i2 & 14) == 0) {
            i3 = i2 | (composer.changed(lazyItemScope) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i2 & 112) == 0) {
            i3 |= composer.changed(i) ? 32 : 16;
        }
        // Skips only when the masked value is 146 (2|16|128: scope and index same, plus the 128
        // bit from the caller) and the composer allows it. Bit 0 or any changed slot sends it down
        // the drawing path.
        if ((i3 & 731) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, i3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            // Indexes the list captured when the content block ran; an index past its end throws
            // from List.get.
            Connection device = (Connection) devices.get(i);
            composer.startReplaceableGroup(-1826573129);
            composer.startReplaceableGroup(-1633490746);
            // Rebuilds the click action when the callback or the device object at this index
            // differs; a reused index holding a new Connection instance gets a new action.
            boolean changed = composer.changed(onDeviceClick) | composer.changedInstance(device);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DeviceClickAction(onDeviceClick, device);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            composer.endReplaceableGroup();
            // Flags 0 let foundDeviceRow compare device and onClick for itself.
            RemoteSearchDialogScreenKt.foundDeviceRow(device, onClick, composer, 0);
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function4
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        itemContent((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }
}

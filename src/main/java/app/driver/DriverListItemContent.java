/*
 * Draws the list entry at one index. It takes the Connection at that index from the captured
 * drivers list and binds each of the three one-argument handlers to that connection as a
 * no-argument action. It then hands the three actions and settingsLabel to
 * DriverListHostKt.driverRow. buildItems creates this object with the same list whose size sets
 * the item count.
 */
package app.driver;

import app.device.Connection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.foundation.lazy.LazyItemScope;

import java.util.List;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DriverListItemContent extends Lambda implements Function4 {
    final List drivers;
    final String settingsLabel;
    final Function1 onDriverClick;
    final Function1 onSettingsClick;
    final Function1 onDriverLongClick;

    public DriverListItemContent(List list, String str, Function1 onDriverClick, Function1 onSettingsClick,
            Function1 onDriverLongClick) {
        super(4);
        this.drivers = list;
        this.settingsLabel = str;
        this.onDriverClick = onDriverClick;
        this.onSettingsClick = onSettingsClick;
        this.onDriverLongClick = onDriverLongClick;
    }

    /**
     * Slots 0xe and 0x70 track itemScope and the index. The skip test needs i3 & 0x2db to equal
     * 146, meaning bits 0x2, 0x10 and 0x80 are set and 0x1, 0x8, 0x40 and 0x200 are clear. Bits
     * 0x80 and 0x200 come straight from i2.
     */
    public final void drawDriverItem(LazyItemScope itemScope, int i, Composer composer, int i2) {
        int i3;
        if ((i2 & 0xe) == 0) {
            i3 = (composer.changed(itemScope) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 0x70) == 0) {
            i3 |= composer.changed(i) ? 32 : 16;
        }
        if ((i3 & 0x2db) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, i3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            // List.get throws for an index outside drivers. buildItems takes the count from the
            // same list, so i stays in range.
            Connection connection = (Connection) this.drivers.get(i);
            composer.startReplaceableGroup(571513248);
            String str = this.settingsLabel;
            composer.startReplaceableGroup(-1633490746);
            // changed compares the handler by value and changedInstance compares the connection by
            // identity, and the single | makes both run. The wrapper is rebuilt only when either
            // reports a change or nothing is remembered yet, so unchanged passes give driverRow
            // the same object.
            boolean clickChanged = composer.changed(this.onDriverClick) | composer.changedInstance(connection);
            Object rememberedClick = composer.rememberedValue();
            if (clickChanged || rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = new DriverRowActionOne(this.onDriverClick, connection);
                composer.updateRememberedValue(rememberedClick);
            }
            Function0 clickAction = (Function0) rememberedClick;
            composer.endReplaceableGroup();
            // This block reuses the previous group key, so the three sibling groups are told apart
            // by their order, and the three blocks must stay in this order.
            composer.startReplaceableGroup(-1633490746);
            boolean settingsChanged = composer.changed(this.onSettingsClick) | composer.changedInstance(connection);
            Object rememberedSettings = composer.rememberedValue();
            if (settingsChanged || rememberedSettings == Composer.Companion.getEmpty()) {
                rememberedSettings = new DriverRowActionTwo(this.onSettingsClick, connection);
                composer.updateRememberedValue(rememberedSettings);
            }
            Function0 settingsAction = (Function0) rememberedSettings;
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(-1633490746);
            boolean longClickChanged = composer.changed(this.onDriverLongClick) | composer.changedInstance(connection);
            Object rememberedLongClick = composer.rememberedValue();
            if (longClickChanged || rememberedLongClick == Composer.Companion.getEmpty()) {
                rememberedLongClick = new DriverRowActionThree(this.onDriverLongClick, connection);
                composer.updateRememberedValue(rememberedLongClick);
            }
            Function0 longClickAction = (Function0) rememberedLongClick;
            composer.endReplaceableGroup();
            // Passes 0, so driverRow checks every argument itself.
            DriverListHostKt.driverRow(connection, str, clickAction, settingsAction, longClickAction, composer, 0);
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2, Object o3) {
        drawDriverItem((LazyItemScope) o, ((Number) o1).intValue(), (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Content for the port row: shows the port from LoginFormState in a full-width digits-only text
 * field and writes each edit back with setPort. It is called through invoke as a Function3 and
 * follows the same skip and remember steps as the host row.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.RowScope;

final class SecondFieldRow implements Function3 {
    /**
     * The form state read for the port and written by the edit callback.
     */
    final LoginFormState vm;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$LabeledRow, "$this$LabeledRow");
        // Skips only when bit 4 of the mask from labeledRowDefaults is set, bit 0 is clear, and
        // the composer reports skipping.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1447977164, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:141)");
            }
            String port = this.vm.getPort();
            // The callback is rebuilt only when vm changed or nothing is stored yet.
            composer.startReplaceableGroup(5004770);
            boolean stateChanged = composer.changed(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.rememberedValue();
            if (stateChanged || callback == Composer.Companion.getEmpty()) {
                callback = (Function1) newValue -> lambdaOnSecondChanged(state, (String) newValue);
                composer.updateRememberedValue(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.endReplaceableGroup();
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // changed 196992 is 0x180 plus 0x30000, marking the modifier and the numeric flag as
            // given, so numeric true is kept and the EditText accepts digits only. defaults 216
            // replaces hint, password, icon and click.
            LoginDialogScreenKt.pxTextField(port, onValueChange, modifier, null, false, true, null, null, composer, 196992, 216);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    SecondFieldRow(LoginFormState state) {
        this.vm = state;
    }

    public static Unit lambdaOnSecondChanged(LoginFormState state, String value) {
        return onSecondChanged(state, value);
    }

    private static final Unit onSecondChanged(LoginFormState state, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        state.setPort(it);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

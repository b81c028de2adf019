/*
 * Content for the name row: shows the username from LoginFormState in a full-width text field with
 * the given hint and writes each edit back with setUsername. It is called through invoke as a
 * Function3 and skips and remembers like the host and port rows.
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

final class ThirdFieldRow implements Function3 {
    final LoginFormState vm;
    /**
     * The hint for the name field, fixed at construction. It is the only row value not read from
     * vm.
     */
    final String nameHint;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$LabeledRow, "$this$LabeledRow");
        // Skips only when bit 4 of the mask from labeledRowDefaults is set, bit 0 is clear, and
        // the composer reports skipping.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1216714445, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:149)");
            }
            String name = this.vm.getUsername();
            // The callback is rebuilt only when vm changed or nothing is stored yet.
            composer.startReplaceableGroup(5004770);
            boolean stateChanged = composer.changed(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.rememberedValue();
            if (stateChanged || callback == Composer.Companion.getEmpty()) {
                callback = (Function1) newValue -> lambdaOnThirdChanged(state, (String) newValue);
                composer.updateRememberedValue(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.endReplaceableGroup();
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // defaults 240 covers 0x10 through 0x80, so unlike the host and port rows the hint is
            // kept and shown. Password, numeric, icon and click are replaced, and changed 384
            // marks the modifier as given.
            LoginDialogScreenKt.pxTextField(name, onValueChange, modifier, this.nameHint, false, false, null, null, composer, 384, 240);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    ThirdFieldRow(LoginFormState state, String hint) {
        this.vm = state;
        this.nameHint = hint;
    }

    public static Unit lambdaOnThirdChanged(LoginFormState state, String value) {
        return onThirdChanged(state, value);
    }

    private static final Unit onThirdChanged(LoginFormState state, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        state.setUsername(it);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Content for the host row of the connection settings: shows the host from LoginFormState in a
 * full-width text field and writes each edit back with setHost. labeledRowDefaults calls it as a
 * Function3 through invoke, which unboxes the mask and runs drawContent.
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

final class FirstFieldRow implements Function3 {
    /**
     * The form state read for the shown value and written by the edit callback. It is fixed at
     * construction.
     */
    final LoginFormState vm;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$LabeledRow, "$this$LabeledRow");
        // Skips only when bit 4 is set, bit 0 is clear and the composer reports skipping.
        // labeledRowDefaults puts the content slot at bits 4-6, so the dialog's 48 qualifies.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1932447083, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:138)");
            }
            String host = this.vm.getHost();
            // The edit callback is remembered and rebuilt only when vm changed or nothing is
            // stored yet, so the text field keeps one callback instance across passes.
            composer.startReplaceableGroup(5004770);
            boolean stateChanged = composer.changed(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.rememberedValue();
            if (stateChanged || callback == Composer.Companion.getEmpty()) {
                callback = (Function1) newValue -> lambdaOnFirstChanged(state, (String) newValue);
                composer.updateRememberedValue(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.endReplaceableGroup();
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // changed 384 marks the modifier slot as given. defaults 248 replaces hint, both
            // flags, icon and click with null, false, false, null and null, so this field has no
            // hint and no trailing icon.
            LoginDialogScreenKt.pxTextField(host, onValueChange, modifier, null, false, false, null, null, composer, 384, 248);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    FirstFieldRow(LoginFormState state) {
        this.vm = state;
    }

    public static Unit lambdaOnFirstChanged(LoginFormState state, String value) {
        return onFirstChanged(state, value);
    }

    private static final Unit onFirstChanged(LoginFormState state, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        state.setHost(it);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

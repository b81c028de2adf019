package app.driver;

import K.Composer;
import K.ComposerKt;

import W.Modifier;

import Y1.Unit;

import androidx.compose.foundation.layout.SizeKt;

import k2.Function1;
import k2.Function3;

import l2.Intrinsics;

import y.RowScope;

/**
 * Content of the host row: a full-width pxTextField bound to vm's host. Every edit is written back
 * through setHost.
 */
final class FirstFieldRow implements Function3 {
    final LoginFormState vm;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.e($this$LabeledRow, "$this$LabeledRow");
        // Skips only with bit 0 clear and bit 4 set. labeledRow passes 54 for unchanged content,
        // and 54 & 0x11 = 16.
        if ((changed & 0x11) == 16 && composer.E()) {
            composer.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(-1932447083, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:138)");
            }
            String host = this.vm.getHost();
            composer.g(5004770);
            boolean stateChanged = composer.N(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.h();
            if (stateChanged || callback == Composer.a.a()) {
                callback = (Function1) newValue -> lambdaOnFirstChanged(state, (String) newValue);
                composer.B(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.J();
            Modifier modifier = SizeKt.f(Modifier.a_5, 0.0F, 1, null);
            // Defaults 248 = 0xF8 makes hint, password, numeric, icon and click handler take their
            // fallbacks. 384 = 0x180 pre-fills the modifier slot.
            LoginDialogScreenKt.pxTextField(host, onValueChange, modifier, null, false, false, null, null, composer, 384, 248);
            if (ComposerKt.G()) {
                ComposerKt.R();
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
        Intrinsics.e(it, "it");
        state.setHost(it);
        return Unit.a;
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }
}

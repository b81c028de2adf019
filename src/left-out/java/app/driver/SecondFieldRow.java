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
 * Content of the port row: a full-width digits-only pxTextField bound to vm's port. The port is
 * kept as a String and written back through setPort.
 */
final class SecondFieldRow implements Function3 {
    final LoginFormState vm;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.e($this$LabeledRow, "$this$LabeledRow");
        // Skips only with bit 0 clear and bit 4 set. labeledRow passes 54 for unchanged content,
        // and 54 & 0x11 = 16.
        if ((changed & 0x11) == 16 && composer.E()) {
            composer.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(1447977164, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:141)");
            }
            String port = this.vm.getPort();
            composer.g(5004770);
            boolean stateChanged = composer.N(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.h();
            if (stateChanged || callback == Composer.a.a()) {
                callback = (Function1) newValue -> lambdaOnSecondChanged(state, (String) newValue);
                composer.B(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.J();
            Modifier modifier = SizeKt.f(Modifier.a_5, 0.0F, 1, null);
            // Defaults 216 = 0xD8 leaves out 0x20, so the passed true applies and the field
            // accepts only digits. 196992 = 0x30180 pre-fills the modifier and numeric slots.
            LoginDialogScreenKt.pxTextField(port, onValueChange, modifier, null, false, true, null, null, composer, 196992, 216);
            if (ComposerKt.G()) {
                ComposerKt.R();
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
        Intrinsics.e(it, "it");
        state.setPort(it);
        return Unit.a;
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }
}

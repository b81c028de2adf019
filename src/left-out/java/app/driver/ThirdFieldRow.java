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
 * Content of the name row: a full-width pxTextField bound to vm's name. nameHint is fixed when the
 * row lambda is constructed.
 */
final class ThirdFieldRow implements Function3 {
    final LoginFormState vm;
    final String nameHint;

    public final void drawContent(RowScope $this$LabeledRow, Composer composer, int changed) {
        Intrinsics.e($this$LabeledRow, "$this$LabeledRow");
        // Skips only with bit 0 clear and bit 4 set. labeledRow passes 54 for unchanged content,
        // and 54 & 0x11 = 16.
        if ((changed & 0x11) == 16 && composer.E()) {
            composer.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(1216714445, changed, -1, "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous>.<anonymous>.<anonymous> (LoginDialogScreen.kt:149)");
            }
            String name = this.vm.getName();
            composer.g(5004770);
            boolean stateChanged = composer.N(this.vm);
            LoginFormState state = this.vm;
            Object callback = composer.h();
            if (stateChanged || callback == Composer.a.a()) {
                callback = (Function1) newValue -> lambdaOnThirdChanged(state, (String) newValue);
                composer.B(callback);
            }
            Function1 onValueChange = (Function1) callback;
            composer.J();
            Modifier modifier = SizeKt.f(Modifier.a_5, 0.0F, 1, null);
            // Defaults 240 = 0xF0 leaves hint out, so nameHint shows in the empty field. Password,
            // numeric, icon and click handler take their fallbacks.
            LoginDialogScreenKt.pxTextField(name, onValueChange, modifier, this.nameHint, false, false, null, null, composer, 384, 240);
            if (ComposerKt.G()) {
                ComposerKt.R();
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
        Intrinsics.e(it, "it");
        state.setName(it);
        return Unit.a;
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        drawContent((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }
}

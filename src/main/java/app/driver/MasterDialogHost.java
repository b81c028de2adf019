package app.driver;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ComposerKt;

public final class MasterDialogHost {
    /**
     * A stateless singleton; attach itself is static.
     */
    public static final MasterDialogHost INSTANCE = new MasterDialogHost();

    private MasterDialogHost() {
    }

    /**
     * Runs the Runnable and returns Unit.INSTANCE, the result the Function0 lambda type needs.
     */
    private static final Unit invokeClose(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }

    /**
     * All arguments must be non-null and are checked up front. onValueChange is passed straight
     * through, and only onClose is wrapped and cached.
     */
    public static final void attach(ComposeView composeView, final String title, final String okLabel, final ChannelLevel state, final Function1 onValueChange, final Runnable onClose) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(okLabel, "okLabel");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(447118781, true, new Function2() {
            public final void invoke(Composer composer, int changed) {
                // When the low two bits of changed equal 2 and composer.getSkipping() holds, the body calls
                // composer.skipToGroupEnd() and returns without calling the dialog.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                // The traceEventStart here and the traceEventEnd at the end run only while a trace is on, so they
                // stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(447118781, changed, -1, "com.example.console.compose.screens.MasterDialogHost.attach.<anonymous> (MasterDialogHost.kt:17)");
                }
                String titleText = title;
                String okText = okLabel;
                ChannelLevel channelLevel = state;
                Function1 valueChangeAction = onValueChange;
                final Runnable runnable = onClose;
                composer.startReplaceableGroup(5004770);
                boolean closeChanged = composer.changedInstance(runnable);
                Object rememberedValue = composer.rememberedValue();
                // The lambda is rebuilt only when changedInstance reports a different runnable or nothing has
                // been stored yet. Otherwise the dialog gets the same instance on every pass.
                if (closeChanged || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Function0) () -> invokeClose(runnable);
                    composer.updateRememberedValue(rememberedValue);
                }
                composer.endReplaceableGroup();
                MasterDialogScreen.masterDialog(titleText, okText, channelLevel, valueChangeAction, (Function0) rememberedValue, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}

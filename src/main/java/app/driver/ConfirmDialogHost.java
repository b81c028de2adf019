/*
 * Puts the confirmation card into an existing ComposeView for callers that hold plain Runnable
 * callbacks. attach sets the view's composition to be disposed when the lifecycle of its view tree
 * is destroyed, then installs content that renders ConfirmDialogScreen.confirmDialog. Each
 * Runnable is wrapped in a remembered Function0, so the card receives the same callback instances
 * from one pass to the next. Because the title, the labels and the Runnables are captured when
 * attach runs, showing different values means calling attach again, which replaces the view's
 * content.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * There is one shared instance, but attach is static, so callers never need it.
 */
public final class ConfirmDialogHost {
    public static final ConfirmDialogHost instance = new ConfirmDialogHost();

    private ConfirmDialogHost() {
    }

    public static final void attach(ComposeView composeView, final String title, final String message, final String negativeLabel, final String positiveLabel, final Runnable onNegative, final Runnable onPositive) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(negativeLabel, "negativeLabel");
        Intrinsics.checkNotNullParameter(positiveLabel, "positiveLabel");
        Intrinsics.checkNotNullParameter(onNegative, "onNegative");
        Intrinsics.checkNotNullParameter(onPositive, "onPositive");
        // The composition lives until the view tree's lifecycle owner is destroyed, not merely
        // until the view is detached from the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // The content lambda captures this call's arguments, and every recomposition of it reads
        // those same values.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(178914814, true, new Function2() {

            // These adapters run the caller's Runnable and return Unit, so a Runnable can be used
            // wherever the card expects a Function0.
            private static final Unit invoke$lambda$1$lambda$0(Runnable runnable) {
                runnable.run();
                return Unit.INSTANCE;
            }

            private static final Unit invoke$lambda$3$lambda$2(Runnable runnable) {
                runnable.run();
                return Unit.INSTANCE;
            }

            @Override // kotlin.jvm.functions.Function2
            public /* bridge */ /* synthetic */ Object invoke(Object composerArg, Object changedArg) {
                content((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void content(Composer composer, int changed) {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(178914814, changed, -1, "pl.solnolix.px333_20.compose.screens.ConfirmDialogHost.attach.<anonymous> (ConfirmDialogHost.kt:18)");
                }
                String currentTitle = title;
                String currentMessage = message;
                String currentNegativeLabel = negativeLabel;
                String currentPositiveLabel = positiveLabel;
                composer.startReplaceableGroup(5004770);
                // The wrapper is rebuilt only when a different Runnable instance is passed.
                // Otherwise the remembered Function0 is reused, which lets confirmDialog's
                // instance check report the callback as unchanged and skip.
                boolean negativeChanged = composer.changedInstance(onNegative);
                final Runnable runnable = onNegative;
                Object negativeCached = composer.rememberedValue();
                if (negativeChanged || negativeCached == Composer.Companion.getEmpty()) {
                    negativeCached = new Function0() {
                        @Override // kotlin.jvm.functions.Function0
                        public final Object invoke() {
                            return invoke$lambda$1$lambda$0(runnable);
                        }
                    };
                    composer.updateRememberedValue(negativeCached);
                }
                Function0 onNegativeClick = (Function0) negativeCached;
                composer.endReplaceableGroup();
                // The positive callback gets its own group with the same key, which keeps its
                // remembered wrapper separate from the negative one.
                composer.startReplaceableGroup(5004770);
                boolean positiveChanged = composer.changedInstance(onPositive);
                final Runnable runnable2 = onPositive;
                Object positiveCached = composer.rememberedValue();
                if (positiveChanged || positiveCached == Composer.Companion.getEmpty()) {
                    positiveCached = new Function0() {
                        @Override // kotlin.jvm.functions.Function0
                        public final Object invoke() {
                            return invoke$lambda$3$lambda$2(runnable2);
                        }
                    };
                    composer.updateRememberedValue(positiveCached);
                }
                composer.endReplaceableGroup();
                // Flags of 0 pass no change information, so confirmDialog checks each of its six
                // arguments itself.
                ConfirmDialogScreen.confirmDialog(currentTitle, currentMessage, currentNegativeLabel, currentPositiveLabel, onNegativeClick, (Function0) positiveCached, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }));
    }
}

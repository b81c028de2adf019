/*
 * Mounts two options screens in ComposeViews. attachProgram and attachScene each null-check their
 * arguments, install the dispose-on-lifecycle strategy, and set a content lambda that forwards the
 * captured state and callbacks to OptionsScreensKt's program or scene screen. The class holds no
 * state; INSTANCE and a private constructor make it a singleton.
 */
package app.driver;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.ComposerKt;

public final class OptionsScreensHost {
    public static final OptionsScreensHost INSTANCE = new OptionsScreensHost();

    private OptionsScreensHost() {
    }

    /**
     * Forwards state and all four callbacks unchanged; no logic sits between the view and
     * programOptionsScreen.
     */
    public static final void attachProgram(ComposeView composeView, final ZoomState state, final Function1 onSpeedChange, final Function1 onXfadeChange, final Function1 onMasterChange, final Function0 onStepTimeClick) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onSpeedChange, "onSpeedChange");
        Intrinsics.checkNotNullParameter(onXfadeChange, "onXfadeChange");
        Intrinsics.checkNotNullParameter(onMasterChange, "onMasterChange");
        Intrinsics.checkNotNullParameter(onStepTimeClick, "onStepTimeClick");
        // Set before setContent, so the composition is disposed when the view tree lifecycle is
        // destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // The key given to composableLambdaInstance is the same value passed to traceEventStart below. Each content lambda in
        // this class uses its own key.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-789922232, true, new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                content((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void content(Composer $composer, int $changed) {
                // When the low two bits equal 2 and getSkipping() is true, skipToGroupEnd() runs,
                // and neither the trace calls nor the screen run.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                // traceEventStart runs only while tracing is in progress, and traceEventEnd has
                // the same guard, so the two stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-789922232, $changed, -1, "pl.solnolix.px333_20.compose.screens.OptionsScreensHost.attachProgram.<anonymous> (OptionsScreens.kt:200)");
                }
                // The screen receives 0 as its changed mask on every pass of this lambda.
                OptionsScreensKt.programOptionsScreen(state, onSpeedChange, onXfadeChange, onMasterChange, onStepTimeClick, $composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }));
    }

    /**
     * Scene variant with the same setup as attachProgram, but passing a PlaybackTimerState and a
     * single onTimeClick callback to sceneOptionsScreen.
     */
    public static final void attachScene(ComposeView composeView, final PlaybackTimerState state, final Function1 onTimeClick) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onTimeClick, "onTimeClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1137116898, true, new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                content((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void content(Composer $composer, int $changed) {
                // Same skip rule as the program lambda: with the low two bits equal to 2 while
                // getSkipping() is true, the screen call is bypassed.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1137116898, $changed, -1, "pl.solnolix.px333_20.compose.screens.OptionsScreensHost.attachScene.<anonymous> (OptionsScreens.kt:186)");
                }
                // state and onTimeClick are the captured attachScene arguments, passed without
                // change.
                OptionsScreensKt.sceneOptionsScreen(state, onTimeClick, $composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }));
    }
}

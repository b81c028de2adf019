package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import k2.p_2;

import l2.n_2;

/**
 * Binds the program and scene option screens into ComposeViews. Every callback is passed through
 * unchanged.
 */
public final class OptionsScreensHost {
    public static final OptionsScreensHost INSTANCE = new OptionsScreensHost();

    private OptionsScreensHost() {
    }

    /**
     * The four callbacks and state are captured by the content lambda and reach
     * programOptionsScreen on every run.
     */
    public static final void attachProgram(ComposeView composeView, final OptionsState state, final k2.l_2 onSpeedChange, final k2.l_2 onXfadeChange, final k2.l_2 onMasterChange, final k2.a_2 onStepTimeClick) {
        n_2.e(composeView, "composeView");
        n_2.e(state, "state");
        n_2.e(onSpeedChange, "onSpeedChange");
        n_2.e(onXfadeChange, "onXfadeChange");
        n_2.e(onMasterChange, "onMasterChange");
        n_2.e(onStepTimeClick, "onStepTimeClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        // The key given to c_2.c is the same value passed to K.p_2.S below. Each content lambda in
        // this class uses its own key.
        composeView.setContent(c_2.c(-789922232, true, new p_2() {
            @Override
            public Object i(Object obj, Object obj2) {
                content((m_2) obj, ((Number) obj2).intValue());
                return Y1.w_2.a;
            }

            public final void content(m_2 $composer, int $changed) {
                if (($changed & 3) == 2 && $composer.E()) {
                    $composer.f();
                    return;
                }
                if (K.p_2.G()) {
                    K.p_2.S(-789922232, $changed, -1, "pl.solnolix.px333_20.compose.screens.OptionsScreensHost.attachProgram.<anonymous> (OptionsScreens.kt:200)");
                }
                OptionsScreensKt.programOptionsScreen(state, onSpeedChange, onXfadeChange, onMasterChange, onStepTimeClick, $composer, 0);
                if (K.p_2.G()) {
                    K.p_2.R();
                }
            }
        }));
    }

    /**
     * Only onTimeClick is forwarded; the scene screen takes no speed, xfade or master callbacks.
     */
    public static final void attachScene(ComposeView composeView, final PlaybackTimerState state, final k2.l_2 onTimeClick) {
        n_2.e(composeView, "composeView");
        n_2.e(state, "state");
        n_2.e(onTimeClick, "onTimeClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        composeView.setContent(c_2.c(-1137116898, true, new p_2() {
            @Override
            public Object i(Object obj, Object obj2) {
                content((m_2) obj, ((Number) obj2).intValue());
                return Y1.w_2.a;
            }

            public final void content(m_2 $composer, int $changed) {
                if (($changed & 3) == 2 && $composer.E()) {
                    $composer.f();
                    return;
                }
                if (K.p_2.G()) {
                    K.p_2.S(-1137116898, $changed, -1, "pl.solnolix.px333_20.compose.screens.OptionsScreensHost.attachScene.<anonymous> (OptionsScreens.kt:186)");
                }
                OptionsScreensKt.sceneOptionsScreen(state, onTimeClick, $composer, 0);
                if (K.p_2.G()) {
                    K.p_2.R();
                }
            }
        }));
    }
}

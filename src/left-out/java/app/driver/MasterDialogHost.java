package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import k2.p_2;

public final class MasterDialogHost {
    /**
     * A stateless singleton; attach itself is static.
     */
    public static final MasterDialogHost INSTANCE = new MasterDialogHost();

    private MasterDialogHost() {
    }

    /**
     * Runs the Runnable and returns Y1.w_2.a, the result the k2.a_2 lambda type needs.
     */
    private static final Y1.w_2 invokeClose(Runnable runnable) {
        runnable.run();
        return Y1.w_2.a;
    }

    /**
     * All arguments must be non-null and are checked up front. onValueChange is passed straight
     * through, and only onClose is wrapped and cached.
     */
    public static final void attach(ComposeView composeView, final String title, final String okLabel, final ChannelLevel state, final k2.l_2 onValueChange, final Runnable onClose) {
        l2.n_2.e(composeView, "composeView");
        l2.n_2.e(title, "title");
        l2.n_2.e(okLabel, "okLabel");
        l2.n_2.e(state, "state");
        l2.n_2.e(onValueChange, "onValueChange");
        l2.n_2.e(onClose, "onClose");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        composeView.setContent(c_2.c(447118781, true, new p_2() {
            public final void invoke(m_2 composer, int changed) {
                // When the low two bits of changed equal 2 and composer.E() holds, the body calls
                // composer.f() and returns without calling the dialog.
                if ((changed & 3) == 2 && composer.E()) {
                    composer.f();
                    return;
                }
                // The S() call here and the R() call at the end run only when G() is true, so they
                // stay paired.
                if (K.p_2.G()) {
                    K.p_2.S(447118781, changed, -1, "com.example.console.compose.screens.MasterDialogHost.attach.<anonymous> (MasterDialogHost.kt:17)");
                }
                String titleText = title;
                String okText = okLabel;
                ChannelLevel channelLevel = state;
                k2.l_2 valueChangeAction = onValueChange;
                final Runnable runnable = onClose;
                composer.g(5004770);
                boolean closeChanged = composer.m(runnable);
                Object rememberedValue = composer.h();
                // The lambda is rebuilt only when m() reports a different runnable or nothing has
                // been stored yet. Otherwise the dialog gets the same instance on every pass.
                if (closeChanged || rememberedValue == m_2.a.a()) {
                    rememberedValue = (k2.a_2) () -> invokeClose(runnable);
                    composer.B(rememberedValue);
                }
                composer.J();
                MasterDialogScreen.masterDialog(titleText, okText, channelLevel, valueChangeAction, (k2.a_2) rememberedValue, composer, 0);
                if (K.p_2.G()) {
                    K.p_2.R();
                }
            }

            @Override
            public Object i(Object composer, Object changed) {
                invoke((m_2) composer, ((Number) changed).intValue());
                return Y1.w_2.a;
            }
        }));
    }
}

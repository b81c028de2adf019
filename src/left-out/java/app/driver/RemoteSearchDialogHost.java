package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import k2.p_2;

import l2.n_2;

/**
 * Binds the remote search screen into a ComposeView. The class holds no state, and attach is
 * static, so INSTANCE is never needed to call it.
 */
public final class RemoteSearchDialogHost {
    public static final RemoteSearchDialogHost INSTANCE = new RemoteSearchDialogHost();

    private RemoteSearchDialogHost() {
    }

    /**
     * Every argument is captured by the content lambda and handed to the screen on each run.
     * onSearch and onClose are wrapped first; onDeviceClick goes through as given.
     */
    public static final void attach(ComposeView composeView, final DriverListState state, final String title, final String cidrHint, final String searchLabel, final String scanningLabel, final String closeLabel, final String emptyStateLabel, final Runnable onSearch, final Runnable onClose, final k2.l_2 onDeviceClick) {
        n_2.e(composeView, "composeView");
        n_2.e(state, "state");
        n_2.e(title, "title");
        n_2.e(cidrHint, "cidrHint");
        n_2.e(searchLabel, "searchLabel");
        n_2.e(scanningLabel, "scanningLabel");
        n_2.e(closeLabel, "closeLabel");
        n_2.e(emptyStateLabel, "emptyStateLabel");
        n_2.e(onSearch, "onSearch");
        n_2.e(onClose, "onClose");
        n_2.e(onDeviceClick, "onDeviceClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        composeView.setContent(c_2.c(-1619750614, true, new p_2() {
            // Adapts a Runnable to the no-argument function the screen expects and returns
            // Y1.w_2.a.
            private static final Y1.w_2 runOnSearch(Runnable runnable) {
                runnable.run();
                return Y1.w_2.a;
            }

            private static final Y1.w_2 runOnClose(Runnable runnable) {
                runnable.run();
                return Y1.w_2.a;
            }

            @Override
            public Object i(Object obj, Object obj2) {
                content((m_2) obj, ((Number) obj2).intValue());
                return Y1.w_2.a;
            }

            public final void content(m_2 $composer, int $changed) {
                // When the low two bits of $changed equal 2 and $composer.E() holds, $composer.f()
                // is called and the body is skipped.
                if (($changed & 3) == 2 && $composer.E()) {
                    $composer.f();
                    return;
                }
                if (K.p_2.G()) {
                    K.p_2.S(-1619750614, $changed, -1, "pl.solnolix.px333_20.compose.screens.RemoteSearchDialogHost.attach.<anonymous> (RemoteSearchDialogHost.kt:23)");
                }
                DriverListState driverListState = state;
                String str = title;
                String str2 = cidrHint;
                String str3 = searchLabel;
                String str4 = scanningLabel;
                String str5 = closeLabel;
                String str6 = emptyStateLabel;
                Runnable runnable = onSearch;
                $composer.g(5004770);
                boolean invalid$iv = $composer.m(runnable);
                Object it$iv$iv = $composer.h();
                // A new wrapper is built only when invalid$iv is true or the stored value is the
                // m_2.a.a() marker. Otherwise the stored wrapper is reused.
                if (invalid$iv || it$iv$iv == m_2.a.a()) {
                    k2.a_2 function0 = () -> runOnSearch(runnable);
                    $composer.B(function0);
                    it$iv$iv = function0;
                }
                k2.a_2 onSearch2 = (k2.a_2) it$iv$iv;
                $composer.J();
                Runnable runnable2 = onClose;
                $composer.g(5004770);
                boolean invalid$iv2 = $composer.m(runnable2);
                Object it$iv$iv2 = $composer.h();
                // Same rule as for onSearch, keyed on runnable2.
                if (invalid$iv2 || it$iv$iv2 == m_2.a.a()) {
                    k2.a_2 function02 = () -> runOnClose(runnable2);
                    $composer.B(function02);
                    it$iv$iv2 = function02;
                }
                k2.a_2 onClose2 = (k2.a_2) it$iv$iv2;
                $composer.J();
                RemoteSearchDialogScreenKt.remoteSearchDialogScreen(driverListState, str, str2, str3, str4, str5, str6, onSearch2, onClose2, onDeviceClick, $composer, 0);
                if (K.p_2.G()) {
                    K.p_2.R();
                }
            }
        }));
    }
}

package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import java.util.List;

import k2.p_2;

import l2.n_2;

/**
 * Binds the action menu into a ComposeView. items and onItemClick are captured once and passed
 * unchanged to the menu on every run.
 */
public final class ActionMenuHost {
    public static final ActionMenuHost INSTANCE = new ActionMenuHost();

    private ActionMenuHost() {
    }

    public static final void attach(ComposeView composeView, final List items, final k2.l_2 onItemClick) {
        n_2.e(composeView, "composeView");
        n_2.e(items, "items");
        n_2.e(onItemClick, "onItemClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        composeView.setContent(c_2.c(2005110033, true, new p_2() {
            @Override
            public Object i(Object obj, Object obj2) {
                content((m_2) obj, ((Number) obj2).intValue());
                return Y1.w_2.a;
            }

            public final void content(m_2 $composer, int $changed) {
                // The body is skipped under the same $changed and E() condition as the other
                // hosts.
                if (($changed & 3) == 2 && $composer.E()) {
                    $composer.f();
                    return;
                }
                if (K.p_2.G()) {
                    K.p_2.S(2005110033, $changed, -1, "pl.solnolix.px333_20.compose.screens.ActionMenuHost.attach.<anonymous> (ActionMenuHost.kt:14)");
                }
                ActionMenuScreenKt.actionMenu(items, onItemClick, $composer, 0);
                if (K.p_2.G()) {
                    K.p_2.R();
                }
            }
        }));
    }
}

/*
 * Mounts the action menu in a ComposeView. attach installs a dispose strategy and a content lambda
 * that passes items and onItemClick straight to ActionMenuScreenKt.actionMenu. The class keeps no
 * state and is reached through INSTANCE and its static method.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMenuHost {
    public static final ActionMenuHost INSTANCE = new ActionMenuHost();

    private ActionMenuHost() {
    }

    public static final void attach(ComposeView composeView, final List items, final Function1 onItemClick) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // Set before setContent, so the composition is disposed when the view tree's lifecycle is
        // destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // The key 2005110033 matches the one passed to traceEventStart below.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(2005110033, true, new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                content((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void content(Composer $composer, int $changed) {
                // The body is skipped under the same $changed and getSkipping() condition as the other
                // hosts.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2005110033, $changed, -1, "pl.solnolix.px333_20.compose.screens.ActionMenuHost.attach.<anonymous> (ActionMenuHost.kt:14)");
                }
                // The list and the callback are passed as received, with 0 as the changed mask.
                ActionMenuScreenKt.actionMenu(items, onItemClick, $composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }));
    }
}

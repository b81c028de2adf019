/*
 * Mounts the remote search dialog in a ComposeView. attach null-checks all eleven parameters,
 * installs the dispose-on-lifecycle strategy and sets a content lambda. On each pass the lambda
 * wraps the two Runnable callbacks in remembered Function0 adapters, keeping each wrapper until
 * its Runnable instance changes. It then hands the state, the six labels, both adapters and
 * onDeviceClick to remoteSearchDialogScreen.
 */
package app.driver;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.ComposerKt;

public final class RemoteSearchDialogHost {
    public static final RemoteSearchDialogHost INSTANCE = new RemoteSearchDialogHost();

    private RemoteSearchDialogHost() {
    }

    /**
     * Each Intrinsics.checkNotNullParameter call throws on a null argument, so a null anywhere
     * stops attach before the view is touched.
     */
    public static final void attach(ComposeView composeView, final DriverListState state, final String title, final String cidrHint, final String searchLabel, final String scanningLabel, final String closeLabel, final String emptyStateLabel, final Runnable onSearch, final Runnable onClose, final Function1 onDeviceClick) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cidrHint, "cidrHint");
        Intrinsics.checkNotNullParameter(searchLabel, "searchLabel");
        Intrinsics.checkNotNullParameter(scanningLabel, "scanningLabel");
        Intrinsics.checkNotNullParameter(closeLabel, "closeLabel");
        Intrinsics.checkNotNullParameter(emptyStateLabel, "emptyStateLabel");
        Intrinsics.checkNotNullParameter(onSearch, "onSearch");
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        Intrinsics.checkNotNullParameter(onDeviceClick, "onDeviceClick");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1619750614, true, new Function2() {
            // Adapts a Runnable to the no-argument function the screen expects and returns
            // Unit.INSTANCE.
            private static final Unit runOnSearch(Runnable runnable) {
                runnable.run();
                return Unit.INSTANCE;
            }

            // Same adapter as runOnSearch, used for onClose.
            private static final Unit runOnClose(Runnable runnable) {
                runnable.run();
                return Unit.INSTANCE;
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                content((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void content(Composer $composer, int $changed) {
                // When the low two bits of $changed equal 2 and $composer.getSkipping() holds, $composer.skipToGroupEnd()
                // is called and the body is skipped.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1619750614, $changed, -1, "pl.solnolix.px333_20.compose.screens.RemoteSearchDialogHost.attach.<anonymous> (RemoteSearchDialogHost.kt:23)");
                }
                // The captured parameters are copied into locals before the remember blocks, and
                // the screen call below uses these locals.
                DriverListState driverListState = state;
                String str = title;
                String str2 = cidrHint;
                String str3 = searchLabel;
                String str4 = scanningLabel;
                String str5 = closeLabel;
                String str6 = emptyStateLabel;
                Runnable runnable = onSearch;
                // Both remember blocks use key 5004770 and run in a fixed order, onSearch then
                // onClose; each one is opened and closed around its own rememberedValue read.
                $composer.startReplaceableGroup(5004770);
                // changedInstance compares runnable by instance against what was recorded on the
                // last pass, so passing a new Runnable object marks the wrapper stale.
                boolean invalid$iv = $composer.changedInstance(runnable);
                Object it$iv$iv = $composer.rememberedValue();
                // A new wrapper is built only when invalid$iv is true or the stored value is the
                // Composer.Companion.getEmpty() marker. Otherwise the stored wrapper is reused.
                if (invalid$iv || it$iv$iv == Composer.Companion.getEmpty()) {
                    Function0 function0 = () -> runOnSearch(runnable);
                    // The wrapper is stored before use, so the next pass finds it through
                    // rememberedValue; it is replaced only when runnable changes.
                    $composer.updateRememberedValue(function0);
                    it$iv$iv = function0;
                }
                Function0 onSearch2 = (Function0) it$iv$iv;
                $composer.endReplaceableGroup();
                // The onClose block repeats the onSearch steps with its own invalid flag and its
                // own stored value.
                Runnable runnable2 = onClose;
                $composer.startReplaceableGroup(5004770);
                boolean invalid$iv2 = $composer.changedInstance(runnable2);
                Object it$iv$iv2 = $composer.rememberedValue();
                if (invalid$iv2 || it$iv$iv2 == Composer.Companion.getEmpty()) {
                    Function0 function02 = () -> runOnClose(runnable2);
                    $composer.updateRememberedValue(function02);
                    it$iv$iv2 = function02;
                }
                Function0 onClose2 = (Function0) it$iv$iv2;
                $composer.endReplaceableGroup();
                // onDeviceClick is already a Function1 and is passed as received; only the two
                // Runnables go through the adapters.
                RemoteSearchDialogScreenKt.remoteSearchDialogScreen(driverListState, str, str2, str3, str4, str5, str6, onSearch2, onClose2, onDeviceClick, $composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }));
    }
}

/*
 * Mounts an info dialog into a ComposeView. attach checks its required arguments, sets how long
 * the composition lives, and installs a content lambda that calls infoDialog. The lambda captures
 * attach's arguments and wraps each Runnable callback as a Function0 handler. It stores those
 * handlers with the composer, so a recomposition with the same Runnable instances reuses them.
 * footerText and onFooterClick are not null-checked. A null onFooterClick produces a null footer
 * handler.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;

import androidx.compose.ui.platform.ViewCompositionStrategy;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InfoDialogHost {

	public static final InfoDialogHost instance = new InfoDialogHost();

	private InfoDialogHost() {}

	public static final void attach(
			ComposeView composeView,
			String appName,
			String versionLabel,
			String versionName,
			List fields,
			Runnable onClose,
			Function1 onLinkClick,
			String footerText,
			Runnable onFooterClick
	) {
		Intrinsics.checkNotNullParameter(composeView, "composeView");
		Intrinsics.checkNotNullParameter(appName, "appName");
		Intrinsics.checkNotNullParameter(versionLabel, "versionLabel");
		Intrinsics.checkNotNullParameter(versionName, "versionName");
		Intrinsics.checkNotNullParameter(fields, "fields");
		Intrinsics.checkNotNullParameter(onClose, "onClose");
		Intrinsics.checkNotNullParameter(onLinkClick, "onLinkClick");
		// The composition is disposed when the view tree's lifecycle is destroyed, so it survives
		// the view being detached and reattached.
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
		composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1820074479, true, new Function2() {
			// These helpers run the Runnable and return Unit.INSTANCE, so each Runnable fits a Function0
			// handler.
			private static final Unit runOnClose(Runnable runnable) {
				runnable.run();
				return Unit.INSTANCE;
			}

			private static final Unit runOnFooterClick(Runnable runnable) {
				runnable.run();
				return Unit.INSTANCE;
			}

			// Renders the info dialog, remembering the click callbacks across recompositions.
			public final void content(Composer composer, int changed) {
				// When the low two bits equal 2, no input changed. If the composer also allows
				// skipping, the previous output is kept and nothing is rebuilt.
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(-1820074479, changed, -1,
								"com.example.app.compose.screens.InfoDialogHost.attach.<anonymous> (InfoDialogHost.kt:20)");
					}
					// The captured values are copied into locals so they can be passed in the
					// order infoDialog takes them.
					String title = appName;
					String label = versionLabel;
					String version = versionName;
					List fieldList = fields;
					// Group key 5004770 brackets the remembered close handler, which keeps its
					// slot position stable across recompositions.
					composer.startReplaceableGroup(5004770);
					boolean closeChanged = composer.changedInstance(onClose);
					Runnable closeAction = onClose;
					Object closeCallback = composer.rememberedValue();
					// The close handler is rebuilt only when composer.changedInstance(onClose) is true or the
					// stored value is Composer.Companion.getEmpty(). Otherwise the stored handler is reused.
					if (closeChanged || closeCallback == Composer.Companion.getEmpty()) {
						closeCallback = (Function0) () -> runOnClose(closeAction);
						composer.updateRememberedValue(closeCallback);
					}
					Function0 closeHandler = (Function0) closeCallback;
					composer.endReplaceableGroup();
					Function1 linkHandler = onLinkClick;
					String footer = footerText;
					Runnable footerAction = onFooterClick;
					// Each startReplaceableGroup here is closed by an endReplaceableGroup. The inner 5004770 group
					// closes inside the else branch, and the outer group closes after the if. Keep
					// them paired when changing the branches.
					composer.startReplaceableGroup(-1039873111);
					Function0 footerHandler;
					// A null footer callback opens no inner group and stores nothing. The outer
					// group then holds different slots depending on whether the callback is null.
					if (footerAction == null) {
						footerHandler = null;
					} else {
						composer.startReplaceableGroup(5004770);
						boolean footerChanged = composer.changedInstance(footerAction);
						Object footerCallback = composer.rememberedValue();
						if (footerChanged || footerCallback == Composer.Companion.getEmpty()) {
							footerCallback = (Function0) () -> runOnFooterClick(footerAction);
							composer.updateRememberedValue(footerCallback);
						}
						footerHandler = (Function0) footerCallback;
						composer.endReplaceableGroup();
					}
					composer.endReplaceableGroup();
					// The trailing zeros pass no change bits and no defaulted parameters to
					// infoDialog.
					InfoDialogHostKt.infoDialog(title, label, version, fieldList, closeHandler, linkHandler, footer, footerHandler, composer, 0, 0);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				}
			}

			@Override
			public Object invoke(Object composer, Object changed) {
				// A changed argument that is not a Number throws ClassCastException.
				content((Composer) composer, ((Number) changed).intValue());
				return Unit.INSTANCE;
			}
		}));
	}
}

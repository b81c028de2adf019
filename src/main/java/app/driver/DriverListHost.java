package app.driver;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.compose.ui.platform.ComposeView;

import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.ComposerKt;

public final class DriverListHost {

	public static final DriverListHost instance = new DriverListHost();

	private DriverListHost() {}

	/**
	 * Every argument is checked with Intrinsics.checkNotNullParameter before the view is touched. The drivers list and the
	 * callbacks are captured and read again on each render.
	 */
	public static final void attach(
			ComposeView composeView,
			SnapshotStateList drivers,
			String emptyTitle,
			String emptySubtitle,
			String settingsLabel,
			Function1 onDriverClick,
			Function1 onSettingsClick,
			Function1 onDriverLongClick
	) {
		Intrinsics.checkNotNullParameter(composeView, "composeView");
		Intrinsics.checkNotNullParameter(drivers, "drivers");
		Intrinsics.checkNotNullParameter(emptyTitle, "emptyTitle");
		Intrinsics.checkNotNullParameter(emptySubtitle, "emptySubtitle");
		Intrinsics.checkNotNullParameter(settingsLabel, "settingsLabel");
		Intrinsics.checkNotNullParameter(onDriverClick, "onDriverClick");
		Intrinsics.checkNotNullParameter(onSettingsClick, "onSettingsClick");
		Intrinsics.checkNotNullParameter(onDriverLongClick, "onDriverLongClick");
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
		// 338882433 is repeated in the trace call below, so keep the two numbers equal.
		composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(338882433, true, new Function2() {
			// Skips when nothing changed, otherwise renders the driver list screen.
			public final void content(Composer composer, int changed) {
				// Rendering is skipped only when the low two bits of changed equal 2 and
				// composer.getSkipping() is true.
				if ((changed & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					// The trace start and end are each guarded by ComposerKt.isTraceInProgress(), around the screen
					// call.
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventStart(338882433, changed, -1,
								"com.example.app.compose.screens.DriverListHost.attach.<anonymous> (DriverListHost.kt:26)");
					}
					DriverListHostKt.driverListScreen(drivers, emptyTitle, emptySubtitle, settingsLabel, onDriverClick, onSettingsClick, onDriverLongClick, composer, 0, 0);
					if (ComposerKt.isTraceInProgress()) {
						ComposerKt.traceEventEnd();
					}
				}
			}

			@Override
			public Object invoke(Object composer, Object changed) {
				content((Composer) composer, ((Number) changed).intValue());
				return Unit.INSTANCE;
			}
		}));
	}
}

package app.driver;

import K.m_2;

import S.c_2;

import U.v_2;

import androidx.compose.ui.platform.ComposeView;

import androidx.compose.ui.platform.T1_2;

import k2.l_2;

import k2.p_2;

public final class DriverListHost {

	public static final DriverListHost instance = new DriverListHost();

	private DriverListHost() {}

	/**
	 * Every argument is checked with l2.n_2.e before the view is touched. The drivers list and the
	 * callbacks are captured and read again on each render.
	 */
	public static final void attach(
			ComposeView composeView,
			v_2 drivers,
			String emptyTitle,
			String emptySubtitle,
			String settingsLabel,
			l_2 onDriverClick,
			l_2 onSettingsClick,
			l_2 onDriverLongClick
	) {
		l2.n_2.e(composeView, "composeView");
		l2.n_2.e(drivers, "drivers");
		l2.n_2.e(emptyTitle, "emptyTitle");
		l2.n_2.e(emptySubtitle, "emptySubtitle");
		l2.n_2.e(settingsLabel, "settingsLabel");
		l2.n_2.e(onDriverClick, "onDriverClick");
		l2.n_2.e(onSettingsClick, "onSettingsClick");
		l2.n_2.e(onDriverLongClick, "onDriverLongClick");
		composeView.setViewCompositionStrategy(T1_2.c_2.b);
		// 338882433 is repeated in the trace call below, so keep the two numbers equal.
		composeView.setContent(c_2.c(338882433, true, new p_2() {
			// Skips when nothing changed, otherwise renders the driver list screen.
			public final void content(m_2 composer, int changed) {
				// Rendering is skipped only when the low two bits of changed equal 2 and
				// composer.E() is true.
				if ((changed & 3) == 2 && composer.E()) {
					composer.f();
				} else {
					// The trace start and end are each guarded by K.p_2.G(), around the screen
					// call.
					if (K.p_2.G()) {
						K.p_2.S(338882433, changed, -1,
								"com.example.app.compose.screens.DriverListHost.attach.<anonymous> (DriverListHost.kt:26)");
					}
					DriverListHostKt.driverListScreen(drivers, emptyTitle, emptySubtitle, settingsLabel, onDriverClick, onSettingsClick, onDriverLongClick, composer, 0, 0);
					if (K.p_2.G()) {
						K.p_2.R();
					}
				}
			}

			@Override
			public Object i(Object composer, Object changed) {
				content((m_2) composer, ((Number) changed).intValue());
				return Y1.w_2.a;
			}
		}));
	}
}

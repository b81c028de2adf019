package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;

import androidx.compose.ui.platform.T1_2;

import java.util.List;

import k2.l_2;

import k2.p_2;

public final class InfoDialogHost {

	public static final InfoDialogHost instance = new InfoDialogHost();

	private InfoDialogHost() {}

	/**
	 * Only footerText and onFooterClick skip the null check. A null onFooterClick leads to a null
	 * footer handler.
	 */
	public static final void attach(
			ComposeView composeView,
			String appName,
			String versionLabel,
			String versionName,
			List fields,
			Runnable onClose,
			l_2 onLinkClick,
			String footerText,
			Runnable onFooterClick
	) {
		l2.n_2.e(composeView, "composeView");
		l2.n_2.e(appName, "appName");
		l2.n_2.e(versionLabel, "versionLabel");
		l2.n_2.e(versionName, "versionName");
		l2.n_2.e(fields, "fields");
		l2.n_2.e(onClose, "onClose");
		l2.n_2.e(onLinkClick, "onLinkClick");
		composeView.setViewCompositionStrategy(T1_2.c_2.b);
		// -1820074479 is repeated in the trace call below, so keep the two numbers equal.
		composeView.setContent(c_2.c(-1820074479, true, new p_2() {
			// These helpers run the Runnable and return Y1.w_2.a, so each Runnable fits a k2.a_2
			// handler.
			private static final Y1.w_2 runOnClose(Runnable runnable) {
				runnable.run();
				return Y1.w_2.a;
			}

			private static final Y1.w_2 runOnFooterClick(Runnable runnable) {
				runnable.run();
				return Y1.w_2.a;
			}

			// Renders the info dialog, remembering the click callbacks across recompositions.
			public final void content(m_2 composer, int changed) {
				if ((changed & 3) == 2 && composer.E()) {
					composer.f();
				} else {
					if (K.p_2.G()) {
						K.p_2.S(-1820074479, changed, -1,
								"com.example.app.compose.screens.InfoDialogHost.attach.<anonymous> (InfoDialogHost.kt:20)");
					}
					String title = appName;
					String label = versionLabel;
					String version = versionName;
					List fieldList = fields;
					composer.g(5004770);
					boolean closeChanged = composer.m(onClose);
					Runnable closeAction = onClose;
					Object closeCallback = composer.h();
					// The close handler is rebuilt only when composer.m(onClose) is true or the
					// stored value is m_2.a.a(). Otherwise the stored handler is reused.
					if (closeChanged || closeCallback == m_2.a.a()) {
						closeCallback = (k2.a_2) () -> runOnClose(closeAction);
						composer.B(closeCallback);
					}
					k2.a_2 closeHandler = (k2.a_2) closeCallback;
					composer.J();
					l_2 linkHandler = onLinkClick;
					String footer = footerText;
					Runnable footerAction = onFooterClick;
					// Each composer.g here is closed by a composer.J. The inner 5004770 group
					// closes inside the else branch, and the outer group closes after the if. Keep
					// them paired when changing the branches.
					composer.g(-1039873111);
					k2.a_2 footerHandler;
					if (footerAction == null) {
						footerHandler = null;
					} else {
						composer.g(5004770);
						boolean footerChanged = composer.m(footerAction);
						Object footerCallback = composer.h();
						if (footerChanged || footerCallback == m_2.a.a()) {
							footerCallback = (k2.a_2) () -> runOnFooterClick(footerAction);
							composer.B(footerCallback);
						}
						footerHandler = (k2.a_2) footerCallback;
						composer.J();
					}
					composer.J();
					InfoDialogHostKt.infoDialog(title, label, version, fieldList, closeHandler, linkHandler, footer, footerHandler, composer, 0, 0);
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

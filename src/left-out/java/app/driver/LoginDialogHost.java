package app.driver;

import K.m_2;

import S.c_2;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import k2.p_2;

public final class LoginDialogHost {
    /**
     * A stateless singleton; attach itself is static.
     */
    public static final LoginDialogHost INSTANCE = new LoginDialogHost();

    private LoginDialogHost() {
    }

    /**
     * Runs the Runnable and returns Y1.w_2.a, the result the k2.a_2 lambda type needs.
     */
    private static final Y1.w_2 invokeCancel(Runnable runnable) {
        runnable.run();
        return Y1.w_2.a;
    }

    private static final Y1.w_2 invokeLogin(Runnable runnable) {
        runnable.run();
        return Y1.w_2.a;
    }

    /**
     * Every label and both callbacks must be non-null and are checked up front. The content lambda
     * captures them, so later changes to the caller's variables are not seen.
     */
    public static final void attach(ComposeView composeView, final LoginFormState state, final boolean showLoginAsAdmin, final boolean showRememberPassword, final boolean showAutoLogin, final String title, final String passwordHint, final String loginAsAdminLabel, final String rememberPasswordLabel, final String autoLoginLabel, final String hostLabel, final String portLabel, final String nameLabel, final String nameHint, final String cancelLabel, final String loginLabel, final Runnable onCancel, final Runnable onLogin) {
        l2.n_2.e(composeView, "composeView");
        l2.n_2.e(state, "state");
        l2.n_2.e(title, "title");
        l2.n_2.e(passwordHint, "passwordHint");
        l2.n_2.e(loginAsAdminLabel, "loginAsAdminLabel");
        l2.n_2.e(rememberPasswordLabel, "rememberPasswordLabel");
        l2.n_2.e(autoLoginLabel, "autoLoginLabel");
        l2.n_2.e(hostLabel, "hostLabel");
        l2.n_2.e(portLabel, "portLabel");
        l2.n_2.e(nameLabel, "nameLabel");
        l2.n_2.e(nameHint, "nameHint");
        l2.n_2.e(cancelLabel, "cancelLabel");
        l2.n_2.e(loginLabel, "loginLabel");
        l2.n_2.e(onCancel, "onCancel");
        l2.n_2.e(onLogin, "onLogin");
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
        // The same number, -1996927131, is passed to the trace call below.
        composeView.setContent(c_2.c(-1996927131, true, new p_2() {
            public final void invoke(m_2 composer, int changed) {
                // When the low two bits of changed equal 2 and composer.E() holds, the body calls
                // composer.f() and returns without calling the screen.
                if ((changed & 3) == 2 && composer.E()) {
                    composer.f();
                    return;
                }
                // The S() call here and the R() call at the end run only when G() is true, so they
                // stay paired.
                if (K.p_2.G()) {
                    K.p_2.S(-1996927131, changed, -1, "com.example.console.compose.screens.LoginDialogHost.attach.<anonymous> (LoginDialogHost.kt:29)");
                }
                LoginFormState loginFormState = state;
                boolean loginAsAdminShown = showLoginAsAdmin;
                boolean rememberPasswordShown = showRememberPassword;
                boolean autoLoginShown = showAutoLogin;
                String titleText = title;
                String passwordHintText = passwordHint;
                String loginAsAdminText = loginAsAdminLabel;
                String rememberPasswordText = rememberPasswordLabel;
                String autoLoginText = autoLoginLabel;
                String hostText = hostLabel;
                String portText = portLabel;
                String nameText = nameLabel;
                String nameHintText = nameHint;
                String cancelText = cancelLabel;
                String loginText = loginLabel;
                final Runnable runnable = onCancel;
                // Each g(5004770) is matched by a J() once its cache check is done.
                composer.g(5004770);
                boolean cancelChanged = composer.m(runnable);
                Object rememberedValue = composer.h();
                // The lambda is rebuilt only when m() reports a different runnable or nothing has
                // been stored yet. Otherwise the same instance reaches the screen on every pass.
                if (cancelChanged || rememberedValue == m_2.a.a()) {
                    rememberedValue = (k2.a_2) () -> invokeCancel(runnable);
                    composer.B(rememberedValue);
                }
                k2.a_2 onCancelAction = (k2.a_2) rememberedValue;
                composer.J();
                final Runnable runnable2 = onLogin;
                composer.g(5004770);
                boolean loginChanged = composer.m(runnable2);
                Object rememberedValue2 = composer.h();
                if (loginChanged || rememberedValue2 == m_2.a.a()) {
                    rememberedValue2 = (k2.a_2) () -> invokeLogin(runnable2);
                    composer.B(rememberedValue2);
                }
                composer.J();
                LoginDialogScreenKt.loginDialogScreen(loginFormState, loginAsAdminShown, rememberPasswordShown, autoLoginShown, titleText, passwordHintText, loginAsAdminText, rememberPasswordText, autoLoginText, hostText, portText, nameText, nameHintText, cancelText, loginText, onCancelAction, (k2.a_2) rememberedValue2, composer, 0, 0);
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

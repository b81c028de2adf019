/*
 * Connects a login dialog screen to an Android ComposeView. attach sets the view to dispose its
 * composition when the view tree's lifecycle is destroyed. It then installs a composable lambda
 * that passes the form state, the visibility flags and all label strings straight to
 * LoginDialogScreenKt.loginDialogScreen. The two Runnable callbacks are wrapped in Function0
 * lambdas kept in the composer, so recomposition reuses them while the same Runnable instances
 * stay captured.
 */
package app.driver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDialogHost {
    /**
     * Single shared instance. The private constructor keeps other instances from being made, and
     * every method here is static.
     */
    public static final LoginDialogHost INSTANCE = new LoginDialogHost();

    private LoginDialogHost() {
    }

    /**
     * Runs the Runnable and returns Unit.INSTANCE, the result the Function0 lambda type needs.
     */
    private static final Unit invokeCancel(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }

    /**
     * Wraps onLogin the way invokeCancel wraps onCancel: it runs the Runnable and returns
     * Unit.INSTANCE.
     */
    private static final Unit invokeLogin(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }

    /**
     * Each reference argument is checked, and a null throws before the view is touched. Calling
     * attach again calls setContent again with a new lambda.
     */
    public static final void attach(ComposeView composeView, final LoginFormState state, final boolean showLoginAsAdmin, final boolean showRememberPassword, final boolean showAutoLogin, final String title, final String passwordHint, final String loginAsAdminLabel, final String rememberPasswordLabel, final String autoLoginLabel, final String hostLabel, final String portLabel, final String nameLabel, final String nameHint, final String cancelLabel, final String loginLabel, final Runnable onCancel, final Runnable onLogin) {
        Intrinsics.checkNotNullParameter(composeView, "composeView");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(passwordHint, "passwordHint");
        Intrinsics.checkNotNullParameter(loginAsAdminLabel, "loginAsAdminLabel");
        Intrinsics.checkNotNullParameter(rememberPasswordLabel, "rememberPasswordLabel");
        Intrinsics.checkNotNullParameter(autoLoginLabel, "autoLoginLabel");
        Intrinsics.checkNotNullParameter(hostLabel, "hostLabel");
        Intrinsics.checkNotNullParameter(portLabel, "portLabel");
        Intrinsics.checkNotNullParameter(nameLabel, "nameLabel");
        Intrinsics.checkNotNullParameter(nameHint, "nameHint");
        Intrinsics.checkNotNullParameter(cancelLabel, "cancelLabel");
        Intrinsics.checkNotNullParameter(loginLabel, "loginLabel");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Intrinsics.checkNotNullParameter(onLogin, "onLogin");
        // Disposal follows the view tree lifecycle, so the composition ends when that lifecycle is
        // destroyed rather than when the view is detached from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // The key -1996927131 given here is the same one passed to traceEventStart below.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1996927131, true, new Function2() {
            // changed carries the runtime's change flags for this call, and only its low two bits
            // are tested here.
            public final void invoke(Composer composer, int changed) {
                // When the low two bits of changed equal 2 and composer.getSkipping() holds, the body calls
                // composer.skipToGroupEnd() and returns without calling the screen.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                // The traceEventStart here and the traceEventEnd at the end run only while a trace is on, so they
                // stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1996927131, changed, -1, "com.example.console.compose.screens.LoginDialogHost.attach.<anonymous> (LoginDialogHost.kt:29)");
                }
                // These are local copies of the captured parameters. They never change, since
                // every captured value is final.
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
                // onCancel is captured into a final local so the lambda built below can refer to
                // it.
                final Runnable runnable = onCancel;
                // Each startReplaceableGroup(5004770) is matched by an endReplaceableGroup once its cache check is done.
                composer.startReplaceableGroup(5004770);
                boolean cancelChanged = composer.changedInstance(runnable);
                Object rememberedValue = composer.rememberedValue();
                // The lambda is rebuilt only when changedInstance reports a different runnable or nothing has
                // been stored yet. Otherwise the same instance reaches the screen on every pass.
                if (cancelChanged || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Function0) () -> invokeCancel(runnable);
                    composer.updateRememberedValue(rememberedValue);
                }
                // This is read after the group's cache step, so it holds either the stored lambda
                // or the one just built.
                Function0 onCancelAction = (Function0) rememberedValue;
                composer.endReplaceableGroup();
                // The login callback follows the same remember pattern in its own group, so a
                // change to one Runnable rebuilds only that one lambda.
                final Runnable runnable2 = onLogin;
                composer.startReplaceableGroup(5004770);
                boolean loginChanged = composer.changedInstance(runnable2);
                Object rememberedValue2 = composer.rememberedValue();
                if (loginChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = (Function0) () -> invokeLogin(runnable2);
                    composer.updateRememberedValue(rememberedValue2);
                }
                composer.endReplaceableGroup();
                // The screen shows auto-login only without the connection rows, so those rows show when it is off.
                LoginDialogScreenKt.loginDialogScreen(loginFormState, loginAsAdminShown, rememberPasswordShown, !autoLoginShown, titleText, passwordHintText, loginAsAdminText, rememberPasswordText, autoLoginText, hostText, portText, nameText, nameHintText, cancelText, loginText, onCancelAction, (Function0) rememberedValue2, composer, 0, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            // Generic Function2 entry point that the runtime calls. It unboxes changed to an int,
            // delegates to the typed invoke and returns Unit.INSTANCE.
            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}

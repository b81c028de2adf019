/*
 * Draws a login dialog with Compose from a LoginFormState: a title, a password field with a
 * visibility toggle, optional checkboxes, optional host, port and name rows, and a row with a
 * cancel and a login button. The public entry points forward to private bodies. Each body builds a
 * dirty bitmask from its arguments, skips drawing when the masks allow it, and registers a restart
 * object or lambda that calls back in through the Access methods with the original masks. Text
 * fields host an Android EditText built by createEditText and brought in line by updateEditText.
 * Typing flows back through TextChangeListener into callbacks that write LoginFormState.
 */
package app.driver;

import C0.FontWeight;

import D.RoundedCornerShape;
import D.RoundedCornerShapeKt;

import I.CheckboxDefaults;
import I.CheckboxKt;
import I.IconKt;
import I.TextKt;

import J0.Dp;
import J0.TextUnitKt;

import K.Applier;
import K.ComposablesKt;
import K.Composer;
import K.ComposerKt;
import K.CompositionLocalMap;
import K.RecomposeScopeImplKt;
import K.ScopeUpdateScope;
import K.SkippableUpdater;
import K.Updater;

import S.ComposableLambdaKt;

import W.Alignment;
import W.Modifier;

import Y1.Unit;

import Z.ClipKt;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import f0.Painter;

import k2.Function0;
import k2.Function1;
import k2.Function2;
import k2.Function3;

import l2.Intrinsics;

import p0.LayoutKt;
import p0.MeasurePolicy;

import q2.RangesKt;

import r0.ComposeUiNode;

import theme.AppTheme;
import theme.ColorsObject;

import u0.PainterResources_androidKt;

import v.BorderKt;
import v.ScrollKt;

import y.Arrangement;
import y.ColumnKt;
import y.ColumnScopeInstance;
import y.RowKt;
import y.RowScopeInstance;

/**
 * Holds no instance state. The two shapes below are created once when the class loads and are
 * shared by every dialog and text field drawn afterward.
 */
public abstract class LoginDialogScreenKt {
    /**
     * Used twice per dialog, by the ClipKt call and the BorderKt call, through getDialogShape, so
     * both receive the same shape object.
     */
    private static final RoundedCornerShape dialogShape = RoundedCornerShapeKt.c(Dp.f(14));
    /**
     * Read only by pxTextFieldDefaults, which passes this one object to both the clip and the
     * border call of every text field.
     */
    private static final RoundedCornerShape fieldShape = RoundedCornerShapeKt.c(Dp.f(8));

    /**
     * Forwards unchanged to loginDialog. The other Access methods follow the same pattern: public
     * static forwards that the restart lambdas and the EditText factory and update lambdas in this
     * class call. In the re-entry forms the Composer comes after the int masks.
     */
    public static Unit loginDialogAccess(LoginFormState state, boolean showLoginAsAdmin, boolean showRememberPassword,
            boolean showConnectionSettings, String title, String passwordHint, String loginAsAdminLabel,
            String rememberPasswordLabel, String autoLoginLabel, String hostLabel, String portLabel, String nameLabel,
            String nameHint, String cancelLabel, String loginLabel, Function0 onCancel, Function0 onLogin, int changed,
            int changed1, Composer composer, int force) {
        return loginDialog(state, showLoginAsAdmin, showRememberPassword, showConnectionSettings, title, passwordHint,
                loginAsAdminLabel, rememberPasswordLabel, autoLoginLabel, hostLabel, portLabel, nameLabel, nameHint,
                cancelLabel, loginLabel, onCancel, onLogin, changed, changed1, composer, force);
    }

    public static Unit checkboxRowRestartAccess(boolean checked, Function1 onCheckedChange, String label,
            Modifier modifier, int changed, int defaults, Composer composer, int force) {
        return checkboxRowRestart(checked, onCheckedChange, label, modifier, changed, defaults, composer, force);
    }

    public static Unit labeledRowRestartAccess(String label, Function3 content, int changed, Composer composer,
            int force) {
        return labeledRowRestart(label, content, changed, composer, force);
    }

    /**
     * Called from the factory lambda that pxTextFieldDefaults remembers. The flags, hint and value
     * are the ones captured when that lambda was built, not necessarily the current ones.
     */
    public static EditText createEditTextAccess(boolean password, boolean numeric, String hint, String value,
            Function1 onValueChange, Context context) {
        return createEditText(password, numeric, hint, value, onValueChange, context);
    }

    /**
     * Called from the update lambda remembered in pxTextFieldDefaults. It carries no
     * onValueChange, because updateEditText never touches the listener.
     */
    public static Unit updateEditTextAccess(boolean password, boolean numeric, String hint, String value,
            EditText editText) {
        return updateEditText(password, numeric, hint, value, editText);
    }

    public static Unit pxTextFieldWrapperAccess(String value, Function1 onValueChange, Modifier modifier, String hint,
            boolean password, boolean numeric, Integer trailingIcon, Function0 onTrailingIconClick, int changed,
            int defaults, Composer composer, int force) {
        return pxTextFieldDefaultsWrapper(value, onValueChange, modifier, hint, password, numeric, trailingIcon,
                onTrailingIconClick, changed, defaults, composer, force);
    }

    public static Unit dialogButtonAccess(String text, boolean primary, Function0 onClick, int changed,
            Composer composer, int force) {
        return dialogButton(text, primary, onClick, changed, composer, force);
    }

    /**
     * Re-entry body for the whole dialog. Bit 0 is ORed into the first mask before it goes through
     * RecomposeScopeImplKt.a, while the second mask passes without it. If bit 0 reaches dirty, the
     * skip test in loginDialogScreen, which needs bit 0 clear, fails and the body is drawn again.
     */
    private static final Unit loginDialog(LoginFormState state, boolean showLoginAsAdmin, boolean showRememberPassword,
            boolean showConnectionSettings, String title, String passwordHint, String loginAsAdminLabel,
            String rememberPasswordLabel, String autoLoginLabel, String hostLabel, String portLabel, String nameLabel,
            String nameHint, String cancelLabel, String loginLabel, Function0 onCancel, Function0 onLogin, int changed,
            int changed1, Composer composer, int force) {
        loginDialogScreen(state, showLoginAsAdmin, showRememberPassword, showConnectionSettings, title, passwordHint,
                loginAsAdminLabel, rememberPasswordLabel, autoLoginLabel, hostLabel, portLabel, nameLabel, nameHint,
                cancelLabel, loginLabel, onCancel, onLogin, composer, RecomposeScopeImplKt.a(changed | 1),
                RecomposeScopeImplKt.a(changed1));
        return Unit.a;
    }

    /**
     * Public text field entry used by the dialog and by the three connection rows. Bits of
     * defaults mark arguments: 1 value, 2 onValueChange, 4 modifier, 8 hint, 0x10 password, 0x20
     * numeric, 0x40 trailingIcon, 0x80 onTrailingIconClick. Bits 4 to 0x80 replace the argument
     * with the modifier companion, null, false, false, null or null. The first two bits only stop
     * their checks.
     */
    public static final void pxTextField(String value, Function1 onValueChange, Modifier modifier, String hint,
            boolean password, boolean numeric, Integer trailingIcon, Function0 onTrailingIconClick, Composer composer,
            int changed, int defaults) {
        pxTextFieldDefaults(value, onValueChange, modifier, hint, password, numeric, trailingIcon, onTrailingIconClick,
                composer, changed, defaults);
    }

    /**
     * Re-entry form used by the restart lambda in pxTextFieldDefaults. It sets bit 0 of changed
     * before passing it on and keeps the same defaults mask, so the same replacements are applied
     * again.
     */
    private static final Unit pxTextFieldDefaultsWrapper(String value, Function1 onValueChange, Modifier modifier,
            String hint, boolean password, boolean numeric, Integer trailingIcon, Function0 onTrailingIconClick,
            int changed, int defaults, Composer composer, int force) {
        pxTextFieldDefaults(value, onValueChange, modifier, hint, password, numeric, trailingIcon, onTrailingIconClick,
                composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.a;
    }

    /**
     * Public checkbox row entry. In defaults, bits 1, 2 and 4 only fill the slots for checked,
     * onCheckedChange and label. Bit 8 also replaces the modifier with the modifier companion,
     * which is how the auto-login row gets no offset of its own.
     */
    public static final void checkboxRow(boolean checked, Function1 onCheckedChange, String label, Modifier modifier,
            Composer composer, int changed, int defaults) {
        checkboxRowDefaults(checked, onCheckedChange, label, modifier, composer, changed, defaults);
    }

    private static final Unit checkboxRowRestart(boolean checked, Function1 onCheckedChange, String label,
            Modifier modifier, int changed, int defaults, Composer composer, int force) {
        checkboxRowDefaults(checked, onCheckedChange, label, modifier, composer, RecomposeScopeImplKt.a(changed | 1),
                defaults);
        return Unit.a;
    }

    /**
     * Has no defaults mask, so both label and content must be supplied. The content is called
     * inside the row after the label text.
     */
    public static final void labeledRow(String label, Function3 content, Composer composer, int changed) {
        labeledRowDefaults(label, content, composer, changed);
    }

    private static final Unit labeledRowRestart(String label, Function3 content, int changed, Composer composer,
            int force) {
        labeledRowDefaults(label, content, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.a;
    }

    /**
     * Public button entry with no defaults mask. primary picks the accent background and leaves
     * out the border call.
     */
    public static final void dialogButtonRow(String text, boolean primary, Function0 onClick, Composer composer,
            int changed) {
        dialogButtonDefaults(text, primary, onClick, composer, changed);
    }

    private static final Unit dialogButton(String text, boolean primary, Function0 onClick, int changed,
            Composer composer, int force) {
        dialogButtonDefaults(text, primary, onClick, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.a;
    }

    /**
     * Needs two masks because each parameter takes a three-bit slot starting at bit 1, and one int
     * holds ten such slots. changed covers state through hostLabel, and changed1 covers portLabel
     * through onLogin. A slot the caller leaves at 0 is filled here from a check on the argument;
     * a non-zero slot is kept as given.
     */
    public static final void loginDialogScreen(LoginFormState state, boolean showLoginAsAdmin,
            boolean showRememberPassword, boolean showConnectionSettings, String title, String passwordHint,
            String loginAsAdminLabel, String rememberPasswordLabel, String autoLoginLabel, String hostLabel,
            String portLabel, String nameLabel, String nameHint, String cancelLabel, String loginLabel,
            Function0 onCancel, Function0 onLogin, Composer composer, int changed, int changed1) {
        Intrinsics.e(state, "state");
        Intrinsics.e(title, "title");
        Intrinsics.e(passwordHint, "passwordHint");
        Intrinsics.e(loginAsAdminLabel, "loginAsAdminLabel");
        Intrinsics.e(rememberPasswordLabel, "rememberPasswordLabel");
        Intrinsics.e(autoLoginLabel, "autoLoginLabel");
        Intrinsics.e(hostLabel, "hostLabel");
        Intrinsics.e(portLabel, "portLabel");
        Intrinsics.e(nameLabel, "nameLabel");
        Intrinsics.e(nameHint, "nameHint");
        Intrinsics.e(cancelLabel, "cancelLabel");
        Intrinsics.e(loginLabel, "loginLabel");
        Intrinsics.e(onCancel, "onCancel");
        Intrinsics.e(onLogin, "onLogin");
        Composer restarted = composer.z(-1645300929);
        int dirtyPartial;
        // Slot 0 sits at bits 1-2 (mask 6) and gets 4 when the check returns true, else 2. Each
        // later slot is the same pair shifted left by three bits, so showLoginAsAdmin uses 32 or
        // 16, showRememberPassword 256 or 128, and so on.
        if ((changed & 6) == 0) {
            dirtyPartial = changed | (restarted.N(state) ? 4 : 2);
        } else {
            dirtyPartial = changed;
        }
        if ((changed & 0x30) == 0) {
            dirtyPartial |= restarted.d(showLoginAsAdmin) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirtyPartial |= restarted.d(showRememberPassword) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirtyPartial |= restarted.d(showConnectionSettings) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirtyPartial |= restarted.N(title) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirtyPartial |= restarted.N(passwordHint) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirtyPartial |= restarted.N(loginAsAdminLabel) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirtyPartial |= restarted.N(rememberPasswordLabel) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirtyPartial |= restarted.N(autoLoginLabel) ? 67108864 : 33554432;
        }
        // hostLabel is the tenth slot, at bits 28-29 with values 536870912 or 268435456. It is the
        // last slot the first mask holds.
        int dirty = (changed & 0x30000000) == 0 ? dirtyPartial | (restarted.N(hostLabel) ? 536870912 : 268435456)
                : dirtyPartial;
        int dirtyPartial1;
        // The second mask starts again at slot 0 for portLabel, so its values repeat those of the
        // first: 4 or 2, 32 or 16, up to 1048576 or 524288 for onLogin in the seventh slot.
        if ((changed1 & 6) == 0) {
            dirtyPartial1 = changed1 | (restarted.N(portLabel) ? 4 : 2);
        } else {
            dirtyPartial1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirtyPartial1 |= restarted.N(nameLabel) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirtyPartial1 |= restarted.N(nameHint) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirtyPartial1 |= restarted.N(cancelLabel) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirtyPartial1 |= restarted.N(loginLabel) ? 16384 : 8192;
        }
        if ((0x30000 & changed1) == 0) {
            dirtyPartial1 |= restarted.m(onCancel) ? 131072 : 65536;
        }
        int dirty1 = (changed1 & 0x180000) == 0 ? dirtyPartial1 | (restarted.m(onLogin) ? 1048576 : 524288)
                : dirtyPartial1;
        // Skip test. Each mask keeps bit 0 and the lower bit of every used slot; each target
        // demands bit 0 clear and every lower bit set. Worked: with changed 0 and every check
        // false, dirty is 2+16+128+1024+8192+65536+524288+4194304+33554432+268435456 = 306783378,
        // exactly the target. A single 4-type value clears a lower bit and fails. Both masks must
        // pass and restarted.E() must return true.
        if ((dirty & 0x12492493) == 306783378 && (0x92493 & dirty1) == 599186 && restarted.E()) {
            restarted.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(-1645300929, dirty, dirty1,
                        "pl.solnolix.px333_20.compose.screens.LoginDialogScreen (LoginDialogScreen.kt:67)");
            }
            // The dialog body is the anonymous Function2 below. It captures state and the
            // parameters of this call and reads them while drawing.
            AppTheme.wrap(ComposableLambdaKt.b(restarted, 84448591, true, new Function2() {
                // These public static helpers are what the remembered lambdas below call. Each
                // forwards to the private handler of the same name.
                public static Unit onRememberPasswordChangedAccess(LoginFormState formState, boolean checked) {
                    return onRememberPasswordChanged(formState, checked);
                }

                public static Unit onAutoLoginChangedAccess(LoginFormState formState, boolean checked) {
                    return onAutoLoginChanged(formState, checked);
                }

                public static Unit onLoginAsAdminChangedAccess(LoginFormState formState, boolean checked) {
                    return onLoginAsAdminChanged(formState, checked);
                }

                public static Unit onPasswordChangedAccess(LoginFormState formState, String value) {
                    return onPasswordChanged(formState, value);
                }

                // Enabling auto-login also turns on remembering the password.
                private static final Unit onAutoLoginChanged(LoginFormState formState, boolean checked) {
                    // Taken with onRememberPasswordChanged, this keeps autoLogin true only while
                    // rememberPassword is true, as long as both flags start that way and change
                    // only through these handlers.
                    formState.setAutoLogin(checked);
                    if (checked) {
                        formState.setRememberPassword(true);
                    }
                    return Unit.a;
                }

                // Receives each full text from TextChangeListener through the remembered password
                // callback and stores it unchanged.
                private static final Unit onPasswordChanged(LoginFormState formState, String it) {
                    Intrinsics.e(it, "it");
                    formState.setPassword(it);
                    return Unit.a;
                }

                // Flips the visibility flag. On the next pass, masked and the trailing icon id are
                // both recomputed from it.
                private static final Unit onPasswordVisibilityToggled(LoginFormState formState) {
                    formState.setPasswordVisible(!formState.isPasswordVisible());
                    return Unit.a;
                }

                private static final Unit onLoginAsAdminChanged(LoginFormState formState, boolean checked) {
                    formState.setLoginAsAdmin(checked);
                    return Unit.a;
                }

                // Turning off remembering the password also turns off auto-login.
                private static final Unit onRememberPasswordChanged(LoginFormState formState, boolean checked) {
                    formState.setRememberPassword(checked);
                    if (!checked) {
                        formState.setAutoLogin(false);
                    }
                    return Unit.a;
                }

                @Override
                public Object i(Object composerArg, Object changedArg) {
                    content((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.a;
                }

                public final void content(Composer contentComposer, int contentChanged) {
                    // (contentChanged & 3) == 2 means bit 1 set and bit 0 clear. Both 2 and 6
                    // qualify, but 3 does not. Only then, and only if contentComposer.E() also
                    // returns true, does the body skip.
                    if ((contentChanged & 3) == 2 && contentComposer.E()) {
                        contentComposer.f();
                    } else {
                        if (ComposerKt.G()) {
                            ComposerKt.S(84448591, contentChanged, -1,
                                    "pl.solnolix.px333_20.compose.screens.LoginDialogScreen.<anonymous> (LoginDialogScreen.kt:69)");
                        }
                        // companion starts every fresh modifier chain in this body. The dialog
                        // chain is built inside out, each call wrapping the one before: SizeKt
                        // with 280 and 340, ClipKt with the dialog shape, BackgroundKt with the
                        // surface color, BorderKt with the border color and the same shape,
                        // ScrollKt, and finally PaddingKt with 18.
                        Modifier.Companion companion = Modifier.a_5;
                        Modifier clipped = ClipKt.a(SizeKt.r(companion, Dp.f(280), Dp.f(340)),
                                LoginDialogScreenKt.getDialogShape());
                        ColorsObject colors = ColorsObject.INSTANCE;
                        Modifier withBackground = BackgroundKt.b(clipped, colors.getSurface(), null, 2, null);
                        // borderWidth and spacing are reused further down. The same 1 and the same
                        // 16 go into the block drawn with the divider color in the connection
                        // settings section.
                        float borderWidth = 1;
                        Modifier scrolled = ScrollKt.d(BorderKt.e(withBackground, Dp.f(borderWidth), colors.getBorder(),
                                LoginDialogScreenKt.getDialogShape()), ScrollKt.a(0, contentComposer, 0, 1), false,
                                null, false, 14, null);
                        // padding is reused later, so the same 18 goes to the PaddingKt call of
                        // the buttons row.
                        float padding = 18;
                        Modifier columnModifier = PaddingKt.f(scrolled, Dp.f(padding));
                        // Layout block for the column. The g calls opened here are balanced by the
                        // J and K run at the end of content, in reverse order. The same shape
                        // (policy, key hash and locals, node creation, updater writes, content)
                        // repeats for the password box, the buttons row and the login box. Adding
                        // or removing a block means adding or removing its whole opening and
                        // closing sequence.
                        contentComposer.g(-483455358);
                        Arrangement arrangement = Arrangement.a;
                        Arrangement.Vertical verticalArrangement = arrangement.d();
                        Alignment.Companion alignment = Alignment.a;
                        MeasurePolicy columnPolicy = ColumnKt.a(verticalArrangement, alignment.g(), contentComposer, 0);
                        contentComposer.g(-1323940314);
                        int columnKeyHash = ComposablesKt.a(contentComposer, 0);
                        CompositionLocalMap columnLocals = contentComposer.s();
                        ComposeUiNode.Companion node = ComposeUiNode.h_4;
                        Function0 columnFactory = node.a();
                        Function3 columnContent = LayoutKt.a(columnModifier);
                        if (!(contentComposer.M() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        contentComposer.D();
                        // The node factory is passed to n only when q() returns true; otherwise
                        // v() is called.
                        if (contentComposer.q()) {
                            contentComposer.n(columnFactory);
                        } else {
                            contentComposer.v();
                        }
                        Composer columnUpdater = Updater.a(contentComposer);
                        Updater.b(columnUpdater, columnPolicy, node.c());
                        Updater.b(columnUpdater, columnLocals, node.e());
                        Function2 columnSetKeyHash = node.b();
                        // The key hash is written when q() is true or when the value from h()
                        // differs from columnKeyHash. An unchanged hash causes no write.
                        if (columnUpdater.q() || !Intrinsics.a(columnUpdater.h(), columnKeyHash)) {
                            columnUpdater.B(columnKeyHash);
                            columnUpdater.w(columnKeyHash, columnSetKeyHash);
                        }
                        columnContent.g(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer, 0);
                        contentComposer.g(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.a;
                        TextKt.b(title, null, colors.getTextPrimary(), TextUnitKt.e(18), null, FontWeight.n.a(), null,
                                0L, null, null, 0L, 0, false, 0, 0, null, null, contentComposer, 200064, 0, 131026);
                        float spacing = 16;
                        Modifier passwordBoxModifier = PaddingKt.j(companion, 0.0F, Dp.f(spacing), 0.0F, 0.0F, 13,
                                null);
                        contentComposer.g(733328855);
                        MeasurePolicy passwordBoxPolicy = BoxKt.g(alignment.j(), false, contentComposer, 0);
                        contentComposer.g(-1323940314);
                        int passwordBoxKeyHash = ComposablesKt.a(contentComposer, 0);
                        CompositionLocalMap passwordBoxLocals = contentComposer.s();
                        Function0 passwordBoxFactory = node.a();
                        Function3 passwordBoxContent = LayoutKt.a(passwordBoxModifier);
                        if (!(contentComposer.M() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        contentComposer.D();
                        if (contentComposer.q()) {
                            contentComposer.n(passwordBoxFactory);
                        } else {
                            contentComposer.v();
                        }
                        Composer passwordBoxUpdater = Updater.a(contentComposer);
                        Updater.b(passwordBoxUpdater, passwordBoxPolicy, node.c());
                        Updater.b(passwordBoxUpdater, passwordBoxLocals, node.e());
                        Function2 passwordBoxSetKeyHash = node.b();
                        if (passwordBoxUpdater.q() || !Intrinsics.a(passwordBoxUpdater.h(), passwordBoxKeyHash)) {
                            passwordBoxUpdater.B(passwordBoxKeyHash);
                            passwordBoxUpdater.w(passwordBoxKeyHash, passwordBoxSetKeyHash);
                        }
                        passwordBoxContent.g(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer,
                                0);
                        contentComposer.g(2058660585);
                        BoxScopeInstance boxScope = BoxScopeInstance.a;
                        String password = state.getPassword();
                        // Remember block: the password callback is built, stored through B, and
                        // reused on later passes. It is rebuilt only when N(state) returns true or
                        // h() returns the Composer.a.a() marker. The toggle, admin, remember and
                        // auto-login callbacks below follow the same pattern, each between its own
                        // g(5004770) and J().
                        contentComposer.g(5004770);
                        boolean passwordStateChanged = contentComposer.N(state);
                        Object passwordCallback = contentComposer.h();
                        if (passwordStateChanged || passwordCallback == Composer.a.a()) {
                            passwordCallback = (Function1) newValue -> onPasswordChangedAccess(state,
                                    (String) newValue);
                            contentComposer.B(passwordCallback);
                        }
                        Function1 onPasswordChange = (Function1) passwordCallback;
                        contentComposer.J();
                        // masked and toggleIcon both derive from isPasswordVisible. When visible,
                        // masked is false and the first drawable id is used; when hidden, masked
                        // is true and the second one is used.
                        boolean masked = !state.isPasswordVisible();
                        Integer toggleIcon = state.isPasswordVisible() ? 2131231015 : 2131231016;
                        contentComposer.g(5004770);
                        boolean toggleStateChanged = contentComposer.N(state);
                        Object toggleCallback = contentComposer.h();
                        if (toggleStateChanged || toggleCallback == Composer.a.a()) {
                            toggleCallback = (Function0) () -> onPasswordVisibilityToggled(state);
                            contentComposer.B(toggleCallback);
                        }
                        Function0 onToggle = (Function0) toggleCallback;
                        contentComposer.J();
                        // defaults 36 is 0x04 plus 0x20, so the null modifier becomes the modifier
                        // companion and numeric is forced to false. Hint, password, icon and click
                        // are passed as given, which is why only this field gets a trailing icon.
                        LoginDialogScreenKt.pxTextField(password, onPasswordChange, null, passwordHint, masked, false,
                                toggleIcon, onToggle, contentComposer, 0, 36);
                        contentComposer.J();
                        contentComposer.K();
                        contentComposer.J();
                        contentComposer.J();
                        // Each optional section sits inside its own g call with a fixed key and a
                        // matching J, even when its flag is false, so the calls stay balanced
                        // whether or not the section draws.
                        contentComposer.g(-330945496);
                        if (showLoginAsAdmin) {
                            boolean loginAsAdmin = state.isLoginAsAdmin();
                            contentComposer.g(5004770);
                            boolean adminStateChanged = contentComposer.N(state);
                            Object adminCallback = contentComposer.h();
                            if (adminStateChanged || adminCallback == Composer.a.a()) {
                                adminCallback = (Function1) newChecked -> onLoginAsAdminChangedAccess(state,
                                        (Boolean) newChecked);
                                contentComposer.B(adminCallback);
                            }
                            Function1 onAdminChange = (Function1) adminCallback;
                            contentComposer.J();
                            Modifier adminModifier = PaddingKt.j(companion, 0.0F, Dp.f(8), 0.0F, 0.0F, 13, null);
                            // changed 3072 is 0xc00, the modifier slot with both bits set, so no
                            // check runs on adminModifier. The other three slots are filled by
                            // checks.
                            LoginDialogScreenKt.checkboxRow(loginAsAdmin, onAdminChange, loginAsAdminLabel,
                                    adminModifier, contentComposer, 3072, 0);
                        }
                        contentComposer.J();
                        contentComposer.g(-330933980);
                        if (showRememberPassword) {
                            boolean rememberPassword = state.isRememberPassword();
                            contentComposer.g(5004770);
                            boolean rememberStateChanged = contentComposer.N(state);
                            Object rememberCallback = contentComposer.h();
                            if (rememberStateChanged || rememberCallback == Composer.a.a()) {
                                rememberCallback = (Function1) newChecked -> onRememberPasswordChangedAccess(state,
                                        (Boolean) newChecked);
                                contentComposer.B(rememberCallback);
                            }
                            Function1 onRememberChange = (Function1) rememberCallback;
                            contentComposer.J();
                            Modifier rememberModifier;
                            // Only the first checkbox shown gets the extra offset of 8. The admin
                            // row always has it, and the remember row takes it only when the admin
                            // row is absent.
                            if (showLoginAsAdmin) {
                                rememberModifier = companion;
                            } else {
                                rememberModifier = PaddingKt.j(companion, 0.0F, Dp.f(8), 0.0F, 0.0F, 13, null);
                            }
                            LoginDialogScreenKt.checkboxRow(rememberPassword, onRememberChange, rememberPasswordLabel,
                                    rememberModifier, contentComposer, 0, 0);
                            // The auto-login row appears only together with the remember row, and
                            // only when the connection settings are hidden. While the settings are
                            // shown, autoLogin cannot be changed from this dialog.
                            if (!showConnectionSettings) {
                                boolean autoLogin = state.isAutoLogin();
                                contentComposer.g(5004770);
                                boolean autoLoginStateChanged = contentComposer.N(state);
                                Object autoLoginCallback = contentComposer.h();
                                if (autoLoginStateChanged || autoLoginCallback == Composer.a.a()) {
                                    autoLoginCallback = (Function1) newChecked -> onAutoLoginChangedAccess(state,
                                            (Boolean) newChecked);
                                    contentComposer.B(autoLoginCallback);
                                }
                                Function1 onAutoLoginChange = (Function1) autoLoginCallback;
                                contentComposer.J();
                                // defaults 8 marks the modifier, so the null here becomes the
                                // modifier companion and this row gets no offset of its own.
                                LoginDialogScreenKt.checkboxRow(autoLogin, onAutoLoginChange, autoLoginLabel, null,
                                        contentComposer, 0, 8);
                            }
                        }
                        contentComposer.J();
                        contentComposer.g(-330899689);
                        if (showConnectionSettings) {
                            // The block drawn with the divider color separates the checkboxes from
                            // the connection rows, reusing borderWidth and spacing.
                            BoxKt.a(BackgroundKt.b(SizeKt.g(PaddingKt.j(SizeKt.f(companion, 0.0F, 1, null), 0.0F,
                                    Dp.f(spacing), 0.0F, 0.0F, 13, null), Dp.f(borderWidth)), colors.getDivider(), null,
                                    2, null), contentComposer, 6);
                            // changed 48 sets the content slot of labeledRow to both bits, so only
                            // the label is checked there. Each content object holds state and
                            // writes one field of it. ThirdFieldRow also takes nameHint, while the
                            // host and port rows show no hint.
                            LoginDialogScreenKt.labeledRow(hostLabel, ComposableLambdaKt.b(contentComposer, -1932447083,
                                    true, new FirstFieldRow(state)), contentComposer, 48);
                            LoginDialogScreenKt.labeledRow(portLabel, ComposableLambdaKt.b(contentComposer, 1447977164,
                                    true, new SecondFieldRow(state)), contentComposer, 48);
                            LoginDialogScreenKt.labeledRow(nameLabel, ComposableLambdaKt.b(contentComposer, 1216714445,
                                    true, new ThirdFieldRow(state, nameHint)), contentComposer, 48);
                        }
                        contentComposer.J();
                        // Buttons row: the cancel button is drawn first and the login button
                        // second. The login button sits inside a box whose PaddingKt call puts 8
                        // on the first side.
                        Arrangement.Horizontal horizontalArrangement = arrangement.b();
                        Modifier buttonsModifier = PaddingKt.j(SizeKt.f(companion, 0.0F, 1, null), 0.0F,
                                Dp.f(padding), 0.0F, 0.0F, 13, null);
                        contentComposer.g(693286680);
                        MeasurePolicy buttonsPolicy = RowKt.a(horizontalArrangement, alignment.h(), contentComposer, 6);
                        contentComposer.g(-1323940314);
                        int buttonsKeyHash = ComposablesKt.a(contentComposer, 0);
                        CompositionLocalMap buttonsLocals = contentComposer.s();
                        Function0 buttonsFactory = node.a();
                        Function3 buttonsContent = LayoutKt.a(buttonsModifier);
                        if (!(contentComposer.M() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        contentComposer.D();
                        if (contentComposer.q()) {
                            contentComposer.n(buttonsFactory);
                        } else {
                            contentComposer.v();
                        }
                        Composer buttonsUpdater = Updater.a(contentComposer);
                        Updater.b(buttonsUpdater, buttonsPolicy, node.c());
                        Updater.b(buttonsUpdater, buttonsLocals, node.e());
                        Function2 buttonsSetKeyHash = node.b();
                        if (buttonsUpdater.q() || !Intrinsics.a(buttonsUpdater.h(), buttonsKeyHash)) {
                            buttonsUpdater.B(buttonsKeyHash);
                            buttonsUpdater.w(buttonsKeyHash, buttonsSetKeyHash);
                        }
                        buttonsContent.g(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer, 0);
                        contentComposer.g(2058660585);
                        RowScopeInstance rowScope = RowScopeInstance.a;
                        // changed 48 marks primary's slot as given, so only text and onClick are
                        // checked. primary false gives the cancel button the border and the button
                        // background.
                        LoginDialogScreenKt.dialogButtonRow(cancelLabel, false, onCancel, contentComposer, 48);
                        Modifier loginBoxModifier = PaddingKt.j(companion, Dp.f(8), 0.0F, 0.0F, 0.0F, 14, null);
                        contentComposer.g(733328855);
                        MeasurePolicy loginBoxPolicy = BoxKt.g(alignment.j(), false, contentComposer, 0);
                        contentComposer.g(-1323940314);
                        int loginBoxKeyHash = ComposablesKt.a(contentComposer, 0);
                        CompositionLocalMap loginBoxLocals = contentComposer.s();
                        Function0 loginBoxFactory = node.a();
                        Function3 loginBoxContent = LayoutKt.a(loginBoxModifier);
                        if (!(contentComposer.M() instanceof Applier)) {
                            ComposablesKt.c();
                        }
                        contentComposer.D();
                        if (contentComposer.q()) {
                            contentComposer.n(loginBoxFactory);
                        } else {
                            contentComposer.v();
                        }
                        Composer loginBoxUpdater = Updater.a(contentComposer);
                        Updater.b(loginBoxUpdater, loginBoxPolicy, node.c());
                        Updater.b(loginBoxUpdater, loginBoxLocals, node.e());
                        Function2 loginBoxSetKeyHash = node.b();
                        if (loginBoxUpdater.q() || !Intrinsics.a(loginBoxUpdater.h(), loginBoxKeyHash)) {
                            loginBoxUpdater.B(loginBoxKeyHash);
                            loginBoxUpdater.w(loginBoxKeyHash, loginBoxSetKeyHash);
                        }
                        loginBoxContent.g(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer, 0);
                        contentComposer.g(2058660585);
                        LoginDialogScreenKt.dialogButtonRow(loginLabel, true, onLogin, contentComposer, 48);
                        // Closing run: these J and K calls balance, in reverse order, the g calls
                        // and node blocks opened for the login box, the buttons row and the
                        // column. Their count and order must match the openings above.
                        contentComposer.J();
                        contentComposer.K();
                        contentComposer.J();
                        contentComposer.J();
                        contentComposer.J();
                        contentComposer.K();
                        contentComposer.J();
                        contentComposer.J();
                        contentComposer.J();
                        contentComposer.K();
                        contentComposer.J();
                        contentComposer.J();
                        if (ComposerKt.G()) {
                            ComposerKt.R();
                        }
                    }
                }
            }), restarted, 6);
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        // P() may return null, in which case nothing is registered. Otherwise the restart object
        // receives the original changed and changed1, not dirty, so a re-run starts from the
        // caller's masks and repeats the checks.
        ScopeUpdateScope scope = restarted.P();
        if (scope != null) {
            scope.a(new LoginDialogScreenRestartLambda(state, showLoginAsAdmin, showRememberPassword,
                    showConnectionSettings, title, passwordHint, loginAsAdminLabel, rememberPasswordLabel,
                    autoLoginLabel, hostLabel, portLabel, nameLabel, nameHint, cancelLabel, loginLabel, onCancel,
                    onLogin, changed, changed1));
        }
    }

    /**
     * Draws one text field: a box with the field shape and border holding a row with the EditText
     * and an optional trailing icon. Its masks work like those of loginDialogScreen, plus the
     * defaults mask described on pxTextField.
     */
    private static final void pxTextFieldDefaults(String value, Function1 onValueChange, Modifier modifier, String hint,
            boolean password, boolean numeric, Integer trailingIcon, Function0 onTrailingIconClick, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        Composer restarted = composer.z(-1243389549);
        // A defaults bit writes both bits of the slot (6 here, 0x30 for onValueChange, and so on)
        // and no check runs. Such a slot always satisfies the skip test below.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (restarted.N(value) ? 4 : 2);
        }
        if ((2 & defaults) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.m(onValueChange) ? 32 : 16;
        }
        // All three branches copy the argument. The replacement happens only after the skip test,
        // so on the skip path fieldModifier and the other locals still hold the caller's
        // arguments.
        int modifierDefault = defaults & 4;
        Modifier fieldModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            fieldModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            fieldModifier = modifier;
            dirty |= restarted.N(modifier) ? 256 : 128;
        } else {
            fieldModifier = modifier;
        }
        int hintDefault = defaults & 8;
        String fieldHint;
        if (hintDefault != 0) {
            dirty |= 0xc00;
            fieldHint = hint;
        } else if ((changed & 0xc00) == 0) {
            fieldHint = hint;
            dirty |= restarted.N(hint) ? 2048 : 1024;
        } else {
            fieldHint = hint;
        }
        int passwordDefault = 0x10 & defaults;
        if (passwordDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.d(password) ? 16384 : 8192;
        }
        int numericDefault = defaults & 0x20;
        if (numericDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restarted.d(numeric) ? 131072 : 65536;
        }
        int iconDefault = defaults & 0x40;
        Integer icon;
        if (iconDefault != 0) {
            dirty |= 0x180000;
            icon = trailingIcon;
        } else {
            icon = trailingIcon;
            if ((changed & 0x180000) == 0) {
                dirty |= restarted.N(trailingIcon) ? 1048576 : 524288;
            }
        }
        int clickDefault = 0x80 & defaults;
        Function0 onIconClick;
        if (clickDefault != 0) {
            dirty |= 0xc00000;
            onIconClick = onTrailingIconClick;
        } else {
            onIconClick = onTrailingIconClick;
            if ((changed & 0xc00000) == 0) {
                dirty |= restarted.m(onTrailingIconClick) ? 8388608 : 4194304;
            }
        }
        // Skip test over eight slots. The target 4793490 is the sum of the lower values 2, 16,
        // 128, 1024, 8192, 65536, 524288 and 4194304. Worked for the host row: changed 384 and
        // defaults 248 fill slots 2 to 7 with both bits. The test then passes only when the value
        // check gives 2, the onValueChange check gives 16, and E() returns true.
        if ((dirty & 0x492493) == 4793490 && restarted.E()) {
            restarted.f();
        } else {
            // Replacements are applied only here, after the skip decision: the modifier companion,
            // a null hint, false for both flags, a null icon and a null click.
            if (modifierDefault != 0) {
                fieldModifier = Modifier.a_5;
            }
            if (hintDefault != 0) {
                fieldHint = null;
            }
            if (passwordDefault != 0) {
                password = false;
            }
            if (numericDefault != 0) {
                numeric = false;
            }
            if (iconDefault != 0) {
                icon = null;
            }
            if (clickDefault != 0) {
                onIconClick = null;
            }
            if (ComposerKt.G()) {
                ComposerKt.S(-1243389549, dirty, -1, "pl.solnolix.px333_20.compose.screens.PxTextField (LoginDialogScreen.kt:227)");
            }
            // The same fieldShape goes to the ClipKt and BorderKt calls, and PaddingKt then
            // receives 12 and 4.
            RoundedCornerShape shape = fieldShape;
            Modifier clipped = ClipKt.a(fieldModifier, shape);
            float borderWidth = Dp.f(1);
            ColorsObject colors = ColorsObject.INSTANCE;
            Modifier boxModifier = PaddingKt.g(BorderKt.e(clipped, borderWidth, colors.getBorder(), shape), Dp.f(12),
                    Dp.f(4));
            restarted.g(733328855);
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy boxPolicy = BoxKt.g(alignment.j(), false, restarted, 0);
            restarted.g(-1323940314);
            int boxKeyHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap boxLocals = restarted.s();
            ComposeUiNode.Companion node = ComposeUiNode.h_4;
            Function0 boxFactory = node.a();
            Function3 boxContent = LayoutKt.a(boxModifier);
            if (!(restarted.M() instanceof Applier)) {
                ComposablesKt.c();
            }
            restarted.D();
            if (restarted.q()) {
                restarted.n(boxFactory);
            } else {
                restarted.v();
            }
            Composer boxUpdater = Updater.a(restarted);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKeyHash = node.b();
            if (boxUpdater.q() || !Intrinsics.a(boxUpdater.h(), boxKeyHash)) {
                boxUpdater.B(boxKeyHash);
                boxUpdater.w(boxKeyHash, boxSetKeyHash);
            }
            boxContent.g(SkippableUpdater.a(SkippableUpdater.b(restarted)), restarted, 0);
            restarted.g(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            Alignment.Vertical verticalAlignment = alignment.f();
            Modifier.Companion companion = Modifier.a_5;
            Modifier rowModifier = SizeKt.f(companion, 0.0F, 1, null);
            restarted.g(693286680);
            MeasurePolicy rowPolicy = RowKt.a(Arrangement.a.c(), verticalAlignment, restarted, 48);
            restarted.g(-1323940314);
            int rowKeyHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.s();
            Function0 rowFactory = node.a();
            Function3 rowContent = LayoutKt.a(rowModifier);
            if (!(restarted.M() instanceof Applier)) {
                ComposablesKt.c();
            }
            restarted.D();
            if (restarted.q()) {
                restarted.n(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKeyHash = node.b();
            if (rowUpdater.q() || !Intrinsics.a(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.B(rowKeyHash);
                rowUpdater.w(rowKeyHash, rowSetKeyHash);
            }
            rowContent.g(SkippableUpdater.a(SkippableUpdater.b(restarted)), restarted, 0);
            restarted.g(2058660585);
            Modifier editModifier = PaddingKt.h(y.z_2.a(RowScopeInstance.a, companion, 1.0F, false, 2, null), 0.0F,
                    Dp.f(6), 1, null);
            restarted.g(-1224400529);
            // Each slot is read out of dirty and compared with its 4-type value: value 4, hint
            // 2048, password 16384, numeric 131072. A defaulted slot holds both bits (for example
            // 24576 for password), and a 2-type slot holds only the lower bit, so neither forces a
            // rebuild.
            int passwordBits = 0xe000 & dirty;
            int numericBits = 0x70000 & dirty;
            int hintBits = dirty & 0x1c00;
            int valueBits = dirty & 0xe;
            // The factory check also includes onValueChange (its slot equal to 32), because the
            // factory lambda captures it for the TextChangeListener. The update check leaves it
            // out, since the update lambda does not capture it.
            int factoryInvalid = (valueBits == 4 ? 1 : 0)
                    | ((numericBits == 131072 ? 1 : 0) | (passwordBits == 16384 ? 1 : 0) | (hintBits == 2048 ? 1 : 0))
                    | ((dirty & 0x70) == 32 ? 1 : 0);
            Object factory = restarted.h();
            if (factoryInvalid != 0 || factory == Composer.a.a()) {
                // password, numeric and fieldHint are reassigned above, so they are copied into
                // new locals before the lambda captures them, as Java requires for captured
                // locals. value and onValueChange are never reassigned and are captured directly.
                boolean isPassword = password;
                boolean isNumeric = numeric;
                String currentHint = fieldHint;
                factory = (Function1) context -> createEditTextAccess(isPassword, isNumeric, currentHint, value,
                        onValueChange, (Context) context);
                restarted.B(factory);
            }
            Function1 viewFactory = (Function1) factory;
            restarted.J();
            restarted.g(-1224400529);
            int updateInvalid = (passwordBits == 16384 ? 1 : 0) | (numericBits == 131072 ? 1 : 0)
                    | (hintBits == 2048 ? 1 : 0) | (valueBits == 4 ? 1 : 0);
            Object update = restarted.h();
            if (updateInvalid != 0 || update == Composer.a.a()) {
                boolean isPassword = password;
                boolean isNumeric = numeric;
                String currentHint = fieldHint;
                update = (Function1) view -> updateEditTextAccess(isPassword, isNumeric, currentHint, value,
                        (EditText) view);
                restarted.B(update);
            }
            Function1 viewUpdate = (Function1) update;
            restarted.J();
            // viewFactory and viewUpdate are the remembered lambdas, so the same instances are
            // passed until one of the checks above rebuilds them.
            AndroidView_androidKt.a(viewFactory, editModifier, viewUpdate, restarted, 0, 0);
            restarted.g(-535029093);
            // The icon is drawn only when both icon and its click callback are non-null. The three
            // connection rows default both to null, so only the password field has one.
            if (icon != null && onIconClick != null) {
                // dirty >> 18 & 0xe moves the icon slot from bits 19-20 down to bits 1-2. A 4-type
                // value of 1048576 becomes 4, and a defaulted 0x180000 becomes 6.
                Painter painter = PainterResources_androidKt.d(icon, restarted, dirty >> 18 & 0xe);
                long tint = colors.getTextSecondary();
                IconKt.a(painter, null,
                        SizeKt.n(PaddingKt.j(ClickableKt.e(ClipKt.a(companion,
                        RoundedCornerShapeKt.e()), false, null, null, onIconClick, 7, null), Dp.f(8), 0.0F, 0.0F, 0.0F,
                        14, null), Dp.f(20)),
                        tint, restarted, 3120, 0);
            }
            // These J and K calls balance, in reverse order, the openings for the icon section,
            // the row and the box.
            restarted.J();
            restarted.J();
            restarted.K();
            restarted.J();
            restarted.J();
            restarted.J();
            restarted.K();
            restarted.J();
            restarted.J();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        // On the skip path the final locals hold the raw arguments, not the replacements. The
        // lambda passes the original changed and defaults back, so the same bits replace them
        // again on the next run.
        ScopeUpdateScope scope = restarted.P();
        if (scope != null) {
            Modifier finalModifier = fieldModifier;
            String finalHint = fieldHint;
            boolean finalPassword = password;
            boolean finalNumeric = numeric;
            Integer finalIcon = icon;
            Function0 finalOnIconClick = onIconClick;
            scope.a((nextComposer, force) -> pxTextFieldWrapperAccess(value, onValueChange, finalModifier, finalHint,
                    finalPassword, finalNumeric, finalIcon, finalOnIconClick, changed, defaults,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Builds the EditText from the values captured when the factory lambda was remembered. Later
     * differences are applied by updateEditText.
     */
    private static final EditText createEditText(boolean password, boolean numeric, String hint, String value,
            Function1 onValueChange, Context context) {
        Intrinsics.e(context, "ctx");
        EditText editText = new EditText(context);
        // 0 and -1 are ARGB color ints: a fully transparent background and opaque white text.
        editText.setBackgroundColor(0);
        editText.setTextColor(-1);
        editText.setHintTextColor(Color.parseColor("#8A8A90"));
        editText.setTextSize(14.0f);
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine(true);
        // 129 = text class with the password variation.
        editText.setInputType(password ? 129 : numeric ? 2 : 1);
        if (numeric) {
            // The digits listener is set after setInputType, which installs a key listener for the
            // chosen type, so the digits-only listener is the one that stays.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        // setImportantForAutofill exists from API 26. 2 is IMPORTANT_FOR_AUTOFILL_NO, so password
        // fields are excluded from autofill on those versions.
        if (Build.VERSION.SDK_INT >= 26 && password) {
            editText.setImportantForAutofill(2);
        }
        editText.setHint(hint);
        // An empty value leaves the text unset so the hint shows. A non-empty value is set and the
        // caret moved to its end; for example, a 4-character value puts the selection at 4.
        if (value.length() > 0) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        // The listener is attached after the initial setText, so filling in the starting value
        // does not report it back to onValueChange.
        editText.addTextChangedListener(new TextChangeListener(onValueChange));
        return editText;
    }

    /**
     * Runs with the flags, hint and value captured in the current update lambda and writes only
     * what differs from the view, so the existing EditText is brought in line without being
     * rebuilt.
     */
    private static final Unit updateEditText(boolean password, boolean numeric, String hint, String value,
            EditText editText) {
        Intrinsics.e(editText, "editText");
        // 129 = text class with the password variation.
        int inputType = 129;
        if (!password) {
            inputType = numeric ? 2 : 1;
        }
        // setInputType runs only when the computed type differs from the one the view already has.
        if (editText.getInputType() != inputType) {
            editText.setInputType(inputType);
        }
        // The digits listener is added only when numeric is set and the view has no key listener.
        if (numeric && editText.getKeyListener() == null) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        if (!Intrinsics.a(editText.getHint(), hint)) {
            editText.setHint(hint);
        }
        // When setText runs, the attached TextChangeListener reports the new text to
        // onValueChange. This guard keeps text the user just typed, which has already reached
        // state, from coming back through setText and moving the caret.
        if (!Intrinsics.a(editText.getText().toString(), value)) {
            editText.setText(value);
            // The selection is computed by RangesKt.k from the value's length, 0, and the view's
            // current text length (0 when getText() is null).
            editText.setSelection(RangesKt.k(value.length(), 0,
                    editText.getText() != null ? editText.getText().length() : 0));
        }
        return Unit.a;
    }

    /**
     * Draws a row with a checkbox and a label. The masks hold four slots; only the modifier slot
     * has a replacement, applied after the skip test.
     */
    private static final void checkboxRowDefaults(boolean checked, Function1 onCheckedChange, String label,
            Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer restarted = composer.z(9311975);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restarted.d(checked) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.m(onCheckedChange) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.N(label) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        Modifier rowModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            rowModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            rowModifier = modifier;
            dirty |= restarted.N(modifier) ? 2048 : 1024;
        } else {
            rowModifier = modifier;
        }
        // The target 1170 is 2+16+128+1024. Worked for the admin row: changed 3072 fills the
        // modifier slot with both bits. Skipping then needs the checks for checked,
        // onCheckedChange and label to give 2, 16 and 128, and E() to return true.
        if ((dirty & 0x493) == 1170 && restarted.E()) {
            restarted.f();
        } else {
            if (modifierDefault != 0) {
                rowModifier = Modifier.a_5;
            }
            if (ComposerKt.G()) {
                ComposerKt.S(9311975, dirty, -1, "pl.solnolix.px333_20.compose.screens.CheckboxRow (LoginDialogScreen.kt:174)");
            }
            Alignment.Vertical verticalAlignment = Alignment.a.f();
            restarted.g(693286680);
            MeasurePolicy rowPolicy = RowKt.a(Arrangement.a.c(), verticalAlignment, restarted, 48);
            restarted.g(-1323940314);
            int rowKeyHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.s();
            ComposeUiNode.Companion node = ComposeUiNode.h_4;
            Function0 rowFactory = node.a();
            Function3 rowContent = LayoutKt.a(rowModifier);
            if (!(restarted.M() instanceof Applier)) {
                ComposablesKt.c();
            }
            restarted.D();
            if (restarted.q()) {
                restarted.n(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKeyHash = node.b();
            if (rowUpdater.q() || !Intrinsics.a(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.B(rowKeyHash);
                rowUpdater.w(rowKeyHash, rowSetKeyHash);
            }
            rowContent.g(SkippableUpdater.a(SkippableUpdater.b(restarted)), restarted, 0);
            restarted.g(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.a;
            CheckboxDefaults checkboxDefaults = CheckboxDefaults.a;
            ColorsObject colors = ColorsObject.INSTANCE;
            // dirty & 0x7e passes the checked and onCheckedChange slots (bits 1-6) on in the same
            // positions, matching those arguments being first and second in the checkbox call too.
            CheckboxKt.a(checked, onCheckedChange, null, false, checkboxDefaults.b(colors.getAccent(), 0L, 0L, 0L, 0L,
                    0L, restarted, CheckboxDefaults.b << 18 | 6, 62), null, restarted, dirty & 0x7e, 44);
            // dirty >> 6 & 0xe moves the label slot from bits 7-9 down to bits 1-3, the first slot
            // of the text call: 256 becomes 4 and 128 becomes 2.
            TextKt.b(label, null, colors.getTextSecondary(), TextUnitKt.e(13), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, restarted, dirty >> 6 & 0xe | 0xd80, 0, 131058);
            restarted.J();
            restarted.K();
            restarted.J();
            restarted.J();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        ScopeUpdateScope scope = restarted.P();
        if (scope != null) {
            Modifier finalModifier = rowModifier;
            scope.a((nextComposer, force) -> checkboxRowRestartAccess(checked, onCheckedChange, label, finalModifier,
                    changed, defaults, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Draws a full-width row: a label text given 70 through SizeKt, followed by the caller's
     * content in the row scope.
     */
    private static final void labeledRowDefaults(String label, Function3 content, Composer composer, int changed) {
        int dirtyPartial = changed;
        Composer restarted = composer.z(173009119);
        if ((changed & 6) == 0) {
            dirtyPartial = (restarted.N(label) ? 4 : 2) | changed;
        }
        int dirty = (changed & 0x30) == 0 ? dirtyPartial | (restarted.m(content) ? 32 : 16) : dirtyPartial;
        // The target 18 is 2+16. Skipping needs the label check to give 2, the content slot to
        // hold its lower bit (16 from the check, or 48 from the caller), bit 0 clear, and E()
        // true.
        if ((dirty & 0x13) == 18 && restarted.E()) {
            restarted.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(173009119, dirty, -1, "pl.solnolix.px333_20.compose.screens.LabeledRow (LoginDialogScreen.kt:189)");
            }
            Alignment.Vertical verticalAlignment = Alignment.a.f();
            Modifier.Companion companion = Modifier.a_5;
            Modifier rowModifier = PaddingKt.j(SizeKt.f(companion, 0.0F, 1, null), 0.0F, Dp.f(10), 0.0F, 0.0F, 13,
                    null);
            restarted.g(693286680);
            MeasurePolicy rowPolicy = RowKt.a(Arrangement.a.c(), verticalAlignment, restarted, 48);
            restarted.g(-1323940314);
            int rowKeyHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.s();
            ComposeUiNode.Companion node = ComposeUiNode.h_4;
            Function0 rowFactory = node.a();
            Function3 rowContent = LayoutKt.a(rowModifier);
            if (!(restarted.M() instanceof Applier)) {
                ComposablesKt.c();
            }
            restarted.D();
            if (restarted.q()) {
                restarted.n(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKeyHash = node.b();
            if (rowUpdater.q() || !Intrinsics.a(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.B(rowKeyHash);
                rowUpdater.w(rowKeyHash, rowSetKeyHash);
            }
            rowContent.g(SkippableUpdater.a(SkippableUpdater.b(restarted)), restarted, 0);
            restarted.g(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.a;
            long labelColor = ColorsObject.INSTANCE.getTextSecondary();
            long fontSize = TextUnitKt.e(13);
            Modifier labelModifier = SizeKt.s(companion, Dp.f(70), 0.0F, 2, null);
            // dirty & 0xe forwards the label slot as the first slot of the text call.
            TextKt.b(label, labelModifier, labelColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restarted, dirty & 0xe | 0xdb0, 0, 131056);
            // The content receives dirty & 0x70 | 6: its own slot stays at bits 4-6 and slot 0,
            // for the row scope, gets both bits. The field row classes test (changed & 0x11) == 16
            // against this; with 48 from the dialog the value is 0x36, which passes.
            content.g(rowScope, restarted, dirty & 0x70 | 6);
            restarted.J();
            restarted.K();
            restarted.J();
            restarted.J();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        ScopeUpdateScope scope = restarted.P();
        if (scope != null) {
            scope.a((nextComposer, force) -> labeledRowRestartAccess(label, content, changed, (Composer) nextComposer,
                    (Integer) force));
        }
    }

    /**
     * Draws a clickable box with the text. It uses the accent background when primary, and
     * otherwise the button background plus a border.
     */
    private static final void dialogButtonDefaults(String text, boolean primary, Function0 onClick, Composer composer,
            int changed) {
        int dirtyPartial = changed;
        Composer restarted = composer.z(-386905526);
        if ((changed & 6) == 0) {
            dirtyPartial = (restarted.N(text) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirtyPartial |= restarted.d(primary) ? 32 : 16;
        }
        int dirty = (changed & 0x180) == 0 ? dirtyPartial | (restarted.m(onClick) ? 256 : 128) : dirtyPartial;
        // The target 146 is 2+16+128, one lower bit for each of text, primary and onClick. The
        // dialog passes 48, so primary's slot already holds both bits.
        if ((dirty & 0x93) == 146 && restarted.E()) {
            restarted.f();
        } else {
            if (ComposerKt.G()) {
                ComposerKt.S(-386905526, dirty, -1, "pl.solnolix.px333_20.compose.screens.DialogButton (LoginDialogScreen.kt:202)");
            }
            ColorsObject colors = ColorsObject.INSTANCE;
            // The background depends on primary, but the text color does not: both buttons use the
            // primary text color.
            long background = primary ? colors.getAccent() : colors.getButtonBackground();
            long textColor = ColorsObject.INSTANCE.getTextPrimary();
            Modifier base = Modifier.a_5;
            float radius = 8;
            // Built inside out: ClipKt with a shape made from 8, then, joined through .a, a
            // BorderKt call with a new 8 shape for non-primary buttons or the bare companion for
            // primary ones. BackgroundKt, ClickableKt with onClick, and PaddingKt with 16 and 10
            // follow.
            Modifier buttonModifier = PaddingKt.g(ClickableKt.e(BackgroundKt.b(ClipKt.a(base,
                    RoundedCornerShapeKt.c(Dp.f(radius))).a(!primary ? BorderKt.e(base, Dp.f(1),
                    ColorsObject.INSTANCE.getBorder(), RoundedCornerShapeKt.c(Dp.f(radius))) : base), background, null,
                    2, null), false, null, null, onClick, 7, null), Dp.f(16), Dp.f(10));
            restarted.g(733328855);
            MeasurePolicy boxPolicy = BoxKt.g(Alignment.a.j(), false, restarted, 0);
            restarted.g(-1323940314);
            int boxKeyHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap boxLocals = restarted.s();
            ComposeUiNode.Companion node = ComposeUiNode.h_4;
            Function0 boxFactory = node.a();
            Function3 boxContent = LayoutKt.a(buttonModifier);
            if (!(restarted.M() instanceof Applier)) {
                ComposablesKt.c();
            }
            restarted.D();
            if (restarted.q()) {
                restarted.n(boxFactory);
            } else {
                restarted.v();
            }
            Composer boxUpdater = Updater.a(restarted);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKeyHash = node.b();
            if (boxUpdater.q() || !Intrinsics.a(boxUpdater.h(), boxKeyHash)) {
                boxUpdater.B(boxKeyHash);
                boxUpdater.w(boxKeyHash, boxSetKeyHash);
            }
            boxContent.g(SkippableUpdater.a(SkippableUpdater.b(restarted)), restarted, 0);
            restarted.g(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            // 0xe & dirty forwards the text slot into the first slot of the text call.
            TextKt.b(text, null, textColor, TextUnitKt.e(14), null, FontWeight.n.d(), null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, restarted, 0xe & dirty | 0x30c00, 0, 131026);
            restarted.J();
            restarted.K();
            restarted.J();
            restarted.J();
            if (ComposerKt.G()) {
                ComposerKt.R();
            }
        }
        // The restart lambda carries the original changed, so re-runs repeat the same checks.
        ScopeUpdateScope scope = restarted.P();
        if (scope != null) {
            scope.a((nextComposer, force) -> dialogButtonAccess(text, primary, onClick, changed,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Read by the anonymous dialog body, which passes the result to both its ClipKt and BorderKt
     * calls.
     */
    public static final RoundedCornerShape getDialogShape() {
        return dialogShape;
    }
}

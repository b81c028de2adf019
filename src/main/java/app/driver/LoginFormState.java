/*
 * Holds a login form's fields as Compose snapshot states, so composables that read them recompose
 * when they change. Host, port, username and password start as empty strings, and loginAsAdmin,
 * rememberPassword, autoLogin and saveSession start false. Each getter reads its state's value and
 * each setter writes it, with no checks between fields.
 */
package app.driver;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFormState {
    /**
     * Under structuralEqualityPolicy, a write that equals the current value is a no-op, so setting
     * the same text again triggers no recomposition.
     */
    private final MutableState host = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState port = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState username = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState loginAsAdmin;
    private final MutableState rememberPassword;
    private final MutableState autoLogin;
    private final MutableState password;
    private final MutableState saveSession;

    /**
     * All four flags start from the same Boolean.FALSE. Boolean is immutable, so sharing it links
     * nothing.
     */
    public LoginFormState() {
        Boolean initialFlag = Boolean.FALSE;
        this.loginAsAdmin = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
        this.rememberPassword = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
        this.autoLogin = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
        this.password = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.saveSession = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Reading getValue inside a composition subscribes that composition to later writes of host.
     */
    public final String getHost() {
        return (String) this.host.getValue();
    }

    public final String getPassword() {
        return (String) this.password.getValue();
    }

    public final String getPort() {
        return (String) this.port.getValue();
    }

    public final String getUsername() {
        return (String) this.username.getValue();
    }

    /**
     * Unboxes the stored Boolean. The flags are only ever set through Boolean.valueOf, so the
     * value is never null.
     */
    public final boolean isAutoLogin() {
        return ((Boolean) this.autoLogin.getValue()).booleanValue();
    }

    public final boolean isLoginAsAdmin() {
        return ((Boolean) this.loginAsAdmin.getValue()).booleanValue();
    }

    public final boolean isRememberPassword() {
        return ((Boolean) this.rememberPassword.getValue()).booleanValue();
    }

    public final boolean isSaveSession() {
        return ((Boolean) this.saveSession.getValue()).booleanValue();
    }

    public final void setAutoLogin(boolean z) {
        this.autoLogin.setValue(Boolean.valueOf(z));
    }

    /**
     * Throws on null before writing, as the password, port and username setters do, so every text
     * state stays non-null for the String casts in the getters.
     */
    public final void setHost(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.host.setValue(str);
    }

    public final void setLoginAsAdmin(boolean z) {
        this.loginAsAdmin.setValue(Boolean.valueOf(z));
    }

    public final void setPassword(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.password.setValue(str);
    }

    public final void setPort(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.port.setValue(str);
    }

    public final void setRememberPassword(boolean z) {
        this.rememberPassword.setValue(Boolean.valueOf(z));
    }

    public final void setSaveSession(boolean z) {
        this.saveSession.setValue(Boolean.valueOf(z));
    }

    public final void setUsername(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.username.setValue(str);
    }
}

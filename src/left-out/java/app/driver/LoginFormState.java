package app.driver;

import K.q0_2;

/**
 * Each form field lives in its own holder. The strings start empty and the flags start false.
 */
public final class LoginFormState {
    private final q0_2 host = K.m1_2.g("", null, 2, null);
    private final q0_2 port = K.m1_2.g("", null, 2, null);
    private final q0_2 username = K.m1_2.g("", null, 2, null);
    private final q0_2 loginAsAdmin;
    private final q0_2 rememberPassword;
    private final q0_2 autoLogin;
    private final q0_2 password;
    private final q0_2 saveSession;

    public LoginFormState() {
        // One Boolean.FALSE serves as the initial value for all four flags.
        Boolean initialFlag = Boolean.FALSE;
        this.loginAsAdmin = K.m1_2.g(initialFlag, null, 2, null);
        this.rememberPassword = K.m1_2.g(initialFlag, null, 2, null);
        this.autoLogin = K.m1_2.g(initialFlag, null, 2, null);
        this.password = K.m1_2.g("", null, 2, null);
        this.saveSession = K.m1_2.g(initialFlag, null, 2, null);
    }

    public final String getHost() {
        return (String) this.host.getValue_2();
    }

    public final String getPassword() {
        return (String) this.password.getValue_2();
    }

    /**
     * The port is kept as text. Nothing here checks that it is numeric or within a range.
     */
    public final String getPort() {
        return (String) this.port.getValue_2();
    }

    public final String getUsername() {
        return (String) this.username.getValue_2();
    }

    public final boolean isAutoLogin() {
        return ((Boolean) this.autoLogin.getValue_2()).booleanValue();
    }

    public final boolean isLoginAsAdmin() {
        return ((Boolean) this.loginAsAdmin.getValue_2()).booleanValue();
    }

    public final boolean isRememberPassword() {
        return ((Boolean) this.rememberPassword.getValue_2()).booleanValue();
    }

    public final boolean isSaveSession() {
        return ((Boolean) this.saveSession.getValue_2()).booleanValue();
    }

    public final void setAutoLogin(boolean z) {
        this.autoLogin.setValue(Boolean.valueOf(z));
    }

    /**
     * The host, port, username and password setters reject null. The boolean setters take any
     * value.
     */
    public final void setHost(String str) {
        l2.n_2.e(str, "<set-?>");
        this.host.setValue(str);
    }

    public final void setLoginAsAdmin(boolean z) {
        this.loginAsAdmin.setValue(Boolean.valueOf(z));
    }

    public final void setPassword(String str) {
        l2.n_2.e(str, "<set-?>");
        this.password.setValue(str);
    }

    public final void setPort(String str) {
        l2.n_2.e(str, "<set-?>");
        this.port.setValue(str);
    }

    public final void setRememberPassword(boolean z) {
        this.rememberPassword.setValue(Boolean.valueOf(z));
    }

    /**
     * saveSession has its own setter but is never set by anything in this class.
     */
    public final void setSaveSession(boolean z) {
        this.saveSession.setValue(Boolean.valueOf(z));
    }

    public final void setUsername(String str) {
        l2.n_2.e(str, "<set-?>");
        this.username.setValue(str);
    }
}

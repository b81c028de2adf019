package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The login settings: the address and port last typed or picked, which of the two logins
 * (administrator = primary, user = secondary) is used, their remembered passwords and the
 * auto-login flag. The stored login is auto-login with a remembered password.
 */
public class ConnectionManager {

	private final SharedPreferences preferences;

	public ConnectionManager(Context context) {
		preferences = context.getSharedPreferences("connection", Context.MODE_PRIVATE);
	}

	public boolean hasStoredLogin() {
		return isAutoLoginEnabled() && (isPrimaryLogin() ? isPrimaryPasswordSaved() : isSecondaryPasswordSaved());
	}

	/** After a logout the app no longer logs in by itself. */
	public void clearStoredLogin() {
		preferences.edit().putBoolean("auto_login", false).apply();
	}

	public boolean isAutoLoginEnabled() {
		return preferences.getBoolean("auto_login", false);
	}

	public boolean isPrimaryLogin() {
		return preferences.getBoolean("primary_login", false);
	}

	public String getPrimaryPassword() {
		return preferences.getString("primary_password", "");
	}

	public String getSecondaryPassword() {
		return preferences.getString("secondary_password", "");
	}

	public boolean isPrimaryPasswordSaved() {
		return preferences.getBoolean("primary_password_saved", false);
	}

	public boolean isSecondaryPasswordSaved() {
		return preferences.getBoolean("secondary_password_saved", false);
	}

	public void setAutoLoginEnabled(boolean enabled) {
		preferences.edit().putBoolean("auto_login", enabled).apply();
	}

	public void setPrimaryLogin(boolean primary) {
		preferences.edit().putBoolean("primary_login", primary).apply();
	}

	/** Keeps the password of one login; saved tells whether it is remembered for the next one. */
	public void setPassword(boolean primary, String password, boolean saved) {
		String key = primary ? "primary_password" : "secondary_password";
		preferences.edit().putString(key, password).putBoolean(key + "_saved", saved).apply();
	}

	public String getAddress() {
		return preferences.getString("address", "");
	}

	public String getPort() {
		return preferences.getString("port", "50001");
	}

	public void setAddress(String address) {
		preferences.edit().putString("address", address).apply();
	}

	public void setPort(String port) {
		preferences.edit().putString("port", port).apply();
	}

	/** This phone's IPv4 address on the local network, or "" without one. */
	public String getIpAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) return address.getHostAddress();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}

/*
 * Builds a login form and saves what the user chose for the next login. onCreateView picks the
 * mode by whether the current device has an address, fills a LoginFormState from a saved remote or
 * from ConnectionManager settings, and hands it to LoginDialogHost with dismiss and login as the
 * two actions. login reads back form, byAddress and profileId, all set in onCreateView, so it only
 * works after the view has been created. It then stores the choices and either starts a host
 * connection on a new thread or logs in to the device directly.
 */
package pl.solnolix.picker.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;


import app.config.RemoteFragment;
import app.device.Connection;
import app.device.ConnectionState;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import app.driver.LoginDialogHost;
import app.driver.LoginFormState;
import app.prefs.ConnectionManager;
import app.prefs.SavedRemotes;
import pl.solnolix.px333_20.R;

/**
 * Logs in to the current device: as administrator (channel 5) or user (channel 6), with the
 * password typed. A device found on the network is logged in to directly, and only it offers
 * auto-login; any other is reached by the address, port and name typed in the dialog, starting
 * from the last address used, or from the saved remote whose id and label the arguments give.
 * The choices and, when asked, the password are kept for the next login.
 */
public class LoginDialog extends DialogFragment {

	/**
	 * Shared with the Compose form, which edits it while it is shown, and read by login when the
	 * login button is pressed.
	 */
	private LoginFormState form;
	private boolean byAddress;
	private String profileId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.app_BlurDialogTheme);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null && dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ConnectionManager settings = new ConnectionManager(requireContext());
		Connection device = DeviceRegistry.getCurrentDevice();
		// True when there is no current device, or when the current device has no network address.
		byAddress = device == null || device.getAddress() == null;
		profileId = getArguments() != null ? getArguments().getString("arg_remote_profile_id") : null;

		form = new LoginFormState();
		if (profileId != null) {
			SavedRemotes saved = new SavedRemotes(requireContext());
			// A saved remote gives the role, password and name, but leaves remember-password and
			// auto-login at the form's defaults.
			form.setLoginAsAdmin(saved.isPrimary(profileId));
			form.setPassword(saved.getPassword(profileId));
			form.setUsername(getArguments().getString("arg_remote_label", ""));
		} else {
			form.setLoginAsAdmin(settings.isPrimaryLogin());
			// Each role has its own saved password and remember flag, so the flag read here
			// follows the role last used.
			boolean saved = settings.isPrimaryLogin() ? settings.isPrimaryPasswordSaved() : settings.isSecondaryPasswordSaved();
			form.setRememberPassword(saved);
			if (saved) form.setPassword(settings.isPrimaryLogin() ? settings.getPrimaryPassword() : settings.getSecondaryPassword());
			form.setAutoLogin(!byAddress && settings.isAutoLoginEnabled());
		}
		form.setHost(settings.getAddress());
		form.setPort(settings.getPort());

		ComposeView composeView = new ComposeView(requireContext());
		LoginDialogHost.attach(composeView, form, true, true, !byAddress,
				getString(R.string.login_title),
				getString(R.string.login_password_hint),
				getString(R.string.login_as_admin),
				getString(R.string.login_remember_password),
				getString(R.string.login_auto),
				getString(R.string.login_host),
				getString(R.string.login_port),
				getString(R.string.login_name),
				getString(R.string.login_name_hint),
				getString(R.string.action_cancel),
				getString(R.string.login_button),
				this::dismiss,
				this::login);
		return composeView;
	}

	private void login() {
		ConnectionManager settings = new ConnectionManager(requireContext());
		boolean primary = form.isLoginAsAdmin();
		int channel = primary ? 5 : 6;
		String password = form.getPassword();
		settings.setPrimaryLogin(primary);
		// When the password is not remembered, an empty password is stored for that role.
		settings.setPassword(primary, form.isRememberPassword() ? password : "", form.isRememberPassword());
		DeviceClient client = new DeviceClient(requireContext().getApplicationContext());
		Connection device = DeviceRegistry.getCurrentDevice();
		if (byAddress) {
			String host = form.getHost().trim();
			int port;
			try {
				// Text that is not a number, including an empty field, throws here, so the port
				// falls back to 50001; that fallback is also saved as the port.
				port = Integer.parseInt(form.getPort());
			} catch (NumberFormatException e) {
				port = 50001;
			}
			settings.setAddress(host);
			settings.setPort(String.valueOf(port));
			ConnectionState.connectHost(host, port, channel, password, form.getUsername(), profileId);
			// Copied into finals because the lambda may only capture effectively final locals, and
			// port is assigned twice.
			final int loginPort = port;
			final Context context = requireContext().getApplicationContext();
			new Thread(() -> RemoteFragment.connectInBackground(context, device, host, client, channel, password, loginPort)).start();
		} else {
			// Only the network-device path saves the auto-login choice.
			settings.setAutoLoginEnabled(form.isAutoLogin());
			ConnectionState.connectDevice(device, channel, password);
			client.loginWithPassword(device, channel, password);
		}
	}
}

/*
 * Dialog for entering a user name, a password and its confirmation. When the two password fields
 * match, it sends the name and password to the logged-in current device, closes, and turns off the
 * password-enabled preference; on a mismatch it shows a toast and stays open. The inputs are
 * captured in onCreateDialog, and the OK handling is installed in onStart, once the AlertDialog's
 * buttons exist.
 */
package pl.solnolix.picker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;
import settings.PreferenceStore;

public class ChangePasswordDialog extends DialogFragment
{
	private EditText nameInput = null;
	private EditText passwordInput = null;
	private EditText confirmInput = null;
	boolean visible = true;

	@Override
	public void onStart()
	{
		super.onStart();
		// An AlertDialog only has its buttons after it is shown, which is why this is done in
		// onStart and not in onCreateDialog.
		AlertDialog alert = (AlertDialog)getDialog();
		Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
		// Replaces the default listener so the dialog stays open on a mismatch.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The match is an exact string comparison, so two empty fields also count as
				// matching.
				if (passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
					// When no device is logged in, the dialog still closes and the preference
					// still changes, but nothing is sent.
					if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
						new DeviceClient(getActivity()).sendTextPair(DeviceRegistry.getCurrentDevice(), nameInput.getText().toString(), passwordInput.getText().toString());
					}
					dismiss();
					PreferenceStore config = new PreferenceStore(getActivity());
					config.setPasswordEnabled(false);
				}
				else {
					Toast.makeText(getActivity(), getString(R.string.passwords_mismatch), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_password, null);
			
		this.nameInput = (EditText) view.findViewById(R.id.user_input);
		this.passwordInput = (EditText) view.findViewById(R.id.password_input);
		this.confirmInput = (EditText) view.findViewById(R.id.confirmation_input);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setTitle(getActivity().getString(R.string.change_password));
		
		// The positive button is given a do-nothing listener here; its real click handling is
		// replaced in onStart.
		builder.setPositiveButton(getActivity().getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{

			}
		}).setNegativeButton(getActivity().getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{

			}
		});
		return builder.create();
	}
}

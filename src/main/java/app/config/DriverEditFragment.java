/*
 * Edits one connection picked by the "key.driver.number" argument, filling name, two trimmed
 * addresses, host name and a checkbox from the registry object when the view is created. The
 * update menu item opens a password dialog. Submitting it sends the edited fields and the password
 * through DeviceClient.sendNetworkConfig, then starts LoadingTask. LoadingTask shows a progress
 * dialog for five seconds, then dismisses it and pops this screen off the back stack. The dialog
 * listener reads the EditText and CheckBox fields, so they must already be bound by onCreateView.
 */
package app.config;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.Connection;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;

public class DriverEditFragment extends Fragment {

	Connection driver;
	EditText nameEdit;
	EditText firstEdit;
	EditText secondEdit;
	EditText thirdEdit;
	CheckBox activeCheck;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.edit_driver_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_edit_driver, container, false);

		// getArguments() must be non-null here; if the key is absent, getInt yields 0, so position
		// 0 is used.
		int pos = this.getArguments().getInt("key.driver.number");

		driver = DeviceRegistry.getInstance().getDevice(pos);

		// An unknown position shows a toast and pops the fragment before the menu is enabled, so
		// showEditDialog cannot be reached through the menu with unbound fields.
		if (driver == null) {
			Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
			getActivity().getSupportFragmentManager().popBackStack();
			return rootView;
		}

		nameEdit = (EditText) rootView.findViewById(R.id.editPx333Name);
		firstEdit = (EditText) rootView.findViewById(R.id.editPx333IP1);
		secondEdit = (EditText) rootView.findViewById(R.id.editPx333IP2);
		thirdEdit = (EditText) rootView.findViewById(R.id.editPx333IP3);
		activeCheck = (CheckBox) rootView.findViewById(R.id.active_checkbox);

		TextView title = (TextView) getActivity().findViewById(R.id.title);
		if (title != null) title.setText(driver.getToken());

		nameEdit.setText(driver.getToken());
		firstEdit.setText(driver.trimAddress(driver.getLocalAddress()));
		secondEdit.setText(driver.trimAddress(driver.getSecondaryAddress()));
		thirdEdit.setText(driver.getHostName());
		// The box shows the inverse of isSecure(), so an unchanged box makes uncheckedValue report
		// the same flag that was read: secure gives unchecked, which gives 1.
		activeCheck.setChecked(!driver.isSecure());

		// The menu is enabled only after every field is bound and filled.
		setHasOptionsMenu(true);
		return rootView;
	}

	// Handle clicks on the toolbar icons
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_update) {
			showEditDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps the box to the value sent to the device: unchecked gives 1, checked gives 0.
	 */
	private int uncheckedValue(CheckBox box) {
		if (!box.isChecked())
			return 1;
		return 0;
	}

	/**
	 * The password field is a masked text input capped at 16 characters by the length filter.
	 */
	public void showEditDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final EditText passwordEdit = new EditText(getActivity());
		builder.setView(passwordEdit);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
		builder.setTitle(getString(R.string.dialog_password_required));
		builder.setMessage(getString(R.string.dialog_password_hint));
		builder.setPositiveButton(R.string.submit_password, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				DeviceClient client = new DeviceClient(DriverEditFragment.this.getActivity());
				// Values are read at click time, so any edits made since the view was filled are
				// what get sent; the third field goes out as the host name.
				client.sendNetworkConfig(driver,
						uncheckedValue(activeCheck),
						firstEdit.getText().toString(),
						secondEdit.getText().toString(),
						thirdEdit.getText().toString(),
						nameEdit.getText().toString(),
						passwordEdit.getText().toString());
				// Started after sendNetworkConfig returns; the timed progress dialog and the
				// closing of this screen both come from this task.
				new LoadingTask().execute(passwordEdit.getText().toString());
			}
		});
		// Cancel only closes the dialog; nothing is sent and the screen stays open.
		builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});


		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows an indeterminate progress dialog on the UI thread, sleeps on the background thread,
	 * then dismisses the dialog and pops the back stack on the UI thread.
	 */
	public class LoadingTask extends AsyncTask<String, Integer, Void> {
		ProgressDialog dialog;
		Connection driver;

		public LoadingTask() {
			// Holds the registry's current device, which is separate from the outer fragment's
			// driver field.
			driver = DeviceRegistry.getCurrentDevice();
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(getActivity(),
					getActivity().getString(R.string.new_settings_dialog_title),
					getActivity().getString(R.string.new_settings_dialog_sendor),
					true);
			super.onPreExecute();
		}

		/**
		 * Sleeps 5000 ms; an interruption is only printed and the method returns early, so the
		 * dialog closes sooner.
		 */
		private Void simulateWork(String... params) {
			try {
				// wait before closing the progress dialog
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		private void finishLoading(Void result) {
			// After five seconds the fragment may be detached, so a null activity skips the
			// back-stack pop instead of throwing.
			if (dialog != null)
				dialog.dismiss();
			if (getActivity() != null)
				getActivity().getSupportFragmentManager().popBackStack();
			super.onPostExecute(result);
		}

		private void reportProgress(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Void doInBackground(String... params) {
			return simulateWork(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishLoading(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			reportProgress(values);
		}
	}
}

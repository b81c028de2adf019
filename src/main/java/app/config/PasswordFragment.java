/*
 * Shows three optional password rows. Each has a checkbox that shows or hides the row and a button
 * that switches its text between masked and plain. onCreateView fills the rows from the current
 * device state's flags and labels. The save menu item calls savePasswords, which writes the
 * checked flags and all three texts back to that state, sends them with per-row targets through
 * DeviceClient when logged in, and then returns to the home fragment. A separate button opens
 * ChangePasswordDialog, and it is disabled while the device is not logged in.
 */
package app.config;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.picker.ui.ChangePasswordDialog;

public class PasswordFragment extends Fragment {

    private Button changePassButton = null;

    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;

    private EditText passwordEdit1 = null;
    private EditText passwordEdit2 = null;
    private EditText passwordEdit3 = null;

    private ImageButton toggleButton1 = null;
    private ImageButton toggleButton2 = null;
    private ImageButton toggleButton3 = null;

    /**
     * Holds the three edit fields in row order so the uniqueness check can index them 0 to 2. It
     * is filled in onCreateView.
     */
    EditText[] passwordFields = null;

    private RelativeLayout layoutRow1;
    private RelativeLayout layoutRow2;
    private RelativeLayout layoutRow3;

    /**
     * Builds flags and targets from the checkboxes and rejects duplicate passwords among the
     * checked rows. It then stores the rows in the device state and sends them.
     */
    private void savePasswords() {
        boolean flags[] = new boolean[3];
        int targets[] = new int[3];
        // A checked row gets target 4, 8 or 16 for rows 1, 2 and 3. An unchecked row gets 0.
        if (checkBox1.isChecked()) {
            targets[0] = 4;
            flags[0] = true;
        } else {
            targets[0] = 0;
            flags[0] = false;
        }
        if (checkBox2.isChecked()) {
            targets[1] = 8;
            flags[1] = true;
        } else {
            targets[1] = 0;
            flags[1] = false;
        }
        if (checkBox3.isChecked()) {
            targets[2] = 16;
            flags[2] = true;
        } else {
            targets[2] = 0;
            flags[2] = false;
        }
        // Only checked rows are compared with each other. If rows 1 and 3 are checked and both
        // hold "abc", the warning is set. An unchecked row 2 with "abc" does not count.
        boolean uniqueness_warning = false;
        for (int i = 0; i < 3; i++)
            if (flags[i]) {
                for (int j = 0; j < 3; j++) {
                    if (flags[j]) {
                        if (i != j)
                            if (passwordFields[i].getText().toString().equals(passwordFields[j].getText().toString()))
                                uniqueness_warning = true;
                    }
                }

            }
        // When the warning is set, neither flags nor labels change, and a toast is shown instead.
        if (!uniqueness_warning) {
            DeviceRegistry.getCurrentDevice().getState().setFlags(flags);
            // Stores the texts of all three rows, unchecked ones included, so their old text is
            // kept.
            DeviceRegistry.getCurrentDevice().getState().setLabels(
                    new String[]{
                            passwordEdit1.getText().toString(),
                            passwordEdit2.getText().toString(),
                            passwordEdit3.getText().toString()
                    }
            );
        } else {
            Toast.makeText(getActivity(), R.string.password_uniqueness_warning, Toast.LENGTH_SHORT).show();
        }
        // Sends all three texts with their targets, inactive rows included, and only when a device
        // is connected and the uniqueness check passed.
        if (!uniqueness_warning && DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            DeviceClient deviceClient = new DeviceClient(getActivity());
            deviceClient.sendNames(DeviceRegistry.getCurrentDevice(),
                    passwordEdit1.getText().toString(),
                    passwordEdit2.getText().toString(),
                    passwordEdit3.getText().toString(),
                    targets);
        }
    }

    /**
     * Uses the button's activated state to remember whether the text is shown. Plain
     * TYPE_CLASS_TEXT shows the characters, and adding the password variation masks them again.
     */
    private void bindVisibilityToggle(final ImageButton toggleButton, final EditText editText) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toggleButton.isActivated()) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    toggleButton.setImageResource(R.drawable.ic_visibility_off_24px);
                    toggleButton.setActivated(true);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleButton.setImageResource(R.drawable.ic_visibility_24px);
                    toggleButton.setActivated(false);
                }

            }
        });
    }

    @Override
    public void onResume() {
        // The title is entry 7 of zones_array.
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null) {
            ((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[7]);
        }
        super.onResume();
    }

    /**
     * Sets the row's visibility once from the current checked state, then keeps it in step with
     * later changes.
     */
    public void bindRowVisibility(final CheckBox checkBox, final RelativeLayout rowLayout) {
        if (checkBox.isChecked())
            rowLayout.setVisibility(CheckBox.VISIBLE);
        else
            rowLayout.setVisibility(CheckBox.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkBox.isChecked())
                    rowLayout.setVisibility(CheckBox.VISIBLE);
                else
                    rowLayout.setVisibility(CheckBox.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.password, container, false);
        // Without this call, onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true);

        changePassButton = (Button) root.findViewById(R.id.changePassButton);
        if (!DeviceRegistry.getCurrentDevice().isLoggedIn())
            changePassButton.setEnabled(false);
        checkBox1 = (CheckBox) root.findViewById(R.id.useCBox1);
        checkBox2 = (CheckBox) root.findViewById(R.id.useCBox2);
        checkBox3 = (CheckBox) root.findViewById(R.id.useCBox3);

        layoutRow1 = (RelativeLayout) root.findViewById(R.id.layoutRow1);
        layoutRow2 = (RelativeLayout) root.findViewById(R.id.layoutRow2);
        layoutRow3 = (RelativeLayout) root.findViewById(R.id.layoutRow3);

        passwordEdit1 = (EditText) root.findViewById(R.id.passwordEdit1);
        passwordEdit2 = (EditText) root.findViewById(R.id.passwordEdit2);
        passwordEdit3 = (EditText) root.findViewById(R.id.passwordEdit3);
        passwordFields = new EditText[]{
                passwordEdit1, passwordEdit2, passwordEdit3
        };

        // The listeners are attached before the checkboxes are set from the device state below, so
        // setChecked(true) there also makes those rows visible.
        bindRowVisibility(checkBox1, layoutRow1);
        bindRowVisibility(checkBox2, layoutRow2);
        bindRowVisibility(checkBox3, layoutRow3);

        toggleButton1 = (ImageButton) root.findViewById(R.id.toggle1);
        toggleButton2 = (ImageButton) root.findViewById(R.id.toggle2);
        toggleButton3 = (ImageButton) root.findViewById(R.id.toggle3);

        bindVisibilityToggle(toggleButton1, passwordEdit1);
        bindVisibilityToggle(toggleButton2, passwordEdit2);
        bindVisibilityToggle(toggleButton3, passwordEdit3);

        changePassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment changePassDialog = new ChangePasswordDialog();
                changePassDialog.show(getActivity().getSupportFragmentManager(), "ChangePassDialog");
            }
        });
        // Only active rows get their stored text. Inactive rows keep the layout's initial text and
        // stay hidden.
        boolean flags[] = DeviceRegistry.getCurrentDevice().getState().getFlags();
        String labels[] = DeviceRegistry.getCurrentDevice().getState().getLabels();
        if (flags[0]) {
            checkBox1.setChecked(true);
            passwordEdit1.setText(labels[0]);
        }
        if (flags[1]) {
            checkBox2.setChecked(true);
            passwordEdit2.setText(labels[1]);
        }
        if (flags[2]) {
            checkBox3.setChecked(true);
            passwordEdit3.setText(labels[2]);
        }
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Returns to the home fragment even when savePasswords rejected duplicates. The
            // warning toast is still shown.
            savePasswords();
            ((RemoteActivity) getActivity()).showHomeFragment();
        }
        return super.onOptionsItemSelected(item);
    }
}

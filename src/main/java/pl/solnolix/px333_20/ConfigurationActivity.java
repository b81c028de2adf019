package pl.solnolix.px333_20;

import app.config.ConfigurationCallback;
import app.config.RemoteFragment;

import app.fragments.ConfirmDialogFragment;
import app.fragments.ContactLinksFragment;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The launcher. Hosts RemoteFragment (device list, login, network settings) in fragment_container,
 * with the toolbar icons and banners that RemoteFragment looks up on this activity, and About,
 * which opens the about box (ContactLinksFragment).
 * RemoteActivity comes back here with FLAG_ACTIVITY_CLEAR_TOP, which makes a new instance: the
 * "EXIT" extra closes the app, "pl.solnolix.extra_reconnect" is read by RemoteFragment, and a
 * plain intent shows the device list again.
 */
public class ConfigurationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_configuration);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.about).setOnClickListener(view -> ContactLinksFragment.newInstance().show(getSupportFragmentManager(), "ContactLinksFragment"));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                // A screen opened from the list goes back to it; the list itself asks before
                // closing the app.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    ConfirmDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.exit_question)).setListener(new ConfigurationCallback(ConfigurationActivity.this)).show(getSupportFragmentManager(), "ExitDialog");
                }
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RemoteFragment()).commit();
        }
    }

    /**
     * The OK action of the exit dialog (ConfirmDialogFragment calls onCancel on OK).
     */
    public static void handleCancel(ConfigurationActivity activity) {
        activity.finish();
    }
}

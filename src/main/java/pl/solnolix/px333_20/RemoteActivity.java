/*
 * Runs the main remote screen: a side drawer whose positions choose which fragment fills
 * main_content_flipper. Each fragment goes on the back stack under its class name, so choosing it
 * again is first tried as a pop by that name instead of stacking a copy. onResume calls
 * syncDeviceState, and so does every back stack change while logged in; it sends the device a rate
 * and a request that match the screen now shown. onResume registers three broadcast receivers and
 * starts the static ping and status timers. onPause unregisters the receivers and cancels the
 * timers, except the ping timer while exiting is set. Back presses go through backCallback to
 * handleBack.
 */
package pl.solnolix.px333_20;

import app.config.ChannelLevelFragment;
import app.config.BrightnessFragment;
import app.config.DeviceParamsFragment;
import app.config.HomeFragment;
import app.config.ItemListFragment;
import app.config.LightControlFragment;
import app.config.LimitSettingsFragment;
import app.config.MenuFragment;
import app.config.PasswordFragment;
import app.config.ProgramEditFragment;
import app.config.RemoteConnectListener;
import app.config.RemoteDisconnectListener;
import app.config.RemoteFragment2;
import app.config.RemoteListFragment;
import app.config.SceneEditorFragment;
import app.config.ColorPickerFragment;
import app.config.ZoneButtonsFragment;
import app.config.ZoneListFragment;

import app.config2.ConfigFragment;

import app.device.Clip;
import app.device.Connection;
import app.device.ConnectionState;
import app.device.DeviceRegistry;
import app.device.Track;

import app.device2.DeviceClient;

import app.fragments.ConfirmDialogFragment;

import app.prefs.ConnectionManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import pl.solnolix.picker.ui.ActivityHelper;
import pl.solnolix.picker.ui.ZonesFragment;

/**
 * Hosts the drawer menu and every screen in main_content_flipper. The menu set is picked once in
 * onCreate from the device mode and session.isLoggedIn(), with 10, 8 or 3 entries. selectDrawerItem
 * uses the same test, so drawer positions line up with the branches of showFullFragment,
 * showOfflineFragment and showModeFragment.
 */
public class RemoteActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Enabled from creation and registered in onCreate, so every back press reaches handleBack
     * first. navigateBackDefault switches it off for a moment so the dispatcher can fall through
     * to the default behaviour instead of calling handleBack again.
     */
    private OnBackPressedCallback backCallback;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private RelativeLayout drawerPanel;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The last title given to setTitle. onDrawerClosed puts it back after the drawer has shown
     * "Menu".
     */
    private CharSequence title;
    /**
     * Chosen once in onCreate from one of three string arrays. Index i is the drawer position, the
     * branch i of the matching show method, and the title set by selectDrawerItem(i).
     */
    private String[] titles;
    private Toolbar toolbar;
    /**
     * Set in onCreate from the content frame's left margin. When true the drawer is locked beside
     * the content, so it is never closed after a choice and the key handled in onKeyDown gets
     * default handling.
     */
    private boolean isTablet = false;
    private ImageButton menuButton;

    /**
     * Static, so the field outlives any single activity instance. onResume cancels the previous
     * timer before it makes a new one, and the ping task cancels the timer through this field.
     */
    private static Timer pingTimer;
    /**
     * Replaced with a new Timer on every onResume and cancelled in onPause. Its task also cancels
     * it once the device is gone, disconnected or logged out.
     */
    private static Timer statusTimer;
    /**
     * Set to a new ZonesFragment on a fresh start in onCreate, and again each time handleBack
     * returns to the zones screen.
     */
    ZonesFragment mainFragment;
    ProgressReceiver progressReceiver = new ProgressReceiver();
    /**
     * Set by ProgressReceiver on action 0 and dismissed on action 1. A second action 0 replaces
     * the reference without dismissing the earlier dialog.
     */
    ProgressDialog progressDialog;
    MenuAdapter menuAdapter;
    DeviceClient commandSender;
    /**
     * Read once when the activity instance is built. Most other code here calls
     * DeviceRegistry.getCurrentDevice() again on each use instead of reading this field.
     */
    Connection session = DeviceRegistry.getCurrentDevice();
    CommandReceiver commandReceiver = new CommandReceiver();
    LoginReceiver loginReceiver = new LoginReceiver();
    ZonesFragment fragmentCache = null;
    /**
     * Cleared in onResume. While it is true, onPause leaves the ping timer running and skips the
     * rate reset it would otherwise send.
     */
    public static volatile boolean exiting = false;
    ConnectionManager connectionManager;
    /**
     * Only written in onCreate, from the fragment class name on a fresh start or from the saved
     * bundle on re-creation, and saved again in onSaveInstanceState.
     */
    String currentFragmentTag;

    /**
     * Three-entry menu, used when logged in but the device mode is not 1: 0 zones, 1 zone buttons,
     * 2 MenuFragment. Any other index changes nothing. For example, position 2 first tries
     * popBackStackImmediate with MenuFragment's name. A new MenuFragment is committed only if that
     * pops nothing and the shown fragment is not already a MenuFragment.
     */
    private void showModeFragment(int i) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
        if (i == 0) {
            // A new fragment is added only when popBackStackImmediate with the class name returns false and the
            // fragment already in main_content_flipper is not of that type. This stops a second
            // tap from stacking duplicates.
            if (!getSupportFragmentManager().popBackStackImmediate(ZonesFragment.class.getName(), 0) && !(frag instanceof ZonesFragment)) {
                ZonesFragment zonesFragment = new ZonesFragment();
                // The class name is used as the back stack entry name, so later name-based pops in
                // the show methods and in handleBack can find this entry.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zonesFragment).addToBackStack(ZonesFragment.class.getName()).commit();
            }
        } else if (i == 1) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZoneButtonsFragment.class.getName(), 0) && !(frag instanceof ZoneButtonsFragment)) {
                ZoneButtonsFragment zoneButtonsFragment = new ZoneButtonsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zoneButtonsFragment).addToBackStack(ZoneButtonsFragment.class.getName()).commit();
            }
        } else if (i == 2) {
            if (!getSupportFragmentManager().popBackStackImmediate(MenuFragment.class.getName(), 0) && !(frag instanceof MenuFragment)) {
                MenuFragment menuFragment = new MenuFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, menuFragment).addToBackStack(MenuFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Eight-entry menu, used when not logged in. Positions here differ from the full menu: for
     * example, 5 opens PasswordFragment here, but RemoteFragment2 in showFullFragment. Each drawer
     * position must therefore go through the method that matches the menu built in onCreate.
     */
    private void showOfflineFragment(int i) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
        if (i == 0) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZonesFragment.class.getName(), 0) && !(frag instanceof ZonesFragment)) {
                ZonesFragment zonesFragment = new ZonesFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zonesFragment).addToBackStack(ZonesFragment.class.getName()).commit();
            }
        } else if (i == 1) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZoneButtonsFragment.class.getName(), 0) && !(frag instanceof ZoneButtonsFragment)) {
                ZoneButtonsFragment zoneButtonsFragment = new ZoneButtonsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zoneButtonsFragment).addToBackStack(ZoneButtonsFragment.class.getName()).commit();
            }
        } else if (i == 2) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZoneListFragment.class.getName(), 0) && !(frag instanceof ZoneListFragment)) {
                ZoneListFragment zoneListFragment = new ZoneListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zoneListFragment).addToBackStack(ZoneListFragment.class.getName()).commit();
            }
        } else if (i == 3) {
            if (!getSupportFragmentManager().popBackStackImmediate(ItemListFragment.class.getName(), 0) && !(frag instanceof ItemListFragment)) {
                ItemListFragment itemListFragment = new ItemListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, itemListFragment).addToBackStack(ItemListFragment.class.getName()).commit();
            }
        } else if (i == 4) {
            if (!getSupportFragmentManager().popBackStackImmediate(LimitSettingsFragment.class.getName(), 0) && !(frag instanceof LimitSettingsFragment)) {
                LimitSettingsFragment limitSettingsFragment = new LimitSettingsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, limitSettingsFragment).addToBackStack(LimitSettingsFragment.class.getName()).commit();
            }
        } else if (i == 5) {
            if (!getSupportFragmentManager().popBackStackImmediate(PasswordFragment.class.getName(), 0) && !(frag instanceof PasswordFragment)) {
                PasswordFragment passwordFragment = new PasswordFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, passwordFragment).addToBackStack(PasswordFragment.class.getName()).commit();
            }
        } else if (i == 6) {
            if (!getSupportFragmentManager().popBackStackImmediate(ConfigFragment.class.getName(), 0) && !(frag instanceof ConfigFragment)) {
                ConfigFragment configFragment = new ConfigFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, configFragment).addToBackStack(ConfigFragment.class.getName()).commit();
            }
        } else if (i == 7) {
            if (!getSupportFragmentManager().popBackStackImmediate(MenuFragment.class.getName(), 0) && !(frag instanceof MenuFragment)) {
                MenuFragment menuFragment = new MenuFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, menuFragment).addToBackStack(MenuFragment.class.getName()).commit();
            }
        }

    }

    /**
     * Sets the device rate to match the current screen: 2 for the editor and level screens, 4 for
     * RemoteFragment2, 3 for ProgramEditFragment, and 1 for anything else. Does nothing unless a
     * current device exists and is logged in.
     */
    private void syncDeviceState() {
        // DeviceRegistry.getCurrentDevice() is read again on each line, not cached, so every step
        // acts on whatever device the registry holds at that moment.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
            // The unqualified ProgramEditFragment in this method resolves to the imported
            // app.config class. Java's single-type import shadows the same-package class, whereas
            // handleBack names pl.solnolix.px333_20.ProgramEditFragment in full.
            if ((fragment instanceof SceneEditorFragment) || (fragment instanceof ColorPickerFragment) || (fragment instanceof ChannelLevelFragment) || (fragment instanceof DeviceParamsFragment) || (fragment instanceof BrightnessFragment) || (fragment instanceof LightControlFragment)) {
                // sendRequestB is sent only when the rate changes to 2. Moving from one of these
                // six screens to another skips it, but sendPacket below runs every time.
                if (DeviceRegistry.getCurrentDevice().getRate() != 2) {
                    new DeviceClient().sendRequestB(Clip.getCurrentClip().getInstrumentIndex());
                }
                DeviceRegistry.getCurrentDevice().setRate(2);
                new DeviceClient(this).sendPacket(DeviceRegistry.getCurrentDevice());
            } else if (fragment instanceof RemoteFragment2) {
                DeviceRegistry.getCurrentDevice().setRate(4);
                DeviceRegistry.getCurrentDevice().setVisible(false);
                new DeviceClient(this).sendRequestA(65535);
                new DeviceClient(this).listenForUpdates(DeviceRegistry.getCurrentDevice());
            } else if (fragment instanceof ProgramEditFragment) {
                DeviceRegistry.getCurrentDevice().setRate(3);
                ProgramEditFragment progEditFragment = (ProgramEditFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
                DeviceRegistry.getCurrentDevice().setVisible(false);
                // Request D, with the current track index, is sent only while the editor is in
                // edit mode; otherwise only the rate and visibility change.
                if (progEditFragment.isEdit()) {
                    new DeviceClient(this).sendRequestD(Track.getCurrentTrack().getIndex());
                }
            } else if (DeviceRegistry.getCurrentDevice().getRate() != 1) {
                DeviceRegistry.getCurrentDevice().setVisible(true);
                DeviceRegistry.getCurrentDevice().setRate(1);
                new DeviceClient(this).sendRequestC(65535);
            }
        }
    }

    /**
     * The finally block always calls setEnabled(true) again, even if onBackPressed() throws. backCallback therefore
     * ends in the state it was created with.
     */
    private void navigateBackDefault() {
        backCallback.setEnabled(false);
        try {
            // With backCallback disabled, the dispatcher runs the next enabled callback or the
            // activity's own default back handling.
            getOnBackPressedDispatcher().onBackPressed();
        } finally {
            backCallback.setEnabled(true);
        }
    }

    /**
     * Chooses by the fragment now in main_content_flipper. The editor leaves edit mode first, the
     * listed menu screens return to zones, the zones or home screen asks to leave, and any other
     * screen gets default handling.
     */
    private void handleBack() {
        // Runs any commit() still queued, so findFragmentById sees the fragment that is really on
        // screen and not the one a pending transaction will replace.
        getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
        if (fragment instanceof pl.solnolix.px333_20.ProgramEditFragment) {
            pl.solnolix.px333_20.ProgramEditFragment editListFragment = (pl.solnolix.px333_20.ProgramEditFragment) getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
            // While the list is in editing mode, back only leaves that mode and stays on the
            // screen. A second back press finds it not editing, resets the same flags and then
            // navigates back.
            if (editListFragment.adapter.isEditing()) {
                editListFragment.adapter.setEditing(false);
                editListFragment.setEditMode(false);
                invalidateOptionsMenu();
            } else {
                editListFragment.adapter.setEditing(false);
                editListFragment.setEditMode(false);
                invalidateOptionsMenu();
                navigateBackDefault();
            }
        } else if ((fragment instanceof ZoneButtonsFragment) || (fragment instanceof ZoneListFragment) || (fragment instanceof ItemListFragment) || (fragment instanceof LimitSettingsFragment) || (fragment instanceof RemoteListFragment) || (fragment instanceof RemoteFragment2) || (fragment instanceof PasswordFragment) || (fragment instanceof ConfigFragment) || (fragment instanceof MenuFragment)) {
            // Pops the back stack by the ZonesFragment name before a fresh ZonesFragment is added
            // under that same name. This way the menu screen is not left below the new home
            // screen.
            getSupportFragmentManager().popBackStack(ZonesFragment.class.getName(), 1);
            Log.d(getClass().getCanonicalName(), "po czyszczeniu backstacka");
            mainFragment = new ZonesFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, mainFragment).addToBackStack(ZonesFragment.class.getName()).commit();
            // Keeps the drawer highlight and title on position 0, in line with the zones screen
            // just committed.
            drawerList.setItemChecked(0, true);
            setTitle(titles[0]);
        } else if (fragment instanceof ZonesFragment || (fragment instanceof HomeFragment)) {
            // When closeSharedMenu() returns true, the press ends there and no dialog is shown.
            if (ZonesFragment.closeSharedMenu()) {
                return;
            }
            confirmExitOrLogout();
        } else {
            navigateBackDefault();
        }
    }

    /**
     * A stored login leads to the exit dialog with RemoteDisconnectListener. Without one the
     * logout dialog with RemoteConnectListener is shown.
     */
    private void confirmExitOrLogout() {
        if (connectionManager.hasStoredLogin()) {
            showExitDialog();
        } else {
            showLogoutDialog();
        }
    }

    /**
     * Keeps the stored login, unlike logout. It starts ConfigurationActivity with CLEAR_TOP and an
     * EXIT extra of true. The logout call to the device is made only when session.isActive()
     * returns false.
     */
    private void exitApp() {
        ConnectionState.reset();
        // This line hides the device now held by the registry, while the checks below use the
        // session field captured when the activity was built.
        DeviceRegistry.getCurrentDevice().setVisible(false);
        if (!session.isActive()) {
            session.setLoggedIn(false);
            new DeviceClient(this).logout(session);
        }
        Intent intent = new Intent(getApplicationContext(), ConfigurationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

    /**
     * Same device steps as exitApp, but it also clears the stored login. It starts
     * ConfigurationActivity with NEW_TASK and CLEAR_TOP and passes no EXIT extra.
     */
    private void logout() {
        ConnectionState.reset();
        DeviceRegistry.getCurrentDevice().setVisible(false);
        if (!session.isActive()) {
            session.setLoggedIn(false);
            new DeviceClient(this).logout(session);
        }
        connectionManager.clearStoredLogin();
        Intent intent = new Intent(this, ConfigurationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The three-way test must stay identical to the one in onCreate. If not, i would index a
     * different menu than the one on screen. Off tablets the drawer panel is passed to closeDrawer() after a
     * choice.
     */
    private void selectDrawerItem(int i) {
        // Mode 1 with a login gives the full menu, no login gives the offline menu, and a login in
        // any other mode gives the short menu. A position past the end of the chosen menu opens
        // nothing, and titles[i] below would then throw.
        if (DeviceRegistry.getCurrentDevice().getState().getMode() == 1 && session.isLoggedIn()) {
            showFullFragment(i);
        } else if (!session.isLoggedIn()) {
            showOfflineFragment(i);
        } else {
            showModeFragment(i);
        }
        drawerList.setItemChecked(i, true);
        setTitle(titles[i]);
        if (!isTablet) {
            drawerLayout.closeDrawer(drawerPanel);
        }
    }

    /**
     * Give code outside this class a way to run the private logout and exit steps on a given
     * instance.
     */
    public static void logoutFrom(RemoteActivity activity) {
        activity.logout();
    }

    public static void exitFrom(RemoteActivity activity) {
        activity.exitApp();
    }

    /**
     * Ten-entry menu, used when the device mode is 1 and the session is logged in. Positions 5 and
     * 6 open RemoteFragment2 and RemoteListFragment, which only this menu offers. The positions
     * after them move up by two compared with showOfflineFragment.
     */
    private void showFullFragment(int i) {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
        if (i == 0) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZonesFragment.class.getName(), 0) && !(frag instanceof ZonesFragment)) {
                ZonesFragment zonesFragment = new ZonesFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zonesFragment).addToBackStack(ZonesFragment.class.getName()).commit();
            }
        } else if (i == 1) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZoneButtonsFragment.class.getName(), 0) && !(frag instanceof ZoneButtonsFragment)) {
                ZoneButtonsFragment zoneButtonsFragment = new ZoneButtonsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zoneButtonsFragment).addToBackStack(ZoneButtonsFragment.class.getName()).commit();
            }
        } else if (i == 2) {
            if (!getSupportFragmentManager().popBackStackImmediate(ZoneListFragment.class.getName(), 0) && !(frag instanceof ZoneListFragment)) {
                ZoneListFragment zoneListFragment = new ZoneListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, zoneListFragment).addToBackStack(ZoneListFragment.class.getName()).commit();
            }
        } else if (i == 3) {
            if (!getSupportFragmentManager().popBackStackImmediate(ItemListFragment.class.getName(), 0) && !(frag instanceof ItemListFragment)) {
                ItemListFragment itemListFragment = new ItemListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, itemListFragment).addToBackStack(ItemListFragment.class.getName()).commit();
            }
        } else if (i == 4) {
            if (!getSupportFragmentManager().popBackStackImmediate(LimitSettingsFragment.class.getName(), 0) && !(frag instanceof LimitSettingsFragment)) {
                LimitSettingsFragment limitSettingsFragment = new LimitSettingsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, limitSettingsFragment).addToBackStack(LimitSettingsFragment.class.getName()).commit();
            }
        } else if (i == 5) {
            if (!getSupportFragmentManager().popBackStackImmediate(RemoteFragment2.class.getName(), 0) && !(frag instanceof RemoteFragment2)) {
                RemoteFragment2 remoteFragment = new RemoteFragment2();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, remoteFragment).addToBackStack(RemoteFragment2.class.getName()).commit();
            }
        } else if (i == 6) {
            if (!getSupportFragmentManager().popBackStackImmediate(RemoteListFragment.class.getName(), 0) && !(frag instanceof RemoteListFragment)) {
                RemoteListFragment remoteListFragment = new RemoteListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, remoteListFragment).addToBackStack(RemoteListFragment.class.getName()).commit();
            }
        } else if (i == 7) {
            if (!getSupportFragmentManager().popBackStackImmediate(PasswordFragment.class.getName(), 0) && !(frag instanceof PasswordFragment)) {
                PasswordFragment passwordFragment = new PasswordFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, passwordFragment).addToBackStack(PasswordFragment.class.getName()).commit();
            }
        } else if (i == 8) {
            if (!getSupportFragmentManager().popBackStackImmediate(ConfigFragment.class.getName(), 0) && !(frag instanceof ConfigFragment)) {
                ConfigFragment configFragment = new ConfigFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, configFragment).addToBackStack(ConfigFragment.class.getName()).commit();
            }
        } else if (i == 9) {
            if (!getSupportFragmentManager().popBackStackImmediate(MenuFragment.class.getName(), 0) && !(frag instanceof MenuFragment)) {
                MenuFragment menuFragment = new MenuFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, menuFragment).addToBackStack(MenuFragment.class.getName()).commit();
            }
        }

    }

    /**
     * Queues a pop by the ZonesFragment name. selectDrawerItem(0) then re-shows zones through
     * whichever show method matches the current menu, and resets the highlight and title.
     */
    public void showHomeFragment() {
        getSupportFragmentManager().popBackStack(ZonesFragment.class.getName(), 1);
        selectDrawerItem(0);
    }

    /**
     * Both dialogs use the logout string as their title and differ in message, listener and
     * fragment tag.
     */
    public void showExitDialog() {
        ConfirmDialogFragment.newInstance(getString(pl.solnolix.px333_20.R.string.logout), getString(pl.solnolix.px333_20.R.string.exit_question)).setListener(new RemoteDisconnectListener(this)).show(getSupportFragmentManager(), "ExitDialog");
    }

    public void showLogoutDialog() {
        ConfirmDialogFragment.newInstance(getString(pl.solnolix.px333_20.R.string.logout), getString(R.string.logout_question)).setListener(new RemoteConnectListener(this)).show(getSupportFragmentManager(), "LogoutDialog");
    }

    /**
     * Registered in onResume for the tcp_received action and unregistered in onPause.
     */
    private class CommandReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("pl.solnolix.var.string.command", 0);
            intent.getIntExtra("pl.solnolix.var.string.version", 0);
        }
    }

    /**
     * Registered in onResume for the login action. A missing login extra counts as true, which
     * shows the no_logout message.
     */
    private class LoginReceiver extends BroadcastReceiver {
        private LoginReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("pl.solnolix.var.boolean.login", true)) {
                // consumeDirty() always runs. The && means ConnectionState.isConnected() is
                // checked only when consumeDirty() returns true.
                boolean wasConnected = DeviceRegistry.getInstance().consumeDirty() && ConnectionState.isConnected();
                Intent restartIntent = new Intent(RemoteActivity.this, ConfigurationActivity.class);
                restartIntent.addFlags(335544320);
                // The same flag goes to ConfigurationActivity as the reconnect extra and chooses
                // the message: terminated when true, confirm_logout when false.
                restartIntent.putExtra("pl.solnolix.extra_reconnect", wasConnected);
                RemoteActivity.this.startActivity(restartIntent);
                // The activity finishes right after starting ConfigurationActivity. The toast
                // below still uses this activity as its context.
                RemoteActivity.this.finish();
                Toast.makeText(RemoteActivity.this, RemoteActivity.this.getResources().getString(wasConnected ? pl.solnolix.px333_20.R.string.terminated : R.string.confirm_logout),Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(RemoteActivity.this, RemoteActivity.this.getResources().getString(R.string.no_logout),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Driven by the action extra. 0 shows a progress dialog with the title and message extras, and
     * 1 dismisses it. A missing extra reads as -1 and matches neither case.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        private ProgressReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("pl.solnolix.var.string.action", -1);
            if (action == 0) {
                RemoteActivity.this.progressDialog = ProgressDialog.show(RemoteActivity.this, intent.getStringExtra("pl.solnolix.var.string.title"), intent.getStringExtra("pl.solnolix.var.string.message"), false);
            }
            if (action == 1) {
                Dialog dialog = RemoteActivity.this.progressDialog;
                // Navigation to the zones screen happens only when a dialog was actually showing.
                // An action 1 with no dialog on screen does nothing.
                if (dialog != null && dialog.isShowing()) {
                    RemoteActivity.this.progressDialog.dismiss();
                    RemoteActivity.this.showHomeFragment();
                }
            }
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates custom_item_menu itself. icons is
     * indexed by the same position as items, so every title needs an icon at its index.
     */
    public static class MenuAdapter extends ArrayAdapter {
        ArrayList items;
        Context context;
        int[] icons;

        public MenuAdapter(Context context, ArrayList items, int[] icons) {
            super(context, 0, items);
            this.items = items;
            this.icons = icons;
            this.context = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            String itemTitle = (String) getItem(position);
            // A recycled row is reused as it is; only its icon and text are set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.custom_item_menu, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.item_list_name);
            ((ImageView) convertView.findViewById(R.id.menu_list_icon)).setImageResource(this.icons[position]);
            textView.setText(itemTitle);
            return convertView;
        }
    }

    /**
     * On the zones screen both volume keys are taken for the press and the release, so neither
     * changes the system volume. Only the press is passed on as onZoneSelected(keyCode). On every
     * other screen the keys get default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (!(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return super.dispatchKeyEvent(keyEvent);
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_content_flipper);
        if (currentFragment instanceof ZonesFragment) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                ((ZonesFragment) currentFragment).onZoneSelected(keyCode);
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Forwards the change so the drawer toggle can update its own state.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, and called again on every onResume.
        ActivityHelper.applyOrientation(this);
        super.onCreate(savedInstanceState);
        this.backCallback = new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                RemoteActivity.this.handleBack();
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is tied to this
        // instance's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        // The state's counter is reset for each new activity instance.
        if (this.session != null) {
            this.session.getState().resetCounter();
        }

        connectionManager = new ConnectionManager(this);
        setContentView(R.layout.activity_main);

        drawerPanel = findViewById(R.id.drawer_panel);
        toolbar = findViewById(R.id.my_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);

        setSupportActionBar(toolbar);
        session.getState().getInput(8).setText(getResources().getString(R.string.screen_home));
        menuButton = findViewById(R.id.change_unit_image);
        // Opens the logout dialog. On phones it also closes the drawer so the dialog is not shown
        // behind it.
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RemoteActivity.this.showLogoutDialog();
                if (!isTablet) {
                    drawerLayout.closeDrawer(drawerPanel);
                }
            }
        });
        int[] icons;
        if (DeviceRegistry.getCurrentDevice().getState().getMode() == 1 && session.isLoggedIn()) {
            titles = getResources().getStringArray(R.array.zones_array);
            icons = new int[]{R.drawable.ic_light_mode_black, R.drawable.ic_grid_on_black, R.drawable.ic_brush_black, R.drawable.ic_queue_music_black, R.drawable.ic_timer_black, R.drawable.ic_settings_remote_black, R.drawable.ic_settings_input_component_black, R.drawable.ic_password_key_black, R.drawable.ic_tune_black, R.drawable.menu_icon};
        } else if (!session.isLoggedIn()) {
            titles = getResources().getStringArray(R.array.zones_array_edit);
            icons = new int[]{R.drawable.ic_light_mode_black, R.drawable.ic_grid_on_black, R.drawable.ic_brush_black, R.drawable.ic_queue_music_black, R.drawable.ic_timer_black, R.drawable.ic_password_key_black, R.drawable.ic_tune_black, R.drawable.menu_icon};
        } else {
            titles = getResources().getStringArray(R.array.zones_array_min);
            icons = new int[]{R.drawable.ic_light_mode_black, R.drawable.ic_grid_on_black, R.drawable.menu_icon};

        }
        commandSender = new DeviceClient(this);
        // Only a fresh start adds the first ZonesFragment. On re-creation the fragment manager
        // restores its own back stack, and adding here would stack a second zones screen.
        if (savedInstanceState == null) {
            mainFragment = new ZonesFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content_flipper, mainFragment).addToBackStack(mainFragment.getClass().getName()).commit();
            currentFragmentTag = mainFragment.getClass().getName();
        } else {
            currentFragmentTag = savedInstanceState.getString("current_fragment");
        }
        // The chosen titles become the drawer items in the same order, so click positions match
        // the titles indexes.
        ArrayList menuItems = new ArrayList(Arrays.asList(titles));
        menuAdapter = new MenuAdapter(this, menuItems, icons);
        drawerList.setAdapter(menuAdapter);
        drawerList.setOnItemClickListener(this);
        // onDrawerOpened sets the bar title to "Menu". onDrawerClosed puts back the title
        // stored by setTitle.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                RemoteActivity.this.getSupportActionBar().setTitle("Menu");
                RemoteActivity.this.invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                RemoteActivity.this.getSupportActionBar().setTitle(RemoteActivity.this.title);
            }
        };
        // A status listener is started only for a logged-in current device.
        if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            new DeviceClient(getApplicationContext()).listenForStatus(DeviceRegistry.getCurrentDevice());
        }
        // A content frame shifted by the tablet margin means the drawer stays open beside it
        FrameLayout mainFrame = findViewById(R.id.main_content_flipper);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainFrame.getLayoutParams();
        float marginLeft = params.leftMargin;
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.tablet);
        // The left margin read from the layout is compared, as an int, with the tablet dimension.
        // Equality switches on tablet mode.
        if (((int) marginLeft) == dimensionPixelSize) {
            drawerLayout.setDrawerLockMode(2, drawerPanel);
            // No scrim colour, so content beside a drawer kept open is not dimmed.
            drawerLayout.setScrimColor(0);
            isTablet = true;
        } else {
            drawerLayout.setDrawerLockMode(0, drawerPanel);
            isTablet = false;
        }

        // On phones the toggle is registered as drawer listener and the home button shows it. On
        // tablets it is never registered, so its onDrawerOpened and onDrawerClosed titles are not
        // used there.
        if (!isTablet) {
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerLayout.setDrawerListener(drawerToggle);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            // On each back stack change: re-syncs the device rate if logged in, hides the keyboard
            // left open by the previous screen's focused view, and rebuilds the options menu.
            public void onBackStackChanged() {
                if (session.isLoggedIn()) {
                    syncDeviceState();
                }
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) RemoteActivity.this.getSystemService( Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                invalidateOptionsMenu();
            }
        });
        // Starts with position 0 highlighted and its title set, matching the ZonesFragment added
        // above on a fresh start.
        drawerList.setItemChecked(0, true);
        setTitle(titles[0]);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on each invalidateOptionsMenu call, for example after each back stack change and
        // when the drawer opens.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The clicked row position is used directly as the menu index.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        selectDrawerItem(position);
    }

    /**
     * On tablets keyCode 82 gets default handling. On phones it is taken and switches the drawer
     * panel between openDrawer() and closeDrawer(), depending on isDrawerOpen().
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 82 || isTablet) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (!drawerLayout.isDrawerOpen(drawerPanel)) {
            drawerLayout.openDrawer(drawerPanel);
        } else {
            drawerLayout.closeDrawer(drawerPanel);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        // The drawer toggle gets the item first, so the home or hamburger button opens and closes
        // the drawer on phones.
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Undoes onResume. Every receiver registered there is unregistered here, so the two lists must
     * match: unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    public void onPause() {
        Timer currentPingTimer = pingTimer;
        // While exiting is set, the ping timer keeps running through the pause. The status timer
        // is cancelled in either case.
        if (currentPingTimer != null && !exiting) {
            currentPingTimer.cancel();
        }
        Timer currentStatusTimer = statusTimer;
        if (currentStatusTimer != null) {
            currentStatusTimer.cancel();
        }
        unregisterReceiver(commandReceiver);
        unregisterReceiver(loginReceiver);
        unregisterReceiver(progressReceiver);
        // When not exiting and a logged-in device exists, this restores rate 1 with the same request
        // syncDeviceState sends for plain screens.
        if (!(exiting || DeviceRegistry.getCurrentDevice() == null || !DeviceRegistry.getCurrentDevice().isLoggedIn())) {
            new DeviceClient(this).sendRequestC(65535);
            DeviceRegistry.getCurrentDevice().setRate(1);
        }
        super.onPause();
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle indicator in line with the drawer's restored open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Sets the device visible, clears exiting, restarts both timers and then syncs the device
     * state before super.onResume. Receivers are registered first, so broadcasts sent by these
     * steps can already arrive.
     */
    public void onResume() {
        ActivityHelper.applyOrientation(this);
        IntentFilter commandFilter = new IntentFilter("pl.solnolix.action.tcp_received");
        ContextCompat.registerReceiver(this, commandReceiver, commandFilter, 4);
        IntentFilter loginFilter = new IntentFilter("pl.solnolix.action.login");
        ContextCompat.registerReceiver(this, loginReceiver, loginFilter, 4);
        IntentFilter progressFilter = new IntentFilter("pl.solnolix.action.found_progress");
        ContextCompat.registerReceiver(this, progressReceiver,
                progressFilter, 4);
        DeviceRegistry.getCurrentDevice().setVisible(true);
        exiting = false;
        // Cancelling the old static timer before replacing it keeps only one ping schedule
        // running.
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        // A new timer is created even when not logged in; it is then left without a task.
        pingTimer = new Timer();
        if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
            // Ping every 2 s until the ping counter reaches 2
            pingTimer.schedule(new TimerTask() {
                public void run() {
                    if (DeviceRegistry.getCurrentDevice() != null) {
                        DeviceRegistry.getCurrentDevice().getState().incrementCounter();
                    }
                    new DeviceClient(RemoteActivity.this).refreshDevice(DeviceRegistry.getCurrentDevice());
                    if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().getState().getCounter() >= 2) {
                        // Cancels through the static field, which is this task's own timer unless
                        // a later onResume has already replaced it.
                        pingTimer.cancel();
                    }
                    Log.d("TAKK", "timer dla pinga");
                }
            }, 100, 2000);
        }
        statusTimer = new Timer();
        // No task is scheduled for a device that is not connected. The new timer then stays idle
        // until onPause cancels it.
        if (DeviceRegistry.getCurrentDevice().isConnected()) {
            // Runs at once and then every 1000 ms. It cancels itself as soon as the device is
            // gone, disconnected or no longer logged in.
            statusTimer.schedule(new TimerTask() {
                public void run() {
                    Log.d("TAKK", "timer dla statusow");
                    if (DeviceRegistry.getCurrentDevice() == null || !DeviceRegistry.getCurrentDevice().isConnected() || !DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                        statusTimer.cancel();
                    } else {
                        new DeviceClient(RemoteActivity.this).syncStatusFrame(DeviceRegistry.getCurrentDevice());
                    }
                }
            }, 0, 1000);
        }
        // Runs after the receivers and timers are set up, so the rate for the current screen is
        // sent on every resume.
        syncDeviceState();
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Stores the value onCreate reads back when the activity is re-created.
        outState.putString("current_fragment", currentFragmentTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * The title is stored so the drawer toggle can restore it when onDrawerClosed() runs.
     */
    public void setTitle(CharSequence charSequence) {
        title = charSequence;
        getSupportActionBar().setTitle(title);
    }
}

/*
 * Lists discovered and saved remote devices, scans the local network for more, and logs in to the
 * chosen one. Connectivity checks start broadcast scans, and a found-device broadcast rebuilds the
 * list from the registry plus saved remotes and may auto-login. Receivers that are registered in
 * onResume and unregistered in onPause react to login results and downloaded configuration. Shared
 * statics in ConnectionState and DeviceRegistry carry the current device, channel and password
 * between the login paths and the receivers. Once configuration arrives, the remote is saved and
 * RemoteActivity opens.
 */
package app.config;

import app.device.Connection;
import app.device.ConnectionState;
import app.device.DeviceRegistry;
import app.device2.DeviceClient;
import app.driver.DriverListHost;
import app.driver.DriverRegistry;
import app.fragments.ConfirmDialogFragment;
import app.fragments.LabelPickerFragment;
import app.fragments.NetworkScanFragment;
import app.prefs.ConnectionManager;
import app.prefs.SavedRemotes;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.picker.ui.LoginDialog;

public class RemoteFragment extends Fragment {

    ProgressDialog progressDialog;
    /**
     * Set only by the reconnect path, so the error toast appears only for that login and not for
     * auto-login; cleared on every login broadcast.
     */
    private boolean loginPending = false;
    DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
    /**
     * Discovered devices copied from DeviceRegistry on each found-device broadcast; saved remotes
     * are merged in only when the display list is built.
     */
    ArrayList devices = new ArrayList();
    WifiStateReceiver wifiReceiver = new WifiStateReceiver();
    DeviceFoundReceiver foundReceiver = new DeviceFoundReceiver();
    LoginReceiver loginReceiver = new LoginReceiver();
    ConfigReceiver configReceiver = new ConfigReceiver();
    WaitReceiver waitReceiver = new WaitReceiver();
    LoginDialog loginDialog;
    View rootView;
    ComposeView composeView;
    /**
     * Recomputed by refreshConnectivity; true when any network has Wi-Fi or Ethernet transport.
     */
    private boolean connected;
    private boolean ethernetConnected;
    ConnectivityManager connectivityManager;
    /**
     * Pending banner-hide task, kept so a newer scan can cancel the older timer.
     */
    private Runnable hideRunnable;
    WifiManager wifiManager;
    DriverEditFragment driverFragment;

    /**
     * Replays a login when the hosting activity was started with the reconnect extra, reusing the
     * channel and password kept in ConnectionState.
     */
    private void handleReconnectIntent() {

        Intent reconnectIntent = getActivity().getIntent();

        if (reconnectIntent == null || !reconnectIntent.getBooleanExtra("pl.solnolix.extra_reconnect", false)) {
            return;
        }

        // Removed because onResume calls this on every resume; without it the login would repeat
        // each time the fragment returns.
        reconnectIntent.removeExtra("pl.solnolix.extra_reconnect");

        if (ConnectionState.isConnected()) {

            loginPending = true;


            DeviceClient deviceClient = new DeviceClient( getActivity());


            int channel = ConnectionState.getChannel();
            String password = ConnectionState.getStatusText();

            // Host-based reconnects resolve the host name first, so they run off the main thread;
            // other reconnects reuse the stored device directly.
            if (ConnectionState.isUseHost()) {

                Connection device = new Connection(true);

                deviceRegistry.setCurrentDevice(device);


                String host = ConnectionState.getHost();
                int port = ConnectionState.getPort();

                // The application context is captured so the broadcast can still be sent if the
                // fragment detaches before the thread ends.
                Context context = getActivity().getApplicationContext();
                // Android throws on network access from the main thread, and InetAddress.getByName
                // may do a DNS lookup.
                new Thread(() ->connectInBackground(context, device,host, deviceClient,channel, password,port)).start();

            }
            else{

                    Connection device = ConnectionState.getDevice();
                    deviceRegistry.setCurrentDevice(device);

                    deviceClient.loginWithPassword(device,channel, password);
            }

        }


    }

    private void requestNearbyWifiPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        requestPermissions(new String[]{Manifest.permission.NEARBY_WIFI_DEVICES},100);

    }

    /**
     * If the host cannot be resolved, login is never called and a failed login is broadcast.
     */
    public static void connectInBackground(Context context, Connection device, String host, DeviceClient deviceClient, int channel, String password, int port) {
        try {

            // The resolved address must be set before login, which uses this device.
            device.setAddress(InetAddress.getByName(host));

            deviceClient.login(device,channel, password,  port);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Intent intent = new Intent("pl.solnolix.action.login").putExtra("pl.solnolix.var.boolean.login", false);
            // Restricted to this package; LoginReceiver clears loginPending on it and, if a login
            // was pending, shows the error toast.
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
    }

    /**
     * The devices container is visible only when the list is empty, and only then is the title
     * switched to the no-devices text. A detached fragment is ignored.
     */
    private void setEmptyState(boolean empty) {
        if (getActivity() == null) return;
        View container = getActivity().findViewById(R.id.devices_container);
        if (container != null) {
            container.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        TextView title = getActivity().findViewById(R.id.my_devices);
        if (empty && title != null) {
            title.setText(R.string.title_no_devices);
        }
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshConnectivity();
        }
    }

    /**
     * Runs when device configuration has arrived: for a connected host-based device it updates
     * saved remotes and the password, then opens RemoteActivity in every case.
     */
    private class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            Connection device = DeviceRegistry.getCurrentDevice();


            if(device != null && device.isConnected()) {

                if(ConnectionState.isUseHost() && ConnectionState.getHost() != null ){

                    SavedRemotes saved = new SavedRemotes(getActivity());
                    String deviceName = ConnectionState.getDeviceName();
                    String savedAddress =  ConnectionState.getHost();
                    int savedPort = ConnectionState.getPort();




                    // With no device name the token becomes the label and the last argument is
                    // false; a non-empty name is used as the label with true.
                    saved.saveRemote( savedAddress,savedPort,
                            deviceName.isEmpty() ? device.getToken() : deviceName,!deviceName.isEmpty());


                    String oldAddress = ConnectionState.getAddress();
                    // Saved entries are keyed as "host:port", e.g. host "tv" and port 50001 give
                    // "tv:50001".
                    String newAddress = ConnectionState.getHost() + ":" + ConnectionState.getPort();

                    if(oldAddress !=null && deviceName.isEmpty()){
                        // Without a name, an entry is also written whose label is the token, or
                        // the host if the token is empty.
                        saved.saveRemoteEntry( ConnectionState.getHost(), ConnectionState.getPort(),device.getToken().isEmpty() ? ConnectionState.getHost(): device.getToken(),false, true);
                    }

                    // If the stored address was "tv:50000" and the new key is "tv:50001", the old
                    // entry is removed so the remote is not listed twice.
                    if (oldAddress != null && !oldAddress.equals(newAddress)) {
                        saved.removeRemote(oldAddress);
                    }

                    // The last argument is true only when the login used channel 5.
                    saved.savePassword(newAddress,  ConnectionState.getStatusText(),ConnectionState.getChannel() == 5);

                }
            }

            // Reached even when nothing was saved, so any configuration broadcast opens the remote
            // screen.
            Intent remoteIntent = new Intent( getActivity(), RemoteActivity.class);
            startActivity(remoteIntent);
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("pl.solnolix.var.boolean.login", false);
            if (!success && loginPending) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText( getActivity(), R.string.login_error, 1).show();
            }
            loginPending = false;
            if(success) {

                // After a successful login to a device with a nonzero mode (the one the login
                // reply gives), the play state is synced instead of showing the connected toast.
                if(DeviceRegistry.getCurrentDevice() != null &&  DeviceRegistry.getCurrentDevice().isLoggedIn() && DeviceRegistry.getCurrentDevice().getState().getMode() != 0) {
                    DeviceClient deviceClient = new DeviceClient(getActivity());
                    deviceClient.syncPlayState( DeviceRegistry.getCurrentDevice());
                }
                else{
                    Toast.makeText( getActivity(), R.string.connected_toast, Toast.LENGTH_SHORT).show();

                }
            }

            // Dismissed on success and failure alike.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private class DeviceFoundReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent broadcastIntent) {
            // Cleared first so devices no longer in the registry disappear from the list.
            devices.clear();
            devices.addAll(DeviceRegistry.getInstance().getDevices());
            updateDeviceList();
            hideBanner();
            // Runs after every discovery broadcast, but its own conditions stop it once a current
            // device is set.
            autoConnectSaved();
        }
    }

    private class WaitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        }
    }

    /**
     * Logs in automatically only when auto-login is on, exactly one device has been discovered and
     * no device is current yet. The primary or secondary settings are chosen by isPrimaryLogin.
     */
    private void autoConnectSaved() {
        DeviceClient deviceClient = new DeviceClient(getActivity());
        ConnectionManager configurationManager = new ConnectionManager( getActivity().getApplicationContext());
        if (configurationManager.isAutoLoginEnabled() && deviceRegistry.getDevices().size() == 1 && DeviceRegistry.getCurrentDevice() == null) {
            Connection device = (Connection) deviceRegistry.getDevices().get(0);
            boolean useHost = configurationManager.isPrimaryLogin();
            if (useHost) {
                // Skip auto login while any flag of the device is set
                for (boolean state : device.getState().getFlags()) {
                    if (state) {
                        return;
                    }
                }
            }
            // The value named host comes from the password getters and is sent as the login
            // password.
            String host = useHost ? configurationManager.getPrimaryPassword() : configurationManager.getSecondaryPassword();
            boolean savePassword = useHost ? configurationManager.isPrimaryPasswordSaved() : configurationManager.isSecondaryPasswordSaved();
            // An empty or unsaved password means no login, so the user must pick the device by
            // hand.
            if (savePassword && !host.isEmpty()) {
                // Channel 5 goes with the primary settings and 6 with the secondary ones, matching
                // the check made when passwords are saved.
                int channel = useHost ? 5 : 6;

                DeviceRegistry.getInstance().setCurrentDevice(device);
                // Recorded in ConnectionState before login, so later reconnects and ConfigReceiver
                // can read the channel and password.
                ConnectionState.connectDevice(device, channel, host);

                deviceClient.loginWithPassword(device ,channel, host);

            }
        }
    }

    private void removeDevice(Connection device) {
        // Saved remotes are keyed by the id that the list stored as the device user, so the same
        // value removes the entry.
        new SavedRemotes(getActivity()).removeRemote(device.getUser());
        updateDeviceList();
    }

    /**
     * Opens the login dialog for a saved remote after storing its address and port in
     * ConnectionManager.
     */
    private void connectToDevice(Connection device) {
        SavedRemotes.SavedRemote entry = findSavedRemote(device);
        if (entry == null) {
            // No matching entry, e.g. it was removed elsewhere, so the list is rebuilt to drop the
            // stale row.
            updateDeviceList();
            return;
        }
        ConnectionManager configurationManager = new ConnectionManager( getActivity().getApplicationContext());
        configurationManager.setAddress(entry.address);
        configurationManager.setPort(String.valueOf(entry.port));
        showLoginDialogFor(entry);
    }

    /**
     * Static access to the private removal for code holding a fragment reference.
     */
    public static void forgetDevice(RemoteFragment remoteFragment, Connection device) {
        remoteFragment.removeDevice(device);
    }

    /**
     * Linear scan of saved remotes, returning the first whose id equals the device user, or null.
     */
    private SavedRemotes.SavedRemote findSavedRemote(Connection device) {
        for (SavedRemotes.SavedRemote remote : (List<SavedRemotes.SavedRemote>) new SavedRemotes(getActivity()).getRemotes()) {
            if (remote.getId().equals(device.getUser())) {
                return remote;
            }
        }
        return null;
    }

    private void showDeviceMenu(Connection device) {
        // Only saved remotes carry a user, so discovered devices get no menu.
        if (!device.hasUser()) {
            return;
        }
        LabelPickerFragment.newInstance( getString(R.string.label_title_remote), getString(R.string.label_action_forget)).setListener(index -> onDeviceMenuItem(device, index)).show( getActivity().getSupportFragmentManager(), "ActionMenu");
    }

    private void onDeviceMenuItem(Connection device, int index) {
        if (index == 0) {
            connectToDevice(device);
        } else if (index == 1) {
            // The token is shown in the confirmation message so the user can see which remote is
            // affected.
            ConfirmDialogFragment.newInstance( getString(R.string.unpair_title), getString(R.string.unpair_message, device.getToken())).setListener(new SaveConfirmListener(this, device)).show( getActivity().getSupportFragmentManager(), "ConfirmDialog");
        }
    }

    private void onAddClick(View view) {
        LabelPickerFragment.newInstance( getString(R.string.main_menu_title), getString(R.string.label_action_default), getString(R.string.label_action_manual)).setListener(index -> onMenuItem(index)).show( getActivity().getSupportFragmentManager(), "ActionMenu");
    }

    /**
     * Index 0 opens the remote offline, 1 opens an empty login dialog, and 2 starts a network
     * search.
     */
    private void onMenuItem(int index) {
        if (index == 0) {
            startRemote();
        } else if (index == 1) {
            showLoginDialog();
        } else if (index == 2) {
            showRemoteSearch();
        }
    }

    private void startRemote() {
        // An offline device is made current so RemoteActivity has a device without a login.
        deviceRegistry.setCurrentDevice(deviceRegistry.createOfflineDevice());
        Intent remoteIntent = new Intent( getActivity(), RemoteActivity.class);
        startActivity(remoteIntent);
    }

    private void showLoginDialog() {
        showLoginDialogFor(null);
    }

    private void showLoginDialogFor(SavedRemotes.SavedRemote entry) {
        // A fresh host-based connection becomes current before the dialog opens, replacing any
        // earlier selection.
        DeviceRegistry.getInstance().setCurrentDevice(new Connection(true));
        loginDialog = new LoginDialog();
        if (entry != null) {
            Bundle args = new Bundle();
            // An unlabelled entry passes an empty label, not its address.
            args.putString("arg_remote_label", entry.hasLabel ? entry.label : "");
            args.putString("arg_remote_profile_id", entry.getId());
            loginDialog.setArguments(args);
        }
        loginDialog.show( getActivity().getSupportFragmentManager(), "LoginDialog");
    }

    private void showRemoteSearch() {
        new NetworkScanFragment().setListener(device -> saveRemoteAddress(device)).show( getActivity().getSupportFragmentManager(), "RemoteSearch");
    }

    private void saveRemoteAddress(Connection device) {
        ConnectionManager configurationManager = new ConnectionManager( getActivity().getApplicationContext());
        // The scanned device's address is stored with the fixed port "50001", then a blank login
        // dialog opens.
        configurationManager.setAddress(device.getAddressText());
        configurationManager.setPort("50001");
        showLoginDialog();
    }

    /**
     * These three callbacks return Unit.INSTANCE because the Compose list takes Kotlin function
     * types, which Java lambdas must satisfy with a Unit result.
     */
    private Unit onSelectDevice(Connection device) {
        connectOrLogin(device);
        return Unit.INSTANCE;
    }

    private Unit onDriverRequest(Connection device) {
        showDriverView(device);
        return Unit.INSTANCE;
    }

    private Unit onDeviceMenu(Connection device) {
        showDeviceMenu(device);
        return Unit.INSTANCE;
    }

    /**
     * Saved remotes go to their stored login; otherwise, if the registry has any discovered
     * device, the tapped one becomes current and a login dialog opens. With an empty registry a
     * new scan starts instead.
     */
    private void connectOrLogin(Connection device) {
        if (device.hasUser()) {
            connectToDevice(device);
            return;
        }
        if (deviceRegistry.getDevices() != null && deviceRegistry.getDevices().size() > 0) {
            deviceRegistry.setCurrentDevice(device);
            loginDialog = new LoginDialog();
            loginDialog.show( getActivity().getSupportFragmentManager(), "LoginDialog");
            return;
        }
        devices.clear();
        updateDeviceList();
        new DeviceClient( getActivity()).scanBroadcast();
        showBannerTimed();
    }

    private void showDriverView(Connection device) {
        // Hidden first because the driver view replaces the list container.
        setEmptyState(false);
        driverFragment = new DriverEditFragment();
        Bundle args = new Bundle();
        // The device timeout value is passed as the driver number argument.
        args.putInt("key.driver.number", device.getTimeout());
        driverFragment.setArguments(args);
        // Added to the back stack so Back returns to the device list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, driverFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Builds the shown list: discovered devices first, then one row per saved remote, whose target
     * is "address:port" and whose label falls back to the address. For example, address "tv", port
     * 50001 and an empty label give target "tv:50001" with label "tv".
     */
    private void updateDeviceList() {
        List<Connection> combined = new ArrayList<>(this.devices);
        // Saved remotes are added only when getActivity() is non-null.
        if ( getActivity() != null) {
            for (SavedRemotes.SavedRemote remote : (List<SavedRemotes.SavedRemote>) new SavedRemotes( getActivity()).getRemotes()) {
                String targetAddress = remote.address + ":" + remote.port;
                combined.add(Connection.create(remote.getId(), targetAddress, remote.label.isEmpty() ? remote.address : remote.label));
            }
        }
        // DriverRegistry.drivers is the list the Compose view observes, so replacing it updates
        // the screen.
        DriverRegistry.replaceDrivers(combined);
        setEmptyState(combined.isEmpty());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the old discovery results are dropped and a new scan is started.
        if (savedInstanceState != null) {
            if (this.devices != null) {
                this.devices.clear();
            }
            new DeviceClient( getActivity()).scanBroadcast();
        }
    }

    @Override
    public void onResume() {
        // Empty state is shown first; updateDeviceList below corrects it once saved remotes are
        // merged.
        setEmptyState(true);
        refreshConnectivity();
        if (!connected) {
            devices.clear();
            hideBanner();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
         // Registered on the activity so it must be unregistered in onPause, as must the four
         // receivers below.
         getActivity().registerReceiver(wifiReceiver, filter);
        // Flag 4: receiver is not exported
        IntentFilter intentFilter = new IntentFilter("pl.solnolix.action.found_device");
        ContextCompat.registerReceiver( getActivity(), foundReceiver,intentFilter, 4);

        IntentFilter loginFilter = new IntentFilter("pl.solnolix.action.login");
        ContextCompat.registerReceiver( getActivity(), loginReceiver,loginFilter, 4);

        IntentFilter configFilter = new IntentFilter("pl.solnolix.action.configuration_downloaded");
        ContextCompat.registerReceiver( getActivity(), configReceiver, configFilter, 4);
        IntentFilter waitFilter = new IntentFilter("pl.solnolix.action_wait_for_config");
        ContextCompat.registerReceiver( getActivity(), waitReceiver, waitFilter, 4);
        updateDeviceList();
        super.onResume();

        // Called after the login receiver is registered, so the result of a reconnect login is not
        // missed.
        handleReconnectIntent();
    }


    /**
     * Shows the scanning banner for 3000 ms from the latest call; a pending hide is cancelled
     * first, so repeated scans extend the time rather than hiding it early.
     */
    private void showBannerTimed() {
        View banner =  getActivity() == null ? null : getActivity().findViewById(R.id.scanning_banner);
        if (banner == null) return;
        banner.setVisibility(View.VISIBLE);
        if (hideRunnable != null) {
            banner.removeCallbacks(hideRunnable);
        }
        hideRunnable = () -> hideView(banner);
        banner.postDelayed(hideRunnable, 3000);
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Hides the banner at once and cancels any pending timer, e.g. when devices are found before
     * 3000 ms.
     */
    private void hideBanner() {
        View banner =  getActivity() == null ? null : getActivity().findViewById(R.id.scanning_banner);
        if (banner == null) return;
        if (hideRunnable != null) {
            banner.removeCallbacks(hideRunnable);
        }
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here because refreshConnectivity, called from onCreateView and onResume, needs
        // it.
        connectivityManager = (ConnectivityManager)  getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        requestNearbyWifiPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_remote, container, false);
        composeView = rootView.findViewById(R.id.driver_list_compose);
        // The callbacks receive untyped items and cast them to Connection, which updateDeviceList
        // always supplies.
        DriverListHost.attach(
                composeView,
                DriverRegistry.drivers,
                getString(R.string.no_devices_text_1),
                getString(R.string.no_devices_text_2),
                getString(R.string.ok),
                device -> onSelectDevice((Connection) device),
                device -> onDriverRequest((Connection) device),
                device -> onDeviceMenu((Connection) device)
        );
        // Must run before the Wi-Fi check so ethernetConnected is current; with Ethernet up, Wi-Fi
        // is left as it is.
        refreshConnectivity();
        wifiManager = (WifiManager)  getActivity().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled() && !ethernetConnected) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText( getActivity(), R.string.turn_wifi_on, 1).show();
            wifiManager.setWifiEnabled(true);
        }
             // Looked up on the activity, not rootView, so these views must be in the activity
             // layout.
             getActivity().findViewById(R.id.sync_icon).setOnClickListener(view -> onRefreshClick(view));
             getActivity().findViewById(R.id.wifi_icon).setOnClickListener(view -> onWifiSettingsClick(view));
             getActivity().findViewById(R.id.add).setOnClickListener(view -> onAddClick(view));
        return rootView;
    }

    /**
     * Sets connected if any network has Wi-Fi or Ethernet transport, and ethernetConnected if any
     * has Ethernet; networks without capabilities are skipped. When connected a scan starts;
     * otherwise the registry and local list are cleared, leaving only saved remotes.
     */
    private void refreshConnectivity() {
        boolean anyNetwork = false;
        boolean anyEthernet = false;
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) continue;
            boolean wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            boolean ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            if (wifi || ethernet) {
                anyNetwork = true;
                if (ethernet) anyEthernet = true;
            }
        }
        if (anyNetwork) {
            connected = true;
            ethernetConnected = anyEthernet;
            new DeviceClient( getActivity()).scanBroadcast();
            showBannerTimed();
        } else {
            connected = false;
            ethernetConnected = false;
            deviceRegistry.clearDevices();
            devices.clear();
            updateDeviceList();
        }
    }

    private void onRefreshClick(View view) {
        // Without a network the list would only be cleared, so a prompt is shown instead; Snackbar
        // duration 0 is LENGTH_LONG.
        if (connected) {
            devices.clear();
            updateDeviceList();
            new DeviceClient( getActivity()).scanBroadcast();
            showBannerTimed();
            return;
        }
        Snackbar.make(view, R.string.turn_wifi_on_and_refresh, 0).show();
    }

    private void onWifiSettingsClick(View view) {
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    @Override
    public void onPause() {
         getActivity().unregisterReceiver(wifiReceiver);
         getActivity().unregisterReceiver(foundReceiver);
         getActivity().unregisterReceiver(loginReceiver);
         getActivity().unregisterReceiver(configReceiver);
         getActivity().unregisterReceiver(waitReceiver);

        super.onPause();
    }

}

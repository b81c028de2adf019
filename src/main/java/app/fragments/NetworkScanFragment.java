/*
 * Runs a network device search in a dialog drawn by RemoteSearchDialogHost and returns the chosen
 * Connection to a listener. onCreateView prefills a DriverListState with the local /24 subnet. The
 * host edits that query and calls startScan, which parses it and starts
 * DeviceClient.scanRemoteRange. Results come back through the main-thread handler into the same
 * state. Picking a device dismisses the dialog and then notifies the listener.
 */
package app.fragments;

import app.device.Connection;
import app.device2.AddressParser;
import app.device2.DeviceClient;
import app.driver.DriverListState;
import app.driver.RemoteSearchDialogHost;
import app.prefs.ConnectionManager;

import kotlin.Unit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import pl.solnolix.px333_20.R;

public class NetworkScanFragment extends DialogFragment {
    private OnDeviceSelectedListener listener;
    /**
     * Bound to the main looper, so scan callbacks update scanState on the main thread whichever
     * thread the client calls them from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DriverListState scanState;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(Connection c);
    }

    public NetworkScanFragment() {
    }

    public NetworkScanFragment setListener(OnDeviceSelectedListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.app_BlurDialogTheme);
        // A listener lost on recreation leaves no one to receive a device, so the dialog closes
        // itself.
        if (listener == null) dismissAllowingStateLoss();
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
        scanState = new DriverListState();
        scanState.setQuery(getSubnet());

        setCancelable(true);

        ComposeView composeView = new ComposeView(requireContext());
        RemoteSearchDialogHost.attach(composeView,
                scanState,
                getString(R.string.labels_network_scan_title),
                getString(R.string.connect_description),
                getString(R.string.connect_network_address),
                getString(R.string.skip),
                getString(R.string.action_cancel),
                getString(R.string.action_search),
                this::startScan,
                this::dismiss,
                device -> onDeviceSelected((Connection) device));
        return composeView;
    }

    private String getSubnet() {
        ConnectionManager connectionManager = new ConnectionManager(requireContext());
        String ip = connectionManager.getIpAddress();
        String[] parts = ip.split("\\.");
        if (parts.length == 4) {
            return parts[0] + "." + parts[1] + "." + parts[2] + ".0/24";
        }
        return "";
    }

    private void startScan() {
        List addresses = AddressParser.parse(scanState.getQuery().trim());
        // An unparsable or empty query shows an error title and starts no scan.
        if (addresses == null || addresses.isEmpty()) {
            scanState.setTitle(getString(R.string.connection_network_error));
            return;
        }

        // Clears the previous error and results before the new scan, so devices from an earlier
        // scan do not remain.
        scanState.setTitle(null);
        scanState.clearDrivers();
        scanState.setLoading(true);
        scanState.setDialogOpen(true);
        DeviceClient client = new DeviceClient(requireContext().getApplicationContext());
        client.scanRemoteRange(addresses, new DeviceClient.ScanCallback() {
            @Override
            public void onDeviceFound(Connection c) {
                handler.post(() -> addDevice(c));
            }

            @Override
            public void onScanFinished() {
                handler.post(() -> finishScan());
            }

            private void addDevice(Connection c) {
                // isAdded skips results that arrive after the fragment has been dismissed.
                if (NetworkScanFragment.this.isAdded() && !isDuplicate(c)) {
                    scanState.addDriver(c);
                }
            }

            private void finishScan() {
                if (NetworkScanFragment.this.isAdded()) {
                    scanState.setLoading(false);
                }
            }
        });
    }

    private Unit onDeviceSelected(Connection c) {
        dismiss();
        if (listener != null) listener.onDeviceSelected(c);
        return Unit.INSTANCE;
    }

    /**
     * Two connections count as the same device when their address text matches; the check is a
     * linear pass over the current list.
     */
    private boolean isDuplicate(Connection c) {
        for (Connection existing : (Iterable<Connection>) scanState.getDrivers()) {
            if (existing.getAddressText().equals(c.getAddressText())) {
                return true;
            }
        }
        return false;
    }
}

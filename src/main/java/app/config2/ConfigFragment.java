/*
 * Shows a configuration screen with buttons to export, import and reset the current device
 * configuration, plus menu items that share or show a text summary of it. Export asks the system
 * for a new document, then writes the current device state to that Uri on a worker thread and
 * posts a result toast back to the UI thread. Import opens any document and checks its extension.
 * It then asks for confirmation through ConfirmDialogFragment, copies the file into the cache
 * directory and hands it to ConfigLoader. Reset swaps in a fresh DeviceState, rebuilds its derived
 * lists and syncs the device when a session is logged in.
 */
package app.config2;

import app.config.ConfigExporter;
import app.config.ConfigLoader;
import app.device.Clip;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Instrument;
import app.device.Track;
import app.device2.DeviceClient;
import app.fragments.ConfirmDialogFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.cocosw.bottomsheet.BottomSheet;
import com.cocosw.bottomsheet.BottomSheetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pl.solnolix.px333_20.R;
import pl.solnolix.px333_20.RemoteActivity;
import pl.solnolix.picker.ui.ToastHelper;

public class ConfigFragment extends Fragment {

    /**
     * Both launchers are registered in field initializers, so registration happens while the
     * fragment is constructed, before it reaches STARTED, as registerForActivityResult requires.
     * CreateDocument takes the suggested file name from chooseExportFile and returns the chosen
     * Uri, or null on cancel.
     */
    private final ActivityResultLauncher<String> exportLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.CreateDocument("application/octet-stream"),
                    this::onExportPicked);

    /**
     * OpenDocument takes the MIME filter array; chooseImportFile passes a wildcard so every file
     * is selectable, and the extension is checked afterwards in confirmImport.
     */
    private final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.OpenDocument(),
                    this::onImportPicked);

    // Entry point for the import confirmation listener once the user accepts.
    public static void startImport(ConfigFragment fragment, Uri uri) {
        fragment.runImport(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment, container, false);
        Button export_button = view.findViewById(R.id.button_export_c);
        Button import_button = view.findViewById(R.id.button_import_c);
        Button reset_button = view.findViewById(R.id.button_reset_c);
        export_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseExportFile();
            }
        });
        import_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImportFile();
            }
        });
        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReset();
            }
        });
        // Without this call the host would not route onCreateOptionsMenu and onOptionsItemSelected
        // to this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onStart() {
        // The title is set only when an action bar exists. Index 8 selects the ninth entry of
        // zones_array.
        if (((RemoteActivity) getActivity()).getSupportActionBar() != null)
            ((RemoteActivity) getActivity()).getSupportActionBar().setTitle(getResources().getStringArray(R.array.zones_array)[8]);
        super.onStart();
    }


    public void chooseImportFile() {
        // Sets the shared static flag on RemoteActivity before the system picker takes the
        // foreground; chooseExportFile does the same before its picker.
        RemoteActivity.exiting = true;
        importLauncher.launch(new String[]{"*/*"});
    }

    public void chooseExportFile() {
        // Locale.US keeps the digits ASCII whatever the device locale is; the pattern gives year,
        // month and day, an underscore, then hour and minute, so exports started in different
        // minutes get distinct suggested names.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date());
        String fileName = "PX333_" + timestamp + "." + getString(R.string.config_file_extension);
        RemoteActivity.exiting = true;
        exportLauncher.launch(fileName);
    }

    private void onExportPicked(Uri uri) {
        // A null Uri means the picker was cancelled, so nothing is written.
        if (uri == null) return;
        exportConfigAsync(uri);
    }

    private void onImportPicked(Uri uri) {
        if (uri == null) return;
        confirmImport(uri);
    }

    private void confirmImport(Uri uri) {
        String name = getDisplayName(uri);
        // Both sides are lower-cased, so a name ending in .XYZ passes when the extension resource
        // is xyz; when no display name could be read the check is skipped and the file still goes
        // to confirmation.
        if (name != null && !name.toLowerCase(Locale.US).endsWith("." + getString(R.string.config_file_extension).toLowerCase(Locale.US))) {
            ToastHelper.show2(getActivity(), R.string.config_import_failed);
            return;
        }
        // The import runs only after the listener calls back through startImport; the tag names
        // this dialog in the parent fragment manager.
        ConfirmDialogFragment
                .newInstance(getString(R.string.config_confirm_title),
                        getString(R.string.config_confirm_load))
                .setListener(new UriCallback(this, uri))
                .show(getParentFragmentManager(), "LoadConfirm");
    }

    private void runImport(Uri uri) {
        importConfigFile(uri);
    }

    private String getDisplayName(Uri uri) {
        // Only the DISPLAY_NAME column is requested; the first row's value is returned, null comes
        // back for a null or empty cursor or any exception, and try-with-resources closes the
        // cursor in every case.
        try (Cursor c = requireContext().getContentResolver().query(uri,
                new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception e) {
            Log.e(getClass().getName(), "no display name", e);
        }
        return null;
    }

    private static void showResult(Activity activity, boolean ok) {
        ToastHelper.show2(activity, ok ? R.string.config_export_done : R.string.config_export_failed);
    }

    private static void exportConfig(Context appContext, Uri uri, Activity activity) {
        boolean ok = false;
        // Mode "wt" opens for writing with truncation, so exporting over a longer existing file
        // leaves no stale trailing bytes.
        try (OutputStream out = appContext.getContentResolver().openOutputStream(uri, "wt")) {
            new ConfigExporter(app.device.DeviceRegistry.getCurrentDevice().getState(), null, appContext).writeTo(out);
            ok = true;
        } catch (Exception e) {
            Log.e(ConfigFragment.class.getName(), "configuration export failed", e);
        }
        // ok is reassigned, so it is copied into an effectively final local for the lambda; the
        // toast is posted to the UI thread because this method runs on the worker thread started
        // by exportConfigAsync.
        boolean success = ok;
        activity.runOnUiThread(() -> showResult(activity, success));
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read returns -1, writing only the first n bytes of each
        // chunk, so a final short read of 100 bytes writes exactly 100.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        out.flush();
    }

    private void importConfigFile(Uri uri) {
        // The cache file name is fixed, so each import overwrites the previous copy; ConfigLoader
        // then reads a local File instead of the content Uri.
        File tmp = new File(requireContext().getCacheDir(), "import." + getString(R.string.config_file_extension));
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(tmp)) {
            copyStream(in, out);
        } catch (Exception e) {
            // Any exception while opening or copying returns before ConfigLoader runs, so a
            // partial copy is never loaded.
            Log.e(getClass().getName(), "configuration import failed", e);
            ToastHelper.show2(getActivity(), R.string.config_import_failed);
            return;
        }
        new ConfigLoader(tmp, getActivity()).startLoad();
    }

    private void exportConfigAsync(Uri uri) {
        // The application context and activity are resolved here on the UI thread, so the worker
        // never calls requireContext, which throws once the fragment is detached.
        Context appContext = requireContext().getApplicationContext();
        Activity activity = requireActivity();
        new Thread(() -> exportConfig(appContext, uri, activity)).start();
    }

    public void confirmReset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.warning));
        builder.setMessage(getString(R.string.reset_config_text));
        builder.setPositiveButton(R.string.restore_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The three rebuild calls run on the new state right after it is installed and
                // before any sync, so the device is sent the reset configuration with its derived
                // lists already built.
                DeviceRegistry.getCurrentDevice().setState(new DeviceState());
                DeviceRegistry.getCurrentDevice().getState().rebuildActiveSlots();
                DeviceRegistry.getCurrentDevice().getState().splitLayers();
                DeviceRegistry.getCurrentDevice().getState().splitPrograms();
                if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    DeviceClient dc = new DeviceClient(getActivity());
                    dc.startSync(DeviceRegistry.getCurrentDevice());
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.config_fragment_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.full_listing_share_button) {
            // The share item offers the summary through a plain-text ACTION_SEND bottom sheet; the
            // popup item shows the same text in a dialog and then returns the superclass result.
            shareText(buildSummaryText()).limit(R.integer.share_limit).build().show();
            return true;
        } else if (item.getItemId() == R.id.full_listing_popup_button) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

            builder.setMessage(buildSummaryText());
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds three sections: active slots with their index, then shown layers and shown programs,
     * each followed in parentheses by the label of the slot its instrument index points to, one
     * line per entry.
     */
    private String buildSummaryText() {
        String full_listing = getString(R.string.full_listing) + ":\n";
        ArrayList<Instrument> slots = DeviceRegistry.getCurrentDevice().getState().getActiveSlots();
        ArrayList<Clip> layers = DeviceRegistry.getCurrentDevice().getState().getShownLayers();
        ArrayList<Track> programs = DeviceRegistry.getCurrentDevice().getState().getShownPrograms();

        for (Instrument instrument : slots) {
            full_listing += instrument.getLabel() + ", " + getString(R.string.buttonText_zoneNumber) + ": " + instrument.getIndex() + "\n";

        }
        full_listing += "\n" + getString(R.string.layers) + ":\n";
        for (Clip layer : layers) {
            // For a layer labelled Intro on a slot labelled Drums with index 5, this appends
            // "Intro(Drums), " then the zone-number label, ": 5" and a newline.
            full_listing += layer.getLabel() + "(" + DeviceRegistry.getCurrentDevice().getState().getSlot(layer.getInstrumentIndex()).getLabel() + ")" + ", " + getString(R.string.buttonText_zoneNumber) + ": " + layer.getIndex() + "\n";
        }
        full_listing += "\n" + getString(R.string.group_programs) + ":\n";

        for (Track program : programs) {
            full_listing += program.getName() + "(" + DeviceRegistry.getCurrentDevice().getState().getSlot(program.getInstrument()).getLabel() + ")" + ", " + getString(R.string.buttonText_zoneNumber) + ": " + program.getIndex() + "\n";
        }

        return full_listing;
    }

    private BottomSheet.Builder shareText(final String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A builder is returned instead of a shown sheet so the caller can apply the share limit
        // before build and show.
        return BottomSheetHelper.shareAction(getActivity(), intent);
    }

}

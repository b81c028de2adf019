/*
 * Reads a JSON project file from disk, fills a fresh DeviceState section by section, and on
 * success installs that state on the current device from DeviceRegistry. startLoad runs LoadTask:
 * onPreExecute shows a progress dialog, doInBackground calls loadConfig off the UI thread, and
 * finishLoad reports the outcome with toasts and, when the device is logged in, starts a
 * DeviceClient sync. loadConfig rejects a file whose "version" is newer than the app's
 * versionName, then calls the per-section loaders in a fixed order. Each loader checks its array
 * against an expected length and records any failure in the shared hasError flag, which finishLoad
 * reads together with loaded.
 */
package app.config;

import app.device.Cell;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Patch;
import app.device.PatchEntry;
import app.device.Setting;
import app.device.Track;
import app.device.Clip;
import app.device.Instrument;
import app.device2.DeviceClient;
import app.format.EffectMode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.solnolix.px333_20.R;

public class ConfigLoader {

    /**
     * Taken from the top-level "name" key, and given to the current device as its token only on a
     * successful load.
     */
    private String projectName = "";

    /**
     * Set by any section loader that fails. Nothing in the shown code resets it to false, so one
     * bad section makes finishLoad discard the whole state.
     */
    private boolean hasError = false;
    /**
     * Becomes true only when loadConfig finishes its pass. It stays false for an unreadable file,
     * a newer version, or a missing "version" or "name" key.
     */
    private boolean loaded = false;

    File configFile;

    private Context context;

    /**
     * Built fresh in the constructor and written by every loader. It reaches the device only
     * through finishLoad.
     */
    private DeviceState settings;

    /**
     * Compares dotted versions part by part from the left, treating a missing part as 0, and
     * returns -1, 0 or 1. For "1.10" against "1.9", 1 equals 1 and 10 is greater than 9, so the
     * result is 1. "2.0" against "2" gives 0.
     */
    static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < maxLength; i++) {
            int part1 = (i < parts1.length) ? parseVersionPart(parts1[i]) : 0;
            int part2 = (i < parts2.length) ? parseVersionPart(parts2[i]) : 0;

            if (part1 != part2) {
                return (part1 < part2) ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits of a part. "3beta" gives 3, while "rc1" and "" give 0.
     */
    private static int parseVersionPart(String part) {
        int index = 0;
        while (index < part.length() && Character.isDigit(part.charAt(index))) {
            index++;
        }
        return (index != 0) ? Integer.parseInt(part.substring(0, index)) : 0;
    }

    // Hook for a malformed section; does nothing.
    private void onLoadError() {

    }

    // Hook for an unreadable or too new file; does nothing.
    private void onLoadAbort() {

    }

    /**
     * Fills a Patch with 64 positions. A non-zero "type" creates an entry that covers getSize()
     * consecutive positions, and type 0 leaves the position empty.
     */
    private void loadDevices(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("devices");
            if (jsonArray.length() != 64) {
                hasError = true;
                onLoadError();
                return;
            }
            Patch patch = new Patch();
            for (int i = 0; i < 64; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                PatchEntry entry;
                int type = jsonOb.getInt("type");
                if (type != 0) {
                    entry = new PatchEntry(EffectMode.fromId(type));
                } else
                    entry = null;
                int size;
                if (entry != null) {
                    entry.setName(jsonOb.getString("name"));
                    patch.insertAt(entry, i);
                    // Skips the positions the entry covers. An entry of size 3 at index 10 sets i
                    // to 12, and the loop increment moves to 13, so JSON objects 11 and 12 are
                    // never read.
                    size = entry.getSize() - 1;
                    i += size;
                }
            }
            // The patch is stored only after all 64 positions parse. An exception leaves the
            // settings' patch untouched.
            settings.setPatch(patch);
        } catch (JSONException e) {
            e.printStackTrace();
            hasError = true;
            onLoadError();
        }
    }

    /**
     * Reads 9 events. Event i sets input i and writes up to 16 actions into the cells of bank i,
     * with action j going to cell j.
     */
    private void loadEvents(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("events");
            if (jsonArray.length() != 9) {
                hasError = true;
                onLoadError();
                return;
            }
            for (int i = 0; i <= 8; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                Setting eventSetting = settings.getInput(i);
                eventSetting.setValue(jsonOb.getInt("mode"));
                eventSetting.setText(jsonOb.getString("name"));
                // The last event keeps its mode and actions from the file, but its text is
                // replaced by the localized empty-event string.
                if (i == 8) {
                    eventSetting.setText(context.getResources().getString(R.string.empty_event));
                }
                JSONArray actions = jsonOb.getJSONArray("actions");
                // Returns from the whole method, so earlier events stay applied and later events
                // are never read.
                if (actions.length() > 16) {
                    hasError = true;
                    onLoadError();
                    return;
                }
                ArrayList eventCells = settings.getBank(i).getCells();
                for (int j = 0; j < actions.length(); j++) {
                    JSONObject action = actions.getJSONObject(j);
                    int object = action.getInt("object");
                    int idx = action.getInt("objectnumber");
                    // "object" picks the cell. 0 makes a fresh cell. 1 to 4 clone the layer,
                    // program, knob or slot at "objectnumber". A number at or above 32, 8, 16 or
                    // 16 respectively gives a Cell with 0xFF instead. Any other value keeps the
                    // cell already at j.
                    switch (object) {
                        case 0:
                            eventCells.set(j, new Cell(0, j));
                            break;
                        case 1:
                            try {
                                if (idx >= 32) {
                                    eventCells.set(j, new Cell(1, 0xFF));
                                } else {
                                    eventCells.set(j, settings.getLayer(idx).clone());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                if (idx >= 8) {
                                    eventCells.set(j, new Cell(2, 0xFF));
                                } else {
                                    eventCells.set(j, settings.getProgram(idx).clone());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                if (idx >= 16) {
                                    eventCells.set(j, new Cell(3, 0xFF));
                                } else {
                                    eventCells.set(j, settings.getKnob(idx).clone());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            try {
                                if (idx >= 16) {
                                    eventCells.set(j, new Cell(4, 0xFF));
                                } else {
                                    eventCells.set(j, settings.getSlot(idx).clone());
                                }
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    ((Cell) eventCells.get(j)).setOwner(action.getInt("function"));
                    ((Cell) eventCells.get(j)).setVolume(action.getInt("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    /**
     * Reads three "channel" ints as targets. They are stored only if all three parse.
     */
    private void loadPwm(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("pwm");
            if (jsonArray.length() != 3) {
                hasError = true;
                onLoadError();
                return;
            }
            int[] targets = new int[3];
            for (int i = 0; i < 3; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                targets[i] = jsonOb.getInt("channel");
            }
            settings.setTargets(targets);
        } catch (JSONException e) {
            e.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    /**
     * Reads 8 programs. Header fields come from the keys exactly as written, and each step carries
     * 64 channel bytes plus a "duration".
     */
    private void loadPrograms(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("programs");
            if (jsonArray.length() != 8) {
                hasError = true;
                onLoadError();
                return;
            }
            for (int i = 0; i < 8; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                Track t = settings.getProgram(i);
                t.setInstrument(jsonOb.getInt("zone"));
                t.setLevel(jsonOb.getInt("group"));
                t.setPan(jsonOb.getInt("repeats"));
                t.setStep((short) jsonOb.getInt("master"));
                t.setSpeed((short) jsonOb.getInt("xfade"));
                t.setOffset((short) jsonOb.getInt("speed"));
                t.setName(jsonOb.getString("name"));
                JSONArray scenes = jsonOb.getJSONArray("steps");
                // A program with more than 64 steps keeps the header fields set above but loses
                // its step data, and no error is flagged.
                if (scenes.length() > 64) {
                    continue;
                }
                // Resizing comes first so that getPart(j) exists for every step index read below.
                t.resizeParts(scenes.length());
                for (int j = 0; j < scenes.length(); j++) {
                    JSONObject scene = scenes.getJSONObject(j);
                    JSONArray cells = scene.getJSONArray("channels");
                    Clip c = t.getPart(j);
                    // A wrong channel count flags the error and stops this program's steps only.
                    // Later programs are still read.
                    if (cells.length() != 64) {
                        hasError = true;
                        onLoadError();
                        break;
                    }
                    byte[] data = new byte[64];
                    for (int k = 0; k < 64; k++) {
                        JSONObject cellOb = cells.getJSONObject(k);
                        // The cast keeps the low 8 bits, so 200 becomes -56 and 256 becomes 0.
                        data[k] = (byte) (cellOb.getInt("value"));
                    }
                    c.replaceData(data);
                    c.setRelease(scene.getInt("duration"));
                }
            }
            // Runs even after a channel-count break. loadConfig also calls it again after this
            // method returns.
            settings.splitPrograms();
        } catch (JSONException e) {
            e.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    /**
     * Reads 32 scenes into layers 0 to 31, each with a zone, envelope times, a label and 64
     * channel bytes.
     */
    private void loadScenes(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("scenes");
            if (jsonArray.length() != 32) {
                hasError = true;
                onLoadError();
                return;
            }
            for (int i = 0; i < 32; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                Clip c = settings.getLayer(i);
                // A zone below 16 attaches that slot. Otherwise the clip is reset before the
                // fields below are set, so those values survive the reset.
                if (jsonOb.getInt("zone") < 16) {
                    c.setInstrument(settings.getSlot(jsonOb.getInt("zone")));
                } else {
                    c.reset();
                }
                c.setVolume2(jsonOb.getInt("group"));
                c.setAttack(jsonOb.getInt("risetime"));
                c.setRelease(jsonOb.getInt("lasttime"));
                c.setDecay(jsonOb.getInt("falltime"));
                c.setLabel(jsonOb.getString("name"));
                JSONArray cells = jsonOb.getJSONArray("channels");
                if (cells.length() != 64) {
                    hasError = true;
                    onLoadError();
                    // Stops reading the remaining scenes, but splitLayers below still runs.
                    break;
                }
                byte[] data = new byte[64];
                for (int j = 0; j < 64; j++) {
                    JSONObject cellOb = cells.getJSONObject(j);
                    data[j] = (byte) (cellOb.getInt("value"));
                }
                c.replaceData(data);
            }
            settings.splitLayers();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    /**
     * Stores three "active" flags and "password" strings as the flags and labels that
     * PasswordFragment later reads from the current device state.
     */
    private void loadUsers(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("users");
            if (jsonArray.length() != 3) {
                hasError = true;
                onLoadError();
                return;
            }
            boolean[] flags = new boolean[3];
            String[] labels = new String[3];
            for (int i = 0; i < 3; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                flags[i] = jsonOb.getBoolean("active");
                labels[i] = jsonOb.getString("password");
            }
            settings.setFlags(flags);
            settings.setLabels(labels);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    /**
     * Reads 16 zones into slots 0 to 15. Each zone's "elements" fill the slots of knob i with
     * layers or programs.
     */
    private void loadZones(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("zones");
            if (jsonArray.length() != 16) {
                hasError = true;
                onLoadError();
                return;
            }
            for (int i = 0; i < 16; i++) {
                JSONObject jsonOb = jsonArray.getJSONObject(i);
                Instrument z = settings.getSlot(i);
                z.setRoot(jsonOb.getInt("position"));
                z.setLow(jsonOb.getInt("minchannel"));
                z.setHigh(jsonOb.getInt("maxchannel"));
                // "master" is stored on settings under the zone index, not on the slot.
                settings.setValue(i, jsonOb.getInt("master"));
                z.setLabel(jsonOb.getString("name"));
                JSONArray array = jsonOb.getJSONArray("elements");
                // More than 16 elements flags the error and stops the remaining zones.
                if (array.length() > 16) {
                    hasError = true;
                    onLoadError();
                    break;
                }
                for (int j = 0; j < array.length(); j++) {
                    JSONObject elementOb = array.getJSONObject(j);
                    int type = elementOb.getInt("type");
                    // Type 1 places layer "typenumber" in knob i, slot j, and type 2 places a
                    // program. Other types leave slot j as it is.
                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            settings.getKnob(i).setSlot(j, settings.getLayer(elementOb.getInt("typenumber")));
                            break;
                        case 2:
                            settings.getKnob(i).setSlot(j, settings.getProgram(elementOb.getInt("typenumber")));
                            break;
                        default:
                            break;
                    }
                }
            }
            settings.rebuildActiveSlots();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hasError = true;
            onLoadError();
            return;
        }
    }

    private void showErrorToast() {
        Toast.makeText(context, context.getString(R.string.cant_load_config), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only stores its inputs and creates the empty state. The file is not read until loadConfig.
     */
    public ConfigLoader(File file, Context context) {
        this.configFile = file;
        this.context = context;
        settings = new DeviceState();
    }

    /**
     * Appends "\n" after every line, the last one included. Closing the BufferedReader also closes
     * the wrapped stream.
     */
    public String readStream(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            builder.append(line).append("\n");
        }
        bufferedReader.close();
        return builder.toString();
    }

    public String getAppVersion() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    0
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public String readConfigFile() throws IOException {
        InputStream instream = new FileInputStream(configFile);
        String content = readStream(instream);
        instream.close();
        return content;
    }

    /**
     * Creates a new task on each call. AsyncTask.execute has to be called from the UI thread.
     */
    public void startLoad() {
        (new LoadTask()).execute();
    }

    public class LoadTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on a worker thread, so loadConfig must not touch views. Its results travel to
            // finishLoad through the hasError, loaded and settings fields.
            loadConfig();
            return null;
        }

        /**
         * Called on the UI thread by onPostExecute. Each failure condition shows its own toast, so
         * an error together with an unfinished load shows two.
         */
        protected void finishLoad(Void result) {
            Log.d(getClass().getName(), "post execute");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (hasError)
                showErrorToast();
            if (!loaded)
                showErrorToast();

            if (!hasError && loaded) {
                // Applied only when no section failed and the pass completed. The device receives
                // the state and the project name.
                DeviceRegistry.getCurrentDevice().setState(settings);
                DeviceRegistry.getCurrentDevice().setToken(projectName);
                Toast.makeText(context, context.getString(R.string.config_loaded), Toast.LENGTH_SHORT).show();
                // Pushes the newly loaded state to the device only when it is logged in.
                if (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                    DeviceClient deviceClient = new DeviceClient(context);
                    deviceClient.startSync(DeviceRegistry.getCurrentDevice());
                }
            }

            super.onPostExecute(result);
        }

        protected void updateProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishLoad((Void) result);
        }

        @Override
        protected void onPreExecute() {
            // Set on the current device's existing state before loading starts, not on the state
            // being built.
            DeviceRegistry.getCurrentDevice().getState().setCounter(-8);
            // Dismissed in finishLoad once the background work is done.
            progressDialog = ProgressDialog.show(context, context.getString(R.string.load), context.getString(R.string.please_wait), false);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[]) values);
        }
    }

    /**
     * Loads every section into settings and sets loaded and hasError for finishLoad. It can be
     * called directly, but it then runs on the calling thread.
     */
    public void loadConfig() {
        String configContent = null;
        JSONObject jObject = null;
        try {
            configContent = readConfigFile();
            jObject = new JSONObject(configContent);

        } catch (Exception e) {
            e.printStackTrace();
            // On a read or parse failure, jObject stays null, so nothing is loaded and loaded
            // remains false.
            onLoadAbort();
        }
        if (jObject != null) {
            try {
                // A file written by a newer app version is refused. An equal or older version goes
                // ahead.
                int ver = compareVersions(jObject.getString("version"), getAppVersion());
                if (ver > 0) {
                    onLoadAbort();
                    return;
                }
                loaded = false;
                // The body runs at most once, because it ends by setting loaded. A section that
                // sets hasError does not stop the later sections in that pass.
                while ((!hasError) && (!loaded)) {
                    // Zones come first because scenes look up slots. Events come last among the
                    // data sections, so their clones are taken from layers, programs, knobs and
                    // slots that are already filled.
                    loadZones(jObject);
                    settings.rebuildActiveSlots();
                    loadDevices(jObject);
                    loadPwm(jObject);
                    loadScenes(jObject);
                    settings.splitLayers();
                    loadPrograms(jObject);
                    settings.splitPrograms();
                    loadEvents(jObject);
                    loadUsers(jObject);
                    // If "name" is missing, the JSONException skips setting loaded, so finishLoad
                    // reports failure even though every section was read.
                    projectName = jObject.getString("name");
                    loaded = true;
                }

            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

    }
}

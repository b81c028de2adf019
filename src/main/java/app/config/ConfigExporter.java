/*
 * Builds a JSON snapshot of the device configuration held in a DeviceState and writes it to a
 * stream as indented text. writeTo is the entry point. It calls buildJson, which fills each
 * top-level key by calling one section getter. Each getter loops over a fixed number of slots and
 * turns every slot into one JSON object. Most sections read the given model, but getUsers reads
 * the connection captured in the constructor and getDevices asks DeviceRegistry for the current
 * device again. A JSONException inside a section is printed and only that entry is dropped, so a
 * section array can come out shorter than its loop count.
 */
package app.config;

import app.device.Cell;
import app.device.Clip;
import app.device.Connection;
import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Instrument;
import app.device.Patch;
import app.device.PatchEntry;
import app.device.Setting;
import app.device.Track;

import pl.solnolix.px333_20.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigExporter {

    private DeviceState model;
    Connection controller;
    Context context;
    File outputFile;

    public ConfigExporter(DeviceState model, File outputFile, Context context) {
        // The connection is captured once, when the exporter is built; getUsers and the "name" key
        // use this reference rather than looking the device up again.
        this.controller = DeviceRegistry.getCurrentDevice();
        this.outputFile = outputFile;
        this.model = model;
        this.context = context;
    }

    private JSONObject buildJson() {

        JSONObject json = new JSONObject();
        try {
            // The driver type is the app's own name string resource, not anything read from the
            // device.
            json.put("drivertype", context.getString(R.string.app_name));
            json.put("version", getVersion());
            json.put("name", controller.getToken());
            json.put("description", "");
            json.put("devices", getDevices());
            json.put("zones", getZones());
            json.put("events", getEvents());
            json.put("scenes", getScenes());
            json.put("programs", getPrograms());
            json.put("pwm", getPwm());
            json.put("users", getUsers());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The loop bound is inclusive, so this exports nine inputs (0 to 8), each with 16 actions
     * taken from the bank at the same index.
     */
    public JSONArray getEvents() {
        JSONArray events = new JSONArray();

        for (int s = 0; s <= 8; s++) {
            JSONObject inpDef = new JSONObject();
            Setting input = model.getInput(s);

            try {
                inpDef.put("name", input.getText());
                inpDef.put("mode", input.getValue());
                JSONArray bank = new JSONArray();

                for (int t = 0; t < 16; t++) {
                    JSONObject action = new JSONObject();

                    // The cell list is raw-typed, hence the cast. The cell's type, owner, index
                    // and volume become "object", "function", "objectnumber" and "value".
                    int object = ((Cell) model.getBank(s).getCells().get(t)).getType();
                    int function = ((Cell) model.getBank(s).getCells().get(t)).getOwner();
                    int number = ((Cell) model.getBank(s).getCells().get(t)).getIndex();
                    int value = ((Cell) model.getBank(s).getCells().get(t)).getVolume();

                    action.put("object", object);
                    action.put("function", function);
                    action.put("objectnumber", number);
                    action.put("value", value);

                    bank.put(action);
                }

                inpDef.put("actions", bank);
                events.put(inpDef);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return events;
    }

    /**
     * Returns the versionName of this app's own installed package; flag 0 asks for no extra
     * package details.
     */
    public String getVersion() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        return version;
    }

    public JSONArray getDevices() {
        JSONArray devices = new JSONArray();
        Patch patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
        for (int i = 0; i < 64; i++) {
            PatchEntry entry = patch.getEntryAt(i);
            JSONObject device = new JSONObject();
            try {
                // A position is exported by name only when it is occupied and the entry there
                // reports that same position as its index. If the entry returned for position 7
                // reports index 5, position 7 gets the placeholder instead. Empty positions get
                // the placeholder too, so the array always has 64 entries unless a put fails.
                if (patch.isOccupied(i) && i == entry.getIndex()) {
                    device.put("name", entry.getName());
                    device.put("type", entry.getCategory().getId());
                } else {
                    device.put("name", context.getString(R.string.none));
                    device.put("type", 0);
                }
                devices.put(device);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return devices;
    }

    /**
     * Exports eight programs. Each part of a track becomes one step with a duration and 64 channel
     * values.
     */
    public JSONArray getPrograms() {
        JSONArray row = new JSONArray();
        for (int i = 0; i < 8; i++) {
            JSONObject value = new JSONObject();
            Track track = model.getProgram(i);
            try {
                value.put("name", track.getName());
                // The keys follow the track getters exactly as written: zone from getInstrument,
                // group from getLevel, repeats from getPan, master from getStep, xfade from
                // getSpeed and speed from getOffset.
                value.put("zone", track.getInstrument());
                value.put("group", track.getLevel());
                value.put("repeats", track.getPan());
                value.put("master", track.getStep());
                value.put("xfade", track.getSpeed());
                value.put("speed", track.getOffset());
                JSONArray chain = new JSONArray();
                for (int k = 0; k < track.getPartCount(); k++) {
                    JSONArray channels = new JSONArray();
                    JSONObject step = new JSONObject();
                    byte[] outputs;
                    outputs = track.getPart(k).getRangeData();
                    // Only the first 64 bytes of the range data are exported, so the array must
                    // hold at least 64. Java bytes are signed, so a stored 200 is written as -56.
                    for (int p = 0; p < 64; p++) {
                        JSONObject channel = new JSONObject();
                        channel.put("value", outputs[p]);
                        channels.put(channel);
                    }
                    step.put("duration", track.getPart(k).getRelease());
                    step.put("channels", channels);
                    chain.put(step);
                }
                value.put("steps", chain);
                row.put(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return row;
    }

    /**
     * Each of the first three entries of the targets array is wrapped in its own object under the
     * key "channel".
     */
    public JSONArray getPwm() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < 3; i++) {
            JSONObject value = new JSONObject();
            try {
                value.put("channel", model.getTargets()[i]);
                array.put(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Exports 32 scenes. Like program steps, each one carries the first 64 bytes of its range data
     * as signed channel values.
     */
    public JSONArray getScenes() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < 32; i++) {
            JSONObject value = new JSONObject();
            Clip clip = model.getLayer(i);
            try {
                value.put("name", clip.getLabel());
                value.put("zone", clip.getInstrumentIndex());
                value.put("group", clip.getVolume2());
                value.put("risetime", clip.getAttack());
                value.put("lasttime", clip.getRelease());
                value.put("falltime", clip.getDecay());
                JSONArray channels = new JSONArray();
                byte[] outputs;
                outputs = clip.getRangeData();
                for (int p = 0; p < 64; p++) {
                    JSONObject channel = new JSONObject();
                    channel.put("value", outputs[p]);
                    channels.put(channel);
                }
                value.put("channels", channels);
                array.put(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Both arrays come from the captured connection's state and need at least three entries. The
     * append sits outside the try, so the result always has three objects, even if a put fails
     * partway.
     */
    public JSONArray getUsers() {
        JSONArray array = new JSONArray();
        boolean[] bits = controller.getState().getFlags();
        String[] pss = controller.getState().getLabels();
        for (int i = 0; i < 3; i++) {
            JSONObject value = new JSONObject();
            try {
                value.put("active", bits[i]);
                value.put("password", pss[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(value);
        }
        return array;
    }//getUsers

    public JSONArray getZones() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < 16; i++) {
            JSONObject value = new JSONObject();
            Instrument zone = model.getSlot(i);
            try {
                value.put("name", zone.getLabel());
                // The master value is looked up in the model by the zone's own index, which need
                // not equal the loop position i.
                value.put("master", model.getValue(zone.getIndex()));
                value.put("minchannel", zone.getLow());
                value.put("maxchannel", zone.getHigh());
                value.put("position", zone.getRoot());
                JSONArray steps = new JSONArray();
                for (int k = 0; k < 16; k++) {
                    JSONObject step = new JSONObject();
                    // The 16 elements of zone i come from the slots of knob i, reduced to each
                    // cell's type and index.
                    int type = ((Cell) model.getKnob(i).getSlots().get(k)).getType();
                    int number = ((Cell) model.getKnob(i).getSlots().get(k)).getIndex();
                    step.put("type", type);
                    step.put("typenumber", number);
                    steps.put(step);
                }
                value.put("elements", steps);
                array.put(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public void writeTo(OutputStream stream)
            throws IOException, JSONException {

        // The indent factor of 2 makes nested levels two spaces deep. A JSONException thrown while
        // serializing reaches the caller, unlike the ones caught inside the sections.
        String json = buildJson().toString(2);
        // getBytes uses the platform default charset, which is UTF-8 on Android. The stream is
        // flushed but never closed, so closing it is left to the caller.
        stream.write(json.getBytes());
        stream.flush();
    }

}

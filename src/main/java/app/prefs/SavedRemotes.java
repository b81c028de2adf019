package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The remotes the user logged in to by address, kept in order of saving, each with the password
 * last used for it. A remote's id is "address:port".
 */
public class SavedRemotes {

	public static class SavedRemote {
		public final String address;
		public final int port;
		public final String label;
		public final boolean hasLabel;

		SavedRemote(String address, int port, String label, boolean hasLabel) {
			this.address = address;
			this.port = port;
			this.label = label;
			this.hasLabel = hasLabel;
		}

		public String getId() {
			return address + ":" + port;
		}
	}

	private final SharedPreferences preferences;

	public SavedRemotes(Context context) {
		preferences = context.getSharedPreferences("saved_remotes", Context.MODE_PRIVATE);
	}

	public List<SavedRemote> getRemotes() {
		List<SavedRemote> remotes = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(preferences.getString("remotes", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = array.getJSONObject(i);
				remotes.add(new SavedRemote(entry.getString("address"), entry.getInt("port"), entry.getString("label"), entry.getBoolean("hasLabel")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return remotes;
	}

	/** Saves the remote, replacing a saved one with the same id. */
	public void saveRemote(String address, int port, String label, boolean hasLabel) {
		saveRemoteEntry(address, port, label, hasLabel, true);
	}

	/** Adds the remote; one with the same id already saved is replaced only when replace is true. */
	public void saveRemoteEntry(String address, int port, String label, boolean hasLabel, boolean replace) {
		List<SavedRemote> remotes = getRemotes();
		SavedRemote remote = new SavedRemote(address, port, label, hasLabel);
		int index = indexOf(remotes, remote.getId());
		if (index < 0) remotes.add(remote);
		else if (replace) remotes.set(index, remote);
		else return;
		store(remotes);
	}

	/** Forgets the remote with this id and its password. */
	public void removeRemote(String id) {
		List<SavedRemote> remotes = getRemotes();
		int index = indexOf(remotes, id);
		if (index >= 0) remotes.remove(index);
		store(remotes);
		preferences.edit().remove("password_" + id).remove("primary_" + id).apply();
	}

	/** primary: the password is the administrator's one, not the user's. */
	public void savePassword(String id, String password, boolean primary) {
		preferences.edit().putString("password_" + id, password).putBoolean("primary_" + id, primary).apply();
	}

	public String getPassword(String id) {
		return preferences.getString("password_" + id, "");
	}

	public boolean isPrimary(String id) {
		return preferences.getBoolean("primary_" + id, false);
	}

	private static int indexOf(List<SavedRemote> remotes, String id) {
		for (int i = 0; i < remotes.size(); i++) {
			if (remotes.get(i).getId().equals(id)) return i;
		}
		return -1;
	}

	private void store(List<SavedRemote> remotes) {
		JSONArray array = new JSONArray();
		try {
			for (SavedRemote remote : remotes) {
				array.put(new JSONObject().put("address", remote.address).put("port", remote.port).put("label", remote.label).put("hasLabel", remote.hasLabel));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		preferences.edit().putString("remotes", array.toString()).apply();
	}
}

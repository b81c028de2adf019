package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's own settings: the password prompt flag and the colours saved in the swatches of the
 * colour picker, kept per fixture type label, swatch index and group.
 */
public class PreferenceStore {

	private final SharedPreferences preferences;

	public PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void setPasswordEnabled(boolean enabled) {
		preferences.edit().putBoolean("password_enabled", enabled).apply();
	}

	public void saveColor(String label, int index, int color, int group) {
		preferences.edit().putInt(colorKey(label, index, group), color).apply();
	}

	/** White for a swatch that holds no saved colour yet. */
	public int getStoredColor(String label, int index, int group) {
		return preferences.getInt(colorKey(label, index, group), Color.WHITE);
	}

	private static String colorKey(String label, int index, int group) {
		return "color_" + label + "_" + group + "_" + index;
	}
}

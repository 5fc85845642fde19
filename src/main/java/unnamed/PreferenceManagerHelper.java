/*
 * Finds the app's default shared preferences, named after the package plus "_preferences" (package
 * com.example gives "com.example_preferences"). It caches the opened handle. The constructor sets
 * that default name, getPreferences opens the file on first use and keeps it, and
 * setPreferencesName drops the cached handle so the next get reopens under the new name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class PreferenceManagerHelper {
    public androidx.preference.PreferenceFragmentCompat childFragment;
	public final Context context;
    public androidx.preference.PreferenceFragmentCompat fragmentManagerHelper;
    public long lastUpdate;
    public PreferenceScreen screen;

	public SharedPreferences preferences;
    public String preferencesName;
    public androidx.preference.PreferenceFragmentCompat fragment;

    public PreferenceManagerHelper(Context context) {
        this.context = context;
        this.lastUpdate = 0L;
        this.setPreferencesName(getPreferencesName(context));
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; this static path opens the file each time and does not
        // use any instance cache.
        return context.getSharedPreferences(getPreferencesName(context), 0);
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public final PreferenceScreen createScreen(Context cntx) {
        PreferenceScreen preferenceScreen = new PreferenceScreen(cntx, null);
        preferenceScreen.m(this);
        return preferenceScreen;
    }

    public final SharedPreferences getPreferences() {
        // The handle is cached after the first call, until setPreferencesName clears it.
        if (this.preferences == null) {
            String name = this.preferencesName;
            this.preferences = context.getSharedPreferences(name, 0);
        }
        return this.preferences;
    }

    public final void setPreferencesName(String string) {
        this.preferencesName = string;
        // Clearing the cache here keeps getPreferences from returning a handle for the old name.
        this.preferences = null;
    }
}

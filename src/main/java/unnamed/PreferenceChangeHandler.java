/*
 * Serves two unrelated callbacks through one object, and the target's type depends on the use. As
 * a video progress listener the target must be a StoryboardVideoView, and as a preference click
 * listener it must be a log-name String; any other pairing throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import flipboard.gui.FLFlippableVideoView;

public final class PreferenceChangeHandler implements Preference.OnPreferenceClickListener, FLFlippableVideoView.ProgressListener {
    public final Object target;

    public PreferenceChangeHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onProgress(int i) {
        // Forwards the progress value along with the item's metric values, VAST tracking events
        // and autoplay flags; the other arguments are fixed at null, zero or false.
        AdHelper.reportVideoProgress(null, i, ((StoryboardVideoView) this.target).getItem().getMetricValues(), null, 0.0f, null, VastUtils.INSTANCE.trackingEvents(((StoryboardVideoView) this.target).getItem().getVast()), ((StoryboardVideoView) this.target).getAutoPlayFlags(), false, false, false);
    }

    // Toggles logging for the named log and stores the new state.
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String name = (String) this.target;
        Logger log = Logger.get(name);
        boolean wasEnabled = log.enabled;
        // enable always differs from wasEnabled, so the branch below runs on every click.
        boolean enable = !wasEnabled;
        String logName = log.name;
        if (wasEnabled != enable) {
            log.enabled = enable;
            SharedPreferences logPrefs = Logger.logPrefs();
            if (logPrefs == null) {
                // By the time this throws, enabled has already been flipped in memory but not
                // saved.
                Intrinsics.throwUninitializedPropertyAccessException("logPrefs");
                throw null;
            }
            SharedPreferences.Editor editor = logPrefs.edit();
            // Enabling stores true under the log name; disabling removes the key rather than
            // writing false.
            if (!wasEnabled) {
                editor.putBoolean(logName, true);
            } else {
                editor.remove(logName);
            }
            // apply() writes asynchronously, so the click returns without waiting for the disk.
            editor.apply();
            String message = String.format("%s: logging %s", logName, log.enabled ? "on" : "off");
            Logger.main.debug(message);
            return true;
        }
        return true;
    }
}

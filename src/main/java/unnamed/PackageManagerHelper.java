/*
 * Turns an app component on or off through the package manager and logs the outcome at debug
 * level. Any Exception is also logged at debug level and swallowed, so the caller never sees it.
 */
package unnamed;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

public final class PackageManagerHelper {

    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> clazz, boolean enable) {
        String disabled = "disabled";
        String tag = PackageManagerHelper.TAG;
        try {
            context.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(context, clazz.getName()), enable ? 1 : 2, 1);
            Logger.get().debug(tag, clazz.getName() + " " + (enable ? "enabled" : "disabled"));
            return;
        } catch (Exception e) {
            Logger.get().debug(tag, Strings.concat(clazz.getName(), " could not be ", enable ? "enabled" : disabled), e);
            return;
        }
    }
}

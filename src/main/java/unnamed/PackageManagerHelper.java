package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class PackageManagerHelper {

    public static final String TAG = Logs.tagFor("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> clazz, boolean enable) {
        String disabled = "disabled";
        String tag = PackageManagerHelper.TAG;
        try {
            // State 1 enables and 2 disables the component; flag 1 asks that the app not be
            // killed.
            context.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(context, clazz.getName()), enable ? 1 : 2, 1);
            Logs.logger().log(tag, clazz.getName() + " " + (enable ? "enabled" : "disabled"));
            return;
        } catch (Exception e) {
            Logs.logger().log(tag, Strings.concat(clazz.getName(), " could not be ", enable ? "enabled" : disabled), e);
            return;
        }
    }
}

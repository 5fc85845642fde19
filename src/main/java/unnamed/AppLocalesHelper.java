/*
 * Casts the given object to LocaleManager and returns its application locale list.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class AppLocalesHelper {
    public static LocaleList getAppLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}

/*
 * Declares one method that supplies the current locales as an Android LocaleList.
 */
package unnamed;

import android.os.LocaleList;

public interface LocaleProvider {
   LocaleList getLocales();
}

/*
 * Wraps a platform LocaleList, through LocaleListWrapper, as a value whose equality, hash and text
 * come from that list, and builds instances from a comma-separated string of BCP 47 language tags.
 * Null or empty input returns the shared EMPTY instance, built on a zero-length LocaleList.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
    public static final AppLocales EMPTY = new AppLocales(new LocaleListWrapper(new LocaleList(new Locale[0])));
    public final LocaleListWrapper wrapper;

    public static final class LocaleConstants {
        public static final int FLAG_NONE;

        static {
            FLAG_NONE = 0;
            new Locale("en", "XA");
            new Locale("ar", "XB");
        }
    }

    public AppLocales(LocaleListWrapper localeListWrapper) {
        this.wrapper = localeListWrapper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppLocales)) {
            return false;
        }
        return this.wrapper.equals(((AppLocales) obj).wrapper);
    }

    @Override
    public final int hashCode() {
        return wrapper.list.hashCode();
    }

    public static AppLocales fromLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The limit -1 keeps trailing empty entries, so "en-US,fr," yields three tags, each turned
        // into a Locale with Locale.forLanguageTag in the same order.
        String[] split = str.split(",", -1);
        int length = split.length;
        int i = LocaleConstants.FLAG_NONE;
        Locale[] localeArr = new Locale[length];
        int length2 = split.length;
        for (int i2 = LocaleConstants.FLAG_NONE; i2 < length2; i2++) {
            localeArr[i2] = Locale.forLanguageTag(split[i2]);
        }
        return new AppLocales(new LocaleListWrapper(new LocaleList(localeArr)));
    }

    @Override
    public final String toString() {
        return wrapper.list.toString();
    }
}

/*
 * Adds a default set of sections to an account, taken from a map keyed by locale string and
 * matched to the device locale. Errors are only reported.
 */
package unnamed;

import flipboard.model.DefaultSectionInfo;
import flipboard.service.AppUser;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class DefaultSectionsObserver extends LoggingObserver {
    public final AppUser account;

    public DefaultSectionsObserver(AppUser account2) {
        this.account = account2;
    }

    @Override
    public final void onError(Throwable error) {
        CrashReporter.report(null, error);
    }

    @Override
    public final void onNext(Object obj) {
        Map map = (Map) obj;
        String locale = Locale.getDefault().toString();
        String language = Locale.getDefault().getLanguage();
        String str = "en";
        // A full locale wins over a bare language, which wins over "en": with default locale fr_CA
        // and a map holding "fr" and "en", str becomes "fr".
        if (map.containsKey(locale)) {
            str = locale;
        } else if (map.containsKey(language)) {
            str = language;
        }
        ArrayList<DefaultSectionInfo> list = (ArrayList<DefaultSectionInfo>) map.get(str);
        for (int i = 0; i < list.size(); i++) {
            DefaultSectionInfo defaultSectionInfo = list.get(i);
            Section section = new Section(false, defaultSectionInfo.remoteid, null, defaultSectionInfo.title, "flipboard", defaultSectionInfo.imageURL);
            // Each section goes in at index -1, and the fifth argument is true only for the last
            // entry: with three entries only i == 2 passes true.
            this.account.addSection(section, -1, true, true, i == list.size() - 1, "default_toc", null, null, true);
        }
    }
}

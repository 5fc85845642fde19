/*
 * Request step that fetches a given section for the stored user, passing along the two strings,
 * the ad and the tag captured at construction.
 */
package unnamed;

import flipboard.model.Ad;
import flipboard.service.AppUser;
import flipboard.service.Section;

public final class SectionFetchFunction implements RequestFunction {
    public final AppUser account;
    public final String label;
    public final String detail;
    public final Ad ad;
    public final String tag;

    public SectionFetchFunction(AppUser account2, String str, String str2, Ad ad, String str3) {
        this.account = account2;
        this.label = str;
        this.detail = str2;
        this.ad = ad;
        this.tag = str3;
    }

    @Override
    public final Object apply(Object obj) {
        Section section = (Section) obj;
        // Every apply call reuses the same captured arguments; only the section changes. The
        // result is whatever AppUser.fetch returns.
        return this.account.fetch(section, this.label, this.detail, this.ad, this.tag);
    }
}

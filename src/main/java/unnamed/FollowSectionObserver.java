/*
 * Observes the result of a request to follow a section. On error it sets the table-of-contents
 * section's following-author flag to the stored following value and publishes a
 * SectionChangedEvent on the user event bus, so listeners refresh. On completion it submits a
 * social follow usage event with the section, partner, feed type and navigation source, then logs
 * an ad metric flag for the stored section id and ad.
 */
package unnamed;

import flipboard.model.Ad;
import flipboard.model.FlapObjectResult;
import flipboard.service.PaginatorAdManager;
import flipboard.service.AppUser;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class FollowSectionObserver extends LoggingObserver<FlapObjectResult> {
    public final AppUser account;
    public final Section section;
    public final boolean following;
    public final String navFrom;
    public final String sectionId;
    public final Ad ad;

    public FollowSectionObserver(AppUser account, Section section, boolean following, String navFrom, String sectionId, Ad ad) {
        this.account = account;
        this.section = section;
        this.following = following;
        this.navFrom = navFrom;
        this.sectionId = sectionId;
        this.ad = ad;
    }

    @Override
    public final void onError(Throwable error) {
        this.section.tocSection.setFollowingAuthor(this.following);
        AppUser.eventBus.subject.onNext(new SectionChangedEvent(this.account, this.section));
    }

    @Override
    public final void onComplete() {
        // The chained set calls build the event, and the submit call on the next line sends it.
        UsageEvent set = UsageEvent.create(UsageEvent.EventAction.follow, UsageEvent.EventCategory.social).set(UsageEvent.CommonEventData.section_id, this.section.tocSection.getRemoteid()).set(UsageEvent.CommonEventData.partner_id, this.section.getPartnerId()).set(UsageEvent.CommonEventData.type, this.section.tocSection.getFeedType()).set(UsageEvent.CommonEventData.nav_from, this.navFrom);
        set.submit();
        PaginatorAdManager.logAdMetricFlag(this.sectionId, this.ad, true, null, false);
    }
}

/*
 * Applies a user's "not interested" choices when the feedback dialog is dismissed. The constructor
 * captures the sets and mutable refs that the dialog filled in while it was open. onDismiss reads
 * them once and sends board follow changes, section unfollows, negative topic and URL preferences
 * and show-less reports, plus optional domain and profile muting. It then posts a disinterest
 * event and dismisses the action sheet. Network calls are subscribed on the IO scheduler with
 * logging observers, so onDismiss never waits for them.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.DialogInterface;

import flipboard.gui.section.SectionItemMenus;
import flipboard.model.AdMetricValues;
import flipboard.model.BoardsResponse;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.FlapObjectResult;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class NotInterestedClickListener implements DialogInterface.OnDismissListener {
    public final LinkedHashSet unfollowSections;
    public final LinkedHashSet topicLinks;
    /**
     * Shared holder whose element is the board section id; while it is null, no board section
     * update is sent.
     */
    public final Ref.ObjectRef sectionIdHolder;
    /**
     * Shared int holder: -1 means no board update is wanted, and any other value is passed as-is
     * to updateBoardSections.
     */
    public final Ref.IntRef sectionPending;
    public final FeedItem feedItem;
    public final Section section;
    public final ActionSheetBuilder callback;
    public final String navigationId;
    /**
     * Its value decides whether the source domain is reported and muted.
     */
    public final ToxicWarningState muteDomainFlag;
    /**
     * Its value decides whether the item's profile is muted.
     */
    public final ToxicWarningState adFlag;
    /**
     * Holds FeedSectionLink entries whose remote ids are sent as followed.
     */
    public final LinkedHashSet followedRemoteIds;
    public final LinkedHashSet unfollowedRemoteIds;

    public NotInterestedClickListener(Ref.ObjectRef sectionIdHolder,
                                      Ref.IntRef sectionPending,
                                      LinkedHashSet followedRemoteIds,
                                      LinkedHashSet unfollowedRemoteIds,
                                      LinkedHashSet unfollowSections,
                                      LinkedHashSet topicLinks,
                                      FeedItem feedItem,
                                      Section section,
                                      String navigationId,
                                      ToxicWarningState muteDomainFlag,
                                      ToxicWarningState adFlag,
                                      ActionSheetBuilder callback) {
        this.sectionIdHolder = sectionIdHolder;
        this.sectionPending = sectionPending;
        this.followedRemoteIds = followedRemoteIds;
        this.unfollowedRemoteIds = unfollowedRemoteIds;
        this.unfollowSections = unfollowSections;
        this.topicLinks = topicLinks;
        this.feedItem = feedItem;
        this.section = section;
        this.navigationId = navigationId;
        this.muteDomainFlag = muteDomainFlag;
        this.adFlag = adFlag;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        String sectionId = (String) this.sectionIdHolder.element;
        Ref.IntRef state = this.sectionPending;
        // The board update needs both a pending value other than -1 and a section id, and it is
        // also skipped when both id lists come out empty.
        if (state.element != -1 && sectionId != null) {

            Iterable followed = this.followedRemoteIds;
            // Pre-sized from the set's element count, since each link maps to exactly one remote
            // id.
            ArrayList followedRemoteIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(followed, 10));
            for (Object item : followed) {
                followedRemoteIds.add(((FeedSectionLink) item).remoteid);
            }
            Iterable unfollowed = this.unfollowedRemoteIds;
            ArrayList unfollowedRemoteIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(unfollowed, 10));
            for (Object item : unfollowed) {
                unfollowedRemoteIds.add(((FeedSectionLink) item).remoteid);
            }
            if (!followedRemoteIds.isEmpty() || !unfollowedRemoteIds.isEmpty()) {
                Observable<BoardsResponse> baseHolder = FlipboardManager.instance.getApiClient().getService()
                        .updateBoardSections(sectionId, followedRemoteIds, unfollowedRemoteIds, state.element);
                // Fire-and-forget: the request runs on the IO scheduler, and its result only
                // reaches a logging observer.
                baseHolder.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<BoardsResponse>());
            }
        }

        // Each chosen section is unfollowed for the current user, passing the section's unfollow
        // ad metric when it has metrics and null otherwise.
        Iterator sectionIterator = unfollowSections.iterator();
        while (sectionIterator.hasNext()) {
            Section section = (Section) sectionIterator.next();

            FlipboardManager manager = FlipboardManager.instance;
            AppUser account2 = manager.getCurrentUser();

            AdMetricValues adMetricValues = section.getAdMetricValues();
            account2.unfollowSection(section, this.navigationId, adMetricValues != null ? adMetricValues.getUnfollow() : null, null, null);
        }

        LinkedHashSet topics = this.topicLinks;
        Iterator topicIterator = topics.iterator();
        while (topicIterator.hasNext()) {
            FeedSectionLink feedSectionLink = (FeedSectionLink) topicIterator.next();
            // Sends one negative "topic" preference per selected link, scoped to this section's
            // remote id and stamped with the current time.
            Observable<FlapObjectResult> topicRequest = FlipboardManager.instance.getApiClient().getService().setNegativePreferences("topic", feedSectionLink.remoteid, this.section.tocSection.getRemoteid(), System.currentTimeMillis(), false);
            topicRequest.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<FlapObjectResult>());
        }
        // Joins the links' string forms with commas and no limit; for example, two links give
        // their two strings separated by a single comma.
        String topicId = CollectionsKt.joinToString(topics, ",", "", "", -1, "...", null);

        // The third argument tells whether any topic was selected.
        SectionItemMenus.submitShowLess(this.feedItem, this.section, !topics.isEmpty(), "not_interesting", topicId, this.navigationId);
        // Muting the domain sends its own show-less report with the reason mute_domain before
        // muting the item's source domain for the current user.
        if (this.muteDomainFlag.value) {
            SectionItemMenus.submitShowLess(this.feedItem, this.section, true, "mute_domain", null, this.navigationId);

            FlipboardManager manager = FlipboardManager.instance;
            AppUser account2 = manager.getCurrentUser();
            String sourceDomain = this.feedItem.getSourceDomain();
            account2.muteDomain(sourceDomain);
        }
        if (this.adFlag.value) {
            SectionItemMenus.muteProfile(this.feedItem, this.section, this.navigationId);
        }

        // The item's source URL is marked as a negative preference in every case, whatever else
        // was chosen.
        FlipboardApi contentServiceApi = FlipboardManager.instance.getApiClient().getService();

        String contentType = "url";
        Observable<FlapObjectResult> urlRequest = contentServiceApi.setNegativePreferences(contentType, this.feedItem.getSourceURL(), this.section.tocSection.getRemoteid(), System.currentTimeMillis(),
                false);

        urlRequest.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<FlapObjectResult>());

        // Publishes a DISINTEREST result for this item on the user's feed action subject, and the
        // action sheet is dismissed only after that.
        FlipboardManager manager = FlipboardManager.instance;
        RxEventBus stream = manager.getCurrentUser().feedActionEvents;
        AppUser.FeedbackReason feedbackReason = AppUser.FeedbackReason.DISINTEREST;
        AppUser.FeedActionResult event = new AppUser.FeedActionResult(feedbackReason, this.feedItem);
        stream.subject.onNext(event);
        this.callback.dismiss();
    }
}

package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.view.View;

import flipboard.gui.section.SectionItemMenus;
import flipboard.model.AdMetricValues;
import flipboard.model.BoardsResponse;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.FlapObjectResult;
import flipboard.service.Account2;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.collections.CollectionsKt;

/**
 * Applies every "not interested" choice from the menu: follow changes, section unfollows, topic
 * and URL disinterest reports, optional domain and profile mutes, then a feed event and dismissal.
 */
public final class NotInterestedClickListener implements View.OnClickListener {
    public final LinkedHashSet unfollowSections;
    public final LinkedHashSet topicLinks;
    public final LoadState sectionIdHolder;
    public final RunState sectionPending;
    public final FeedItem feedItem;
    public final Section section;
    public final ActionSheetBuilder callback;
    public final String navigationId;
    public final ToxicWarningState muteDomainFlag;
    public final ToxicWarningState adFlag;
    public final LinkedHashSet followedRemoteIds;
    public final LinkedHashSet unfollowedRemoteIds;

    public NotInterestedClickListener(LoadState sectionIdHolder,
                                      RunState sectionPending,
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
    public final void onClick(View it) {
        String sectionId = (String) this.sectionIdHolder.value;
        RunState state = this.sectionPending;
        // Follow changes are sent only when a section id is loaded and the pending value is not
        // -1, which also becomes the request's last argument.
        if (state.value != -1 && sectionId != null) {

            Iterable followed = this.followedRemoteIds;
            // The sets hold FeedSectionLink items; only their remote ids are sent.
            ArrayList followedRemoteIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(followed, 10));
            for (Object item : followed) {
                followedRemoteIds.add(((FeedSectionLink) item).remoteid);
            }
            Iterable unfollowed = this.unfollowedRemoteIds;
            ArrayList unfollowedRemoteIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(unfollowed, 10));
            for (Object item : unfollowed) {
                unfollowedRemoteIds.add(((FeedSectionLink) item).remoteid);
            }
            // No request is made when neither list has ids.
            if (!followedRemoteIds.isEmpty() || !unfollowedRemoteIds.isEmpty()) {
                BaseHolder<BoardsResponse> baseHolder = ContentServices.of(FlipboardManager.instance)
                        .updateSectionFollows(sectionId, followedRemoteIds, unfollowedRemoteIds, state.value);
                baseHolder.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<BoardsResponse>());
            }
        }

        Iterator sectionIterator = unfollowSections.iterator();
        while (sectionIterator.hasNext()) {
            Section section = (Section) sectionIterator.next();

            FlipboardManager manager = FlipboardManager.instance;
            Account2 account2 = manager.getCurrentUser();

            AdMetricValues adMetricValues = section.adMetricValues;
            account2.unfollowSection(section, this.navigationId, adMetricValues != null ? adMetricValues.getUnfollow() : null, null, null);
        }

        LinkedHashSet topics = this.topicLinks;
        Iterator topicIterator = topics.iterator();
        while (topicIterator.hasNext()) {
            FeedSectionLink feedSectionLink = (FeedSectionLink) topicIterator.next();
            // One disinterest report per topic, all timestamped and sent on the io scheduler with
            // failures only logged.
            BaseHolder<FlapObjectResult> topicRequest = ContentServices.of(FlipboardManager.instance).reportDisinterest("topic", feedSectionLink.remoteid, this.section.tocSection.getRemoteid(), System.currentTimeMillis(), false);
            topicRequest.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<FlapObjectResult>());
        }
        // Topic links joined with commas as the show-less topic id; the flag passed next is true
        // only when at least one topic was chosen.
        String topicId = CollectionsKt.joinToString(topics, ",", "", "", -1, "...", null);

        SectionItemMenus.submitShowLess(this.feedItem, this.section, !topics.isEmpty(), "not_interesting", topicId, this.navigationId);
        // Domain muting both records a mute_domain show-less and mutes the item's source domain on
        // the account.
        if (this.muteDomainFlag.value) {
            SectionItemMenus.submitShowLess(this.feedItem, this.section, true, "mute_domain", null, this.navigationId);

            FlipboardManager manager = FlipboardManager.instance;
            Account2 account2 = manager.getCurrentUser();
            String sourceDomain = this.feedItem.getSourceDomain();
            account2.muteDomain(sourceDomain);
        }
        if (this.adFlag.value) {
            SectionItemMenus.muteProfile(this.feedItem, this.section, this.navigationId);
        }

        ContentServices contentServiceApi = ContentServices.of(FlipboardManager.instance);

        String contentType = "url";
        // The source URL is always reported, whichever options were picked.
        BaseHolder<FlapObjectResult> urlRequest = contentServiceApi.reportDisinterest(contentType, this.feedItem.getSourceURL(), this.section.tocSection.getRemoteid(), System.currentTimeMillis(),
                false);

        urlRequest.subscribeOn(Schedulers.io()).subscribe(new LoggingObserver<FlapObjectResult>());

        FlipboardManager manager = FlipboardManager.instance;
        ListenerList2 stream = manager.getCurrentUser().feedActionEvents;
        Account2.FeedbackReason feedbackReason = Account2.FeedbackReason.DISINTEREST;
        Account2.FeedActionResult event = new Account2.FeedActionResult(feedbackReason, this.feedItem);
        // The event goes out before dismiss so subscribers see the disinterest while the page
        // still exists.
        stream.subject.onNext(event);
        this.callback.dismiss();
    }
}

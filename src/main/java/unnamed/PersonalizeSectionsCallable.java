/*
 * Callable that applies a topic selection to a board. It first unfollows the section for each
 * topic in removedTopics, then fetches or creates and follows a section for each topic in
 * addedTopics; all removals finish before any addition starts. Every change goes through the
 * current user of the manager singleton and is tagged with the source "personalize_sheet" and the
 * board section's remote id. It returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.model.TopicInfo;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.Set;
import java.util.concurrent.Callable;

public final class PersonalizeSectionsCallable implements Callable {
    public final Set removedTopics;
    public final Set addedTopics;
    public final BoardTopicCustomizer board;

    public PersonalizeSectionsCallable(BoardTopicCustomizer boardTopicCustomizer, Set set, Set set2) {
        this.removedTopics = set;
        this.addedTopics = set2;
        this.board = boardTopicCustomizer;
    }

    @Override
    public final Object call() {
        // The board's section is read once up front, and its tocSection remote id is passed with
        // every follow and unfollow call.
        Section section = this.board.getSection();
        for (TopicInfo topicInfo : (Set<TopicInfo>) this.removedTopics) {
            FlipboardManager flipboardManager = FlipboardManager.instance;
            flipboardManager.getClass();
            // The section to unfollow is found among the current user's sections by the topic's
            // remote id.
            Section sectionByRemoteId = flipboardManager.getCurrentUser().findSection(topicInfo.remoteid);
            FlipboardManager flipboardManager2 = FlipboardManager.instance;
            flipboardManager2.getClass();
            flipboardManager2.getCurrentUser().unfollowSection(sectionByRemoteId, "personalize_sheet", null, null, section.tocSection.getRemoteid());
        }
        Set set = this.addedTopics;
        int i = 0;
        for (Object obj : set) {
            int i2 = i + 1;
            // This counter only goes negative after int overflow, and in that case
            // throwIndexOverflow throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TopicInfo topicInfo2 = (TopicInfo) obj;
            FlipboardManager flipboardManager3 = FlipboardManager.instance;
            flipboardManager3.getClass();
            Section createSection = flipboardManager3.getCurrentUser().getOrCreateSection(topicInfo2.remoteid, topicInfo2.feedType, topicInfo2.title, topicInfo2.service, null);
            // The fetched or new section gets the topic's tile image and author name before it is
            // followed.
            createSection.tocSection.setImage(topicInfo2.tileImage);
            createSection.meta.setAuthorDisplayName(topicInfo2.author);
            FlipboardManager flipboardManager4 = FlipboardManager.instance;
            flipboardManager4.getClass();
            Section section2 = section;
            flipboardManager4.getCurrentUser().followSection(createSection, "personalize_sheet", null, null, section2.tocSection.getRemoteid());
            section = section2;
            i = i2;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Runs with a commentary result. It builds fresh topic lists from the related and section feeds,
 * copies each result item's follower value onto the section topic with the same id, then posts
 * both lists to the board customizer's root view. New topic objects are made on every call.
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.model.CommentaryResult;
import flipboard.model.FeedSection;
import flipboard.model.Metric;
import flipboard.model.TopicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Uses the raw Kotlin Function1 so it can go wherever a one-argument lambda is expected; the
 * argument must be a commentary result or the cast throws.
 */
public final class RecommendedFollowerCountsCallback implements Function1 {
    public final List related;
    public final List sections;
    public final BoardTopicCustomizer customizer;

    public RecommendedFollowerCountsCallback(List related, List sections, BoardTopicCustomizer customizer) {
        this.related = related;
        this.sections = sections;
        this.customizer = customizer;
    }

    /**
     * Builds topic infos for the related and section feeds. Copies each item's follower value onto
     * the matching section topic, then hands both lists to the customizer.
     */
    @Override
    public final Object invoke(Object obj) {
        CommentaryResult commentaryResult = (CommentaryResult) obj;

        List related = this.related;
        List sections = this.sections;
        // collectionSizeOrDefault presizes the list to the input's size, or to ten when the input
        // is not a Collection.
        ArrayList relatedTopics = new ArrayList(CollectionsKt.collectionSizeOrDefault(related, 10));
        for (Object sect : related) {
            FeedSection section = (FeedSection) sect;
            // Topics keep the order of their feeds.
            relatedTopics.add(new TopicInfo(section));
        }

        ArrayList sectionTopics = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
        for (Object sect : sections) {
            FeedSection section = (FeedSection) sect;
            sectionTopics.add(new TopicInfo(section));
        }

        List<CommentaryResult.Item> items = commentaryResult.getItems();
        // Example: an item with id s1 and metrics view=10 and follower=1.2K sets 1.2K on the
        // section topic whose socialId is s1; a later item with id s1 overwrites it.
        for (Object itemObject : items) {
            CommentaryResult.Item item = (CommentaryResult.Item) itemObject;
            String followersFormatted;
            List profileMetrics = item.getProfileMetrics();
            // A missing metric list, a missing follower metric or a null value all give an empty
            // string.
            if (profileMetrics != null) {
                // Take the value of the first "follower" metric.
                Metric followerMetric = null;
                Iterator iter = ((Iterable) profileMetrics).iterator();
                while (iter.hasNext()) {
                    Object metric = iter.next();
                    // areEqual is null-safe, so a metric whose type is null just fails to match.
                    if (Intrinsics.areEqual(((Metric) metric).getType(), "follower")) {
                        followerMetric = (Metric) metric;
                        break;
                    }
                }
                if (followerMetric != null) {
                    followersFormatted = followerMetric.getValue();
                    if (followersFormatted == null) {
                        followersFormatted = "";
                    }
                } else {
                    followersFormatted = "";
                }
            } else {
                followersFormatted = "";
            }

            // Only section topics are matched, by socialId against the item id. Items without a
            // match change nothing, and related topics are never updated.
            TopicInfo info = null;
            for (Object topicObject : sectionTopics) {
                TopicInfo topic = (TopicInfo) topicObject;
                // Only the first topic with a matching id is set; later topics with that id keep
                // their value. Because the check is null-safe, a null socialId matches a null item
                // id.
                if (Intrinsics.areEqual(topic.socialId, item.getId())) {
                    info = topic;
                    break;
                }
            }
            if (info != null) {
                info.followersFormatted = followersFormatted;
            }
        }

        BoardTopicCustomizer boardCustomizer = this.customizer;
        // Both lists reach the customizer only through rootView.post, after all follower values
        // are set.
        boardCustomizer.getRootView().post(new RecommendationsShower(boardCustomizer, relatedTopics, sectionTopics));
        // Unit is returned because the raw interface needs an Object; callers get nothing else.
        return Unit.INSTANCE;
    }
}

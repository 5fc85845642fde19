/*
 * Handles a click in one of four ways, picked by the type code, with data and extra cast
 * differently per case. The four ways are opening an item's original author section, following a
 * recommended topic during first launch, reporting a search-result click, and opening a section
 * link. Three of the four return without action when the value they need is missing.
 */
package unnamed;

import com.flipboard.data.models.BranchProperties;
import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.activities.RecommendedFollowActivity;
import flipboard.gui.section.ItemActionBarAttribution;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.TopicInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SectionClickListener4 implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object extra;

    public SectionClickListener4(int n, Object object, Object object2) {
        this.type = n;
        this.data = object;
        this.extra = object2;
    }

    @Override
    public final void onClick(View anchor) {
        Object object = this.extra;
        Object object2 = this.data;
        int n2 = this.type;
        switch (n2) {
            // Any type other than 0, 1 or 2 lands here: data must be a ValidSectionLink (or null)
            // and extra a View.
            default: {
                ValidSectionLink validSectionLink = (ValidSectionLink)object2;
                View anchor2 = (View)object;
                if (validSectionLink != null) {
                    // The link opens with both optional arguments null, using the anchor view's
                    // context.
                    SectionFragmentBuilder.fromValidSectionLink(validSectionLink, null, null).launch(anchor2.getContext(), "sectionLink");
                    return;
                }
                return;
            }
            case 2: {
                SearchResultsAdapter.GeneralViewHolder generalViewHolder = (SearchResultsAdapter.GeneralViewHolder)object2;
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter)object;
                GeneralItem resultEntry = generalViewHolder.item;
                // A holder with no bound item ignores the click.
                if (resultEntry == null) return;
                // The callback receives the holder's current adapter position together with the
                // item's search result.
                searchResultsAdapter.getOnResultClick().invoke(generalViewHolder.getItemPosition(), resultEntry.getSearchResult());
                return;
            }
            case 1: {
                RecommendedFollowActivity recommendedFollowActivity = (RecommendedFollowActivity)object;
                BranchProperties followRequest = (BranchProperties)object2;
                // The result is set to 2 before the topic is added and login begins.
                recommendedFollowActivity.setResult(2);
                // The stored topics are copied into a mutable list, the followed remote id is
                // appended as a new topic, and the whole list is written back.
                ArrayList topics = (ArrayList) CollectionsKt.toMutableList((Collection)FirstLaunchHelper.INSTANCE.getTopics());
                topics.add(new TopicInfo(followRequest.getRemoteId(), null, true));
                FirstLaunchHelper.INSTANCE.setTopics(topics);
                // Account login then starts from this activity with the given source string.
                FirstLaunchHelper.INSTANCE.startAccountLogin(recommendedFollowActivity, "recommended_follow_on_first_launch_activity");
                return;
            }
            case 0: {
                List list = (List)object2;
                ItemActionBarAttribution attribution = (ItemActionBarAttribution)object;
                // Only a list of exactly one item is handled; empty or longer lists do nothing.
                if (list.size() != 1) return;
                FeedSectionLink feedSectionLink = null;
                // The author link is reached through the primary item and then its original; a
                // null at any step leaves the link null and the click is dropped.
                FeedItem feedItem = (FeedItem)CollectionsKt.firstOrNull(list);
                if (feedItem != null) {
                    FeedItem primaryItem = feedItem.getPrimaryItem();
                    if (primaryItem != null) {
                        FeedItem original = primaryItem.findOriginal();
                        if (original != null) {
                            feedSectionLink = original.getAuthorSectionLink();
                        }
                    }
                }
                if (feedSectionLink == null) return;
                SectionFragmentBuilder.fromFeedSectionLink(feedSectionLink).launch(attribution.getContext(), "layout");
                return;
            }
        }
    }
}

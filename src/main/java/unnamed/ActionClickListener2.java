/*
 * Routes one View click to one of four unrelated actions chosen by the mode fixed at construction.
 * The owner and payload fields are untyped, and each branch casts them to the types it expects, so
 * a caller must pair each mode with matching objects or the cast throws. Mode 0 accepts an
 * education user communication, mode 1 opens an author's section, mode 2 drops a topic and starts
 * account login, and any other mode forwards a search result click to the adapter.
 */
package unnamed;

import com.flipboard.data.models.BranchProperties;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import flipboard.activities.EduFullScreenActivity;
import flipboard.activities.RecommendedFollowActivity;
import flipboard.gui.section.ItemActionBarAttribution;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.SearchResultItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value takes
     * the search-result path.
     */
    public final int mode;
    public final Object owner;

    public final Object payload;

    public ActionClickListener2(int i, Object obj, Object obj2) {
        this.mode = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                EduFullScreenActivity this$0 = (EduFullScreenActivity) this.owner;
                Intent intent = (Intent) this.payload;
                String stringExtra = intent.getStringExtra("intentExtraKeyEduUserCommId");
                // A missing id extra is passed as an empty string rather than null, and the
                // activity supplies its own screen name.
                UserCommsManager.INSTANCE.accept(stringExtra == null ? "" : stringExtra, this$0, this$0.getScreenName());
                return;
            }
            case 1: {
                List list = (List) this.owner;
                View attributionView = (ItemActionBarAttribution) this.payload;
                // Only a list of exactly one item opens a section; an empty list or one with two
                // or more items does nothing.
                if (list.size() == 1) {
                    FeedItem item = (FeedItem) CollectionsKt.firstOrNull(list);
                    FeedItem primaryItem;
                    FeedItem original;
                    FeedSectionLink authorSectionLink;
                    // Walks from the item to its primary item and then to that item's original; a
                    // null at any step leaves the link null, so nothing launches.
                    if (item != null && (primaryItem = item.getPrimaryItem()) != null
                            && (original = primaryItem.findOriginal()) != null) {
                        authorSectionLink = original.getAuthorSectionLink();
                    } else {
                        authorSectionLink = null;
                    }
                    if (authorSectionLink != null) {
                        SectionFragmentBuilder builder = SectionFragmentBuilder.fromFeedSectionLink(authorSectionLink);
                        Context context = attributionView.getContext();
                        // 124 is the mask of arguments left at their defaults
                        builder.launch(context, "layout");
                    }
                }
                return;
            }
            case 2: {
                RecommendedFollowActivity activity = (RecommendedFollowActivity) this.owner;
                BranchProperties request = (BranchProperties) this.payload;
                // Works on a mutable copy of the stored topics, so the change takes effect only
                // when setTopics writes the copy back.
                ArrayList list = (ArrayList) CollectionsKt.toMutableList((Collection) FirstLaunchHelper.INSTANCE.getTopics());
                // Drops every topic whose remoteid equals the request's remote id, while null
                // entries are kept.
                list.removeIf(t -> t != null && java.util.Objects.equals(((flipboard.model.TopicInfo) t).remoteid, request.getRemoteId()));
                FirstLaunchHelper.INSTANCE.setTopics(list);
                // Login starts only after the trimmed topic list is stored.
                FirstLaunchHelper.INSTANCE.startAccountLogin(activity, "recommended_follow_on_first_launch_activity");
                return;
            }
            default: {
                SearchResultsAdapter.MagazineViewHolder holder = (SearchResultsAdapter.MagazineViewHolder) this.owner;
                SearchResultsAdapter adapter = (SearchResultsAdapter) this.payload;
                SearchResultItem item = holder.item;
                // A holder with no bound item ignores the click; otherwise the adapter callback
                // gets the holder's position and the item.
                if (item != null) {
                    adapter.getOnResultClick().invoke(holder.getItemPosition(), item);
                }
                return;
            }
        }
    }
}

/*
 * Gathers brand-safety data from package feed items into sets and holders that the caller also
 * holds. invoke takes one PackageItemModel, unwraps its FeedItem, and merges the item's tags,
 * keywords and adjacent topics into three LinkedHashSets, which keep first-seen order and drop
 * duplicates. The two Ref.ObjectRef holders are shared across calls, so the first item that
 * carries a source URL fixes both the recorded URL and the clean flag for every later call. Each
 * non-null source URL is also collected, and a debug line is written while the adapter's logger is
 * enabled.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;

import flipboard.model.FeedItem;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class BrandSafetyCollector implements Function1 {
    public final LinkedHashSet tags;
    public final LinkedHashSet keywords;
    public final LinkedHashSet adjacentTopics;
    /**
     * Stays null until the first item with a source URL is seen, and is never overwritten after
     * that.
     */
    public final Ref.ObjectRef firstSourceUrl;
    /**
     * Written only when that first URL-bearing item has at least one brand-safety tag; otherwise
     * it keeps whatever the caller put in it.
     */
    public final Ref.ObjectRef firstItemClean;
    public final LinkedHashSet sourceUrls;
    /**
     * Used only in the debug message.
     */
    public final int position;

    public BrandSafetyCollector(LinkedHashSet tags, LinkedHashSet keywords, LinkedHashSet adjacentTopics, Ref.ObjectRef firstSourceUrl,
            Ref.ObjectRef firstItemClean, LinkedHashSet sourceUrls, int position) {
        this.tags = tags;
        this.keywords = keywords;
        this.adjacentTopics = adjacentTopics;
        this.firstSourceUrl = firstSourceUrl;
        this.firstItemClean = firstItemClean;
        this.sourceUrls = sourceUrls;
        this.position = position;
    }

    @Override
    public final Object invoke(Object o) {
        PackageItemModel model = (PackageItemModel) o;
        model.getClass();
        SectionItemRequest entry = model.data;
        CollectionsKt.addAll(tags, (Iterable) ((FeedItem) entry.item).getBrandSafetyTags());
        FeedItem item = (FeedItem) entry.item;
        CollectionsKt.addAll(this.keywords, (Iterable) item.getBrandSafetyKeywords());
        CollectionsKt.addAll(this.adjacentTopics, (Iterable) item.getBrandSafetyAdjacentTopics());
        if (item.getSourceURL() != null) {
            Ref.ObjectRef firstSourceUrl = this.firstSourceUrl;
            // only the first item with a source URL decides the clean flag
            if (firstSourceUrl.element == null) {
                firstSourceUrl.element = item.getSourceURL();
                // An empty tag set leaves the flag untouched. Because the URL holder is already
                // filled at this point, a URL-bearing item with no tags stops any later item from
                // setting the flag.
                if (!((Collection) item.getBrandSafetyTags()).isEmpty()) {
                    Boolean clean = item.getBrandSafetyTags().contains("b:clean");
                    firstItemClean.element = clean;
                }
            }
        }
        String sourceURL = item.getSourceURL();
        if (sourceURL != null) {
            sourceUrls.add(sourceURL);
        }
        Logger log = PackageFeedAdapter.Companion.getLOG();
        if (log.enabled) {
            // The main logger uses the bare tag; any other logger appends its own name after a
            // colon.
            String tag = log == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", log.name);
            String strippedTitle = item.getStrippedTitle();
            Set brandSafetyTags = item.getBrandSafetyTags();
            Set brandSafetyKeywords = item.getBrandSafetyKeywords();
            Set brandSafetyAdjacentTopics = item.getBrandSafetyAdjacentTopics();
            String contentUrl = item.getSourceURL();
            Log.d(tag, " >>> Brand Safety item at " + position + ": [" + strippedTitle + "], tags " + brandSafetyTags
                    + ", keywords " + brandSafetyKeywords + ", adjacent topics " + brandSafetyAdjacentTopics
                    + ", content url " + contentUrl);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Per-item callback that adds one package item's brand-safety tags, keywords and adjacent topics,
 * plus its source URL, into four caller-owned insertion-ordered sets. Repeated calls across a feed
 * therefore build up the union of all items. When the shared counter equals targetIndex and the
 * adapter's logger is enabled, it also writes a debug line describing that one item. The sets and
 * the IntRef are shared by reference, and this class never clears them or changes the counter.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;

import flipboard.model.FeedItem;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class BrandSafetyLogger implements Function1 {
    public final LinkedHashSet brandSafetyTags;
    public final LinkedHashSet brandSafetyKeywords;
    public final LinkedHashSet brandSafetyAdjacentTopics;
    public final LinkedHashSet seenSourceUrls;
    /**
     * Counter that is only read here: the debug line fires only when its element equals
     * targetIndex.
     */
    public final Ref.IntRef logger;
    public final int targetIndex;
    public final int itemIndex;

    public BrandSafetyLogger(LinkedHashSet brandSafetyTags, LinkedHashSet brandSafetyKeywords, LinkedHashSet brandSafetyAdjacentTopics, LinkedHashSet seenSourceUrls, Ref.IntRef runState, int targetIndex, int itemIndex) {
        this.brandSafetyTags = brandSafetyTags;
        this.brandSafetyKeywords = brandSafetyKeywords;
        this.brandSafetyAdjacentTopics = brandSafetyAdjacentTopics;
        this.seenSourceUrls = seenSourceUrls;
        this.logger = runState;
        this.targetIndex = targetIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        PackageItemModel packageItemModel = (PackageItemModel) obj;
        packageItemModel.getClass();
        SectionItemRequest section = packageItemModel.data;
        CollectionsKt.addAll(this.brandSafetyTags, (Iterable) ((FeedItem) section.item).getBrandSafetyTags());
        FeedItem feedItem = (FeedItem) section.item;
        CollectionsKt.addAll(this.brandSafetyKeywords, (Iterable) feedItem.getBrandSafetyKeywords());
        CollectionsKt.addAll(this.brandSafetyAdjacentTopics, (Iterable) feedItem.getBrandSafetyAdjacentTopics());
        String sourceURL = feedItem.getSourceURL();
        // Items without a source URL add nothing to seenSourceUrls, so null is never stored.
        if (sourceURL != null) {
            this.seenSourceUrls.add(sourceURL);
        }
        if (this.logger.element == this.targetIndex) {
            Logger log = PackageFeedAdapter.Companion.getLOG();
            if (log.enabled) {
                // The main logger uses the bare tag, and any other logger gets its name appended
                // after a colon.
                String tag = log == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", log.name);
                // The position is reported 1-based, so itemIndex 0 prints as item 1.
                int i = this.itemIndex + 1;
                String strippedTitle = feedItem.getStrippedTitle();
                Set brandSafetyTags = feedItem.getBrandSafetyTags();
                Set brandSafetyKeywords = feedItem.getBrandSafetyKeywords();
                Set brandSafetyAdjacentTopics = feedItem.getBrandSafetyAdjacentTopics();
                String contentUrl = feedItem.getSourceURL();
                Log.d(tag, " >>> Brand Safety item at " + i + ": [" + strippedTitle + "], tags " + brandSafetyTags
                        + ", keywords " + brandSafetyKeywords + ", adjacent topics " + brandSafetyAdjacentTopics
                        + ", content url " + contentUrl);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * One-argument function with two behaviours chosen by kind, both returning Unit. Kind 0 receives a
 * page group from a section view. If the reader has moved past that group and it holds ads that
 * use a web view, it rebuilds the group without them or drops it from the paginator's group list,
 * then destroys those ads. Any other kind places a stored placeable at the origin of the placement
 * scope it is given.
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.section.Group;
import flipboard.gui.section.SectionPaginator;
import flipboard.gui.section.SectionView;
import flipboard.model.FeedItem;
import flipboard.model.SectionPageTemplate;
import flipboard.service.AdManager;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import androidx.compose.ui.layout.Placeable;

public final class GroupAdRemover implements Function1 {
    public final int kind;
    public final Object payload;

    public GroupAdRemover(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SectionView sectionView = (SectionView) this.payload;
                Group group = (Group) obj;
                SectionPaginator sectionPaginator = sectionView.paginator;
                // Holding the paginator's lock keeps the index checks and the replacement of the
                // group list together, relative to other code that locks the same paginator.
                synchronized (sectionPaginator) {
                    int indexOf = sectionPaginator.groups.indexOf(group);
                    // Only pages already passed qualify: the group must be in the list, its index
                    // must be at most currentPage - 1, and it must not be the page recorded as
                    // lastAdPage. Example: with currentPage 4, indices 0 to 3 qualify unless one
                    // of them equals lastAdPage.
                    if (indexOf >= 0 && indexOf <= sectionPaginator.currentPage - 1 && indexOf != sectionPaginator.adManager.lastAdPage) {
                        Iterable<FeedItem> items = group.getItems();
                        boolean hasWebViewAd = false;
                        // An empty collection skips the scan. Otherwise the scan stops at the
                        // first web-view ad it finds.
                        if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                            Iterator<FeedItem> it = items.iterator();
                            while (it.hasNext()) {
                                if (it.next().isAdWithWebView()) {
                                    hasWebViewAd = true;
                                    break;
                                }
                            }
                        }
                        if (hasWebViewAd) {
                            // The breadcrumb records the item count from before any removal.
                            FlipboardManager.instance.crashInfo.breadcrumbs.add("Removing ad after flipping away. Group has " + group.getItems().size() + " items");
                            // A one-item group that has a web-view ad consists of nothing but that
                            // ad, so it is dropped outright. Larger groups keep their non-ad
                            // items.
                            if (group.getItems().size() != 1) {
                                Iterable<FeedItem> remainingSource = group.getItems();
                                ArrayList<FeedItem> arrayList = new ArrayList<>();
                                for (FeedItem feedItem : remainingSource) {
                                    if (!feedItem.isAdWithWebView()) {
                                        arrayList.add(feedItem);
                                    }
                                }
                                // Find a page template that fits the items left without the ads
                                SectionPageTemplate sectionPageTemplate = null;
                                // Takes the first template whose item count equals the number of
                                // items left. Example: a 3-item group with one web-view ad leaves
                                // 2 items, so the first 2-item template is used.
                                for (Object candidate : (List) FlipboardManager.instance.sectionPageTemplates.getValue()) {
                                    if (((SectionPageTemplate) candidate).getNumberOfItems() == arrayList.size()) {
                                        sectionPageTemplate = (SectionPageTemplate) candidate;
                                        break;
                                    }
                                }
                                if (sectionPageTemplate == null) {
                                    // With no matching template the problem is reported and the
                                    // whole group is removed, rather than shown with a layout that
                                    // does not fit.
                                    CrashReporter.report(null, new IllegalStateException("Couldn't find template for group with " + arrayList.size() + " items"));
                                    sectionPaginator.setGroups(CollectionsKt.minus((Iterable) sectionPaginator.groups, group));
                                } else {
                                    Iterable<Group> groups = (Iterable) sectionPaginator.groups;
                                    // Rebuilds the list in the same order and replaces only this
                                    // exact instance, matched by identity, with a new group built
                                    // from the template and the remaining items.
                                    ArrayList<Group> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
                                    for (Group group2 : groups) {
                                        if (group2 == group) {
                                            group2 = new Group(sectionPaginator.section, sectionPageTemplate, arrayList, group.getPagebox(), true, sectionPaginator.width, sectionPaginator.height, false);
                                        }
                                        arrayList2.add(group2);
                                    }
                                    sectionPaginator.setGroups(arrayList2);
                                }
                            } else {
                                sectionPaginator.setGroups(CollectionsKt.minus((Iterable) sectionPaginator.groups, group));
                            }
                            // The ads are gathered from the original group, whose items still
                            // include them, not from the rebuilt one.
                            Iterable<FeedItem> items2 = group.getItems();
                            ArrayList<FeedItem> arrayList3 = new ArrayList<>();
                            for (FeedItem feedItem : items2) {
                                if (feedItem.isAdWithWebView()) {
                                    arrayList3.add(feedItem);
                                }
                            }
                            for (FeedItem feedItem : arrayList3) {
                                PaginatorAdManager.PlacedAd adHolder = feedItem.getAdHolder();
                                // Ads without a holder have nothing to destroy and are skipped.
                                if (adHolder != null) {
                                    AdUtilsKt.destroyAds(adHolder);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                Placeable placeable = (Placeable) this.payload;
                ((Placeable.PlacementScope) obj).place(placeable, 0, 0, 0f);
                return Unit.INSTANCE;
        }
    }
}

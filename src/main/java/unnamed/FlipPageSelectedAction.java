/*
 * Handles a page flip in a section view. It records the new page on the paginator, lets the
 * paginator fetch more and place ads, and may append a synthetic rate-me item. It then refreshes
 * the page limit near the end, counts the flip and prefetches neighbouring pages. On the flip to
 * page 1 of a section holding more than a cover item, it may also show a one-time snackbar
 * inviting the user to create a group magazine for that section.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import flipboard.activities.FlipboardActivity;
import flipboard.createMagazine.CreateCustomMagazineActivity;
import flipboard.flip.FlipView;
import flipboard.gui.section.SectionPaginator;
import flipboard.gui.section.SectionView;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.model.TocSection;
import flipboard.service.Section;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FlipPageSelectedAction implements Function2<Object, Object, Object> {
    public final FlipView flipView;
    public final SectionView sectionView;

    public FlipPageSelectedAction(SectionView sectionView, FlipView flipView) {
        this.sectionView = sectionView;
        this.flipView = flipView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = (Integer) obj;
        ((Boolean) obj2).booleanValue();
        SectionPaginator paginator = this.sectionView.paginator;
        // currentPage is set before the remaining-pages check further down, which reads it.
        paginator.currentPage = intValue;
        paginator.maybeFetchMore(intValue);
        paginator.placeAd();
        // The rate prompt is never offered on the first page (index 0).
        if (intValue > 0) {
            RateMePrompt ratePrompt = RateMePrompt.INSTANCE;
            boolean showRatePrompt;
            // Read and clear the pending flag in one step
            synchronized (RateMePrompt.class) {
                showRatePrompt = RateMePrompt.shouldPrompt;
                RateMePrompt.shouldPrompt = false;
            }
            if (showRatePrompt) {
                ItemFromServer rateMeItem = new FeedItem();
                rateMeItem.setType("synthetic-rate-me");
                // The timestamp suffix gives each inserted rate-me item its own id.
                rateMeItem.setId("synthethic-rate-me-" + System.currentTimeMillis());
                synchronized (paginator) {
                    // plus returns a new list with the item appended, and that list replaces the
                    // old one while the paginator's monitor is held.
                    paginator.setUngroupedItems(CollectionsKt.plus(paginator.getUngroupedItems(), (FeedItem) rateMeItem));
                }
                // Records the launch count at prompt time (1 if none is stored) and the current
                // time.
                PreferenceStore.preferences().edit().putInt("rate_launch", PreferenceStore.preferences().getInt("launchCount", 1)).putLong("rate_time", System.currentTimeMillis()).apply();
            }
        }
        // Refresh when two or fewer groups remain past the current page. For example, with 10
        // groups, page 8 gives 2 and triggers a refresh, while page 7 gives 3 and does not.
        if ((paginator.groups.size() - paginator.currentPage) <= 2) {
            SectionPaginator.refreshPageLimit(paginator);
        }
        this.sectionView.usageTracker.getValues().setFlipCount(this.sectionView.usageTracker.getValues().getFlipCount() + 1);
        ActivityFetcher.ActivityIndex.INSTANCE.prefetchNeighbors(intValue, this.sectionView.paginator.groups);
        // The group-magazine prompt check runs only when the new page is 1.
        if (intValue == 1) {
            Iterable<FeedItem> items = (Iterable) this.sectionView.section.items;
            if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                Iterator<FeedItem> itemIterator = items.iterator();
                // Continue only if the section holds an item other than its cover
                do {
                    if (!itemIterator.hasNext()) {
                        return Unit.INSTANCE;
                    }
                } while (itemIterator.next().isSectionCover());
                FlipboardActivity activity = ViewHelperKt.findActivity(this.flipView);
                Section section = this.sectionView.section;
                TocSection tocSection = section.tocSection;
                List<String> promptList = GroupMagazineHelper.getPromptList();
                if (!(promptList instanceof Collection) || !promptList.isEmpty()) {
                    Iterator<String> promptIterator = promptList.iterator();
                    while (promptIterator.hasNext()) {
                        if (Objects.equals(promptIterator.next(), tocSection.getRemoteid())) {
                            View findViewById = activity.findViewById(android.R.id.content);
                            Snackbar snackbar = Snackbar.make(findViewById, activity.getString(flipboard.core.R.string.group_magazine_prompt_message), 5000);
                            // Choosing View opens the custom magazine screen in group-magazine
                            // mode, seeded with the section's remote id and title, with request
                            // code 1338 for the result.
                            snackbar.setAction(activity.getText(flipboard.core.R.string.view), v -> activity.startActivityForResult(new Intent(activity, CreateCustomMagazineActivity.class).putExtra("magazine_type", CreateCustomMagazineActivity.MagazineType.GroupMagazine.getKey())
                                    .putExtra("rootTopicId", section.getRemoteid()).putExtra("title", section.getTitle()), 1338));
                            snackbar.show();
                            // The section's id is removed and the list is saved as JSON under
                            // group_magazine_prompt_list, so the snackbar is not shown again for
                            // this section. Returning here stops after the first match.
                            promptList.remove(tocSection.getRemoteid());
                            String promptListJson = JsonHelper.toJson(promptList);
                            PreferenceStore.preferences().edit().putString("group_magazine_prompt_list", promptListJson).apply();
                            return Unit.INSTANCE;
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}

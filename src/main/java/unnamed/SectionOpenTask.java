/*
 * Action that, when run, clears an action sheet's busy state and then fills it with item and
 * action entries for one feed item through SectionItemMenus. The constructor only captures inputs;
 * options and loadState are read when run executes, so changes made after construction still
 * count.
 */
package unnamed;

import android.content.Context;

import flipboard.gui.section.SectionItemMenus;
import flipboard.model.FeedItem;

import java.util.LinkedHashSet;
import java.util.List;

public final class SectionOpenTask implements Action {
    public final ActionSheetBuilder page;
    public final Context context;
    public final FeedItem feedItem;
    public final LinkedHashSet seenItems;
    public final LinkedHashSet hiddenItems;
    public final List items;
    public final RunState options;
    public final LoadState loadState;
    public final ToxicWarningState fromTransition;
    public final ToxicWarningState toTransition;

    public SectionOpenTask(ActionSheetBuilder page, Context context, FeedItem feedItem, LinkedHashSet seenItems, LinkedHashSet hiddenItems, List items, RunState options, LoadState loadState, ToxicWarningState fromTransition, ToxicWarningState toTransition) {
        this.page = page;
        this.context = context;
        this.feedItem = feedItem;
        this.seenItems = seenItems;
        this.hiddenItems = hiddenItems;
        this.items = items;
        this.options = options;
        this.loadState = loadState;
        this.fromTransition = fromTransition;
        this.toTransition = toTransition;
    }

    @Override
    public final void run() {
        ActionSheetBuilder sectionPage = page;
        // Busy is cleared before binding, so the sheet is no longer marked busy when the entries
        // are added.
        sectionPage.setBusy(false);
        boolean hasSelection = true;
        // Selection needs both values: options -1 gives false whatever loadState holds, and so
        // does a null loadState value.
        if (options.value == -1 || loadState.value == null) {
            hasSelection = false;
        }
        SectionItemMenus.bindItems(context, sectionPage, feedItem, seenItems, hiddenItems, items, hasSelection);
        // The two warning states travel together in one callback handed to the action binding.
        SectionItemMenus.bindActions(context, sectionPage, feedItem, false, new WarningStateCallback(fromTransition, toTransition));
    }
}

/*
 * Click handler that builds and shows a popup menu for a magazine grid tile, choosing items by the
 * kind of table-of-contents entry the holder shows. Magazine entries get an optional move-to-top
 * item, an edit item when the current user wrote the magazine, and the shared section actions.
 * Board sections get an edit or personalize item plus section actions. Loading and base entries
 * get no items. The menu is shown in every handled case, even when it is empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.core.R;
import flipboard.model.Magazine;
import flipboard.model.TocSection;
import flipboard.service.FeedUpdater;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Internal click listener for menu overflow buttons */
public final class OverflowMenuClickListener implements View.OnClickListener {
  public final MagazineGridController adapter;
  public final MagazineGridController.TileViewHolder holder;

  public OverflowMenuClickListener(
      MagazineGridController adapter, MagazineGridController.TileViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    TocEntry entry = holder.magazineGridItem;
    // The holder's entry must be set before a click, otherwise an uninitialized-property exception
    // is thrown.
    if (entry == null) {
      Intrinsics.throwUninitializedPropertyAccessException("magazineGridItem");
      throw null;
    }
    int position = holder.position;
    View anchor = holder.getOverlaidIcon();
    Context context = adapter.context;
    MenuActions popupMenu = new MenuActions(context, anchor);

    // These entries add no items, but the empty menu is still shown at the end.
    if (entry instanceof TocEntry.TocEntryLoading || entry instanceof TocEntry.TocEntryBase) {
      // No-op
    } else if (entry instanceof TocEntry.MagazineEntry) {
      Magazine magazine = ((TocEntry.MagazineEntry) entry).getMagazine();
      // Move-to-top is offered only when the adapter allows it and the tile is not already first,
      // so at position 0 it is skipped.
      if (adapter.canMoveToTop(entry) && position != 0)
        popupMenu.addItem(
            R.string.action_sheet_move_to_top, new MoveMagazineTask(adapter, position, magazine), true);
      // The magazine's section is found or created on the current user, and both the edit item and
      // the section actions below use it.
      Section itemSection =
          FlipboardManager.instance
              .getCurrentUser()
              .getOrCreateSection(
                  magazine.remoteid,
                  magazine.feedType,
                  magazine.title,
                  magazine.service,
                  magazine.imageURL);
      boolean isCurrentUser =
          Intrinsics.areEqual(FlipboardManager.instance.getCurrentUser().uid, magazine.author.userid);
      // Only the magazine's author gets the edit item, and before it is added the section is
      // refreshed and its metadata reloaded.
      if (isCurrentUser) {
        FeedUpdater.refreshSection(itemSection, false, false, 0, null);
        itemSection.refreshMetadata();
        // The magazine title is put into the localized edit format string to label the item.
        String editFormat = StringFormatter.format(context.getString(R.string.action_sheet_edit_section_format), magazine.title);
          popupMenu.addNamedItem(
                  editFormat,
                  () -> {
                    MagazineHelper.showMagazineSettingsMenu(adapter.activity, magazine, itemSection, UsageEvent.MethodEventData.overflow_menu, "profile");
                    return Unit.INSTANCE;
                  });
      }

      SectionActionsKt.addSectionActions(
          popupMenu,
          adapter.activity,
          itemSection,
          UsageEvent.MethodEventData.overflow_menu,
          "profile",
          false);
    } else if (entry instanceof TocEntry.TocSectionEntry) {
      TocSection tocSection = ((TocEntry.TocSectionEntry) entry).getSection();
      // Sections without a board id get no items.
      if (tocSection.getBoardId() != null) {
        Section itemSection = FlipboardManager.instance.getCurrentUser().findSection(tocSection.getRemoteid());
        // If the user has no such section, one is built from the TOC section, and the TOC
        // section's feed type is then set to board.
        if (itemSection == null) {
          itemSection = new Section(tocSection);
          tocSection.setFeedType("board");
        }
        // Add options
        if (tocSection.getRootTopic() == null) {
          // Without a root topic the item is labeled with the section title; with one, a fixed
          // personalize label is used. Both open the same board edit click.
          String format = StringFormatter.format(context.getString(R.string.action_sheet_edit_section_format), tocSection.getTitle());
          popupMenu.addNamedItem(
                  format,
                  new EditBoardClick(adapter, itemSection));
        } else {
          popupMenu.addItem(
                  R.string.magazine_menu_personalize,
                  new EditBoardClick(adapter, itemSection),
                  true);
        }
        SectionActionsKt.addSectionActions(
            popupMenu, adapter.activity, itemSection, UsageEvent.MethodEventData.overflow_menu, "profile");
      }
    } else {
      // Any other entry subtype is reported as an unmatched branch.
      throw new NoWhenBranchMatchedException();
    }
    popupMenu.show();
  }
}

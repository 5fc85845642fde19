package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.flipboard.data.models.Mention;

import flipboard.model.FeedItem;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class SectionActionHandler implements Function1 {
    public final int kind;
    public final Object value;
    public final Object options;

    public SectionActionHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.value = obj;
        this.options = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 inserts a mention at the text field's current selection; any other kind
                // makes the item the section's magazine cover.
                ToxicWarningViewModel viewModel = (ToxicWarningViewModel) this.value;
                ToxicWarningState state = (ToxicWarningState) this.options;
                viewModel.insertMention((Mention) obj, state.textFieldValue.c);
                return Unit.INSTANCE;
            default:
                FeedItem item = (FeedItem) this.value;
                Section section = (Section) this.options;
                Logger usageLog = OverflowMenuActions.log;
                UsageEvent.MethodEventData overflowMenu = UsageEvent.MethodEventData.overflow_menu;
                SectionCoverObserver observer = new SectionCoverObserver(section, overflowMenu);
                Logger coverLog = SectionCoverActions.log;
                flipboard.service.FlipboardManager manager = flipboard.service.FlipboardManager.instance;
                String magazineTarget = section.meta.getMagazineTarget();
                // The server request is sent first; the local cover below updates without waiting
                // for its result.
                manager.apiClient.setMagazineCover(manager.getCurrentUser(), magazineTarget, item, (flipboard.service.ApiClient.ResultObserver) observer);
                FeedItem coverItem = section.coverItem;
                if (coverItem != null) {
                    coverItem.setMainItem(item);
                    coverItem.setCoverImage(item.getCoverImage());
                    // Items that were not section covers are retyped so they display as one.
                    if (!coverItem.isSectionCover()) {
                        coverItem.setType("sectionCover");
                    }
                    // Falls back to any available image when the new item has no cover image.
                    if (coverItem.getCoverImage() == null) {
                        coverItem.setCoverImage(coverItem.getAvailableImage());
                    }
                    // Only a cover item that passes validation is assigned back to the section.
                    if (FeedItemChecks.isValid(coverItem)) {
                        section.coverItem = coverItem;
                    }
                }
                System.currentTimeMillis();
                // Flag set before persisting so the stored section records the change.
                section.coverChanged = true;
                Section.save(section);
                section.refresh();
                // NEW_TOC_ITEM is fired before END_UPDATE so listeners see the new item before the
                // update ends.
                section.notifyObservers(Section.Message.NEW_TOC_ITEM, null);
                section.notifyObservers(Section.Message.END_UPDATE, Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

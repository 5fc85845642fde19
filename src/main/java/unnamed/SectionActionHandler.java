/*
 * Handles one of two actions chosen by kind. Kind 0 passes a received Mention and the stored
 * state's value to the view model's mentions insertMention. Any other kind promotes a FeedItem to
 * its Section's cover. It sends the request through the FlapClient and points the section's local
 * cover item at the new item. It then saves the section and notifies observers.
 */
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
            // kind is fixed at construction, and value and options must hold the types each branch
            // casts to.
            case 0:
                ToxicWarningViewModel viewModel = (ToxicWarningViewModel) this.value;
                ToxicWarningState state = (ToxicWarningState) this.options;
                viewModel.mentionsViewModel.insertMention((Mention) obj, state.value);
                return Unit.INSTANCE;
            default:
                FeedItem item = (FeedItem) this.value;
                Section section = (Section) this.options;
                UsageEvent.MethodEventData overflowMenu = UsageEvent.MethodEventData.overflow_menu;
                // The callback receives the section and the overflow_menu method tag.
                CoverPromotionCallback observer = new CoverPromotionCallback(section, overflowMenu);
                flipboard.service.FlipboardManager manager = flipboard.service.FlipboardManager.instance;
                String magazineTarget = section.meta.getMagazineTarget();
                manager.getFlapClient().promoteItemToCover(manager.getCurrentUser(), magazineTarget, item, (flipboard.service.FlapClient.ResponseCallback) observer);
                FeedItem coverItem = section.coverItem;
                // With no existing cover item, the local cover stays unset, but the request, save
                // and notifications below still happen.
                if (coverItem != null) {
                    coverItem.setItems(java.util.Collections.singletonList(item));
                    coverItem.setCoverImage(item.getCoverImage());
                    // Forces the type to sectionCover when the item is not already a section
                    // cover.
                    if (!coverItem.isSectionCover()) {
                        coverItem.setType("sectionCover");
                    }
                    // If the promoted item has no cover image, falls back to the cover item's own
                    // available image.
                    if (coverItem.getCoverImage() == null) {
                        coverItem.setCoverImage(coverItem.getAvailableImage());
                    }
                    // coverItem is the same object as section.coverItem and was already changed
                    // above, so the changes remain even when validation fails.
                    if (FeedItemValidator.isValidItem(coverItem)) {
                        section.coverItem = coverItem;
                    }
                }
                System.currentTimeMillis();
                // The section is marked modified, saved and refreshed before observers hear
                // NEW_TOC_ITEM and then END_UPDATE with TRUE.
                section.meta.setModified(true);
                Section.save(section);
                section.refreshMetadata();
                section.notifyObservers(Section.Message.NEW_TOC_ITEM, null);
                section.notifyObservers(Section.Message.END_UPDATE, Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

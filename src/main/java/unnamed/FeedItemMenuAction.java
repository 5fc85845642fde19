/*
 * Handles a CoreAction chosen on a magazine cover by its ordinal, using the second argument as a
 * flag that switches some actions from acting to opening a list. It builds one ActionSource from
 * the activity found for the cover view, the section and the "magazine_cover" source, and hands it
 * to FeedActionsHandler or SocialActions. Ordinals 4 and 5 do nothing, and any other ordinal
 * throws NoWhenBranchMatchedException.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.FeedItemAction;
import flipboard.gui.section.PageSource;
import flipboard.gui.section.SectionEvent;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FeedItemMenuAction implements Function3<CoreAction, Boolean, Boolean, Unit> {
    public final SectionCover sectionCover;
    public final Section section;
    public final FeedItem feedItem;

    public FeedItemMenuAction(SectionCover sectionCover, Section section, FeedItem feedItem) {
        this.sectionCover = sectionCover;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final Unit invoke(CoreAction obj, Boolean obj2, Boolean obj3) {
        CoreAction action = obj;
        boolean booleanValue = obj2;
        SectionCover cover = sectionCover;
        FlipboardActivity activity = ViewHelperKt.findActivity(cover);
        Section section = this.section;
        ActionSource context = new ActionSource(activity, section, "magazine_cover");
        int ordinal = action.ordinal();
        FeedItem feedItem = this.feedItem;
        // With the flag set, ordinal 0 opens the likes list and ordinal 2 opens the flips list for
        // the item. Without it, ordinal 0 toggles the like and ordinal 2 shares the section.
        switch (ordinal) {
            case 0:
                if (feedItem != null) {
                    if (booleanValue) {
                        FeedActionsHandler.openLikes(context, new FeedItemAction.ItemAction(feedItem, false, false));
                        break;
                    }
                    String service = feedItem.getService();
                    // Toggling a like needs both a feed item and a section; if either is null,
                    // nothing happens.
                    if (section != null) {
                        SocialActions.toggleLike(activity, section, feedItem, "magazine_cover", cover, service, context.isPromoted);
                    }
                }
                break;
            case 1:
                if (feedItem != null) {
                    // Unlike the likes and flips lists, the comments ItemAction is built with its
                    // last flag true.
                    FeedActionsHandler.openComments(context, new FeedItemAction.ItemAction(feedItem, false, true));
                }
                break;
            case 2:
                if (booleanValue) {
                    if (feedItem != null) {
                        FeedActionsHandler.openFlips(context, new FeedItemAction.ItemAction(feedItem, false, false));
                    }
                    break;
                }
                // Sharing the section does not use feedItem, so this runs even when the item is
                // null.
                FeedActionsHandler.handleShareAction(context, new PageSource.SectionSource(section));
                break;
            case 3:
                FeedActionsHandler.share(context, new SectionEvent.SectionChange(section));
                break;
            case 4:
            case 5:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}

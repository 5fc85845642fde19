package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.FeedItemAction;
import flipboard.gui.section.PageSource;
import flipboard.gui.section.ShareSource;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Handles a magazine cover action. The boolean chooses between opening a list and performing the
 * action.
 */
public final class FeedItemMenuAction implements gg5 {
    public final SectionCover sectionCover;
    public final Section section;
    public final FeedItem feedItem;

    public FeedItemMenuAction(SectionCover sectionCover, Section section, FeedItem feedItem) {
        this.sectionCover = sectionCover;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CoverAction action = (CoverAction) obj;
        boolean booleanValue = (Boolean) obj2;
        SectionCover cover = sectionCover;
        FlipboardActivity activity = ActivityUtils.fromView(cover);
        Section section = this.section;
        // Every action is tagged with the origin "magazine_cover" for the handlers it reaches.
        ActionContext context = new ActionContext(activity, section, "magazine_cover", false, 24);
        int ordinal = action.ordinal();
        FeedItem feedItem = this.feedItem;
        switch (ordinal) {
            case 0:
                // Like and comment actions need a feed item and do nothing without one.
                if (feedItem != null) {
                    // With the flag set, the like action opens the list of likes instead of
                    // liking.
                    if (booleanValue) {
                        FeedActionsHandler.openLikes(context, new FeedItemAction.ItemAction(feedItem, false, 6));
                        break;
                    }
                    String service = feedItem.getService();
                    // Liking also needs a section. Without one, the action is silently skipped.
                    if (section != null) {
                        SocialActions.like(activity, section, feedItem, "magazine_cover", cover, service, context.origin);
                    }
                }
                break;
            case 1:
                if (feedItem != null) {
                    FeedActionsHandler.openComments(context, new FeedItemAction.ItemAction(feedItem, false, 2));
                }
                break;
            case 2:
                // With the flag set, action 2 opens flips for the item. Otherwise it shares the
                // section, which works without a feed item.
                if (booleanValue) {
                    if (feedItem != null) {
                        FeedActionsHandler.openFlips(context, new FeedItemAction.ItemAction(feedItem, false, 6));
                    }
                    break;
                }
                FeedActionsHandler.handleShareAction(context, new PageSource.SectionSource(section));
                break;
            case 3:
                FeedActionsHandler.share(context, new ShareSource.SectionSource(section));
                break;
            case 4:
            // Actions 4 and 5 are accepted but do nothing here.
            case 5:
                break;
            default:
                Util.unreachable();
                return null;
        }
        return bzc.a;
    }
}

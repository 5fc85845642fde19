/*
 * Turns one UI action value into an operation on a single feed item: toggleLike, openComments, two
 * handleShareAction variants, a share with an ItemChange event, or an API shareItem request for
 * the item's social activity. Activity, section and title are captured at construction and bundled
 * into a fresh ActionSource on every call. Each branch passes that ActionSource on, together with
 * the item held in the captured Request.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.FeedItemAction;
import flipboard.gui.section.PageSource;
import flipboard.gui.section.SectionEvent;
import flipboard.model.FeedItem;
import flipboard.model.FlapObjectResult;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dispatches on ActionType ordinal, so reordering that enum changes which branch runs.
 * Every branch casts item.data to FeedItem.
 */
public final class FeedItemActionHandler implements Function1 {
    /**
     * Constructor arguments are stored as they are; section is checked for null only in case 0.
     */
    public final FlipboardActivity activity;
    public final Section section;
    public final String title;
    /**
     * Holds the request whose data.item is the feed item every branch acts on.
     */
    public final Request actionState;


    public FeedItemActionHandler(FlipboardActivity flipboardActivity, Section section, String title, Request request) {
        this.activity = flipboardActivity;
        this.section = section;
        this.title = title;
        this.actionState = request;
    }


    @Override
    public final Object invoke(Object obj) {
        ActionType sectionItemUIAction = (ActionType) obj;
        // Built before the switch, so it is created even when the default branch runs.
        ActionSource sectionParams = new ActionSource(this.activity, this.section, this.title);
        int ordinal = sectionItemUIAction.ordinal();
        Request sectionItemRequest = this.actionState;
        switch (ordinal) {
            case 0:
                // Requires a section: with a null section nothing happens and Unit is still
                // returned. The item's own service and the ActionSource's isPromoted flag are
                // forwarded, with null as the fifth argument.
                FeedItem feedItem = ((FeedItem) sectionItemRequest.data.item);
                String service = feedItem.getService();
                if (this.section != null) {
                    SocialActions.toggleLike(
                            this.activity, this.section,
                            feedItem,
                            this.title, null,
                            service, sectionParams.isPromoted);
                }
                return Unit.INSTANCE;
            case 1:
                FeedActionsHandler.openComments(sectionParams,
                        new FeedItemAction.ItemAction(((FeedItem) sectionItemRequest.data.item),
                                false, false));
                return Unit.INSTANCE;

            // Makes the same handleShareAction call as case 4 but with a null service, where case
            // 4 passes requestItem.getServiceForActions().
            case 2:
                Object itemData = sectionItemRequest.data.item;
                FeedActionsHandler.handleShareAction(sectionParams, new PageSource.ItemSource((FeedItem) itemData,
                        null, ((FeedItem) itemData).getTopicName()));
                return Unit.INSTANCE;

            case 3:
                Object changedData = sectionItemRequest.data.item;
                // Goes through share with an ItemChange wrapper rather than a PageSource.
                FeedActionsHandler.share(sectionParams, new SectionEvent.ItemChange((FeedItem) changedData));
                return Unit.INSTANCE;

            case 4:
                SectionItemRequest requestItem = sectionItemRequest.data;
                Object sourceData = requestItem.item;
                FeedActionsHandler.handleShareAction(sectionParams, new PageSource.ItemSource((FeedItem) sourceData, requestItem.getServiceForActions(), ((FeedItem) sourceData).getTopicName()));
                return Unit.INSTANCE;

            case 5:
                FeedItem feedItem2 = ((FeedItem) sectionItemRequest.data.item);
                // The holder keeps the original item, while the boost goes to the social activity of
                // its flip attribution item when one exists.
                FeedItemHolder feedItemHolder = new FeedItemHolder(feedItem2);
                FeedItem flipAttributionItem = feedItem2.getFlipAttributionItem();
                if (flipAttributionItem != null) {
                    feedItem2 = flipAttributionItem;
                }
                // Uses the social activity id of the possibly replaced item. The request runs on
                // the io scheduler, and its result is delivered on the main thread to the
                // SocialActivityObserver.
                Observable<FlapObjectResult<Object>> socialActivity = FlipboardManager.instance.getApiClient().getService().shareItem(feedItem2.getSocialActivityId());
                socialActivity.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SocialActivityObserver(feedItemHolder, sectionParams));
                // Returns before the request completes; only the observer handles its outcome.
                return Unit.INSTANCE;
            default:
                // Ordinals above 5 end here; the null return is reached only if unsupported()
                // returns.
                Unreachable.unsupported();
                return null;
        }
    }
}

/*
 * Action-sheet callback that asks the API to share an item's social activity and passes the result
 * to a SocialActivityObserver. The callback is bound to the activity, section and item given at
 * construction.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.model.FlapObjectResult;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class SocialActivityLoader implements Function1 {

    public final FlipboardActivity activity;
    public final FeedItem feedItem;

    /**
     * The argument must be a non-null ActionSheetBuilder; it is not otherwise used.
     */
    @Override
    public final Object invoke(Object obj) {
        ((ActionSheetBuilder) obj).getClass();
        // The params carry the activity, the section and the layout_overflow origin tag to the
        // observer.
        ActionSource params = new ActionSource(this.activity, this.section, "layout_overflow");
        FeedItem original = this.feedItem;
        // The holder keeps the original item even when the request uses its flip attribution item.
        FeedItemHolder holder = new FeedItemHolder(original);
        FeedItem flipAttribution = original.getFlipAttributionItem();
        // A flipped item is shared through its attribution item's social activity id; any other
        // item uses its own id.
        FeedItem item = flipAttribution != null ? flipAttribution : original;
        Observable<FlapObjectResult<Object>> observable = FlipboardManager.instance.getApiClient().getService().shareItem(item.getSocialActivityId());
        observable.getClass();
        // The request runs on the io scheduler and its results arrive on the main thread, so
        // invoke returns before the request completes.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SocialActivityObserver(holder, params));
        return Unit.INSTANCE;
    }

    public final Section section;

    public SocialActivityLoader(FlipboardActivity activity, FeedItem feedItem, Section section) {
        this.activity = activity;
        this.section = section;
        this.feedItem = feedItem;
    }

}

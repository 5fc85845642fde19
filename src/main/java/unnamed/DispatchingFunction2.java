/*
 * Runs one of four behaviors chosen by kind, each casting target to the type that behavior
 * expects, so kind and target must be paired at construction or invoke throws ClassCastException.
 * Kind 0 answers whether a feed item's ad may sit beside every item of a group. Kind 1 applies an
 * optional filter, and kind 2 dispatches an event its sink accepts. Any other kind passes the
 * argument to the function held in the target.
 */
package unnamed;

import flipboard.gui.section.Group;
import flipboard.model.Ad;
import flipboard.model.BrandSafetyKeys;
import flipboard.model.FeedItem;
import flipboard.service.PaginatorAdManager;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchingFunction2 implements Function1 {

    public final int kind;
    public final Object target;


    public DispatchingFunction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Group group = (Group) this.target;
                FeedItem feedItem = (FeedItem) obj;
                // Throws NullPointerException when obj is null, before any check runs.
                feedItem.getClass();
                // The answer starts true, so a null group or a missing ad, placed ad or brand
                // safety keys all count as safe.
                boolean isSafe = true;
                BrandSafetyChecker brandSafetyChecker = BrandSafetyChecker.instance;
                if (group != null) {
                    Ad flintAd = feedItem.getFlintAd();
                    if (flintAd != null) {
                        PaginatorAdManager.PlacedAd adHolder = feedItem.getAdHolder();
                        if (adHolder != null) {
                            BrandSafetyKeys brandSafetyKeys = adHolder.brandSafetyKeys;
                            if (brandSafetyKeys != null) {
                                Iterable items = group.getItems();
                                // An empty collection skips the loop and stays true; an iterable
                                // that is not a collection is always iterated.
                                if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                                    Iterator iterator = items.iterator();
                                    // Stops at the first item the checker rejects; e.g. with three
                                    // items where the second fails, two checks run and the result
                                    // is false.
                                    do {
                                        if (!iterator.hasNext()) {
                                            return isSafe;
                                        }
                                    } while (BrandSafetyChecker.instance.isSafe((FeedItem) iterator.next(), flintAd, brandSafetyKeys));
                                    isSafe = false;
                                }
                            }
                        }
                    }
                }
                return isSafe;
            case 1:
                AdFilter adFilter = ((AdFilterHolder) this.target).filter;
                // With no filter, every object passes.
                return adFilter != null ? adFilter.apply(obj) : true;
            case 2:
                EventSink eventSink = (EventSink) this.target;
                FeedEvent feedEvent = (FeedEvent) obj;
                // Only events whose key the sink accepts are dispatched; the result is always
                // Unit.
                if (eventSink.accepts(feedEvent.key)) {
                    feedEvent.dispatch();
                }
                return Unit.INSTANCE;
            default:
                LazyValue2 lazyValue2 = (MutableValueHolder) this.target;
                ((Function1) lazyValue2.getValue()).invoke((SafeMath) obj);
                return Unit.INSTANCE;
        }
    }
}

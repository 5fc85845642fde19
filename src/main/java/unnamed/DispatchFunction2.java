package unnamed;

import flipboard.gui.component.PaywallIndicatorView;
import flipboard.model.FeedItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// One class for several function bodies; kind picks the body that runs.
public final class DispatchFunction2 implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchFunction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 takes the default branch, so the target must match the kind
        // or the cast fails.
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                // Kind 0 discards the target's own result and always returns Unit.INSTANCE.
                return Unit.INSTANCE;
            case 1:
                return new FeedItemHolder((FeedItem) this.target);
            default:
                PaywallIndicatorView paywallIndicatorView = (PaywallIndicatorView) this.target;
                // The dimension comes back in pixels for the view's current resources, boxed as a
                // Float.
                return Float.valueOf(paywallIndicatorView.getContext().getResources().getDimension(flipboard.core.R.dimen.paywall_indicator_text_size_small));
        }
    }
}

/*
 * No-argument function whose result depends on kind. Kind 0 gives a PageSource.ItemSource for a
 * feed item, kind 1 gives a paywall indicator view's icon size in pixels, and any other kind runs
 * a stored Function0 and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.gui.component.PaywallIndicatorView;
import flipboard.gui.section.PageSource;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ProviderFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind selects which value is produced from the target
        switch (kind) {
            case 0: {
                FeedItem item = (FeedItem) target;
                // The item's topic name is passed as the third argument, with null as the second.
                return new PageSource.ItemSource(item, null, item.getTopicName());
            }
            case 1: {
                View view = (PaywallIndicatorView) target;
                return view.getContext().getResources()
                        .getDimensionPixelSize(flipboard.core.R.dimen.paywall_indicator_icon_size);
            }
            // Any kind other than 0 or 1 lands here, so target must then be a Function0 or the
            // cast fails.
            default: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
        }
    }
}

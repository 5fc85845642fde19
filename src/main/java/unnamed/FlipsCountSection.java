/*
 * Builds a lazy list in three parts. First come the entries the presenter appends, then a single
 * item keyed "flipsCount", then one row per element of the list held in flipsCountState. The
 * presenter and the list are shared by the row content, so both parts read the same data.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class FlipsCountSection implements Function1 {
    public final ToxicWarningViewModel presenter;
    public final CommentaryFeed navigator;
    public final boolean showFlips;
    public final LazyValue2 flipsCountState;

    public FlipsCountSection(ToxicWarningViewModel presenter, CommentaryFeed navigator, boolean showFlips, MutableState flipsCountState) {
        this.presenter = presenter;
        this.navigator = navigator;
        this.showFlips = showFlips;
        this.flipsCountState = flipsCountState;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListBuilder builder = (LazyListBuilder) obj;
        ToxicWarningViewModel toxicWarningViewModel = this.presenter;
        // The presenter's items come first, so the flips count item and rows always follow them.
        toxicWarningViewModel.appendItems(builder, this.navigator, this.showFlips, false, null);
        LazyValue2 lazyValue2 = this.flipsCountState;
        LazyListBuilder.item(builder, "flipsCount", new CoroutineScopeHolder(111986296, new FlipsCountContent(lazyValue2, 0), true), 2);
        // The list is read while the list is being built, so the row count is its size at that
        // moment; the accessor and each row receive this same list instance.
        List list = (List) lazyValue2.getValue();
        builder.items(list.size(), null, new CommentaryIndexAccessor(list), new CoroutineScopeHolder(802480018, new CommentaryItemContent(list, toxicWarningViewModel), true));
        return Unit.INSTANCE;
    }
}
